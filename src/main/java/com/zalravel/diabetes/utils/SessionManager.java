/*
 * Stores the session in the private preference file "session". saveUserSession writes all six
 * fields at once, and the getters read single fields back.
 */
package com.zalravel.diabetes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalravel.diabetes.model.LoggedInUser;

/**
 * The logged-in user's session, kept in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "session";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserSession(LoggedInUser user) {
        // apply writes to disk in the background, but the new values can be read at once; a null
        // value removes its key.
        pref.edit()
                .putString("appId", user.getAppID())
                .putString("appVersion", user.getAppVersion())
                .putString("email", user.getEmailId())
                .putString("password", user.getPassword())
                .putString("displayName", user.getDisplayName())
                .putString("token", user.getToken())
                .apply();
    }

    public String getToken() {
        // Defaults to an empty string rather than null, so a session saved without a token reads
        // back as empty.
        return pref.getString("token", "");
    }

    public String getEmail() {
        return pref.getString("email", null);
    }

    public String getPassword() {
        return pref.getString("password", null);
    }
}
