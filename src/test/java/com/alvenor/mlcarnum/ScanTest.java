/*
 * Drives the entry and exit scan screens from the main screen, using Robolectric's camera, surface
 * view and tone generator shadows. setUp registers one camera and builds the main screen. open
 * taps a main button, pauses the main screen, follows the scan activity it started and fires the
 * surface callbacks. frame then feeds a plate's bytes to the camera's preview callback, and the
 * tip dialog that follows is driven with tapInDialog. Records, list entries and the daily count
 * are checked in their stores and in DataUtil. close finishes the scan screen and resumes the main
 * one, whose rows and free-space line then reflect the scans.
 */
package com.alvenor.mlcarnum;

import static com.alvenor.mlcarnum.Screens.dialog;
import static com.alvenor.mlcarnum.Screens.icon;
import static com.alvenor.mlcarnum.Screens.tapInDialog;
import static com.alvenor.mlcarnum.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.CarActivity_In;
import com.alvenor.mlcarnum.Activity.CarActivity_Out;
import com.alvenor.mlcarnum.Activity.HistoryListActivity;
import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.Util.DataUtil;
import com.alvenor.mlcarnum.wxapi.LoginActivity;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry and exit scans: camera frames, the recogniser, the daily quota, the list check and its
 * sounds, the tip dialog, the record with its region, and the free-space line.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that the main screen can be paused while a scan screen is open and resumed after
     * close.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    /**
     * Set by open(). It holds a CarActivity_Out as well, because open accepts subclasses of
     * CarActivity_In.
     */
    private CarActivity_In scan;

    @Before
    public void setUp() {
        Screens.debuggable();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera info for id 0 is added so that the scan screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
    }

    @Test
    public void entryScanRecordsTheCarAndLowersTheFreeSpaces() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, both buttons show the network toast. The network is then
        // restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.bt_in, R.id.bt_out}) {
            main.findViewById(button).performClick();
            assertEquals("请先打开网络权限", toast());
        }
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        for (int button : new int[]{R.id.bt_in, R.id.bt_out}) {
            main.findViewById(button).performClick();
            assertEquals("缺少必要权限！", toast());
        }
        // Neither refusal started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        open(R.id.bt_in, CarActivity_In.class);
        // The preview's new size changes the surface once more: the camera first opened is let go.
        Camera first = ReflectionHelpers.getField(scan, "camera");
        surfaceChanged();
        assertTrue(shadowOf(first).isReleased());
        // The frame's plate is recognised, and the result text shows it with its colour.
        frame("京A12345");
        assertEquals("车牌:京A12345\n颜色:蓝牌\n", ((TextView) scan.findViewById(R.id.id_result)).getText().toString());
        Dialog tip = dialog();
        // A plate on neither list is shown in the tip as temporary.
        assertEquals("临时车牌：\n京A12345", tipText(R.id.id_carnum));
        // No frame is read while the tip is open.
        frame("沪A54321");
        assertSame(tip, dialog());
        // Only the first frame counted toward today's scans.
        assertEquals(1, DataUtil.getTodayNum(app));
        tapInDialog("取消");
        // Cancelling the tip stores no record.
        assertNull(record("京A12345"));

        scanAndConfirm("京A12345");
        HistoryBean record = record("京A12345");
        assertTrue(record.getLast_state());
        // A first entry stores a time list that holds only the record's time.
        assertEquals(Arrays.asList(record.getTime()), record.getTimeList());
        // The time is formatted as four-digit year, month and day, then hours, minutes and
        // seconds.
        assertTrue(record.getTime(), record.getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The province is found from the plate's prefix.
        assertEquals("北京市", record.getProvince_name());
        close();
        // One car in leaves 99 of 100 spaces free.
        assertMain("京A12345", R.drawable.flag_in, 99);
    }

    @Test
    public void exitScanRecordsTheExitAndRaisesTheFreeSpaces() throws Exception {
        open(R.id.bt_in, CarActivity_In.class);
        // Two confirmed entries of the same plate make one record with two times, so the history
        // title shows "(2)" and only one space is taken.
        scanAndConfirm("京A12345");
        scanAndConfirm("京A12345");
        close();
        assertMain("京A12345", R.drawable.flag_in, 99);
        row("京A12345").performClick();
        HistoryListActivity history = Screens.follow(main, HistoryListActivity.class);
        assertNotNull(Screens.find(history, "京A12345(2)"));

        open(R.id.bt_out, CarActivity_Out.class);
        // An exit adds a third time, sets the last state to out, and frees the space again.
        scanAndConfirm("京A12345");
        close();
        HistoryBean record = record("京A12345");
        assertFalse(record.getLast_state());
        assertEquals(3, record.getTimeList().size());
        assertMain("京A12345", R.drawable.flag_out, 100);
    }

    /** The region is looked up by the plate's first two characters; with no match its fields are empty. */
    @Test
    public void regionComesFromThePlatePrefix() throws Exception {
        open(R.id.bt_in, CarActivity_In.class);
        scanAndConfirm("粤B12345");
        // The order of the fields is the order used in region(). 粤B is found and fills every
        // field.
        assertEquals(Arrays.asList("粤B12345", "440000", "广东省", "粤", "深圳市", "B", "440300"), region(record("粤B12345")));
        scanAndConfirm("粤Z12345");
        // 粤Z is not found, so every field except the plate is empty.
        assertEquals(Arrays.asList("粤Z12345", "", "", "", "", "", ""), region(record("粤Z12345")));
    }

    @Test
    public void nonVipIsStoppedPastTwentyScansADayAndVipIsNot() throws Exception {
        // A count kept on another day is not today's.
        app.getSharedPreferences("DataUtil", 0).edit().putString("todayNumDay", "20000101").putInt("todayNum", 30).apply();
        open(R.id.bt_in, CarActivity_In.class);
        frame("京A11111");
        tapInDialog("取消");
        // The first frame of the new day restarts the count at 1.
        assertEquals(1, DataUtil.getTodayNum(app));
        // At 19, the next frame makes 20 and still shows the tip.
        DataUtil.setTodayNum(app, 19);
        frame("京A11111");
        assertEquals("临时车牌：\n京A11111", tipText(R.id.id_carnum));
        tapInDialog("取消");
        assertEquals(20, DataUtil.getTodayNum(app));

        // The 21st frame brings up the quota dialog and leaves the count at 20.
        frame("京A22222");
        Dialog quota = dialog();
        assertNotNull(Screens.find(quota.getWindow().getDecorView(), "看广告增加20次"));
        // A frame arriving while the quota dialog is open does not replace it.
        frame("京A33333");
        assertSame(quota, dialog());
        assertEquals(20, DataUtil.getTodayNum(app));
        // Tapping the ad button without a finished ad shows a toast and adds nothing.
        tapInDialog("看广告增加20次");
        assertEquals("需观看完整广告哦！", toast());
        assertEquals(20, DataUtil.getTodayNum(app));

        frame("京A22222");
        // 开通会员 starts LoginActivity, and the plate is not recorded.
        tapInDialog("开通会员");
        assertEquals(LoginActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertNull(record("京A22222"));

        // With VIP set, the 21st scan goes through and is stored.
        YYPaySDK.setVip(app, true);
        scanAndConfirm("京A22222");
        assertEquals(21, DataUtil.getTodayNum(app));
        assertNotNull(record("京A22222"));
    }

    /** A listed plate's tip shows its list and remark; its sound plays only with its own switch on. */
    @Test
    public void listedPlateShowsItsListAndPlaysItsSoundWhenSwitchedOn() throws Exception {
        WhiteBlackBeanSqlUtil lists = WhiteBlackBeanSqlUtil.getInstance();
        lists.addNew(app, new WhiteBlackBean(null, "京A11111", "老板", "t", true));
        lists.addNew(app, new WhiteBlackBean(null, "京B22222", "", "t", false));
        open(R.id.bt_in, CarActivity_In.class);
        // A white plate with the white switch on plays the acknowledgement tone.
        assertTones("京A11111", true, false, ToneGenerator.TONE_PROP_ACK);
        assertEquals("备注：老板", tipText(R.id.id_remain));
        // The white tip uses the top_succ5dp background and hides the white-list button.
        assertEquals(R.drawable.top_succ5dp, background(R.id.id_bg));
        assertEquals(View.GONE, dialog().findViewById(R.id.bt_white).getVisibility());
        // The same white plate with only the black switch on plays nothing.
        assertTones("京A11111", false, true);
        // A black plate with the black switch on plays the error tone and uses the red background.
        assertTones("京B22222", false, true, ToneGenerator.TONE_SUP_ERROR);
        assertEquals(R.drawable.top_red5dp, background(R.id.id_bg));
        // A black plate with only the white switch on plays nothing.
        assertTones("京B22222", true, false);

        // Tapping the remark edits it and keeps it.
        Dialog tip = dialog();
        assertEquals("备注：点此添加备注", tipText(R.id.id_remain));
        // Tapping the remark opens a second dialog, which dialog() then returns. The tip itself
        // keeps its reference and shows the new remark.
        tip.findViewById(R.id.id_remain).performClick();
        ((EditText) dialog().findViewById(R.id.et_edit)).setText("欠费");
        tapInDialog("确定");
        assertEquals("备注：欠费", ((TextView) tip.findViewById(R.id.id_remain)).getText().toString());
        assertEquals("欠费", lists.searchByID("京B22222").getCarnum_remark());
    }

    @Test
    public void tipButtonsListATemporaryPlate() throws Exception {
        open(R.id.bt_in, CarActivity_In.class);
        frame("京A11111");
        // The white-list button stores the plate as white, and the tip drops the temporary prefix
        // and takes the white background.
        tapInDialog("加入白名单");
        assertEquals("添加成功", toast());
        assertTrue(WhiteBlackBeanSqlUtil.getInstance().searchByID("京A11111").getIsWhite());
        assertEquals("京A11111", tipText(R.id.id_carnum));
        assertEquals(R.drawable.top_succ5dp, background(R.id.id_bg));
        assertEquals(View.GONE, dialog().findViewById(R.id.bt_black).getVisibility());
        // 确认 still records the scan after the plate was listed from the tip.
        tapInDialog("确认");
        assertNotNull(record("京A11111"));

        frame("京B22222");
        // The black-list button stores the plate as black, uses the red background and shows the
        // remark placeholder.
        tapInDialog("加入黑名单");
        assertFalse(WhiteBlackBeanSqlUtil.getInstance().searchByID("京B22222").getIsWhite());
        assertEquals(R.drawable.top_red5dp, background(R.id.id_bg));
        assertEquals("备注：点此添加备注", tipText(R.id.id_remain));
    }

    @Test
    public void tipListsEarlierTimesOnlyWithTheHistorySwitchOn() throws Exception {
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "京A12345", "京A12345", "", "", "", "", "", "",
                "t1", new ArrayList<>(Arrays.asList("t1", "t2")), true));
        open(R.id.bt_in, CarActivity_In.class);
        frame("京A12345");
        ListView times = dialog().findViewById(R.id.id_listview);
        assertEquals(View.VISIBLE, times.getVisibility());
        // The stored times are listed in order, and there are exactly two of them.
        assertEquals(Arrays.asList("t1", "t2"), Arrays.asList(times.getAdapter().getItem(0), times.getAdapter().getItem(1)));
        assertEquals(2, times.getAdapter().getCount());
        tapInDialog("取消");
        frame("京A99999");
        // A plate with no history hides the list of times.
        assertEquals(View.GONE, dialog().findViewById(R.id.id_listview).getVisibility());
        tapInDialog("取消");

        // With the history switch off, even a known plate hides the list.
        DataUtil.setCarHistory(app, false);
        frame("京A12345");
        assertEquals(View.GONE, dialog().findViewById(R.id.id_listview).getVisibility());
    }

    /** Taps the button and opens the scan screen it asks for, its surface and camera come up as on a device. */
    private void open(int button, Class<? extends CarActivity_In> screen) throws Exception {
        main.findViewById(button).performClick();
        // The main screen is paused as it would be when the scan screen covers it.
        mainScreen.pause();
        scan = Screens.follow(main, screen);
        // The loop runs over a copy of the callbacks, so callbacks added or removed during the
        // calls do not disturb it.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder().getCallbacks())) {
            callback.surfaceCreated(holder());
        }
        surfaceChanged();
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder() {
        return shadowOf((SurfaceView) scan.findViewById(R.id.surfaceView2)).getFakeSurfaceHolder();
    }

    private void surfaceChanged() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder().getCallbacks())) {
            // Each callback gets a 1080x1920 RGBA_8888 surface change.
            callback.surfaceChanged(holder(), PixelFormat.RGBA_8888, 1080, 1920);
        }
    }

    /** Hands the camera's preview callback a frame holding the plate, past the recogniser's 150 ms. */
    private void frame(String plate) throws InterruptedException {
        Thread.sleep(160); // the recogniser reads System.currentTimeMillis, the real clock
        // The camera field is read again on every frame, because a surface change can replace it.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // The plate's UTF-8 bytes start the buffer, and Arrays.copyOf pads it with zeros to 640 *
        // 480 * 3 / 2 = 460800 bytes.
        shadowOf(camera).invokePreviewCallback(Arrays.copyOf(plate.getBytes(StandardCharsets.UTF_8), 640 * 480 * 3 / 2));
        Screens.idle();
    }

    private void scanAndConfirm(String plate) throws InterruptedException {
        frame(plate);
        // 确认 in the tip stores the scan.
        tapInDialog("确认");
    }

    /** Closes the scan screen and returns to the main one. */
    private void close() {
        scan.findViewById(R.id.id_close).performClick();
        // The close button finishes the scan screen.
        assertTrue(scan.isFinishing());
        mainScreen.resume();
    }

    /** Scans the listed plate (the tip left open) with the switches given: the tones played. */
    private void assertTones(String plate, boolean white, boolean black, Integer... tones) throws InterruptedException {
        // A tip left open by an earlier call is cancelled first.
        if (dialog() != null) {
            tapInDialog("取消");
        }
        DataUtil.setCarWhite(app, white);
        DataUtil.setCarBlack(app, black);
        // Clears the recorded tones so that only this frame's tones are compared.
        ShadowToneGenerator.reset();
        frame(plate);
        List<Integer> played = new ArrayList<>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            played.add(tone.type());
        }
        // The tones are compared in the order played, and passing no tones means none may play.
        // The plate is the failure message.
        assertEquals(plate, Arrays.asList(tones), played);
        assertEquals(plate, tipText(R.id.id_carnum));
    }

    private static String tipText(int id) {
        // Reads the view from whichever dialog was shown last.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static int background(int id) {
        // The drawable resource that the view's background was created from.
        return shadowOf(dialog().findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static List<String> region(HistoryBean bean) {
        // Gathers the record's plate id and region fields in a fixed order, for one whole-list
        // comparison.
        return Arrays.asList(bean.getCarnum_id(), bean.getProvince_id(), bean.getProvince_name(), bean.getProvince_code(),
                bean.getCity_name(), bean.getCity_code(), bean.getCity_id());
    }

    private static HistoryBean record(String plate) {
        // Returns null when the plate has no record, which the cancel checks rely on.
        return HistoryBeanSqlUtil.getInstance().searchByID(plate);
    }

    /** The main screen shows the plate's row with the flag, and the free spaces. */
    private void assertMain(String plate, int flag, int less) throws Exception {
        assertEquals(flag, icon(row(plate), R.id.img_flag));
        // The total stays at its default of 100 in these tests.
        assertEquals("当前剩余车位：" + less + "个，总车位数：100个", ((TextView) main.findViewById(R.id.id_less)).getText().toString());
    }

    /** The main list's row of the plate. */
    private View row(String plate) {
        for (View row : Screens.rows(main)) {
            if (plate.equals(((TextView) row.findViewById(R.id.id_carnum)).getText().toString())) {
                return row;
            }
        }
        // Fails the test when no row shows the plate.
        throw new AssertionError("no row " + plate);
    }
}
