/*
 * Takes a Context in its constructor and holds no state.
 */
package com.zalravel.diabetes.sql;

import android.content.Context;

public class DatabaseHelper {

    public DatabaseHelper(Context context) {
    }
}
