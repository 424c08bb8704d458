/*
 * Every setting lives in one private preferences file, read and written through the shared sp
 * helper. Boolean switches go through getBoolean and setBoolean, so each unset switch reads as its
 * default. Writes use apply, so a value set now is seen by the next read in the same process
 * before it reaches disk. The daily scan count is stored next to a day stamp from TimeUtils, which
 * makes it start again from 0 once the date changes.
 */
package com.alvenor.mlcarnum.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. The switches default to on, the total of spaces
 * to 100, the first-run flag to true.
 */
public class DataUtil {

    /**
     * All keys share this one file name; changing it would make every stored value read as its
     * default again.
     */
    private static final String SP_NAME = "DataUtil";
    private static final int DEFAULT_CAR_NUM_TOTAL = 100;

    /**
     * The file is looked up again on each call; MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The true default is why the first-run flag and each list and history switch read as on until
     * they are first written.
     */
    private static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    /**
     * apply returns at once and writes to disk in the background; the in-memory value changes
     * before it returns.
     */
    private static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Getter and setter must use the exact same key string; changing it in only one place would
     * make the flag read true again.
     */
    public static boolean getFirstData(Context context) {
        return getBoolean(context, "fisrtData");
    }

    public static void setFirstData(Context context, boolean firstData) {
        setBoolean(context, "fisrtData", firstData);
    }

    public static boolean getCarWhite(Context context) {
        return getBoolean(context, "carWhite");
    }

    public static void setCarWhite(Context context, boolean carWhite) {
        setBoolean(context, "carWhite", carWhite);
    }

    public static boolean getCarBlack(Context context) {
        return getBoolean(context, "carBlack");
    }

    public static void setCarBlack(Context context, boolean carBlack) {
        setBoolean(context, "carBlack", carBlack);
    }

    public static boolean getCarRemark(Context context) {
        return getBoolean(context, "carRemark");
    }

    public static void setCarRemark(Context context, boolean carRemark) {
        setBoolean(context, "carRemark", carRemark);
    }

    public static boolean getCarHistory(Context context) {
        return getBoolean(context, "carHistory");
    }

    public static void setCarHistory(Context context, boolean carHistory) {
        setBoolean(context, "carHistory", carHistory);
    }

    /**
     * A total that was never written reads as 100.
     */
    public static int getCarNumTotal(Context context) {
        return sp(context).getInt("carNumTotal", DEFAULT_CAR_NUM_TOTAL);
    }

    public static void setCarNumTotal(Context context, int carNumTotal) {
        sp(context).edit().putInt("carNumTotal", carNumTotal).apply();
    }

    /**
     * Scans counted today; a count stored on another day reads as 0.
     */
    public static int getTodayNum(Context context) {
        // If no day was stored, the default cannot match today's stamp, so the count reads 0.
        SharedPreferences sp = sp(context);
        // E.g. a count of 12 saved with "20240501" reads 12 that day and 0 on "20240502".
        return TimeUtils.getAlarmTimeDay().equals(sp.getString("todayNumDay", "")) ? sp.getInt("todayNum", 0) : 0;
    }

    public static void setTodayNum(Context context, int todayNum) {
        // The day and the count go in one edit, so they are stored together and any saved count is
        // stamped with today.
        sp(context).edit().putString("todayNumDay", TimeUtils.getAlarmTimeDay()).putInt("todayNum", todayNum).apply();
    }
}
