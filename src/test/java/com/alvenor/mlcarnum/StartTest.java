/*
 * Launches MainActivity the way the launcher does, once without the debuggable flag, where the
 * screen finishes during setup and the first run's plate-region table is checked, and once with
 * it, where the screen stays and shows the full parking-space count. The flag has to be set before
 * the activity is built, because the check runs during setup.
 */
package com.alvenor.mlcarnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.MainActivity;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBean;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The start job: MyApp from the manifest, then the launcher's MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as a launcher does and prints what the main screen shows (README's start command). */
    @Test
    public void launchAsBuilt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ArrayList<View> texts = new ArrayList<>();
        // Collects every view whose text contains the remaining-spaces label; get(0) below throws
        // if none does.
        main.getWindow().getDecorView().findViewsWithText(texts, "剩余车位", View.FIND_VIEWS_WITH_TEXT);
        System.out.println("Main screen: " + ((TextView) texts.get(0)).getText());
        System.out.println("App closed on the signature check: " + main.isFinishing());
        // Without FLAG_DEBUGGABLE the screen is already finishing right after setup.
        assertTrue(main.isFinishing());

        // First run imported the plate-region table.
        CarNumBean beijing = CarNumBeanSqlUtil.getInstance().searchByCarNumStart("京", "A");
        // The plate start "京" with letter "A" must resolve to its province, which shows the table
        // was imported on first run.
        assertEquals("北京市", beijing.getProvince_name());
    }

    @Test
    public void debuggableRunStaysOnMainScreen() {
        // Set before setupActivity, because the screen checks the flag while it is being set up.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertFalse(main.isFinishing());
        ArrayList<View> texts = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(texts, "当前剩余车位：100个，总车位数：100个", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the full text, with 100 remaining out of 100 total spaces.
        assertEquals(1, texts.size());
    }
}
