/*
 * Wraps a progress dialog and a snackbar for one activity.
 */
package com.zalravel.diabetes.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.view.View;

public class CustomProgressDialog {

    private final Activity activity;
    /**
     * Replaced on each show, so only the latest dialog can be dismissed.
     */
    private ProgressDialog progressDialog;

    public CustomProgressDialog(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(activity, null, null);
    }

    public void dismissProgressDialog() {
        // Does nothing before the first show or when the dialog has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void snackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
