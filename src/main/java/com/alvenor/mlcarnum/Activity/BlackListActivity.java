package com.alvenor.mlcarnum.Activity;

import android.os.Bundle;

import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The black list: the white list screen over the rows with isWhite false.
 */
public class BlackListActivity extends WhiteListActivity {
    {
        mIsWhite = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setTitle("黑名单管理");
    }
}
