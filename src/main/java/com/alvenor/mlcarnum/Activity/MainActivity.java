/*
 * Runs the main screen of a parking-lot plate app: it shows the stored entry/exit history, a
 * free-space count and a side drawer with account, membership and app links. On first launch it
 * loads a bundled plate list from a raw JSON resource into the database. Each onResume redraws the
 * account area (or hides it when ADSDK.mIsGDT is set) and then reloads the history through
 * showListView, which builds a new HistoryAdapter. The search box and the adapter share mKeyWord,
 * which is used both to filter rows and to highlight matches. Row actions write to the white/black
 * list or history tables and then re-render or reload the list.
 */
package com.alvenor.mlcarnum.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlcarnum.App.MyAD.ADSDK;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.App.OnBasicListener;
import com.alvenor.mlcarnum.Bean.FreshUserBean;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBean;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.CarDev.CarDev001;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.ActivityUtil;
import com.alvenor.mlcarnum.Util.DataUtil;
import com.alvenor.mlcarnum.Util.DebugUtli;
import com.alvenor.mlcarnum.Util.EditDialogUtil;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.alvenor.mlcarnum.wxapi.AboutUsActivity;
import com.alvenor.mlcarnum.wxapi.DelUserActivity;
import com.alvenor.mlcarnum.wxapi.HttpUtilXYPro;
import com.alvenor.mlcarnum.wxapi.LoginActivity;
import com.alvenor.mlcarnum.wxapi.PayVIPActivity;
import com.alvenor.mlcarnum.wxapi.PhoneUtil;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;
import com.youyi.imagefilter.SDK.YYFilterSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.MyTitleView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private LinearLayout mBtBlackWhite;
    private TextView mBtChangeTotal;
    private LinearLayout mBtIn;
    private LinearLayout mBtOut;
    private HistoryAdapter mHistoryAdapter;
    /**
     * Full history as last loaded by showListView; the search filter always works from this list,
     * so filtering never narrows an already filtered result.
     */
    private List<HistoryBean> mHistoryBeanList;
    private MyNameDetailView mIdAboutUs;
    private RelativeLayout mIdBarLayout;
    private MyNameDetailView mIdBtAd;
    private View mIdBtAdLine;
    private TextView mIdBtExit;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdBtUpdate;
    private ImageView mIdCamera;
    private MyNameDetailView mIdDelUser;
    private DrawerLayout mIdDrawlayout;
    private MyEditView mIdEditView;
    private LinearLayout mIdEmpty;
    private LinearLayout mIdGdtLayout;
    private LinearLayout mIdLeft;
    private MyTitleView mIdLess;
    private ListView mIdListview;
    private LinearLayout mIdLoginLayout;
    private MyNameDetailView mIdLoginOut;
    private LinearLayout mIdMainTopLayout;
    private TextView mIdOfftime;
    private MyNameDetailView mIdPrivate;
    private ScrollView mIdScrollvewi;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private TitleBarView mIdTitleBar;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdUserName;
    private RelativeLayout mIdVipLayout;
    private ImageView mIdVipYes;
    private RoundedImageView mImgUserLogo;
    private Intent mIntent;
    /**
     * Current search text, written by the text-change listener and read by HistoryAdapter.getView
     * to highlight matches; it is not cleared when the list is reloaded.
     */
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        initView();
        initSetting();
        // The first-run import runs after the views are set up, and before onResume shows the
        // history.
        initFirstData();
        // Outside debug builds, a failed YYSDK signature check for SignEnum.alvenor ends the app
        // right after the screen is built.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alvenor)) {
                MyApp.getInstance().exit();
            }
        }

        // Debug builds only: a long press on the camera icon opens the filter camera and at the
        // same moment opens CarDev001; the filter result callback does nothing.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdCamera.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    YYFilterSDK.getInstance().cameFilter(MainActivity.this, new YYFilterSDK.OnFilterResultListener() {
                        @Override
                        public void result(boolean code, String path) {

                        }
                    });
                    ActivityUtil.skipActivity(MainActivity.this, CarDev001.class);
                    return true;
                }
            });
        }
    }

    private void initFirstData() {
        // The first-run flag is cleared only after addList returns, so if the import throws, the
        // next launch tries the import again.
        if (DataUtil.getFirstData(MyApp.getContext())) {
            initNormal();
            DataUtil.setFirstData(MyApp.getContext(), false);
        }
    }

    private void initNormal() {
        // 导入车牌号
        String str = readFromRaw(R.raw.car_carnum);
        ArrayGson arrayGson = new ArrayGson();
        List<CarNumBean> list = arrayGson.fromJsonList(str, CarNumBean.class);
        CarNumBeanSqlUtil.getInstance().addList(list);
    }

    /**
     * 返回指定ID获得资源的内容
     */
    public static String readFromRaw(int id) {
        try {
            return readTextFromStream(MyApp.getContext().getResources().openRawResource(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the lines with a newline after each line, the last one included, so "a" and "b" give
     * "a\nb\n" and an empty resource gives "". Closing the BufferedReader in try-with-resources
     * also closes the wrapped reader and stream.
     */
    private static String readTextFromStream(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            StringBuffer buffer = new StringBuffer("");
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
            return buffer.toString();
        }
    }

    private void freshLess() {
        // Only records whose state is true are counted as cars parked now.
        List<HistoryBean> historyBeanList = HistoryBeanSqlUtil.getInstance().searchAllByState(true);
        int total = DataUtil.getCarNumTotal(MyApp.getContext());
        // Remaining spaces = saved total minus cars inside, e.g. total 50 with 12 inside shows 38;
        // if more cars are inside than the total allows, the number goes negative and is shown as
        // it is.
        int less = total - historyBeanList.size();
        mIdLess.setTitle("当前剩余车位：" + less + "个，总车位数：" + total + "个");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getVersion() {
        String pkName = "";
        String versionName = "";
        try {
            // If the package lookup throws, the empty versionName is returned, so callers show the
            // text with no version after it.
            pkName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtIn = findViewById(R.id.bt_in);
        mBtOut = findViewById(R.id.bt_out);
        mBtBlackWhite = findViewById(R.id.bt_black_white);
        mIdMainTopLayout = findViewById(R.id.id_main_top_layout);
        mIdBarLayout = findViewById(R.id.id_bar_layout);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdEditView = findViewById(R.id.id_edit_view);
        mIdListview = findViewById(R.id.id_listview);
        mIdLess = findViewById(R.id.id_less);

        mBtChangeTotal = findViewById(R.id.bt_change_total);
        mBtChangeTotal.setOnClickListener(this);

        mBtIn.setOnClickListener(this);
        mBtOut.setOnClickListener(this);
        mBtBlackWhite.setOnClickListener(this);



        // The title bar's back button opens the drawer and its menu button opens the settings
        // screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, CarSysAppSettingActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });


        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mKeyWord = text;
                // An empty search restores the full list. Otherwise each plate is matched
                // case-insensitively as a substring, e.g. "a1" keeps "A12345"; a plate that equals
                // the keyword already passes the substring test. mHistoryBeanList must have been
                // loaded by showListView before the first text change.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mHistoryAdapter.setData(mHistoryBeanList);
                } else {
                    List<HistoryBean> temp = new ArrayList<>();
                    for (HistoryBean bean : mHistoryBeanList) {
                        if (bean.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase()) ||
                                bean.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())) {
                            temp.add(bean);
                        }
                    }
                    mHistoryAdapter.setData(temp);
                }
            }

            @Override
            public void onclick(String text) {

            }
        });

        mIdCamera = findViewById(R.id.id_camera);
        mIdCamera.setOnClickListener(this);

        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtAd = findViewById(R.id.id_bt_ad);
        mIdBtAdLine = findViewById(R.id.id_bt_ad_line);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_black_white:
                    // 黑白名单
                    String[] listMenu = new String[]{"白名单管理", "黑名单管理"};
                    // Bottom menu position 0 opens the white-list screen and position 1 opens the
                    // black-list screen.
                    YYSDK.getInstance().showBottomListMenu(MainActivity.this, null, listMenu, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    ActivityUtil.skipActivity(MainActivity.this, WhiteListActivity.class);
                                    break;
                                case 1:
                                    ActivityUtil.skipActivity(MainActivity.this, BlackListActivity.class);
                                    break;
                            }
                        }
                    });
                break;
            case R.id.bt_change_total:
                // 更改车位总数
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "车位总数", "",
                        "请输入车位总数", "" + DataUtil.getCarNumTotal(MyApp.getContext()), new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String edit) {
                                try {
                                    int total = Integer.parseInt(edit);
                                    DataUtil.setCarNumTotal(MyApp.getContext().getApplicationContext(), total);
                                    freshLess();
                                } catch (Exception e) {
                                    ToastUtil.err("输入有误");
                                }
                            }
                        }, false);
                break;
            case R.id.bt_in:

                // The network check comes before the permission request, so with no network the
                // user is not asked for camera permission at all.
                if (!isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.err("请先打开网络权限");
                    return;
                }
                // The entry scan screen opens only when the camera permission result is a success;
                // a refusal shows a warning and stays here.
                YYPerUtils.camera(this, "扫描车牌需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            ActivityUtil.skipActivity(MainActivity.this, CarActivity_In.class);
                        } else {
                            ToastUtil.warning("缺少必要权限！");
                        }
                    }
                });

                break;
            case R.id.bt_out:
                if (!isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.err("请先打开网络权限");
                    return;
                }
                // Same flow as entry: network first, then camera permission, then the exit scan
                // screen.
                YYPerUtils.camera(this, "扫描车牌需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            ActivityUtil.skipActivity(MainActivity.this, CarActivity_Out.class);
                        } else {
                            ToastUtil.warning("缺少必要权限！");
                        }
                    }
                });
                break;
            case R.id.id_camera:
                // 车牌记录
                ActivityUtil.skipActivity(this, ImgListActivity.class);
                break;
        }
    }

    /**
     * Returns false for a null context and when there is no active network; otherwise returns what
     * the active network reports as available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Recomputes the free-space line, reloads every history record and replaces the adapter, so
     * any current filter is dropped from the rows while mKeyWord still drives highlighting. The
     * empty-state view is shown only when there are no records. Any exception is printed and the
     * screen keeps its previous state.
     */
    private void showListView() {
        try {
            freshLess();
            mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
            if (mHistoryBeanList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
            }
            mHistoryAdapter = new HistoryAdapter(mHistoryBeanList);
            mIdListview.setAdapter(mHistoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When mIsGDT is set, the account area, logout and delete-account items are hidden and no
        // user data is fetched; otherwise they are shown and refreshed through getUserData.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }

        // The list reloads on every resume, so changes made on the scan or list screens show up
        // when returning here.
        showListView();
    }


    private void initSetting() {
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtAd = findViewById(R.id.id_bt_ad);
        mIdBtAdLine = findViewById(R.id.id_bt_ad_line);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);

        // The ad item and its divider are hidden when mIsGDT is set or when nowCheckVersion starts
        // with "HW" or "VV"; in every other case they are shown.
        if (ADSDK.mIsGDT) {
            mIdBtAd.setVisibility(View.GONE);
            mIdBtAdLine.setVisibility(View.GONE);
        } else {
            if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("VV")) {
                mIdBtAd.setVisibility(View.GONE);
                mIdBtAdLine.setVisibility(View.GONE);
            } else {
                mIdBtAd.setVisibility(View.VISIBLE);
                mIdBtAdLine.setVisibility(View.VISIBLE);
            }
        }


        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the click stops there; only when it returns false
                // does the membership payment screen open.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });

        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login area only calls checkLogin; what that shows is left to YYPaySDK.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });
        // getVersion is read once at setup, so the update item shows the installed version name.
        mIdBtUpdate.setDetail("当前版本" + getVersion());

        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean select) {
                        if (select) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same device ID value that freshView shows as the user ID.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdBtAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an ad and thanks the user when it finishes, whatever isBuf is.
                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isBuf) {
                        ToastUtil.success("感谢支持！");
                    }
                });
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean select) {
                        if (select) {
                            // After logging out, freshView redraws the drawer; the session is now
                            // empty, so it takes the logged-out branch.
                            YYPaySDK.getInstance().loginOut();
                            MainActivity.this.freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both agreement pages load from ADSDK.HOST in the in-app web view, with the title
                // passed as an extra.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Opens the store page for this package; without a store app the start fails and
                // the exception is only printed.
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * With no network or no stored session, the drawer is drawn from local data alone; otherwise
     * the server is asked for fresh user data.
     */
    private void getUserData() {
        Log.d("SettingFragment", "getUserData001");
        if (!isNetworkConnected(MyApp.getContext()) || TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            Log.d("SettingFragment", "getUserData002");
            freshView();
        } else {
            findUserBean();
        }
    }

    void findUserBean() {
        // Draws cached data first so the drawer is filled while the request runs, then draws again
        // when the result arrives, whether isOk is true or false.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isOk, String msg) {
                Log.d("SettingFragment", "getUserData003");
                MainActivity.this.freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffline) {
                // When the server reports the session as offline, the drawer is redrawn and a
                // dialog offers to log in again or to close the app.
                if (isOffline) {
                    MainActivity.this.freshView();
                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean select) {
                            if (select) {
                                // The intent is started from the application context, which is why
                                // FLAG_ACTIVITY_NEW_TASK is set.
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    private void freshView() {
        try {
            // A non-empty session ID is treated as logged in. The name and avatar come from the
            // WeChat profile for WeChat logins, and from device brand and model otherwise.
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    // Brand and model are joined with a carriage return, not a newline.
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }

                // The expiry line is hidden for members only when mIsGDT is set; the VISIBLE set
                // just above is overridden by this check.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String off_time = YYPaySDK.getOffTime(MyApp.getContext());
                    // An off-time value beginning with "21" is shown as the permanent-member label
                    // rather than as a date; any other value is shown after the expiry prefix.
                    if (off_time.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + off_time);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Logged-out state: the ID row, VIP badge, upgrade entry, logout and
                // delete-account items are hidden, and a login prompt takes the name's place.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a mail app through a mailto URI. The body holds the device brand, model, Android
     * version and device ID, and the subject includes the app version; if no app can handle the
     * intent, a warning toast is shown.
     */
    private void sendMail() {
        try {
            // 发送邮件
            Intent contactIntent = new Intent(Intent.ACTION_SENDTO);
            String info = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            contactIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            contactIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            contactIntent.putExtra(Intent.EXTRA_TEXT, info);
            startActivity(contactIntent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link for this package through the system chooser.
     */
    private void ShareApk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    public void setCopyText(Context mContext, String text) {
        try {
            // The clip label is fixed; only the text varies. A failure is printed and not reported
            // to the user, so the success toast in the caller is still shown.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            cmb.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders history rows from whatever list it was last given, either the full list or a
     * filtered copy. getItem and getItemId return fixed values, so row data is only ever read from
     * mList inside getView.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call; convertView is not reused.
            View view = View.inflate(MainActivity.this, R.layout.item_history, null);
            ImageView img_flag = view.findViewById(R.id.img_flag);
            ImageView id_img_bg = view.findViewById(R.id.id_img_bg);
            TextView id_carnum = view.findViewById(R.id.id_carnum);
            TextView id_time = view.findViewById(R.id.id_time);
            ImageView id_history = view.findViewById(R.id.id_history);
            final ImageView id_more = view.findViewById(R.id.id_more);

            final HistoryBean historyBean = mList.get(position);

            // A true last state shows the entry flag and false shows the exit flag.
            if (historyBean.getLast_state()) {
                Glide.with(MainActivity.this).load(R.drawable.flag_in).into(img_flag);
            } else {
                Glide.with(MainActivity.this).load(R.drawable.flag_out).into(img_flag);
            }

            String carId = historyBean.getCarnum_id();
            // One white/black lookup runs per rendered row: no entry gives the plain car icon, a
            // white entry gives the white icon and any other entry gives the black icon.
            WhiteBlackBean whiteBlackBean = WhiteBlackBeanSqlUtil.getInstance().searchByID(carId);
            if (whiteBlackBean == null) {
                Glide.with(MainActivity.this).load(R.drawable.car).into(id_img_bg);
            } else {
                if (whiteBlackBean.getIsWhite()) {
                    Glide.with(MainActivity.this).load(R.drawable.uwhite).into(id_img_bg);
                } else {
                    Glide.with(MainActivity.this).load(R.drawable.ublack).into(id_img_bg);
                }
            }

            if (TextUtils.isEmpty(mKeyWord)) {
                id_carnum.setText(carId);
            } else {
                // The highlight uses String.replace, which is case-sensitive, so a keyword that
                // matched in a different case is filtered in but left unmarked. The keyword is
                // inserted into the HTML without escaping.
                String highlight = "<font color='#FF0000'>" + mKeyWord + "</font>";
                carId = carId.replace(mKeyWord, highlight);
                id_carnum.setText(Html.fromHtml(carId));
            }
            id_time.setText(historyBean.getTime());
            id_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] action = {"加入白名单", "加入黑名单", "删除记录"};
                    int[] icon = {R.drawable.uwhite, R.drawable.ublack, R.drawable.history};
                    // Popup positions 0, 1 and 2 map to add to white list, add to black list and
                    // delete record, in the order of the action and icon arrays.
                    YYSDK.getInstance().showPopup(MainActivity.this, action, icon, id_more, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    // Toast, re-render and event happen only when addNew returns
                                    // true. notifyDataSetChanged redraws the rows so the new
                                    // white/black icon appears, and the FreshUserBean event tells
                                    // any EventBus subscribers to refresh.
                                    if (WhiteBlackBeanSqlUtil.getInstance().addNew(MainActivity.this, new WhiteBlackBean(null, historyBean.getCarnum_id(), "", TimeUtils.getCurrentTime(), true))) {
                                        ToastUtil.success("添加成功");
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new FreshUserBean(true));
                                    }
                                    break;
                                case 1:
                                    if (WhiteBlackBeanSqlUtil.getInstance().addNew(MainActivity.this, new WhiteBlackBean(null, historyBean.getCarnum_id(), "", TimeUtils.getCurrentTime(), false))) {
                                        ToastUtil.success("添加成功");
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new FreshUserBean(true));
                                    }
                                    break;
                                case 2:
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean select) {
                                            if (select) {
                                                // Deletion runs only after confirmation, and
                                                // showListView then rebuilds the list from the
                                                // database so the deleted row and free-space count
                                                // update together.
                                                HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());
                                                showListView();
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                }
            });

            // Tapping a row opens that plate's full history, keyed by its plate ID.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HistoryListActivity.class);
                    intent.putExtra("carnum_id", historyBean.getCarnum_id());
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Keeps the given list by reference rather than copying it, then redraws.
         */
        public void setData(List<HistoryBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

}
