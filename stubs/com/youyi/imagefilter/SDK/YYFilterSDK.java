// Stand-in for the maker's com.youyi.imagefilter.SDK.YYFilterSDK: the filter camera. The camera is
// a device, so it takes a plain photo file like YYChoseSDK and answers (true, path).
package com.youyi.imagefilter.SDK;

import android.app.Activity;

import com.youyi.yychosesdk.SDK.YYChoseSDK;

public class YYFilterSDK {
    private static final YYFilterSDK sInstance = new YYFilterSDK();

    public static YYFilterSDK getInstance() {
        return sInstance;
    }

    public void cameFilter(Activity activity, OnFilterResultListener listener) {
        String path = YYChoseSDK.takePhoto(activity);
        listener.result(path != null, path);
    }

    public interface OnFilterResultListener {
        void result(boolean code, String path);
    }
}
