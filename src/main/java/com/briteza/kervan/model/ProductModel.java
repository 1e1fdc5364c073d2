/*
 * Holds a product's list data as eight Strings. Getters exist for six of them; quantity and name
 * have none. The isNew and isDiscount flags are Strings, not booleans.
 */
package com.briteza.kervan.model;

public class ProductModel
{
    String id;
    String modelCode;
    String quantity;
    String isNew;
    String mainImage;
    String name;
    String price;
    String isDiscount;

    /**
     * Arguments are assigned by position.
     */
    public ProductModel(String id, String modelCode, String quantity, String isNew,
                        String mainImage, String name, String price, String isDiscount)
    {
        this.id = id;
        this.modelCode = modelCode;
        this.quantity = quantity;
        this.isNew = isNew;
        this.mainImage = mainImage;
        this.name = name;
        this.price = price;
        this.isDiscount = isDiscount;
    }

    public String getId() {
        return id;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getPrice() {
        return price;
    }

    public String getIsDiscount() {
        return isDiscount;
    }
}
