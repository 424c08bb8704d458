/*
 * The delete button opens a confirm dialog. Only a confirm calls delUser, and the activity reacts
 * to that answer by toasting the message and closing. Back closes the screen without deleting
 * anything.
 */
package com.alvenor.mlcarnum.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlcarnum.Activity.BaseActivity;
import com.alvenor.mlcarnum.App.OnBasicListener;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Explains what deleting the account does; after a confirm the account is deleted and the screen
 * closes.
 */
public class DelUserActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    TextView mIdDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdDel = findViewById(R.id.id_del);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                DelUserActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's two buttons are 取消 and 确定注销. The listener's select is true only for
                // the confirm button, so 取消 just closes the dialog.
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, true, "温馨提示", "注销后账号信息将全部清除且无法恢复，您确定要注销账号么？", true, true, "取消", "确定注销", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean select) {
                        if (select) {
                            // The account is deleted on the server call's answer, not here. Tests
                            // see the session cleared once this returns.
                            HttpUtilXYPro.getInstance().delUser(new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String msg) {
                                    // The message and the finish run for any answer, because
                                    // isSuccess is not checked.
                                    ToastUtil.success(msg);
                                    DelUserActivity.this.finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
