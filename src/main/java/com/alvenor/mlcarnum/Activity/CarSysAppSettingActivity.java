/*
 * Settings screen for the plate-recognition history and three on/off options. Each switch row
 * writes its state through DataUtil when toggled, and onResume reads the stored values back into
 * the switches. The export and export-and-share buttons first pass the VIP check and then run
 * exportExcelOne. That method chains callbacks: storage permission, folder picker, a read of the
 * history table, conversion of the rows by getRecordDataOne, writing an .xls through ExcelUtil
 * and, for sharing, a share chooser. The clear button empties the history table after a
 * confirmation dialog, and the three "play" texts open demo dialogs through onClick.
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
import com.alvenor.mlcarnum.wxapi.YYPaySDK;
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
 * Implements View.OnClickListener only for the three play text views registered in initView; every
 * other button and row gets its own anonymous listener in setClick.
 */
public class CarSysAppSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private MyNameDetailView mIdWhiteLayout;
    private TextView mIdWhitePlay;
    private MyNameDetailView mIdBlackLayout;
    private TextView mIdBlackPlay;
    private MyNameDetailView mIdHistoryLayout;
    private TextView mIdHistoryPlay;
    private MyNameDetailView mBtExcel;
    private MyNameDetailView mBtExcelShare;
    private MyNameDetailView mBtDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sys_setting);

        // initView must run before the title bar listener and setClick, because both dereference
        // the view fields it assigns; calling them earlier would hit null fields.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        setClick();
    }

    private void setClick() {
        mBtExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-VIP user gets the membership prompt with the given message and the export
                // is not started at all.
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(CarSysAppSettingActivity.this, "此功能需要会员才可以支持哦！");
                    return;
                }
                // false writes the file without opening the share chooser; the share button below
                // passes true for the same export path.
                exportExcelOne(false);
            }
        });
        mBtExcelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(CarSysAppSettingActivity.this, "此功能需要会员才可以支持哦！");
                    return;
                }
                exportExcelOne(true);
            }
        });
        mBtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The table is cleared only when the dialog reports sure as true; "返回" leaves it
                // untouched. Nothing on this screen lists history, so no refresh follows the
                // delete.
                LayoutDialogUtil.showSureDialog(CarSysAppSettingActivity.this, true, "温馨提示", "历史全部清空后，不可恢复，您确定要清空吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            HistoryBeanSqlUtil.getInstance().delAll();
                            ToastUtil.success("清空成功！");
                        }
                    }
                });
            }
        });

        mIdWhiteLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean ischecked) {
                // The flag is stored as soon as the switch changes, with no save step; onResume
                // reads it back.
                DataUtil.setCarWhite(MyApp.getContext(), ischecked);
            }
        });
        mIdBlackLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean ischecked) {
                DataUtil.setCarBlack(MyApp.getContext(), ischecked);
            }
        });
        mIdHistoryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean ischecked) {
                DataUtil.setCarHistory(MyApp.getContext(), ischecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading all three flags on each resume makes the switches show the stored values
        // every time the screen returns to the foreground, not only on first creation.
        mIdWhiteLayout.setChecked(DataUtil.getCarWhite(MyApp.getContext()));
        mIdBlackLayout.setChecked(DataUtil.getCarBlack(MyApp.getContext()));
        mIdHistoryLayout.setChecked(DataUtil.getCarHistory(MyApp.getContext()));
    }

    /**
     * 选中文件夹后，可以批量导出
     *
     * @param isShare 是否需要分享
     */
    public void exportExcelOne(final boolean isShare) {
        // Each step runs inside the previous step's callback, in the order permission, folder
        // choice, data read, file write. A denied permission shows an error toast, and a folder
        // choice that reports failure ends the chain silently.
        YYPerUtils.sd(this, "需要申请存储权限哦", new OnPerListener() {
            @Override
            public void result(boolean success, String tip) {
                if (success) {
                    YYPickSDK.getInstance(CarSysAppSettingActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean success, String folderName, String folderPath) {
                            if (success) {
                                // The whole history table is read at export time; an empty result
                                // gives the "data empty" toast and no file is created.
                                List<HistoryBean> rList = HistoryBeanSqlUtil.getInstance().searchAll();
                                if (rList.size() > 0) {
                                    String[] title = {"车牌", "时间"};
                                    File fileDir = new File(folderPath);
                                    ExcelUtil.makeDir(fileDir);
                                    // The path is the chosen folder, a fixed name prefix, the
                                    // value of TimeUtils.getAlarmTimeDay() and ".xls", so two
                                    // exports with the same day value into the same folder produce
                                    // the same path.
                                    String filePath = fileDir.toString() + "/车牌识别历史" + TimeUtils.getAlarmTimeDay() + ".xls";

                                    // initExcel is called first with the two column titles; the
                                    // rows from getRecordDataOne follow the same column order,
                                    // plate then time.
                                    ExcelUtil.initExcel(filePath, title);
                                    ExcelUtil.writeObjListToExcel(getRecordDataOne(rList), filePath, CarSysAppSettingActivity.this);
                                    ToastUtil.success("导出成功：" + fileDir.getAbsolutePath());
                                    if (isShare) {
                                        // The share intent carries a file Uri of the written file
                                        // with the Excel MIME type, and the chooser lets the user
                                        // pick the receiving app.
                                        Uri uri = Uri.fromFile(new File(filePath));
                                        //由文件得到uri
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        shareIntent.setType("application/vnd.ms-excel");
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
     * Turns each HistoryBean into a two-element row of carnum_id then time, each made a String by
     * concatenating with "", so a null field becomes the text "null". For example, three records
     * give three rows of two strings each, in the order searchAll returned them.
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> rList) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < rList.size(); i++) {
            HistoryBean myRecord = rList.get(i);
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add("" +myRecord.getCarnum_id());
            beanList.add("" +myRecord.getTime());
            dataList.add(beanList);
        }
        return dataList;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWhiteLayout = findViewById(R.id.id_white_layout);
        mIdWhitePlay = findViewById(R.id.id_white_play);
        mIdBlackLayout = findViewById(R.id.id_black_layout);
        mIdBlackPlay = findViewById(R.id.id_black_play);
        mIdHistoryLayout = findViewById(R.id.id_history_layout);
        mIdHistoryPlay = findViewById(R.id.id_history_play);
        mBtExcel = findViewById(R.id.bt_excel);
        mBtExcelShare = findViewById(R.id.bt_excel_share);
        mBtDel = findViewById(R.id.bt_del);
        // Only these three text views use this activity's onClick; the rows they sit in report
        // through MyNameDetailView listeners instead.
        mIdWhitePlay.setOnClickListener(this);
        mIdBlackPlay.setOnClickListener(this);
        mIdHistoryPlay.setOnClickListener(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // The white and black cases each call a ClickUtils play method before showing their demo
        // dialog. The history case only shows a dialog, using the same layout as black. Every
        // dialog result is ignored.
        switch (v.getId()) {
            case R.id.id_white_play:
                ClickUtils.playWhite(MyApp.getContext());
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview_success, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {

                    }
                });
                break;
            case R.id.id_black_play:
                ClickUtils.playBlack(MyApp.getContext());
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {

                    }
                });
                break;
            case R.id.id_history_play:
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {

                    }
                });
                break;
            default:

                break;
        }
    }

}
