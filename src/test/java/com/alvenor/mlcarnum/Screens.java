package com.alvenor.mlcarnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests do as a user: start screens, find views by their text, tap them, read toasts.
 */
public final class Screens {

    private Screens() {
    }

    /** Marks the app debuggable, as a test's own call, so it stays past the signature check. */
    public static void debuggable() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("next screen " + next, next != null && expected.getName().equals(next.getComponent().getClassName()));
        return start(expected, next);
    }

    /** The first shown view under root whose text (or content description) contains the given one. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    public static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** A user's tap on a text: the touch goes to the nearest clickable view around it (a row, a layout). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The dialog shown last; null when it is closed. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static void tapInDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows the screen's id_listview shows, laid out as on a screen. */
    public static List<View> rows(Activity screen) {
        idle();
        ListView list = screen.findViewById(R.id.id_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        assertEquals(list.getAdapter().getCount(), rows.size());
        return rows;
    }

    /** The drawable the app asked Glide to load into the view (the model of its request). */
    public static int icon(View row, int id) {
        try {
            Object request = row.findViewById(id).getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return (Integer) model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
