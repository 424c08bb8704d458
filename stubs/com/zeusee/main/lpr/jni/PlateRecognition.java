// Stand-in for the native plate recogniser com.zeusee.main.lpr.jni.PlateRecognition (a JNI
// library). It reads the plate from the frame it is given: the frame's leading UTF-8 bytes up to
// the first zero byte. A null frame or one that starts with a zero byte holds no plate. An
// 8-character plate is a new-energy (green) plate, any other is blue.
package com.zeusee.main.lpr.jni;

import com.alvenor.mlcarnum.Bean.PlateInfo;

import java.nio.charset.StandardCharsets;

public class PlateRecognition {
    private static final PlateRecognition sInstance = new PlateRecognition();
    private PlateInfo mBestInfo;

    public static PlateRecognition getInstance() {
        return sInstance;
    }

    /** Reads the frame; the size and tuning arguments of the native call are not needed here. */
    public void plateRecognitionWithRaw(byte[] frame, int height, int width, float confidence, int minSize, int maxSize, int mode) {
        int end = 0;
        while (frame != null && end < frame.length && frame[end] != 0) {
            end++;
        }
        if (end == 0) {
            mBestInfo = null;
            return;
        }
        String plate = new String(frame, 0, end, StandardCharsets.UTF_8);
        mBestInfo = new PlateInfo(plate, plate.length() == 8 ? PlateInfo.TYPE_GREEN : PlateInfo.TYPE_BLUE, -1);
    }

    /** The plate of the last frame read, or null when it held none. */
    public PlateInfo getBestConfidenceInfo() {
        return mBestInfo;
    }
}
