// Stand-in for the maker's sign-in and billing SDK, which can't be had here: the account is kept
// on the device (SharedPreferences), the WeChat login succeeds at once, and nothing sets VIP
// except a test's own setVip call.
package com.alvenor.mlcarnum.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.wxapi.Bean.LoginDevSuccessBean;
import com.alvenor.mlcarnum.wxapi.Bean.LoginWxSuccessBean;

import org.greenrobot.eventbus.EventBus;

public class YYPaySDK {

    /** The VIP prompt last shown by checkVIP; the scan screen pauses while it is showing. */
    public static Dialog dialogVIP;

    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    /** Asks the user to become a VIP: "开通会员" goes to login if needed, then to the purchase. */
    public static void checkVIP(final Context context, String msg) {
        if (dialogVIP != null && dialogVIP.isShowing()) {
            dialogVIP.dismiss();
        }
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_xy_sure);
        dialogVIP = dialog;
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("温馨提示");
        ((TextView) dialog.findViewById(R.id.id_content)).setText(msg);
        ((TextView) dialog.findViewById(R.id.tv_cancel)).setText("取消");
        ((TextView) dialog.findViewById(R.id.tv_sure)).setText("开通会员");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getInstance().checkLogin(context)) {
                    return;
                }
                context.startActivity(new Intent(context, PayVIPActivity.class));
            }
        });
    }

    /** True when nobody is logged in; the login screen is then opened. */
    public boolean checkLogin(Context context) {
        if (getSessionID(context).isEmpty()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    /** The WeChat login of this stand-in succeeds at once. */
    public void loginWx() {
        EventBus.getDefault().post(new LoginWxSuccessBean());
    }

    public void loginByPhone(Context context) {
        EventBus.getDefault().post(new LoginDevSuccessBean());
    }

    public void loginOut() {
        getSP(MyApp.getContext()).edit().remove("sessionID").remove("loginByWx").apply();
    }

    public static String getSessionID(Context context) {
        return getSP(context).getString("sessionID", "");
    }

    static void setSessionID(Context context, String sessionID) {
        getSP(context).edit().putString("sessionID", sessionID).apply();
    }

    public static boolean getVip(Context context) {
        return getSP(context).getBoolean("vip", false);
    }

    /** For tests only: the purchase never sets it. */
    public static void setVip(Context context, boolean vip) {
        getSP(context).edit().putBoolean("vip", vip).apply();
    }

    public static String getOffTime(Context context) {
        return getSP(context).getString("offTime", "");
    }

    public static boolean getLoginByWx(Context context) {
        return getSP(context).getBoolean("loginByWx", false);
    }

    public static void setLoginByWx(Context context, boolean loginByWx) {
        getSP(context).edit().putBoolean("loginByWx", loginByWx).apply();
    }

    public static String getWxNickName(Context context) {
        return "微信用户";
    }

    public static String getWxImg(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.icon;
    }
}
