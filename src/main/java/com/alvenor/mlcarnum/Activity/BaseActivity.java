package com.alvenor.mlcarnum.Activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: a support FragmentActivity, so pages can use getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {
}
