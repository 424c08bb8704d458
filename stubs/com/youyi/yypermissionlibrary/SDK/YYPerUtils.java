// Stand-in for the maker's com.youyi.yypermissionlibrary.SDK.YYPerUtils: permissions answer what
// the system grants, at once (tests grant or deny with ShadowApplication.grantPermissions /
// denyPermissions); the overlay permission is Settings.canDrawOverlays and its settings screen.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.alvenor.mlcarnum.App.MyApp;

public class YYPerUtils {
    public static void camera(Activity activity, String tip, OnPerListener listener) {
        listener.result(granted(activity, Manifest.permission.CAMERA), tip);
    }

    public static void sd(Activity activity, String tip, OnPerListener listener) {
        listener.result(granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE), tip);
    }

    public static boolean hasSD() {
        return granted(MyApp.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(MyApp.getContext());
    }

    public static void openOp() {
        try {
            Context context = MyApp.getContext();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
