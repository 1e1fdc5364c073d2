/*
 * Holds five string keys, each prefixed hsh_, for user info, login state, username, password and a
 * save flag.
 */
package com.briteza.kervan.constants;

public class PrefConstants {
    public static final String USER_INFO = "hsh_user_info";
    public static final String IS_LOGIN = "hsh_login";
    public static final String USERNAME = "hsh_username";
    public static final String PASSWORD = "hsh_password";
    public static final String SAVE = "hsh_save";
}
