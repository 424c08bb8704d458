package com.alvenor.mlcarnum.Activity;

import android.content.res.Resources;

/**
 * Screen size in pixels, used to map a touch point to camera focus coordinates.
 */
public class CameraUtil {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
