/*
 * Holds what SessionManager.saveUserSession writes to preferences: app id and version, email,
 * password, display name and token, each a plain string with a getter and a setter.
 */
package com.zalravel.diabetes.model;

public class LoggedInUser {

    private String appID;
    private String appVersion;
    private String emailId;
    /**
     * Kept exactly as given and written to preferences unchanged.
     */
    private String password;
    private String displayName;
    /**
     * A null token is saved as no token, so SessionManager.getToken then returns an empty string.
     */
    private String token;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
