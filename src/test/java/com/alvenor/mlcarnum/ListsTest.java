/*
 * Drives the main screen, the white and black list screens and a plate's history screen under
 * Robolectric, after seeding records straight into the history and list stores through their SQL
 * helpers. Each test starts a screen through the Screens helpers, acts by tapping views, dialog
 * buttons and menu items, and then checks rows, icons, toasts and the stores. Rows are read back
 * as lists of plate strings or drawable ids, so each expectation checks order as well as content.
 * Dialog input goes through edits and enter, which fill the et_edit and et_remark boxes in that
 * order and press 确定.
 */
package com.alvenor.mlcarnum;

import static com.alvenor.mlcarnum.Screens.dialog;
import static com.alvenor.mlcarnum.Screens.find;
import static com.alvenor.mlcarnum.Screens.icon;
import static com.alvenor.mlcarnum.Screens.rows;
import static com.alvenor.mlcarnum.Screens.tap;
import static com.alvenor.mlcarnum.Screens.tapInDialog;
import static com.alvenor.mlcarnum.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.BlackListActivity;
import com.alvenor.mlcarnum.Activity.HistoryListActivity;
import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.Activity.WhiteListActivity;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main list, search, the total of spaces, row actions, a plate's history, the white and black lists
 * and their cap of 5 for a non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The dialog text shown when a non-VIP adds past five entries to one list. Tests look for it
     * in the dialog's decor view.
     */
    private static final String VIP_TIP = "非会员最多只能添加5个名单哦！";

    @Test
    public void mainListShowsRecordsAndSearchFilters() throws Exception {
        // With an empty store, the empty view is visible and the list has no rows.
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, rows(main).size());

        // The first plate gets two times. Its row shows times[0], because seed stores that as the
        // record's time.
        seed("京A12345", true, "2024-01-01 08:00", "2024-01-02 09:00");
        seed("沪AB678", false, "2024-01-03 10:00");
        seed("粤C5A1X", true, "2024-01-04 11:00");
        // One plate is white-listed and one black-listed, and the third stays unlisted so its row
        // keeps the car drawable.
        list("京A12345", true);
        list("沪AB678", false);
        // The screen is started again so that it reads the new records.
        main = main();
        assertEquals(View.GONE, main.findViewById(R.id.id_empty).getVisibility());
        // Two plates were last seen going in, so 100 - 2 = 98 spaces are free. The plate whose
        // last state is out does not count.
        assertLess(main, 98, 100);
        List<View> rows = rows(main);
        // Rows appear in the order the records were added.
        assertEquals(Arrays.asList("京A12345", "沪AB678", "粤C5A1X"), plates(rows));
        assertEquals("2024-01-01 08:00", text(rows.get(0), R.id.id_time));
        // The flag follows each record's last state: in, out, in.
        assertEquals(Arrays.asList(R.drawable.flag_in, R.drawable.flag_out, R.drawable.flag_in), icons(rows, R.id.img_flag));
        assertEquals(Arrays.asList(R.drawable.uwhite, R.drawable.ublack, R.drawable.car), icons(rows, R.id.id_img_bg));

        // Any part of the plate, ignoring case; the match is shown in red.
        search(main, "a1");
        assertEquals(Arrays.asList("京A12345", "粤C5A1X"), plates(rows(main)));
        // In the filtered list, row 1 is 粤C5A1X, and the red span covers the "A1" at positions 3
        // to 5 of its plate.
        search(main, "A1");
        assertEquals("A1", red(rows(main).get(1)));
        // Clearing the search brings back all three rows.
        search(main, "");
        assertEquals(3, rows(main).size());
        // A text found in no plate leaves the list with no rows.
        search(main, "zz");
        assertEquals(0, rows(main).size());
    }

    @Test
    public void changeTotalSetsLineAndKeepsIt() throws Exception {
        // The time is a free string; nothing here parses it.
        seed("京A12345", true, "t1");
        MainActivity main = main();
        tap(main, "修改车位数");
        // The dialog's first box starts with the current total of 100.
        assertEquals("100", edits().get(0).getText().toString());
        enter("50");
        // With a total of 50 and one car in, 50 - 1 = 49 spaces are free.
        assertLess(main, 49, 50);
        // The activity is finished and a new one started, which shows that the total is kept
        // outside the activity instance.
        main.finish();
        assertLess(main(), 49, 50);
    }

    @Test
    public void changeTotalRefusesBadInput() throws Exception {
        MainActivity main = main();
        // An empty entry and a decimal are both refused. Each pass opens the dialog again, and
        // with no cars stored the line stays at 100 of 100.
        for (String bad : new String[]{"", "5.5"}) {
            tap(main, "修改车位数");
            enter(bad);
            assertEquals("输入有误", toast());
            assertLess(main, 100, 100);
        }
    }

    @Test
    public void rowMenuListsAndDeletes() throws Exception {
        seed("京A12345", true, "t1");
        seed("沪B67890", true, "t2");
        MainActivity main = main();
        // Item 0 of row 0's menu adds that plate to the white list.
        more(main, 0, 0);
        assertEquals("添加成功", toast());
        // Item 1 of row 1's menu adds that plate to the black list, which the row icon and the
        // store both show.
        more(main, 1, 1);
        assertEquals(Arrays.asList(R.drawable.uwhite, R.drawable.ublack), icons(rows(main), R.id.id_img_bg));
        assertFalse(WhiteBlackBeanSqlUtil.getInstance().searchByID("沪B67890").getIsWhite());

        // Item 2 asks before deleting. 返回 leaves both rows in place.
        more(main, 0, 2);
        tapInDialog("返回");
        assertEquals(2, rows(main).size());
        more(main, 0, 2);
        tapInDialog("确认删除");
        assertEquals(Arrays.asList("沪B67890"), plates(rows(main)));
        // The deleted plate had last gone in, so removing it frees a space and the line reads 99
        // of 100.
        assertLess(main, 99, 100);
        // Deleting the last row brings back the empty view.
        more(main, 0, 2);
        tapInDialog("确认删除");
        assertEquals(0, rows(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void rowOpensPlateHistory() throws Exception {
        seed("沪B67890", true, "t0");
        seed("京A12345", false, "t1", "t2", "t3");
        MainActivity main = main();
        // Row 1 is 京A12345, because rows follow the order of insertion.
        rows(main).get(1).performClick();
        HistoryListActivity history = Screens.follow(main, HistoryListActivity.class);
        // The history title shows the plate with the number of its stored times.
        assertTrue(find(history, "京A12345(3)") != null);
        ListView times = history.findViewById(R.id.id_listview);
        assertEquals(3, times.getAdapter().getCount());
        // Times are listed in stored order, so index 2 is the last one seeded.
        assertEquals("t3", times.getAdapter().getItem(2));
    }

    @Test
    public void whiteListAddEditFilterDelete() throws Exception {
        // A black entry already exists, and the white screen must not show it.
        list("沪Z99999", false);
        WhiteListActivity white = lists(0, WhiteListActivity.class);
        assertEquals(0, rows(white).size());
        // The screen's own add button opens the same plate and remark dialog as the title bar's
        // 添加.
        white.findViewById(R.id.id_add).performClick();
        Screens.idle();
        enter("京A11111", "老板");
        assertEquals("添加成功", toast());
        addFromTitle(white, "京B22222", "");
        List<View> rows = rows(white);
        assertEquals(Arrays.asList("京A11111", "京B22222"), plates(rows));
        assertEquals("备注：老板", text(rows.get(0), R.id.id_detail));
        // An empty remark is shown as "备注：空".
        assertEquals("备注：空", text(rows.get(1), R.id.id_detail));
        assertEquals(R.drawable.uwhite, icon(rows.get(0), R.id.id_img_bg));

        // Edit: the dialog holds the row's values; the plate keeps one entry with the new remark.
        tap(rows.get(0), "编辑");
        List<EditText> edits = edits();
        assertEquals("京A11111", edits.get(0).getText().toString());
        assertEquals("老板", edits.get(1).getText().toString());
        enter("京A11111", "司机");
        // Editing with the same plate still leaves two white entries, so no duplicate is added.
        assertEquals(2, WhiteBlackBeanSqlUtil.getInstance().searchAll(true).size());
        assertEquals("备注：司机", text(rowOf(white, "京A11111"), R.id.id_detail));
        // A new plate replaces the old entry.
        tap(rowOf(white, "京A11111"), "编辑");
        enter("京A11112", "司机");
        assertNull(WhiteBlackBeanSqlUtil.getInstance().searchByID("京A11111"));
        // The renamed entry is listed after 京B22222, where a newly added entry would go.
        assertEquals(Arrays.asList("京B22222", "京A11112"), plates(rows(white)));

        // A lower-case "b2" still matches the B2 in 京B22222.
        search(white, "b2");
        assertEquals(Arrays.asList("京B22222"), plates(rows(white)));
        search(white, "");

        // The row's 删除 asks first. 返回 keeps the row, and 确认删除 removes it from the screen and the
        // store.
        tap(rowOf(white, "京B22222"), "删除");
        tapInDialog("返回");
        assertEquals(2, rows(white).size());
        tap(rowOf(white, "京B22222"), "删除");
        tapInDialog("确认删除");
        assertEquals(Arrays.asList("京A11112"), plates(rows(white)));
        assertNull(WhiteBlackBeanSqlUtil.getInstance().searchByID("京B22222"));
    }

    @Test
    public void blackListHoldsBlackOnly() throws Exception {
        list("京A11111", true);
        list("沪Z99999", false);
        BlackListActivity black = lists(1, BlackListActivity.class);
        // The black screen is told apart by its title text.
        assertTrue(find(black, "黑名单管理") != null);
        // The white entry added just before is left out.
        assertEquals(Arrays.asList("沪Z99999"), plates(rows(black)));
        assertEquals(R.drawable.ublack, icon(rows(black).get(0), R.id.id_img_bg));
        // An entry added from this screen is stored as black.
        addFromTitle(black, "粤C33333", "夜班");
        assertEquals(Arrays.asList("沪Z99999", "粤C33333"), plates(rows(black)));
        assertFalse(WhiteBlackBeanSqlUtil.getInstance().searchByID("粤C33333").getIsWhite());
    }

    @Test
    public void listDeleteWhileFilteredStaysDeleted() throws Exception {
        list("京A11111", true);
        list("京A22222", true);
        list("沪B33333", true);
        WhiteListActivity white = lists(0, WhiteListActivity.class);
        // "a" matches the two plates containing A and leaves out 沪B33333.
        search(white, "a");
        assertEquals(Arrays.asList("京A11111", "京A22222"), plates(rows(white)));
        tap(rowOf(white, "京A22222"), "删除");
        tapInDialog("确认删除");
        assertEquals(Arrays.asList("京A11111"), plates(rows(white)));
        // After the filter is cleared, the plate deleted while filtered is still missing from the
        // full list.
        search(white, "");
        assertEquals(Arrays.asList("京A11111", "沪B33333"), plates(rows(white)));
    }

    @Test
    public void nonVipHoldsFivePerListVipNoLimit() throws Exception {
        // Five white entries reach the non-VIP cap. Each one goes through list, which fails the
        // test if addNew refuses it.
        for (int i = 1; i <= 5; i++) {
            list("京A0000" + i, true);
        }
        // An unlisted plate, so that the main screen has a row to offer to the lists.
        seed("沪B67890", true, "t1");
        // The 6th white entry from the list screen: the VIP prompt, nothing stored.
        WhiteListActivity white = lists(0, WhiteListActivity.class);
        addFromTitle(white, "京A00006", "");
        // The sixth white entry brings up the VIP dialog instead of being stored.
        assertTrue(find(dialog().getWindow().getDecorView(), VIP_TIP) != null);
        assertEquals(5, rows(white).size());
        assertNull(WhiteBlackBeanSqlUtil.getInstance().searchByID("京A00006"));

        // From the main row menu as well; the black list does not count the white ones.
        MainActivity main = main();
        // Row 0 here is 沪B67890, the only history record. Its white-list item is refused as well.
        more(main, 0, 0);
        assertTrue(find(dialog().getWindow().getDecorView(), VIP_TIP) != null);
        assertNull(WhiteBlackBeanSqlUtil.getInstance().searchByID("沪B67890"));
        // The black list is still empty, so the same plate can go there.
        more(main, 0, 1);
        assertEquals("添加成功", toast());
        assertEquals(R.drawable.ublack, icon(rows(main).get(0), R.id.id_img_bg));

        // With VIP set, the same white screen accepts its sixth entry.
        YYPaySDK.setVip(MyApp.getContext(), true);
        addFromTitle(white, "京A00006", "");
        assertEquals(6, rows(white).size());
    }

    /**
     * Screens.debuggable is called before every start of the main screen.
     */
    private static MainActivity main() {
        Screens.debuggable();
        return Screens.start(MainActivity.class);
    }

    /**
     * Opens the main screen, taps bt_black_white, picks a menu item (0 for the white list and 1
     * for the black list in these tests) and follows the activity that the tap started.
     */
    private static <T extends Activity> T lists(int item, Class<T> screen) throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.bt_black_white).performClick();
        menu(item);
        return Screens.follow(main, screen);
    }

    /**
     * Stores a history record whose second and third fields are both the plate, with empty region
     * fields. times must not be empty, since times[0] becomes the record's time. The list of times
     * is a new, mutable copy, and in becomes the last state.
     */
    private static void seed(String plate, boolean in, String... times) {
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, plate, plate, "", "", "", "", "", "",
                times[0], new ArrayList<>(Arrays.asList(times)), in));
    }

    /**
     * Adds a list entry with an empty remark. A false return from addNew fails the test, so this
     * only works within the cap or for a VIP.
     */
    private static void list(String plate, boolean white) {
        assertTrue(WhiteBlackBeanSqlUtil.getInstance().addNew(MyApp.getContext(), new WhiteBlackBean(null, plate, "", "t", white)));
    }

    private static void menu(int item) {
        // Clicks an item of the most recent alert dialog, then idles so that any work posted by
        // the click runs before the checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Screens.idle();
    }

    /** Taps the row's id_more and the given item of its menu. */
    private static void more(Activity screen, int row, int item) {
        // row indexes the rows as rows(screen) returns them, which is the filtered list if a
        // search is active.
        rows(screen).get(row).findViewById(R.id.id_more).performClick();
        Screens.idle();
        menu(item);
    }

    private static void addFromTitle(Activity screen, String plate, String remark) {
        // 添加 is looked up inside the title bar only.
        tap(screen.findViewById(R.id.id_title_bar), "添加");
        enter(plate, remark);
    }

    /** The edit boxes of the dialog shown, in order. */
    private static List<EditText> edits() {
        List<EditText> edits = new ArrayList<>();
        // The order is et_edit and then et_remark, so enter's first text is the plate or number
        // and the second is the remark.
        for (int id : new int[]{R.id.et_edit, R.id.et_remark}) {
            edits.add(dialog().findViewById(id));
        }
        return edits;
    }

    /** Types the texts in the dialog's boxes and taps 确定. */
    private static void enter(String... texts) {
        List<EditText> edits = edits();
        // Boxes beyond the texts given keep their contents. enter("50") sets only the first box.
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
        tapInDialog("确定");
    }

    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.id_edit_view)).setText(text);
        Screens.idle();
    }

    private static void assertLess(MainActivity main, int less, int total) {
        // Checks the whole free-space line word for word, with the free count first and the total
        // second.
        assertEquals("当前剩余车位：" + less + "个，总车位数：" + total + "个",
                ((TextView) main.findViewById(R.id.id_less)).getText().toString());
    }

    private static View rowOf(Activity screen, String plate) {
        List<View> rows = rows(screen);
        // If the plate is absent, indexOf returns -1 and get throws, which fails the test.
        return rows.get(plates(rows).indexOf(plate));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> plates(List<View> rows) {
        List<String> plates = new ArrayList<>();
        for (View row : rows) {
            // The plate of each row is read from id_carnum.
            plates.add(text(row, R.id.id_carnum));
        }
        return plates;
    }

    /** The highlighted part of the row's plate. */
    private static String red(View row) {
        Spanned plate = (Spanned) ((TextView) row.findViewById(R.id.id_carnum)).getText();
        // Only the first foreground span is read. The cast fails if the text has no spans, and the
        // index fails if it has no colour span.
        ForegroundColorSpan span = plate.getSpans(0, plate.length(), ForegroundColorSpan.class)[0];
        return plate.subSequence(plate.getSpanStart(span), plate.getSpanEnd(span)).toString();
    }

    private static List<Integer> icons(List<View> rows, int id) {
        List<Integer> icons = new ArrayList<>();
        for (View row : rows) {
            // Gathers the drawable id shown at the given view id in each row, in row order.
            icons.add(icon(row, id));
        }
        return icons;
    }
}
