/*
 * Binds the title bar, name and version views on create. Back closes the screen, and the menu and
 * title taps do nothing.
 */
package com.alvenor.mlcarnum.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.BaseActivity;
import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    TextView mIdAppName;
    TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdAppName = findViewById(R.id.id_app_name);
        mIdVersion = findViewById(R.id.id_version);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                AboutUsActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        // The name comes from the app_name string resource.
        mIdAppName.setText(getString(R.string.app_name));
        try {
            // versionName is read from the package manager, e.g. "1.0" shows as "版本号：1.0". If the
            // lookup fails, the version view keeps whatever the layout gave it.
            mIdVersion.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
