// Stand-in for the maker's com.youyi.yycutsdklibrary.SDK.YYCutSDK: the cropper. It crops the
// centred square of the image and answers (true, the given path, the cropped bitmap); an image
// that can't be decoded gets no answer, as if the crop was left.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private static final YYCutSDK sInstance = new YYCutSDK();

    public enum CutShape {
        Rect
    }

    public static YYCutSDK getInstance(Context context) {
        return sInstance;
    }

    public void cut(String path, boolean edit, CutShape shape, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        listener.result(true, path, cut);
    }

    public interface OnYYCutListener {
        void result(boolean isEdit, String editImgPath, Bitmap bitmap);
    }
}
