package com.alvenor.mlcarnum.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StateBarUtil {

    /**
     * Lays the screen out under a transparent status bar.
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Adds the status bar height to the view's top padding, so its content starts below the bar.
     */
    public static void setPadding(Context context, View view) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
