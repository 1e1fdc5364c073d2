/*
 * One size choice in a filter list. is_selected is the only mutable field, and FilterAdapter flips
 * it on each tap.
 */
package com.briteza.kervan.model;

public class FilterSizesModel
{
    String name;
    String code;
    String id;
    /**
     * Changed in place by FilterAdapter.
     */
    boolean is_selected;

    public FilterSizesModel(String name, String code, String id, boolean is_selected)
    {
        this.name = name;
        this.code = code;
        this.id = id;
        this.is_selected = is_selected;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
