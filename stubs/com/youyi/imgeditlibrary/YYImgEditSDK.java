// Stand-in for the maker's com.youyi.imgeditlibrary.YYImgEditSDK: the image editor. With no
// editing done it answers the image it was given (true), or false if the file can't be decoded
// (a missing file: the host's legacy graphics decode any path).
package com.youyi.imgeditlibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class YYImgEditSDK {
    public static void Edit(Activity activity, String path, OnEditCallback callback) {
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        callback.result(bitmap != null, bitmap);
    }

    public interface OnEditCallback {
        void result(boolean success, Bitmap bitmap);
    }
}
