// Stand-in for the maker's VIP purchase screen, which can't be had here: billing is unavailable,
// so every purchase answers unpaid and VIP stays false.
package com.alvenor.mlcarnum.wxapi;

import android.os.Bundle;
import android.view.View;

import com.alvenor.mlcarnum.Activity.BaseActivity;
import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                PayVIPActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        findViewById(R.id.id_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.warning("支付未完成：当前无法使用支付");
            }
        });
    }
}
