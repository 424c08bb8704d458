/*
 * Settings screen for plate recognition: four toggle rows save their state through the DataUtil
 * setters as soon as they change, and onResume reads the same flags back so the switches show the
 * stored values whenever the screen is shown. Four "play" text views open a demo dialog layout,
 * and the white and black ones also call ClickUtils first. The export buttons run one chain of
 * callbacks: storage permission, then folder picker, then reading all HistoryBean records, then
 * writing an .xls file with ExcelUtil, and optionally an Android share chooser. The delete button
 * asks for confirmation before clearing all history.
 */
package com.alvenor.mlcarnum.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.ClickUtils;
import com.alvenor.mlcarnum.Util.DataUtil;
import com.alvenor.mlcarnum.Util.ExcelUtil;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are null until initView assigns them, so every listener setup must come
     * after initView.
     */
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdWhiteLayout;
    TextView mIdWhitePlay;
    MyNameDetailView mIdBlackLayout;
    TextView mIdBlackPlay;
    MyNameDetailView mIdRemarkLayout;
    TextView mIdRemarkPlay;
    MyNameDetailView mIdHistoryLayout;
    TextView mIdHistoryPlay;
    MyNameDetailView mBtExcel;
    MyNameDetailView mBtExcelShare;
    MyNameDetailView mBtDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_setting);
        // initView must run before the title bar listener and setClick, because both dereference
        // fields it assigns.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        setClick();
    }

    /**
     * Wires the three action buttons and the four toggle rows; the toggles have no save step,
     * since each change is written at once.
     */
    private void setClick() {
        mBtExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportExcelOne(false);
            }
        });
        mBtExcelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportExcelOne(true);
            }
        });
        mBtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a confirmed choice deletes anything; "返回" or dismissing the dialog leaves
                // the history untouched.
                LayoutDialogUtil.showSureDialog(AppSettingActivity.this,
                        "温馨提示",
                        "历史全部清空后，不可恢复，您确定要清空吗？",
                        true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isConFirm) {
                                if (isConFirm) {
                                    // Removes every stored history record, which the dialog text
                                    // warns cannot be undone.
                                    HistoryBeanSqlUtil.getInstance().delAll();
                                    ToastUtil.success("清空成功！");
                                }
                            }
                        });
            }
        });

        mIdWhiteLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // The application context is passed instead of the activity, so the stored flag
                // does not depend on this screen's lifetime; the other three toggles follow the
                // same pattern with their own DataUtil setter.
                DataUtil.setCarWhite(MyApp.getContext(), isChecked);
            }
        });
        mIdBlackLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setCarBlack(MyApp.getContext(), isChecked);
            }
        });
        mIdRemarkLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setCarRemark(MyApp.getContext(), isChecked);
            }
        });
        mIdHistoryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {

            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setCarHistory(MyApp.getContext(), isChecked);
            }
        });
    }

    /**
     * Runs after onCreate on first display and again on every return, so the switches always
     * mirror what DataUtil holds, even if a flag was changed on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // setChecked may fire onChecked, which would write the value just read back to DataUtil.
        mIdWhiteLayout.setChecked(DataUtil.getCarWhite(MyApp.getContext()));
        mIdBlackLayout.setChecked(DataUtil.getCarBlack(MyApp.getContext()));
        mIdRemarkLayout.setChecked(DataUtil.getCarRemark(MyApp.getContext()));
        mIdHistoryLayout.setChecked(DataUtil.getCarHistory(MyApp.getContext()));
    }


    /**
     * 导出excel到本地
     */
    public void exportExcelOne(final boolean isShare) {
        // isShare only decides whether a share chooser follows a successful export. If permission
        // is refused, an error toast is shown; if the picker returns something other than a
        // folder, nothing happens and no message appears.
        YYPerUtils.sd(this, "需要申请存储权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String permissionName) {
                if (isSuccess) {
                    YYPickSDK.getInstance(AppSettingActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isFolder, final String folderName, final String folderPath) {
                            if (isFolder) {
                                //正式导出
                                List<HistoryBean> historyList = HistoryBeanSqlUtil.getInstance().searchAll();

                                // With no history, no file is created and only an error toast is
                                // shown.
                                if (historyList.size() > 0) {
                                    String[] title = {"车牌", "时间"};

                                    File fileDir = new File(folderPath);
                                    // The target folder is made to exist before initExcel creates
                                    // the file inside it.
                                    ExcelUtil.makeDir(fileDir);
                                    // The path is the chosen folder, a fixed Chinese prefix, the
                                    // TimeUtils.getAlarmTimeDay() string and ".xls"; for folder
                                    // "/sdcard/Download" and time string T it is
                                    // "/sdcard/Download/车牌识别历史T.xls", so two exports with the same
                                    // time string use the same path.
                                    final String fileName = fileDir.toString() + "/车牌识别历史" + TimeUtils.getAlarmTimeDay() + ".xls";
                                    // The header row is written first with two columns, plate then
                                    // time; each row from getRecordDataOne must keep that same
                                    // order.
                                    ExcelUtil.initExcel(fileName, title);

                                    ExcelUtil.writeObjListToExcel(getRecordDataOne(historyList),
                                            fileName,
                                            AppSettingActivity.this);

                                    // The toast shows the folder, not the full file name.
                                    ToastUtil.success("导出成功：" + fileDir.getAbsolutePath());

                                    if (isShare) {
                                        // Built from the same fileName just written, so the shared
                                        // attachment is the exported workbook.
                                        Uri uri = Uri.fromFile(new File(fileName));
                                        // 调用系统方法进行分享
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        shareIntent.setType("application/vnd.ms-excel");
                                        //设置分享列表的标题，并且每次都显示分享列表
                                        startActivity(Intent.createChooser(shareIntent, "分享文件"));
                                    }


                                } else {
                                    ToastUtil.err("数据为空！");
                                }


                            }
                        }
                    });
                } else {
                    ToastUtil.err("缺少必要权限！");
                }
            }
        });

    }

    /**
     * Turns each record into a two-cell row [plate id, time] in searchAll order; for example, a
     * record with id "X" and time t becomes ["X", "t"].
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> historyList) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            HistoryBean historyBean = historyList.get(i);
            ArrayList<String> dataOne = new ArrayList<>();
            // Appending "" converts any value to text, and a null field becomes the text "null" in
            // the sheet.
            dataOne.add(historyBean.getCarnum_id() + "");
            dataOne.add(historyBean.getTime() + "");
            dataList.add(dataOne);
        }
        return dataList;
    }


    /**
     * Finds every view, then routes the four play views to this activity's onClick; the three
     * buttons and the toggle rows get their listeners in setClick.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWhiteLayout = findViewById(R.id.id_white_layout);
        mIdWhitePlay = findViewById(R.id.id_white_play);
        mIdBlackLayout = findViewById(R.id.id_black_layout);
        mIdBlackPlay = findViewById(R.id.id_black_play);
        mIdRemarkLayout = findViewById(R.id.id_remark_layout);
        mIdRemarkPlay = findViewById(R.id.id_remark_play);
        mIdHistoryLayout = findViewById(R.id.id_history_layout);
        mIdHistoryPlay = findViewById(R.id.id_history_play);
        mBtExcel = findViewById(R.id.bt_excel);
        mBtExcelShare = findViewById(R.id.bt_excel_share);
        mBtDel = findViewById(R.id.bt_del);
        mIdWhitePlay.setOnClickListener(this);
        mIdBlackPlay.setOnClickListener(this);
        mIdRemarkPlay.setOnClickListener(this);
        mIdHistoryPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.id_white_play:
                // Only the white and black entries call ClickUtils before showing the demo; remark
                // and history only open a dialog.
                ClickUtils.playWhite(MyApp.getContext());
                LayoutDialogUtil.demo(AppSettingActivity.this,
                        R.layout.dialog_car_tip_demo_listview_success, new LayoutDialogUtil.OnResultClickListener() {
                            // The demo dialogs are view-only, so closing them has no effect.
                            @Override
                            public void result(boolean isConFirm) {

                            }
                        });
                break;
            case R.id.id_black_play:
                ClickUtils.playBlack(MyApp.getContext());
                LayoutDialogUtil.demo(AppSettingActivity.this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConFirm) {

                    }
                });

                break;
            case R.id.id_remark_play:
                LayoutDialogUtil.demo(AppSettingActivity.this, R.layout.dialog_car_tip_demo_remark, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConFirm) {

                    }
                });
                break;
            case R.id.id_history_play:
                // The history demo uses the same layout as the black-list demo.
                LayoutDialogUtil.demo(AppSettingActivity.this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConFirm) {

                    }
                });
                break;
        }
    }
}
