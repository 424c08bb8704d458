package com.alvenor.mlcarnum.wxapi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alvenor.mlcarnum.Util.FileUtils;
import com.alvenor.mlcarnum.Util.RandomUtil;

import java.io.File;

/**
 * Device facts for the drawer and the feedback mail.
 */
public class PhoneUtil {

    private static final String ID_FILE = "user_id";

    /**
     * The user ID: made once at random and kept in the app's files folder, so it stays the same
     * after a restart.
     */
    public static String getIMEI(Context context) {
        String id = FileUtils.readFileToString(new File(context.getFilesDir(), ID_FILE + ".txt"));
        if (TextUtils.isEmpty(id)) {
            id = RandomUtil.getRandomString(16);
            FileUtils.saveFile(ID_FILE, id);
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
