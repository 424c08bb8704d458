package com.alvenor.mlcarnum.Util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;

import com.alvenor.mlcarnum.App.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    /**
     * A copy of the bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap over the file, as PNG for a ".png" name and JPEG otherwise. Returns the
     * file's path, or null when it could not be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, File file) {
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void noticeSystem(String path) {
        MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, null, null);
    }
}
