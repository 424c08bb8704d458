// Stand-in for the maker's com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil: each kind of tip is
// a plain android.widget.Toast on the application context.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.alvenor.mlcarnum.App.MyApp;

public class ToastUtil {
    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
