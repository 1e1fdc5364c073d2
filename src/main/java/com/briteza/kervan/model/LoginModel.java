/*
 * Holds one set of account values as fifteen plain strings, filled once through the single
 * constructor and then read or changed field by field through matching getters and setters. No
 * method checks, parses or combines values, so null, empty or malformed text is stored and
 * returned exactly as given.
 */
package com.briteza.kervan.model;

public class LoginModel
{
      /**
       * Fields have no access modifier, so any class in this package can read or overwrite them
       * directly and bypass the setters. The setters add no logic, so both routes currently have
       * the same effect.
       */
      String user_id;
      String permission_id;
      String first_name;
      String email_address;
      String username;
      String price_type;
      /**
       * Kept as text like every other field, so any conversion, and any handling of text that does
       * not convert, is left to the caller.
       */
      String currancy_id;
      String sign;
      String cari_id;
      String cari_code;
      String cari_name;
      String moblie;
      String langCode;
      String str_is_prefix;
      String currancyName;

    /**
     * Every parameter is a String, so the compiler cannot catch two arguments passed in the wrong
     * order. Callers must follow this exact sequence, which ends with moblie, langCode,
     * str_is_prefix and currancyName rather than matching the getter order below.
     */
    public LoginModel(String user_id, String permission_id, String first_name,
                      String email_address, String username, String price_type,
                      String currancy_id, String sign, String cari_id,
                      String cari_code, String cari_name,String moblie,String langCode,
                      String str_is_prefix,String currancyName)
    {
        this.user_id = user_id;
        this.permission_id = permission_id;
        this.first_name = first_name;
        this.email_address = email_address;
        this.username = username;
        this.price_type = price_type;
        this.currancy_id = currancy_id;
        this.sign = sign;
        this.cari_id = cari_id;
        this.cari_code = cari_code;
        this.cari_name = cari_name;
        this.moblie = moblie;
        this.langCode = langCode;
        this.str_is_prefix=str_is_prefix;
        this.currancyName=currancyName;
    }

    /**
     * Only plain accessors follow, and the class does not override equals or hashCode, so two
     * instances holding identical values still compare unequal with equals.
     */
    public String getCurrancyName() {
        return currancyName;
    }

    public void setCurrancyName(String currancyName) {
        this.currancyName = currancyName;
    }

    public String getStr_is_prefix() {
        return str_is_prefix;
    }

    public void setStr_is_prefix(String str_is_prefix) {
        this.str_is_prefix = str_is_prefix;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getCurrancy_id() {
        return currancy_id;
    }

    public void setCurrancy_id(String currancy_id) {
        this.currancy_id = currancy_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCari_id() {
        return cari_id;
    }

    public void setCari_id(String cari_id) {
        this.cari_id = cari_id;
    }

    public String getCari_code() {
        return cari_code;
    }

    public void setCari_code(String cari_code) {
        this.cari_code = cari_code;
    }
    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getCari_name() {
        return cari_name;
    }

    public void setCari_name(String cari_name) {
        this.cari_name = cari_name;
    }



}
