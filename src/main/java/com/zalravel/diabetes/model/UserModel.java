package com.zalravel.diabetes.model;

/**
 * The login request (app id, email, password) and the server's answer to it (the user and a
 * token).
 */
public class UserModel {

    private String appId;
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getToken() {
        return token;
    }
}
