// Stand-in for the maker's com.youyi.yychosesdk.SDK.YYChoseSDK: the photo camera. The camera is a
// device, so here "taking a photo" writes a new plain image file (a small solid-colour JPEG in the
// app's external Pictures folder, unique time-based name) and answers its path. YYFilterSDK's
// filter camera takes its photo with takePhoto too.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class YYChoseSDK {
    private Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        String path = takePhoto(mContext);
        if (path == null) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(path));
        listener.onResult(photos, true);
    }

    /** Writes a new plain image file and returns its path, or null if it could not be written. */
    public static String takePhoto(Context context) {
        try {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> paths, boolean success);

        void onCancel();
    }
}
