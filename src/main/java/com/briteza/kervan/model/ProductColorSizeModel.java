/*
 * Holds the stock and price values for one color and size combination of a product. All eleven
 * values are kept as Strings exactly as given and none are parsed here. Getters exist for six of
 * them: quantity, pcs_id, pending, color_name, size_name and price.
 */
package com.briteza.kervan.model;

public class ProductColorSizeModel
{
    /**
     * A String, so any arithmetic on it needs parsing by the caller.
     */
    String quantity;
    String pcs_id;
    String pending;
    String color_id;
    String color_name;
    String size_id;
    String size_name;
    String price;
    String product_code;
    String order_on_zero;
    String basket_multiplyer;

    /**
     * Eleven Strings assigned by position, so mixing up the order still compiles but fills the
     * wrong fields.
     */
    public ProductColorSizeModel(String quantity, String pcs_id, String pending,
                                 String color_id, String color_name, String size_id,
                                 String size_name, String price, String product_code,
                                 String order_on_zero, String basket_multiplyer)
    {
        this.quantity = quantity;
        this.pcs_id = pcs_id;
        this.pending = pending;
        this.color_id = color_id;
        this.color_name = color_name;
        this.size_id = size_id;
        this.size_name = size_name;
        this.price = price;
        this.product_code = product_code;
        this.order_on_zero = order_on_zero;
        this.basket_multiplyer = basket_multiplyer;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPcs_id() {
        return pcs_id;
    }

    public String getPending() {
        return pending;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getSize_name() {
        return size_name;
    }

    public String getPrice() {
        return price;
    }
}
