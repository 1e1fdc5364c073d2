/*
 * Holds a user's cari_code, id and name as Strings; getters exist for cari_code and name only.
 */
package com.briteza.kervan.model;

public class UserModel
{
    String cari_code;
    String id;
    String name;

    public UserModel(String cari_code, String id, String name)
    {
        this.cari_code = cari_code;
        this.id = id;
        this.name = name;
    }

    public String getCari_code() {
        return cari_code;
    }

    public String getName() {
        return name;
    }
}
