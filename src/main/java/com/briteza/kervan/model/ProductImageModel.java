/*
 * Holds one product image: its url and a main-image flag, which has no getter here.
 */
package com.briteza.kervan.model;

public class ProductImageModel
{
    /**
     * An empty url makes the image pagers show their placeholder.
     */
    String url;
    boolean is_main;

    public ProductImageModel(String url, boolean is_main)
    {
        this.url = url;
        this.is_main = is_main;
    }

    public String getUrl() {
        return url;
    }
}
