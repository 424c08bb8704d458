// Stand-in for the maker's com.youyi.yyviewsdklibrary.LoadingDialog: one progress dialog at a
// time, shown with a message and hidden again.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog mDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(cancelable);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public static void hidden() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
