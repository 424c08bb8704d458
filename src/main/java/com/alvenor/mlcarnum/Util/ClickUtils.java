package com.alvenor.mlcarnum.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class ClickUtils {

    private static ToneGenerator mToneGenerator;

    /**
     * A short vibration as click feedback.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * The white-list sound: a short acknowledge tone.
     */
    public static void playWhite(Context context) {
        playTone(ToneGenerator.TONE_PROP_ACK);
    }

    /**
     * The black-list sound: an error tone, distinct from the white one.
     */
    public static void playBlack(Context context) {
        playTone(ToneGenerator.TONE_SUP_ERROR);
    }

    private static void playTone(int toneType) {
        // One generator is kept, as each one holds a native audio track.
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        mToneGenerator.startTone(toneType, 800);
    }
}
