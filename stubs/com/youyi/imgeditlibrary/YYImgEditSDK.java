// Stand-in for the maker's com.youyi.imgeditlibrary.YYImgEditSDK: the image editor. With no
// editing done it answers the image it was given (true), or false if the file can't be decoded.
package com.youyi.imgeditlibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYImgEditSDK {
    public static void Edit(Activity activity, String path, OnEditCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        callback.result(bitmap != null, bitmap);
    }

    public interface OnEditCallback {
        void result(boolean success, Bitmap bitmap);
    }
}
