/*
 * Robolectric tests drive the real screens through the Screens helpers, which find views by text,
 * tap them, follow the next started activity, and read the current dialog and toast. Most tests
 * open the account drawer through drawer(), which starts MainActivity as a debuggable run. A login
 * through LoginActivity stores the session in YYPaySDK, and the drawer, the VIP row and the delete
 * screen all read it. That stored state carries across every screen started within one test. Each
 * test begins logged out, which loginNeedsTheAgreementBox checks with an empty session ID.
 */
package com.alvenor.mlcarnum;

import static com.alvenor.mlcarnum.Screens.dialog;
import static com.alvenor.mlcarnum.Screens.find;
import static com.alvenor.mlcarnum.Screens.tap;
import static com.alvenor.mlcarnum.Screens.tapInDialog;
import static com.alvenor.mlcarnum.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.HistoryListActivity;
import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.Activity.WebViewActivity;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.CarDev.CarDev001;
import com.alvenor.mlcarnum.CarDev.CarDev002;
import com.alvenor.mlcarnum.CarDev.CarDev003;
import com.alvenor.mlcarnum.CarDev.CarDev004;
import com.alvenor.mlcarnum.CarDev.CarDev005;
import com.alvenor.mlcarnum.CarDev.CarDev006;
import com.alvenor.mlcarnum.CarDev.CarDev007;
import com.alvenor.mlcarnum.wxapi.AboutUsActivity;
import com.alvenor.mlcarnum.wxapi.DelUserActivity;
import com.alvenor.mlcarnum.wxapi.LoginActivity;
import com.alvenor.mlcarnum.wxapi.PayVIPActivity;
import com.alvenor.mlcarnum.wxapi.PhoneUtil;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The account drawer, the login screen, the app actions, the signature check and the developer
 * screens (issue 7).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The same application holds the preferences and files that YYPaySDK and PhoneUtil read, so
     * the tests check state there.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen (debuggable run) with its drawer opened by the title's "返回". */
    private static MainActivity drawer() {
        // Needed before starting MainActivity: licenceCheckRefusesWhateverIsSet shows that a
        // non-debuggable start finishes the screen and kills the process.
        Screens.debuggable();
        MainActivity main = Screens.start(MainActivity.class);
        // The title's back item opens the drawer instead of closing the main screen.
        tap(main, "返回");
        // The drawer slides in on draw; let the slide run its time and draw one frame.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Screens.idle();
        return main;
    }

    /**
     * Looks in the whole window, so text inside the drawer counts too.
     */
    private static boolean shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    /** The drawer's account name line (find matches texts that contain the one looked for). */
    private static String userName(Activity main) {
        return ((TextView) main.findViewById(R.id.id_user_name)).getText().toString();
    }

    private static boolean shown(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls give two different
     * starts, and null means nothing new was started.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** On the login screen: tick the agreement box by its row, then tap the given login. */
    private static LoginActivity login(String button) {
        LoginActivity login = Screens.start(LoginActivity.class);
        // The box has to be ticked first; without it both login buttons only toast a warning.
        tap(login, "我已阅读并同意");
        tap(login, button);
        return login;
    }

    @Test
    public void loggedOutDrawerShowsLoginRowThatOpensLogin() throws Exception {
        MainActivity main = drawer();
        assertEquals("登录账号", userName(main));
        assertTrue(shown(main, "登录账号，畅享专属权益"));
        // With no session, the ID row, VIP badge, VIP row, logout and delete rows are all hidden.
        for (int id : new int[]{R.id.id_user_id_layout, R.id.id_vip_yes, R.id.id_vip_layout, R.id.id_login_out, R.id.id_del_user}) {
            assertFalse(main.findViewById(id).isShown());
        }
        tap(main, "登录账号");
        // follow checks that the next started activity is the login screen.
        Screens.follow(main, LoginActivity.class);
    }

    @Test
    public void loginNeedsTheAgreementBox() {
        LoginActivity login = Screens.start(LoginActivity.class);
        CheckBox box = login.findViewById(R.id.id_checkbox);
        for (String button : new String[]{"微信登录", "本机一键登录"}) {
            // Cleared so that toast() reads the toast from this button and not the one before.
            ShadowToast.reset();
            tap(login, button);
            assertEquals("请先勾选并阅读隐私政策后再登录", toast());
            assertFalse(login.isFinishing());
        }
        // Refused taps create no session.
        assertEquals("", YYPaySDK.getSessionID(app()));
        // Tapping the row text toggles the box on and off. A click on the box itself toggles it
        // too.
        tap(login, "我已阅读并同意");
        assertTrue(box.isChecked());
        tap(login, "我已阅读并同意");
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked());
        tap(login, "返回");
        assertTrue(login.isFinishing());
    }

    /** A login through the given button: a session, the WeChat flag, the success toast, the screen closed. */
    private static void assertLogsIn(String button, boolean wx, String success) {
        LoginActivity login = login(button);
        // A successful login leaves a non-empty session ID and a WeChat flag set to match the
        // button.
        assertFalse(YYPaySDK.getSessionID(app()).isEmpty());
        assertEquals(wx, YYPaySDK.getLoginByWx(app()));
        assertEquals(success, toast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void deviceLoginMakesASession() {
        assertLogsIn("本机一键登录", false, "登录本机成功！");
    }

    @Test
    public void weChatLoginMakesASessionShownByItsName() {
        assertLogsIn("微信登录", true, "微信登录成功！");
        // For WeChat the drawer shows a fixed name; for device login it shows brand and model, as
        // in the next test.
        assertEquals("微信用户", userName(drawer()));
    }

    @Test
    public void loggedInDrawerShowsIdAndCopiesIt() {
        login("本机一键登录");
        MainActivity main = drawer();
        String id = PhoneUtil.getIMEI(app());
        assertTrue(shown(main, id) && shown(main, "普通用户"));
        // Brand and model are joined by a carriage return, e.g. "Brand\rModel".
        assertEquals(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel(), userName(main));
        assertFalse(main.findViewById(R.id.id_vip_yes).isShown());
        assertTrue(shown(main, "退出登录") && shown(main, "注销账号") && shown(main, "开通会员，不限识别次数"));
        // The same ID after a restart of the screen.
        assertTrue(shown(drawer(), id));
        // Taps still go to the first main screen, whose drawer is still open.
        tap(main, "复制ID");
        assertEquals("ID复制成功！", toast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logoutAfterItsConfirm() {
        login("本机一键登录");
        MainActivity main = drawer();
        tap(main, "退出登录");
        // Cancelling keeps the session.
        tapInDialog("取消");
        assertFalse(YYPaySDK.getSessionID(app()).isEmpty());
        tap(main, "退出登录");
        assertTrue(shown(dialog().getWindow().getDecorView(), "您是否要退出登录么？"));
        // Confirming clears the session, and the drawer switches back to its logged-out rows at
        // once.
        tapInDialog("确定");
        assertEquals("", YYPaySDK.getSessionID(app()));
        assertEquals("登录账号", userName(main));
        assertFalse(main.findViewById(R.id.id_user_id_layout).isShown() || main.findViewById(R.id.id_login_out).isShown());
    }

    @Test
    public void deleteAccountAfterItsConfirm() throws Exception {
        login("本机一键登录");
        MainActivity main = drawer();
        tap(main, "注销账号");
        // The delete row starts DelUserActivity instead of deleting straight away.
        DelUserActivity del = Screens.follow(main, DelUserActivity.class);
        del.findViewById(R.id.id_del).performClick();
        tapInDialog("取消");
        // Cancel keeps both the session and the screen.
        assertFalse(YYPaySDK.getSessionID(app()).isEmpty() || del.isFinishing());
        del.findViewById(R.id.id_del).performClick();
        tapInDialog("确定注销");
        assertEquals("", YYPaySDK.getSessionID(app()));
        assertEquals("账号已注销", toast());
        assertTrue(del.isFinishing());
        // A fresh drawer after deletion shows the logged-out name.
        assertEquals("登录账号", userName(drawer()));
    }

    /** checkLogin: without a session the VIP row opens the login screen; with one, the purchase. */
    @Test
    public void vipRowNeedsLoginThenPurchaseAnswersUnpaid() throws Exception {
        MainActivity out = drawer();
        // Logged out, the VIP row goes to login instead of the purchase.
        out.findViewById(R.id.id_vip_layout).performClick();
        Screens.follow(out, LoginActivity.class);

        login("本机一键登录");
        MainActivity main = drawer();
        tap(main, "立即开通");
        PayVIPActivity pay = Screens.follow(main, PayVIPActivity.class);
        // Payment is unavailable in tests, so the purchase reports unpaid and VIP stays off.
        tap(pay, "立即开通");
        assertEquals("支付未完成：当前无法使用支付", toast());
        assertFalse(YYPaySDK.getVip(app()));
        assertTrue(shown(drawer(), "普通用户"));
        // VIP is set directly so the drawer's VIP state can be checked without a payment.
        YYPaySDK.setVip(app(), true);
        MainActivity vip = drawer();
        assertTrue(vip.findViewById(R.id.id_vip_yes).isShown() && shown(vip, "到期时间："));
        assertFalse(shown(vip, "立即开通") || shown(vip, "普通用户"));
        // Logged in, the login row opens nothing.
        tap(main, PhoneUtil.getIMEI(app()));
        assertNull(next(main));
    }

    @Test
    public void helpSheetAndItsButtons() {
        LoginActivity login = Screens.start(LoginActivity.class);
        // Each pass opens the help sheet again, because both buttons close it.
        for (String button : new String[]{"取消", "确定"}) {
            tap(login, "登录帮助");
            assertTrue(shown(dialog().getWindow().getDecorView(), "3. 会员权益与登录的账号绑定：开通会员后，用同一账号登录即可继续使用会员功能。"));
            tapInDialog(button);
            assertNull(dialog());
        }
    }

    /** The service and privacy links, on the login screen and in the drawer. */
    @Test
    public void agreementPagesAreTheShippedOnes() throws Exception {
        // The login screen links are in 《》 brackets and the drawer's are plain, hence the two ways
        // of tapping.
        Activity[] screens = {Screens.start(LoginActivity.class), drawer()};
        for (Activity screen : screens) {
            for (String[] page : new String[][]{{"服务协议", "server.html"}, {"隐私政策", "private.html"}}) {
                if (screen instanceof LoginActivity) {
                    tap(screen, "《" + page[0] + "》");
                } else {
                    tap(screen, page[0]);
                }
                WebViewActivity web = Screens.follow(screen, WebViewActivity.class);
                assertTrue(shown(web, "《" + page[0] + "》"));
                WebView view = web.findViewById(R.id.webView);
                // Each page loads from the app's assets folder.
                assertEquals("file:///android_asset/" + page[1], shadowOf(view).getLastLoadedUrl());
                // open throws if the asset is missing, and read returns -1 for an empty file, so
                // this needs a file with content.
                assertTrue(web.getAssets().open(page[1]).read() > 0);
                tap(web, "返回");
                assertTrue(web.isFinishing());
            }
        }
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        MainActivity main = drawer();
        tap(main, "关于我们");
        AboutUsActivity about = Screens.follow(main, AboutUsActivity.class);
        assertTrue(shown(about, "车牌识别停车场") && shown(about, "版本号：1.0"));
        tap(about, "返回");
        assertTrue(about.isFinishing());
    }

    /** Robolectric starts any intent unless told to check: then a mailto with no mail app throws, as on a phone. */
    @Test
    public void feedbackMailWithAndWithoutMailApp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = drawer();
        tap(main, "意见反馈");
        // No activity answers mailto yet, so the tap only toasts.
        assertEquals("当前手机不支持发送邮件！", toast());
        assertNull(next(main));

        ShadowToast.reset();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // The registered intent has the same action and data as the app's mail intent, so that
        // intent now resolves to this fake mail app.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        tap(main, "意见反馈");
        // ShadowToast was reset above, so null means this tap showed no toast.
        assertNull(toast());
        Intent sent = next(main);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:feedback@mail.example", sent.getDataString());
        assertEquals("意见反馈 v1.0", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry brand, model and the user ID. The ID line has no space after the
        // colon, unlike the others.
        for (String line : new String[]{"【手机品牌】: " + PhoneUtil.getBrand(), "【手机型号】: " + PhoneUtil.getModel(),
                "【用户信息】:" + PhoneUtil.getIMEI(app()), "【问题描述】: "}) {
            assertTrue(text, text.contains(line));
        }
    }

    @Test
    public void updateOpensTheMarket() {
        MainActivity main = drawer();
        assertTrue(shown(main, "当前版本1.0"));
        tap(main, "检查更新");
        Intent market = next(main);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.alvenor.mlcarnum", market.getDataString());
        // The market intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shareTheAppByChooser() {
        MainActivity main = drawer();
        tap(main, "分享应用");
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text is wrapped in the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.alvenor.mlcarnum", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void watchAnAdThanks() {
        MainActivity main = drawer();
        tap(main, "看广告支持我们");
        assertEquals("感谢支持！", toast());
    }

    @Test
    public void exitAfterConfirmClosesEveryScreen() {
        MainActivity main = drawer();
        // A second screen is opened so the test can check that exit closes more than the drawer's
        // own screen.
        AboutUsActivity about = Screens.start(AboutUsActivity.class);
        tap(main, "退出APP");
        tapInDialog("取消");
        // Cancel keeps both screens open.
        assertFalse(main.isFinishing() || about.isFinishing());
        tap(main, "退出APP");
        assertTrue(shown(dialog().getWindow().getDecorView(), "您是否要退出APP?"));
        tapInDialog("确定");
        assertTrue(main.isFinishing() && about.isFinishing());
        // Exit also kills the app process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugLongPressOnCameraOpensFilterCameraAndCarDev001() {
        MainActivity main = drawer();
        File pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // In a debuggable run, a long press on the camera is handled and saves one picture into
        // the app's Pictures folder.
        assertTrue(main.findViewById(R.id.id_camera).performLongClick());
        assertEquals(1, pictures.listFiles().length);
        Intent dev = next(main);
        assertEquals(CarDev001.class.getName(), dev.getComponent().getClassName());
        // CarDev001 opens with no plate ID extra.
        assertNull(dev.getStringExtra("carnum_id"));
    }

    /** The licence check stays in force: a session and VIP don't get a non-debuggable run past it. */
    @Test
    public void licenceCheckRefusesWhateverIsSet() {
        login("本机一键登录");
        YYPaySDK.setVip(app(), true);
        // The signature check fails under Robolectric even with a session and VIP set.
        assertFalse(YYSDK.getInstance().isRightSign(SignEnum.alvenor));
        MainActivity main = Screens.start(MainActivity.class);
        // Started without debuggable(), the main screen finishes and the process is killed.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The long press is not handled then, and nothing is started.
        assertFalse(main.findViewById(R.id.id_camera).performLongClick());
        assertNull(next(main));
    }

    @Test
    public void developerScreensShowThePlatesTimes() {
        // One history entry for the plate, holding three times.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "京A12345", "京A12345", "1", "北京市", "京", "北京市", "A", "1",
                "2024-01-01 08:00:00", Arrays.asList("2024-01-01 08:00:00", "2024-01-02 09:00:00", "2024-01-03 10:00:00"), true));
        for (Class<? extends Activity> screen : Arrays.asList(CarDev001.class, CarDev002.class, CarDev003.class, CarDev004.class,
                CarDev005.class, CarDev006.class, CarDev007.class, HistoryListActivity.class)) {
            Activity dev = Screens.start(screen, new Intent(app(), screen).putExtra("carnum_id", "京A12345"));
            // The plate is shown with its count of times in brackets, e.g. three times gives
            // "京A12345(3)".
            assertTrue(screen.getName(), shown(dev, "京A12345(3)"));
            ListView list = dev.findViewById(R.id.id_listview);
            assertEquals(3, list.getAdapter().getCount());
            // The list keeps the stored order, so row 1 is the second time.
            assertEquals("2024-01-02 09:00:00", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
            // Each screen's back closes it before the next screen is started.
            tap(dev, "返回");
            assertTrue(dev.isFinishing());
        }
    }
}
