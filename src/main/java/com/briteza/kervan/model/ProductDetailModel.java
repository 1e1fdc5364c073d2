/*
 * Stores eight strings describing one item, set together by the constructor and then accessed
 * individually. Values such as quantity, isNew and orderOnZero are kept as text and are never
 * parsed into numbers or booleans here.
 */
package com.briteza.kervan.model;

public class ProductDetailModel
{
    /**
     * Package-private fields let code in the same package read and replace them without the
     * accessors.
     */
    String name;
    String disription;
    String quantity;
    String isNew;
    String basketMultiplier;
    String modelCode;
    String orderOnZero;
    String id;

    /**
     * Arguments are positional and all Strings, so their order must match: name, disription,
     * quantity, isNew, basketMultiplier, modelCode, orderOnZero, and then id last.
     */
    public ProductDetailModel(String name, String disription, String quantity,
            String isNew, String basketMultiplier, String modelCode,
            String orderOnZero, String id) {
        this.name = name;
        this.disription = disription;
        this.quantity = quantity;
        this.isNew = isNew;
        this.basketMultiplier = basketMultiplier;
        this.modelCode = modelCode;
        this.orderOnZero = orderOnZero;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisription() {
        return disription;
    }

    public void setDisription(String disription) {
        this.disription = disription;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getBasketMultiplier() {
        return basketMultiplier;
    }

    public void setBasketMultiplier(String basketMultiplier) {
        this.basketMultiplier = basketMultiplier;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * Returns raw text, so a caller treating it as a flag must decide for itself which strings
     * count as true.
     */
    public String getOrderOnZero() {
        return orderOnZero;
    }

    public void setOrderOnZero(String orderOnZero) {
        this.orderOnZero = orderOnZero;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
