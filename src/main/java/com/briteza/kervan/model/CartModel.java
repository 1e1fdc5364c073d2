/*
 * Plain holder for one cart line. Every value, prices and counts included, is kept as the String
 * it was given and is never parsed here. Getters exist for only some of the fields, and
 * CartListAdapter uses them to fill its rows.
 */
package com.briteza.kervan.model;

public class CartModel
{
    String cart_id;
    String item_code;
    /**
     * Shown in the row's quantity box and overwritten there on each rebind.
     */
    String quantity;
    String price;
    String total_price;
    String pcs_id;
    /**
     * Must not be null, because CartListAdapter calls equals on it; an empty value shows the
     * placeholder logo.
     */
    String main_image;
    String color_name;
    String size_name;
    String header_id;
    String line_id;
    String order_id;
    String remote_order_id;
    String stock;
    String discount_pr;
    String total;
    String discount_total;
    String grand_total;
    String remark;
    String product_name;
    String basket_multiplyer;
    String model_code;

    /**
     * All 22 arguments are Strings assigned by position, so swapping two of them still compiles
     * but puts values in the wrong fields.
     */
    public CartModel(String cart_id, String item_code, String quantity, String price,
                     String total_price, String pcs_id, String main_image, String color_name,
                     String size_name, String header_id, String line_id, String order_id,
                     String remote_order_id, String stock, String discount_pr, String total,
                     String discount_total, String grand_total, String remark,
                     String product_name, String basket_multiplyer, String model_code)
    {
        this.cart_id = cart_id;
        this.item_code = item_code;
        this.quantity = quantity;
        this.price = price;
        this.total_price = total_price;
        this.pcs_id = pcs_id;
        this.main_image = main_image;
        this.color_name = color_name;
        this.size_name = size_name;
        this.header_id = header_id;
        this.line_id = line_id;
        this.order_id = order_id;
        this.remote_order_id = remote_order_id;
        this.stock = stock;
        this.discount_pr = discount_pr;
        this.total = total;
        this.discount_total = discount_total;
        this.grand_total = grand_total;
        this.remark = remark;
        this.product_name = product_name;
        this.basket_multiplyer = basket_multiplyer;
        this.model_code = model_code;
    }

    /**
     * Sent with both the update and the delete requests from the cart row.
     */
    public String getCart_id() {
        return cart_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getSize_name() {
        return size_name;
    }

    public String getTotal() {
        return total;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getModel_code() {
        return model_code;
    }
}
