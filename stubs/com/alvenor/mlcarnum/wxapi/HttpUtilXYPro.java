// Stand-in for the maker's account server, which can't be had here: it answers from the account
// kept on the device by YYPaySDK; no network call is made.
package com.alvenor.mlcarnum.wxapi;

import android.content.Context;

import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.App.OnBasicListener;
import com.alvenor.mlcarnum.Util.RandomUtil;

public class HttpUtilXYPro {

    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /** Opens a new local session ("wx" or "phone"; the WeChat flag is set by the caller). */
    public void regist(String type, OnBasicListener onBasicListener) {
        YYPaySDK.setSessionID(MyApp.getContext(), RandomUtil.getRandomString(32));
        onBasicListener.result(true, "登录成功");
    }

    /** The account is valid while a session exists; without one it counts as offline. */
    public void findUserBean(OnBasicListener onBasicListener, OnOffLine onOffLine) {
        boolean hasSession = !YYPaySDK.getSessionID(MyApp.getContext()).isEmpty();
        onBasicListener.result(hasSession, hasSession ? "获取成功" : "未登录");
        onOffLine.result(!hasSession);
    }

    /** Deletes the account: everything stored for it is cleared. */
    public void delUser(OnBasicListener onBasicListener) {
        Context context = MyApp.getContext();
        YYPaySDK.getSP(context).edit().clear().apply();
        onBasicListener.result(true, "账号已注销");
    }

    public interface OnOffLine {
        void result(boolean isOffline);
    }
}
