/*
 * Holds no state; its constructor takes a Context and keeps nothing.
 */
package com.zalravel.diabetes.helpers;

import android.content.Context;

public class Datasync {

    public Datasync(Context context) {
    }
}
