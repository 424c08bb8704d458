package com.alvenor.mlcarnum.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    /**
     * Opens the given screen from the given context.
     */
    public static void skipActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }
}
