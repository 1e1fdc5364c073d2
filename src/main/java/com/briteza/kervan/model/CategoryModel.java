/*
 * Node of the category tree. It is built with a parent link and an open flag, and CategoryAdapter
 * walks and toggles these to decide which rows to show. level, lft and rgt are stored as Strings
 * that the adapter parses as ints.
 */
package com.briteza.kervan.model;

public class CategoryModel
{
    String id;
    String cat_image;
    String name;
    String slug;
    String code;
    /**
     * Must parse as an int; CategoryAdapter uses it for the row indent.
     */
    String level;
    String parent_id;
    String old_id;
    /**
     * lft and rgt must parse as ints; a difference above 1 makes a click toggle the row rather
     * than request products.
     */
    String lft;
    String rgt;
    /**
     * The only field changed after construction other than parent; it is flipped by a click on the
     * row.
     */
    boolean open;
    /**
     * null marks a top-level category. The parent chain must end in null, because the adapter's
     * filter follows it until null.
     */
    CategoryModel parent;

    public CategoryModel(String id, String cat_image, String name, String slug, String code,
                         String level, String parent_id, String old_id, String lft, String rgt,
                         boolean open, CategoryModel parent)
    {
        this.id = id;
        this.cat_image = cat_image;
        this.name = name;
        this.slug = slug;
        this.code = code;
        this.level = level;
        this.parent_id = parent_id;
        this.old_id = old_id;
        this.lft = lft;
        this.rgt = rgt;
        this.open = open;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getCat_image() {
        return cat_image;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getLft() {
        return lft;
    }

    public String getRgt() {
        return rgt;
    }

    public boolean isOpen() {
        return open;
    }

    public CategoryModel getParent() {
        return parent;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Lets links be set after construction, for example once the parent object exists.
     */
    public void setParent(CategoryModel parent) {
        this.parent = parent;
    }
}
