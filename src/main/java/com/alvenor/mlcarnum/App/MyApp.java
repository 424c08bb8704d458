/*
 * Keeps process-wide handles and the list of live screens. onCreate stores the application context
 * and this instance in statics, opens the helper for each of the four tables, then registers
 * lifecycle callbacks that add each created screen to mActivityList and drop it when it is
 * destroyed. exit() walks that list to close everything. getContext and getInstance return null
 * until onCreate has run.
 */
package com.alvenor.mlcarnum.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.alvenor.mlcarnum.Bean.SQL.CarNumBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.ImgBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: keeps the context, opens the database for all four tables and tracks the open
 * screens so exit() can close them all.
 */
public class MyApp extends Application {

    /**
     * Set once in onCreate; it is the application context, so holding it in a static does not keep
     * any screen alive.
     */
    private static Context mContext;
    private static MyApp mMyApp;
    /**
     * Holds screens from creation to destruction, in creation order; lifecycle callbacks arrive on
     * the main thread, which is where this list is changed.
     */
    private List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMyApp = this;
        // Application.onCreate runs before any screen is created, so each table helper has its DAO
        // before a screen can query it.
        CarNumBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        ImgBeanSqlUtil.getInstance().initDbHelp(this);
        WhiteBlackBeanSqlUtil.getInstance().initDbHelp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove(Object) drops the first equal entry; a screen that is not in the list
                // leaves it unchanged.
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open screen, then ends the process.
     */
    public void exit() {
        // A copy, because finishing may remove screens from the list while it is walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // finish only asks each screen to close, so the process can end before their onDestroy
        // callbacks run.
        Process.killProcess(Process.myPid());
    }
}
