/*
 * A login screen that offers WeChat login and phone login, both gated on a consent checkbox, plus
 * a help dialog and links to the service agreement and privacy policy pages. A click only starts a
 * login through YYPaySDK. The outcome arrives later as a LoginWxSuccessBean or LoginDevSuccessBean
 * on the default EventBus. Each handler records which login type was used, then registers with the
 * server under "wx" or "phone" and closes the screen on success. The activity subscribes in
 * onCreate and unsubscribes in onDestroy, so these events are handled only while it exists.
 */
package com.alvenor.mlcarnum.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.BaseActivity;
import com.alvenor.mlcarnum.Activity.WebViewActivity;
import com.alvenor.mlcarnum.App.MyAD.ADSDK;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.App.OnBasicListener;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.StateBarUtil;
import com.alvenor.mlcarnum.wxapi.Bean.LoginDevSuccessBean;
import com.alvenor.mlcarnum.wxapi.Bean.LoginWxSuccessBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mIdRemain;
    ImageView mIdBack;
    LinearLayout mIdLoginWx;
    LinearLayout mIdLoginPhone;
    CheckBox mIdCheckbox;
    TextView mDServer;
    TextView mDPrivate;
    LinearLayout mIdCheckboxLayout;
    private Intent mIntent;
    private ImageView mLoginHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_login);
        // Must run before the status bar calls below, because setPadding needs mIdRemain to be
        // bound already.
        initView();
        StateBarUtil.immersive(this); //设置状态栏颜色为透明
        StateBarUtil.setPadding(this, mIdRemain); //在状态栏下留出空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Applied only from API 23 (M), because the light status bar flag, which makes the
            // status bar icons dark, does not exist on earlier versions. setSystemUiVisibility
            // replaces the current flags, so the fullscreen layout flag and the light flag are set
            // together.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏字体变黑
        }
        // This registration lets the two onMessageEvent overloads receive login results. It is
        // paired with the unregister call in onDestroy, so a finished activity is not kept as a
        // subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it finishes the activity and shows toasts. The login type is
     * stored as WeChat before the registration call. On failure the screen stays open with a fixed
     * network error, and the message from the callback is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginWxSuccessBean bean) {
        YYPaySDK.setLoginByWx(MyApp.getContext(), true);
        HttpUtilXYPro.getInstance().regist("wx", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    finish();
                    ToastUtil.success("微信登录成功！");
                } else {
                    ToastUtil.err("登录失败，请检查手机网络或重启一次APP！");
                }
            }
        });
    }

    /**
     * The phone counterpart stores the login type as not WeChat and registers under "phone". On
     * failure it shows the message returned by the callback instead of a fixed text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginDevSuccessBean bean) {
        YYPaySDK.setLoginByWx(MyApp.getContext(), false);
        HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    ToastUtil.success("登录本机成功！");
                    finish();
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdLoginWx = findViewById(R.id.id_login_wx);
        mIdLoginPhone = findViewById(R.id.id_login_phone);
        mIdCheckbox = findViewById(R.id.id_checkbox);
        mDServer = findViewById(R.id.d_server);
        mDPrivate = findViewById(R.id.d_private);
        mIdCheckboxLayout = findViewById(R.id.id_checkbox_layout);

        mIdBack.setOnClickListener(this);
        mIdLoginWx.setOnClickListener(this);
        mIdLoginPhone.setOnClickListener(this);
        mIdCheckbox.setOnClickListener(this);
        mDServer.setOnClickListener(this);
        mDPrivate.setOnClickListener(this);
        mIdCheckboxLayout.setOnClickListener(this);
        mLoginHelp = findViewById(R.id.login_help);
        mLoginHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_help:
                // A new bottom dialog is built on every tap. Both buttons of its bottom bar only
                // dismiss it.
                final Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.http_dialog_buttom_vip_help);
                LinearLayout hide = dialog.findViewById(R.id.id_hide_vip_help);

                // The help section is hidden when ADSDK.mIsGDT is true and shown otherwise.
                if (ADSDK.mIsGDT) {
                    hide.setVisibility(View.GONE);
                } else {
                    hide.setVisibility(View.VISIBLE);
                }

                MyButtomView buttomView = dialog.findViewById(R.id.id_my_buttomview);
                buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.id_back:
                finish();
                break;

            // Tapping anywhere on the surrounding row toggles the checkbox, so the user does not
            // have to hit the box itself.
            case R.id.id_checkbox_layout:
                if (mIdCheckbox.isChecked()) {
                    mIdCheckbox.setChecked(false);
                } else {
                    mIdCheckbox.setChecked(true);
                }
                break;

            case R.id.id_login_wx:
                // Consent rule: neither login starts until the checkbox is ticked. Without it,
                // only an error toast is shown.
                if (!mIdCheckbox.isChecked()) {
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                } else {
                    YYPaySDK.getInstance().loginWx();
                }
                break;

            case R.id.id_login_phone:
                if (!mIdCheckbox.isChecked()) {
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                } else {
                    YYPaySDK.getInstance().loginByPhone(this);
                }
                break;

            case R.id.d_server:
                // Opens WebViewActivity with a title and a URL built from ADSDK.HOST. The privacy
                // policy case below differs only in its title and path.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.d_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
        }
    }
}
