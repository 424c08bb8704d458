/*
 * Tests the photo grid that the main screen's camera icon opens, and the pager that a grid cell
 * opens, by building each activity with a Robolectric controller from the intent the previous
 * screen started. The controllers are kept in fields so that later steps can pause, resume or
 * recreate the same screens. grid must run before cells, and pager calls grid itself. Photos come
 * from the grid's add button, and the store's rows from ImgBeanSqlUtil supply the file paths that
 * are compared with the screens and the files on disk. The rotate test implies that each added
 * photo decodes as 64x48.
 */
package com.alvenor.mlcarnum;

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
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.ImgListActivity;
import com.alvenor.mlcarnum.Activity.ImgListActivity_Pre;
import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.Bean.SQL.ImgBean;
import com.alvenor.mlcarnum.Bean.SQL.ImgBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Photo records (issue 6): ImgListActivity from the main screen's camera icon, and the
 * ImgListActivity_Pre pager opened from its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * The Robolectric application, used for permissions, started intents and the content resolver.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Set by grid() and null until then. cells() and the last delete test use it to bring the grid
     * back to the front.
     */
    private ActivityController<ImgListActivity> gridScreen;
    /**
     * Set by pager(). It is kept so that the rotation test can recreate the same screen.
     */
    private ActivityController<ImgListActivity_Pre> pagerScreen;

    /** The photo grid as a user reaches it (camera icon), after taking the given number of photos. */
    private ImgListActivity grid(int photos) {
        Screens.debuggable();
        // The camera permission is granted before the grid opens, so that add() stores photos. One
        // test revokes it to check the refusal.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.id_camera).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent is checked and then passed unchanged to the controller, so the grid gets any
        // extras the main screen put in it.
        assertEquals(ImgListActivity.class.getName(), next.getComponent().getClassName());
        gridScreen = Robolectric.buildActivity(ImgListActivity.class, next).setup();
        ImgListActivity grid = gridScreen.get();
        for (int i = 0; i < photos; i++) {
            add(grid);
        }
        return grid;
    }

    /** The photo cells the grid shows (after it comes back to the front when again is set). */
    private int cells(boolean again) {
        if (again) {
            // A pause and resume replays the return to the foreground, after which the grid shows
            // records added elsewhere.
            gridScreen.pause().resume();
        }
        Screens.idle();
        // getChildCount counts the laid-out cells, which is why the idle comes first.
        return ((GridView) gridScreen.get().findViewById(R.id.id_gridview)).getChildCount();
    }

    /** Taps the add button (its label "拍照添加" is also inside the empty view's text). */
    private static void add(ImgListActivity grid) {
        grid.findViewById(R.id.bt_add).performClick();
        Screens.idle();
    }

    /** The pager opened by tapping the grid's photo at the given place, with the given number of photos. */
    private ImgListActivity_Pre pager(int photos, int at) throws Exception {
        ImgListActivity grid = grid(photos);
        GridView cells = grid.findViewById(R.id.id_gridview);
        // The cell index is the photo's place in the store's order, and the pager is expected to
        // open at that photo.
        cells.getChildAt(at).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImgListActivity_Pre.class.getName(), next.getComponent().getClassName());
        pagerScreen = Robolectric.buildActivity(ImgListActivity_Pre.class, next).setup();
        return pagerScreen.get();
    }

    private static List<ImgBean> rows() {
        // Rows come back in store order. path(row) and assertAt index this same list.
        return ImgBeanSqlUtil.getInstance().searchAll();
    }

    private static String path(int row) {
        return rows().get(row).getImgPath();
    }

    private static String shown(Activity pager, int id) {
        return ((TextView) pager.findViewById(id)).getText().toString();
    }

    /** Asserts the pager shows the given row's path and "(i/n)". */
    private static void assertAt(ImgListActivity_Pre pager, int row, int of) {
        assertEquals(path(row), shown(pager, R.id.id_path));
        // The counter is 1-based: row 1 of 3 reads "(2/3)".
        assertEquals("(" + (row + 1) + "/" + of + ")", shown(pager, R.id.id_positon_now));
    }

    /** The photo view of the page shown now. */
    private static ImageView photo(ImgListActivity_Pre pager) {
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            // The current page is the fragment with the visible-user hint and a created view. If
            // there is none, the result is null and the caller's getDrawable throws.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.id_yy_photoview);
            }
        }
        return null;
    }

    private static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void gridShowsPhotosTakenWithTheCamera() throws Exception {
        ImgListActivity grid = grid(0);
        assertNotNull(find(grid, "暂无记录"));
        // The clear menu item is absent while there are no photos.
        assertNull(find(grid, "清空"));

        // With the permission denied, add shows a toast and stores nothing.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        add(grid);
        assertEquals("缺少必要权限！", toast());
        assertEquals(0, rows().size());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        add(grid);
        add(grid);
        assertEquals(2, rows().size());
        // The second photo is 64 pixels wide, the size every added photo starts with here.
        assertEquals(64, decode(path(1)).getWidth());
        assertNull(find(grid, "暂无记录"));
        assertNotNull(find(grid, "清空"));
        // The grid lays out one cell per stored photo.
        assertEquals(2, cells(false));
    }

    @Test
    public void clearMenuEmptiesTheGridAfterItsConfirm() throws Exception {
        ImgListActivity grid = grid(2);
        tap(grid, "清空");
        // 返回 cancels the clear, and both photos stay.
        tapInDialog("返回");
        assertEquals(2, rows().size());

        tap(grid, "清空");
        tapInDialog("确认删除");
        assertEquals("清空成功！", toast());
        assertEquals(0, rows().size());
        // After 确认删除, the empty text comes back and the clear item goes away.
        assertNotNull(find(grid, "暂无记录"));
        assertNull(find(grid, "清空"));
        assertEquals(0, cells(false));
    }

    @Test
    public void pagerOpensAtTheTappedPhotoPagesAndTogglesBars() throws Exception {
        // Three photos, with the second one tapped, so the pager opens at row 1 and shows "(2/3)".
        ImgListActivity_Pre pager = pager(3, 1);
        assertAt(pager, 1, 3);
        assertNotNull(photo(pager).getDrawable());

        ((ViewPager) pager.findViewById(R.id.id_view_pager)).setCurrentItem(2);
        Screens.idle();
        assertAt(pager, 2, 3);

        View top = pager.findViewById(R.id.id_top_layout), bottom = pager.findViewById(R.id.id_bottom_layout);
        // Each tap on the photo toggles both bars together, hidden and then shown again.
        photo(pager).performClick();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        photo(pager).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // Recreated (a turn of the device), the pages come back with their photos.
        pager = pagerScreen.recreate().get();
        Screens.idle();
        assertAt(pager, 2, 3);
        assertNotNull(photo(pager).getDrawable());
    }

    @Test
    public void shareOffersTheShownPhotoThroughTheFileProvider() throws Exception {
        ImgListActivity_Pre pager = pager(2, 1);
        tap(pager, "分享");
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alvenor.mlcarnum.fileprovider", uri.getAuthority());
        // Reading the URI through the content resolver returns the same bytes as the photo's file.
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            assertTrue(Arrays.equals(Files.readAllBytes(new File(path(1)).toPath()), in.readAllBytes()));
        }
    }

    /**
     * Taps the tool on the photo at the given row of two; its file (only) is rewritten as w x h,
     * and the reloaded page shows it.
     */
    private void assertToolRewrites(String tool, int row, int w, int h) throws Exception {
        ImgListActivity_Pre pager = pager(2, row);
        byte[] before = Files.readAllBytes(new File(path(row)).toPath());
        tap(pager, tool);
        // The file bytes must change. The check after this gives the new size.
        assertFalse(Arrays.equals(before, Files.readAllBytes(new File(path(row)).toPath())));
        Bitmap now = decode(path(row));
        assertEquals(w + "x" + h, now.getWidth() + "x" + now.getHeight());
        // The other photo (row 1 - row) keeps its 64-pixel width, so only the shown file is
        // rewritten.
        assertEquals(64, decode(path(1 - row)).getWidth());
        assertAt(pager, row, 2);
        // The page's drawable has the new size, so the page loaded the rewritten file again.
        Drawable shown = photo(pager).getDrawable();
        assertEquals(w + "x" + h, shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight());
    }

    @Test
    public void rotateRewritesTheFileTurnedAndReloads() throws Exception {
        // Rotating the 64x48 photo at row 1 swaps its sides to 48x64.
        assertToolRewrites("旋转", 1, 48, 64);
    }

    @Test
    public void cropWritesTheCroppedPhotoOverTheFile() throws Exception {
        // Cropping the photo at row 0 leaves a 48x48 square.
        assertToolRewrites("裁剪", 0, 48, 48);
    }

    @Test
    public void editSavesTheEditorsResultAsANewRecordAndCloses() throws Exception {
        ImgListActivity_Pre pager = pager(2, 0);
        // The path is read before the edit, because the new record is expected to carry this same
        // path.
        String edited = path(0);
        tap(pager, "编辑");
        assertEquals("已保存到手机相册", toast());
        assertTrue(pager.isFinishing());
        List<ImgBean> rows = rows();
        // The edit adds a third record at the end, with sort number 2, and leaves the two earlier
        // ones in place.
        assertEquals(3, rows.size());
        assertEquals(edited, rows.get(2).getImgPath());
        assertEquals(2, rows.get(2).getSortNum());
        // When the grid comes back to the front, it shows the third cell.
        assertEquals(3, cells(true));
    }

    @Test
    public void editOfAnUnreadablePhotoTellsOfTheErrorAndAddsNothing() throws Exception {
        ImgListActivity_Pre pager = pager(1, 0);
        // Deleting the file makes the photo unreadable before the edit runs.
        assertTrue(new File(path(0)).delete());
        tap(pager, "编辑");
        assertEquals("编辑出错了", toast());
        // The error toast is shown, no record is added, and the pager still closes.
        assertEquals(1, rows().size());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void deleteDropsTheRecordAndStepsBackOne() throws Exception {
        // Deleting the last of three photos (row 2) keeps the first two in order, and the pager
        // steps back to row 1, "(2/2)".
        ImgListActivity_Pre pager = pager(3, 2);
        String first = path(0), second = path(1);
        tap(pager, "删除");
        assertEquals(2, rows().size());
        assertEquals(Arrays.asList(first, second), Arrays.asList(path(0), path(1)));
        assertAt(pager, 1, 2);
    }

    @Test
    public void deleteAtTheFirstStaysThereAndTheLastOneCloses() throws Exception {
        ImgListActivity_Pre pager = pager(2, 0);
        String second = path(1);
        // Deleting at row 0 stays at index 0, which now shows the former second photo as "(1/1)".
        tap(pager, "删除");
        assertEquals(second, shown(pager, R.id.id_path));
        assertAt(pager, 0, 1);
        assertFalse(pager.isFinishing());
        // Deleting the only photo left empties the store and closes the pager. The grid, brought
        // back, shows its empty text.
        tap(pager, "删除");
        assertEquals(0, rows().size());
        assertTrue(pager.isFinishing());
        gridScreen.pause().resume();
        assertNotNull(find(gridScreen.get(), "暂无记录"));
    }
}
