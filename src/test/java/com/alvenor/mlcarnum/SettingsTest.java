/*
 * Drives the two settings screens through the Screens helpers and checks each effect where it
 * lands: switch taps against DataUtil, demo buttons against the tones ShadowToneGenerator records
 * and the dialog they open, exports by reading the .xls back with jxl, and clearing against
 * HistoryBeanSqlUtil. The helpers chain: vipSettings sets VIP and the storage permission, seeds
 * history, then settings() walks in from the main screen. export taps a row, picks the picker's
 * first folder and returns the path the file is expected at. The switch tests assume every switch
 * starts checked.
 */
package com.alvenor.mlcarnum;

import static com.alvenor.mlcarnum.Screens.dialog;
import static com.alvenor.mlcarnum.Screens.find;
import static com.alvenor.mlcarnum.Screens.tap;
import static com.alvenor.mlcarnum.Screens.tapInDialog;
import static com.alvenor.mlcarnum.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Switch;

import com.alvenor.mlcarnum.Activity.AppSettingActivity;
import com.alvenor.mlcarnum.Activity.CarSysAppSettingActivity;
import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Util.DataUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.util.ArrayList;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Settings (issue 5): CarSysAppSettingActivity from the main screen's title menu, and the older
 * AppSettingActivity started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings screen as a user reaches it: the main screen's title menu "设置". */
    private static CarSysAppSettingActivity settings() throws Exception {
        // Without the debuggable flag MainActivity finishes during setup (StartTest asserts this),
        // so the menu tap would act on a closing screen.
        Screens.debuggable();
        MainActivity main = Screens.start(MainActivity.class);
        tap(main, "设置");
        // The tap only records the start intent; follow asserts it targets
        // CarSysAppSettingActivity and builds the screen from that same intent.
        return Screens.follow(main, CarSysAppSettingActivity.class);
    }

    /** The settings row (MyNameDetailView) that shows the given name. */
    private static ViewGroup row(Activity screen, String name) {
        // find returns the label view and its parent is the row; when no shown view has the name,
        // find returns null and this throws NullPointerException.
        return (ViewGroup) find(screen, name).getParent();
    }

    private static Switch switchOf(Activity screen, String name) {
        ViewGroup row = row(screen, name);
        // The switch is taken as the row's last child, so a row layout that puts another view
        // after it would fail this cast.
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    /** The sheet of the history seeded as "京A11111", "沪B22222". */
    private static final String ROWS = "[车牌|时间, 京A11111|2024-05-01 08:00:00, 沪B22222|2024-05-02 08:00:00]";

    /** The settings screen for a VIP with storage granted and the given history. */
    private static CarSysAppSettingActivity vipSettings(String... plates) throws Exception {
        // Without VIP both export rows open the membership dialog instead of the folder picker, as
        // exportRefusals shows.
        YYPaySDK.setVip(MyApp.getContext(), true);
        grantStorage(true);
        seed(plates);
        return settings();
    }

    private static void seed(String... plates) {
        for (int i = 0; i < plates.length; i++) {
            // Each plate gets id "h" plus the plate, and its time string's day digit is i + 1, so
            // plates go in ascending time order, the order ROWS expects. reExportReplacesTheFile
            // seeds one plate twice and still expects a single row for it.
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "h" + plates[i], plates[i], null, null, null,
                    null, null, null, "2024-05-0" + (i + 1) + " 08:00:00", new ArrayList<String>(), true));
        }
    }

    /**
     * The screen checks the permission when a row is tapped, so this can be flipped between taps
     * on a screen that is already open.
     */
    private static void grantStorage(boolean granted) {
        String sd = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(sd);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(sd);
        }
    }

    /** Taps the export row, then picks the first folder of the picker (external storage itself). */
    private static File export(Activity screen, String row) {
        tap(screen, row);
        // The folder picker is the latest AlertDialog; item 0 is the external storage directory,
        // which xls() builds its path from.
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        picker.clickOnItem(0);
        // Runs the work the picker click posted to the main looper, so the file is written (or
        // refused) before the path is returned.
        Screens.idle();
        // The path is returned whether or not a file was written; callers that expect a refusal
        // check exists().
        return xls();
    }

    private static File xls() {
        // The name carries only the day from TimeUtils.getAlarmTimeDay(), so every export on one
        // day targets the same file.
        return new File(Environment.getExternalStorageDirectory(), "车牌识别历史" + TimeUtils.getAlarmTimeDay() + ".xls");
    }

    /** The sheet's rows as "cell|cell" strings. */
    private static ArrayList<String> rows(File file) throws Exception {
        Workbook book = Workbook.getWorkbook(file);
        Sheet sheet = book.getSheet(0);
        ArrayList<String> rows = new ArrayList<>();
        for (int r = 0; r < sheet.getRows(); r++) {
            // Only the first two columns are read, and the header row counts: one seeded plate
            // gives two rows.
            rows.add(sheet.getCell(0, r).getContents() + "|" + sheet.getCell(1, r).getContents());
        }
        // Closes the workbook so the next export can replace the file.
        book.close();
        return rows;
    }

    @Test
    public void switchesShowStoredValuesAndStoreToggles() throws Exception {
        CarSysAppSettingActivity screen = settings();
        String[] names = {"白名单提示音", "黑名单提示音", "显示历史记录"};
        for (String name : names) {
            assertTrue(name, switchOf(screen, name).isChecked());
            // Each click flips a checked switch, and the screen writes the new value through
            // DataUtil.
            switchOf(screen, name).performClick();
        }
        assertFalse(DataUtil.getCarWhite(MyApp.getContext()));
        assertFalse(DataUtil.getCarBlack(MyApp.getContext()));
        assertFalse(DataUtil.getCarHistory(MyApp.getContext()));

        DataUtil.setCarBlack(MyApp.getContext(), true);
        // A fresh screen, started directly, reads the stored values; the black flag set just
        // before is the only one that shows checked.
        CarSysAppSettingActivity again = Screens.start(CarSysAppSettingActivity.class);
        assertFalse(switchOf(again, "白名单提示音").isChecked());
        assertTrue(switchOf(again, "黑名单提示音").isChecked());
        assertFalse(switchOf(again, "显示历史记录").isChecked());
    }

    @Test
    public void demosPlayTheSoundAndShowTheirDialog() throws Exception {
        CarSysAppSettingActivity screen = settings();
        screen.findViewById(R.id.id_white_play).performClick();
        // The white demo plays TONE_PROP_ACK as the first recorded tone and opens a dialog showing
        // its sample plate.
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertNotNull(find(dialog().getWindow().getDecorView(), "京A12345"));
        tapInDialog("确定");
        assertNull(dialog());

        screen.findViewById(R.id.id_black_play).performClick();
        // The black demo's TONE_SUP_ERROR is the second tone, since the list keeps every tone
        // played in this test.
        assertEquals(ToneGenerator.TONE_SUP_ERROR, ShadowToneGenerator.getPlayedTones().get(1).type());
        assertNotNull(find(dialog().getWindow().getDecorView(), "京B54321"));
        tapInDialog("取消");
        assertNull(dialog());

        tap(screen, "演示");
        // The "演示" row opens the same black sample dialog but plays no tone, so the count stays at
        // 2.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertNotNull(find(dialog().getWindow().getDecorView(), "京B54321"));
        tapInDialog("确定");
        assertNull(dialog());
    }

    @Test
    public void exportWritesTheHistoryToXls() throws Exception {
        CarSysAppSettingActivity screen = vipSettings("京A11111", "沪B22222");
        File file = export(screen, "导出Excel");
        // Success is reported as a toast with the absolute external storage path.
        assertEquals("导出成功：" + Environment.getExternalStorageDirectory().getAbsolutePath(), toast());
        assertEquals(ROWS, rows(file).toString());
        // A plain export starts no share screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void exportAndShareOpensAChooserWithTheFile() throws Exception {
        CarSysAppSettingActivity screen = vipSettings("京A11111");
        File file = export(screen, "导出并分享Excel");
        assertEquals(2, rows(file).size());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void clearEmptiesTheHistoryOnlyAfterConfirm() throws Exception {
        seed("京A11111", "沪B22222");
        CarSysAppSettingActivity screen = settings();
        tap(screen, "清空历史记录");
        // "返回" closes the confirm dialog without deleting, so both seeded rows remain.
        tapInDialog("返回");
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        tap(screen, "清空历史记录");
        tapInDialog("确认删除");
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals("清空成功！", toast());
    }

    /** The VIP gate, refused permission and an empty history: each writes no file. */
    @Test
    public void exportRefusals() throws Exception {
        grantStorage(true);
        seed("京A11111");
        CarSysAppSettingActivity screen = settings();
        for (String row : new String[]{"导出Excel", "导出并分享Excel"}) {
            tap(screen, row);
            assertNotNull(find(dialog().getWindow().getDecorView(), "此功能需要会员才可以支持哦！"));
            // The membership dialog is not an AlertDialog, so a null latest AlertDialog means the
            // folder picker never opened.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            tapInDialog("取消");
        }
        assertFalse(xls().exists());

        YYPaySDK.setVip(MyApp.getContext(), true);
        grantStorage(false);
        tap(screen, "导出Excel");
        // VIP is now set but the permission is denied: a toast and no picker.
        assertEquals("缺少必要权限！", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grantStorage(true);
        HistoryBeanSqlUtil.getInstance().delAll();
        // With an empty history the picker still opens, but no file is written and no share intent
        // follows.
        assertFalse(export(screen, "导出并分享Excel").exists());
        assertEquals("数据为空！", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A second export on the same day replaces the file: header once, then the current history in order. */
    @Test
    public void reExportReplacesTheFile() throws Exception {
        CarSysAppSettingActivity screen = vipSettings("京A11111");
        export(screen, "导出Excel");
        seed("京A11111", "沪B22222");
        // The second export holds the header once and then both plates in order, not appended
        // after the first export's rows.
        assertEquals(ROWS, rows(export(screen, "导出Excel")).toString());
    }

    @Test
    public void oldSettingsExportAndShareWithoutVip() throws Exception {
        grantStorage(true);
        seed("京A11111", "沪B22222");
        // This older screen is started directly and exports with no VIP set.
        AppSettingActivity screen = Screens.start(AppSettingActivity.class);
        assertEquals(ROWS, rows(export(screen, "导出Excel")).toString());
        File file = export(screen, "导出并分享Excel");
        // The chooser's EXTRA_INTENT carries the send intent, as on the newer screen.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void oldSettingsSwitchesDemosAndClear() throws Exception {
        seed("京A11111");
        AppSettingActivity screen = Screens.start(AppSettingActivity.class);
        String[] names = {"白名单提示音", "黑名单提示音", "显示备注", "显示历史记录"};
        for (String name : names) {
            assertTrue(name, switchOf(screen, name).isChecked());
            switchOf(screen, name).performClick();
        }
        assertFalse(DataUtil.getCarWhite(MyApp.getContext()) || DataUtil.getCarBlack(MyApp.getContext())
                || DataUtil.getCarRemark(MyApp.getContext()) || DataUtil.getCarHistory(MyApp.getContext()));
        // A new screen reads the stored remark flag as false after the toggle.
        assertFalse(switchOf(Screens.start(AppSettingActivity.class), "显示备注").isChecked());

        screen.findViewById(R.id.id_black_play).performClick();
        // Index 0 here, because this test plays no white demo before the black one.
        assertEquals(ToneGenerator.TONE_SUP_ERROR, ShadowToneGenerator.getPlayedTones().get(0).type());
        tapInDialog("确定");
        screen.findViewById(R.id.id_remark_play).performClick();
        // The remark demo's dialog shows a sample remark; no tone is asserted for it.
        assertNotNull(find(dialog().getWindow().getDecorView(), "备注：3号楼业主车辆"));
        tapInDialog("取消");
        assertNull(dialog());

        tap(screen, "清空历史记录");
        tapInDialog("确认删除");
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }
}
