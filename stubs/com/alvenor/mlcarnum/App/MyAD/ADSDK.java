// Stand-in for the maker's ad SDK, which can't be had here: no ad is ever shown.
package com.alvenor.mlcarnum.App.MyAD;

import android.app.Activity;

public class ADSDK {

    /** Set only in another build, where it lifts the VIP limits; false here. */
    public static final boolean mIsGDT = false;
    /** The agreement and privacy pages are the ones the app ships in its assets. */
    public static final String HOST = "file:///android_asset";
    /** The store review channel; none here (the ad entry is hidden only for "HW"/"VV"). */
    public static final String nowCheckVersion = "";
    /** Name of the app's ID file on external storage (FileUtils). */
    public static final String appFlag = "mlcarnum";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /** No ad is available, so it answers at once that none was watched. */
    public void showAD(Activity activity, boolean isFull, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean showGDT);
    }
}
