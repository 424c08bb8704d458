/*
 * Writes debug log lines only when DebugUtli reports the app context as a debug build.
 */
package com.alvenor.mlcarnum.Util;

import android.util.Log;

import com.alvenor.mlcarnum.App.MyApp;

public final class LogUtil {
    public static void d(String tag, String text) {
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            Log.d(tag, text);
        }
    }
}
