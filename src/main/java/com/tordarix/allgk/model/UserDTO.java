/*
 * Mutable holder for a user name and password, built either empty or with both values.
 */
package com.tordarix.allgk.model;

public class UserDTO {

    private String UserName;

    private String Password;

    /**
     * Takes the password before the user name. Both are Strings, so swapped arguments still
     * compile.
     */
    public UserDTO(String password, String userName) {
        Password = password;
        UserName = userName;
    }

    public UserDTO(){

    }


    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
