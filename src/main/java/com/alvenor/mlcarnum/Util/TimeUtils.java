package com.alvenor.mlcarnum.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", e.g. "2024-05-01 08:30:00".
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Today as "yyyyMMdd", e.g. "20240501"; fit for a file name.
     */
    public static String getAlarmTimeDay() {
        return format("yyyyMMdd");
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
