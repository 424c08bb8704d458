package com.alvenor.mlcarnum.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * True when the app is marked debuggable (FLAG_DEBUGGABLE).
     */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
