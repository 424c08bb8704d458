/*
 * Builds and shows Android dialogs from layout resources and wires their buttons to a boolean
 * callback. Each create method makes a Dialog, sets its content, gravity and size, shows it and
 * returns it. The methods meant for use from an application context also request the overlay
 * permission through YYPerUtils and give the window an overlay type. The show methods first
 * dismiss whatever dialog the shared static field holds. They then create a new one, through
 * createSysDailog when the context is MyApp and createDailog otherwise, fill its views and report
 * button taps through OnResultClickListener. The car tip dialog also reads and writes plate
 * records through WhiteBlackBeanSqlUtil and HistoryBeanSqlUtil.
 */
package com.alvenor.mlcarnum.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.App.TimeAdapter;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Mostly static helpers; the single instance exists because showCarTip is an instance method and
 * is reached through getInstance.
 */
public class LayoutDialogUtil {

    private LayoutDialogUtil() {
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Shared by demo, showSureDialog and showCarTip, so opening one of them replaces any dialog
     * currently shown. Their click listeners read this field when clicked, not when created, so
     * they dismiss whichever dialog is current at that moment.
     */
    private static Dialog dialog;
    private static Intent intent;

    /**
     * Shows a centred, title-less dialog sized to its content, with dialog_bg as the window
     * background. Any exception during setup is printed and the dialog is still returned, possibly
     * without having been shown.
     */
    public static Dialog createDailog(Context context, int view) {
        Dialog dialog = new Dialog(context);
        try {
            // Must come before setContentView, because Android throws if a window feature is
            // requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            // The attribute object is changed below and only takes effect once it is passed back
            // through setAttributes.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same dialog as createDailog, but typed as an overlay window so it can appear from an
     * application context without an activity. When hasOp is false the permission is requested,
     * yet the dialog is still built right away without waiting for the grant. If showing throws,
     * the exception is printed and the permission is requested again.
     */
    public static Dialog createSysDailog(final Context context, int view) {

        Dialog dialog = new Dialog(context);

        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // TYPE_APPLICATION_OVERLAY exists from API 26 (O), where TYPE_SYSTEM_ALERT is
            // deprecated for apps, so older versions fall back to TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * Overlay variant themed with ActionSheetDialogStyle; no background drawable is set here, so
     * the window background comes from that style.
     */
    public static Dialog createSysDailog01(final Context context, int view) {

        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * Full-width sheet pinned to the bottom. The permission request and overlay type apply only
     * when the context is MyApp, so with an activity context it behaves as an ordinary dialog and
     * no permission is asked for.
     */
    public static Dialog createBottomDailog(Context context, int view) {

        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (context instanceof MyApp) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Width fills the screen while height follows the content, which gives the sheet its
            // bottom-bar shape.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return dialog;
    }

    /**
     * Same as createBottomDailog, but the caller chooses overlay mode through isApp instead of the
     * context type, and the window fills both width and height.
     */
    public static Dialog createBottomDailogNew(Context context, int view, boolean isApp) {

        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (isApp) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            if (isApp) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return dialog;
    }


    /**
     * Shows a non-cancellable two-button dialog from any layout that contains TextViews with ids
     * tv_cancel and tv_sure. If either is missing, findViewById returns null and setting its
     * listener throws; the catch below prints it and the dialog stays shown without handlers.
     * Cancel reports false and sure reports true, each after a vibration and a dismiss.
     */
    public static void demo(final Context context, int view, final OnResultClickListener onResultClickListener) {

        try {
            // Closing the previous dialog first keeps at most one dialog tracked by the shared
            // field on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, view);
            } else {

                dialog = createDailog(context, view);
            }
            // With cancelable false the back key cannot close the dialog, so only the two buttons
            // end it and the listener always receives a result.
            dialog.setCancelable(false);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Confirm dialog built from dialog_xy_sure with caller-supplied title, content and button
     * texts. canClickCancel is passed to setCancelable, so false means only the buttons can close
     * it. The listener receives false for cancel and true for sure.
     */
    public static void showSureDialog(final Context context,
                                      boolean canClickCancel,
                                      String title,
                                      String content,
                                      boolean isRedContent,
                                      boolean isContentCenter,
                                      String cancelTxt,
                                      String sureTxt,
                                      final OnResultClickListener onResultClickListener) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = createDailog(context, R.layout.dialog_xy_sure);
            }
            dialog.setCancelable(canClickCancel);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_title.setText(title);
            tv_content.setText(content);
            // Each call inflates a fresh layout, so when a flag is false the layout's own colour
            // and gravity apply and nothing has to be reset.
            if (isRedContent) {
                tv_content.setTextColor(Color.RED);
            }
            if (isContentCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cancel.setText(cancelTxt);
            tv_sure.setText(sureTxt);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The same confirm dialog, cancellable by back and outside taps.
     */
    public static void showSureDialog(Context context, String title, String content, boolean isRedContent, boolean isContentCenter,
                                      String cancelTxt, String sureTxt, OnResultClickListener onResultClickListener) {
        showSureDialog(context, true, title, content, isRedContent, isContentCenter, cancelTxt, sureTxt, onResultClickListener);
    }

    /**
     * Shows the result for one plate in one of two modes. A non-null whiteBlackBeanQuery means the
     * plate is already listed: it shows the white or black icon and header, the stored plate and
     * an editable remark. A null bean means the plate is unknown: it shows carNum as a temporary
     * plate, with buttons that add it to the black or white list.
     */
    public void showCarTip(final Context context, WhiteBlackBean whiteBlackBeanQuery, String carNum, final OnResultClickListener onResultClickListener) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (context instanceof MyApp) {
                dialog = createSysDailog(context, R.layout.dialog_car_tip_black_white);
            } else {
                dialog = createDailog(context, R.layout.dialog_car_tip_black_white);
            }


            dialog.setCancelable(false);

            RelativeLayout tv_bg = dialog.findViewById(R.id.id_bg);
            RoundedImageView img = dialog.findViewById(R.id.id_img);
            TextView tv_carnum = dialog.findViewById(R.id.id_carnum);
            TextView id_remain = dialog.findViewById(R.id.id_remain);
            ListView listView = dialog.findViewById(R.id.id_listview);
            TextView id_bt_black = dialog.findViewById(R.id.bt_black);
            TextView id_bt_white = dialog.findViewById(R.id.bt_white);
            if (whiteBlackBeanQuery != null) {
                id_bt_black.setVisibility(View.GONE);
                id_bt_white.setVisibility(View.GONE);
                id_remain.setVisibility(View.VISIBLE);
                // getIsWhite chooses both images: true gives uwhite with the top_succ5dp header,
                // false gives ublack with the top_red5dp header.
                Glide.with(context).load(whiteBlackBeanQuery.getIsWhite() ? R.drawable.uwhite : R.drawable.ublack).into(img);
                tv_bg.setBackgroundResource(whiteBlackBeanQuery.getIsWhite() ? R.drawable.top_succ5dp : R.drawable.top_red5dp);
                tv_carnum.setText(whiteBlackBeanQuery.getCarnum_id());
                String remark = whiteBlackBeanQuery.getCarnum_remark();
                if (!TextUtils.isEmpty(remark)) {
                    id_remain.setText("备注：" + remark);
                } else {
                    id_remain.setText("备注：点此添加备注");
                }

                id_remain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The editor opens prefilled with the bean's current remark. On confirm,
                        // the bean is updated, saved again through addNew and the label refreshed.
                        // The listener holds the same bean object, so a later edit starts from the
                        // last saved text.
                        EditDialogUtil.getInstance().edit(context, 1, "备注信息", "", "请输入备注信息", whiteBlackBeanQuery.getCarnum_remark(), new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                whiteBlackBeanQuery.setCarnum_remark(text);
                                WhiteBlackBeanSqlUtil.getInstance().addNew(context, whiteBlackBeanQuery);
                                id_remain.setText("备注：" + text);
                            }
                        }, false);
                    }
                });

            } else {
                id_bt_black.setVisibility(View.VISIBLE);
                id_bt_white.setVisibility(View.VISIBLE);
                id_remain.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.car).into(img);
                tv_bg.setBackgroundResource(R.drawable.top_warn);
                tv_carnum.setText("临时车牌：\n" + carNum);
                id_bt_black.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Differs from the white button's bean only in its last argument, false
                        // here and true there, which getIsWhite later reads to pick black or white
                        // styling.
                        WhiteBlackBean newBean = new WhiteBlackBean(null, carNum, "", TimeUtils.getCurrentTime(), false);
                        // On success the method calls itself with the new bean, which dismisses
                        // this dialog through the shared field and reopens it in listed mode with
                        // the same listener. On failure the dialog closes and the listener
                        // receives false.
                        if (WhiteBlackBeanSqlUtil.getInstance().addNew(context, newBean)) {
                            ToastUtil.success("添加成功");
                            showCarTip(context, newBean, carNum, onResultClickListener);

                        } else {
                            dialog.dismiss();
                            if (onResultClickListener != null) {
                                onResultClickListener.result(false);
                            }
                        }


                    }
                });
                id_bt_white.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        WhiteBlackBean newBean = new WhiteBlackBean(null, carNum, "", TimeUtils.getCurrentTime(), true);
                        if (WhiteBlackBeanSqlUtil.getInstance().addNew(context, newBean)) {

                            ToastUtil.success("添加成功");
                            showCarTip(context, newBean, carNum, onResultClickListener);

                        } else {
                            dialog.dismiss();
                            if (onResultClickListener != null) {
                                onResultClickListener.result(false);
                            }
                        }


                    }
                });

            }
            //历史记录
            if (DataUtil.getCarHistory(MyApp.getContext())) {
                listView.setVisibility(View.VISIBLE);
                // History is looked up by the stored plate when a bean exists and by carNum
                // otherwise. The list shows only when the history setting is on and a record is
                // found; otherwise it is hidden.
                HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(whiteBlackBeanQuery != null ? whiteBlackBeanQuery.getCarnum_id() : carNum);
                if (historyBean != null) {
                    listView.setVisibility(View.VISIBLE);
                    List<String> timeList = historyBean.getTimeList();
                    listView.setAdapter(new TimeAdapter(context, timeList));
                } else {
                    listView.setVisibility(View.GONE);
                }

            } else {
                listView.setVisibility(View.GONE);
            }
            // These two buttons exist in both modes and are wired last, after the mode-specific
            // views. Like the other dialogs, they report false for cancel and true for sure.
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Full-screen overlay with a transparent background, using the same permission request and
     * retry-on-failure handling as createSysDailog.
     */
    public static Dialog createTestDailog(final Context context, int view) {

        Dialog dialog = new Dialog(context);

        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            //////设置宽高/////////////

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }
    // 监听对方点击按钮，如获取对方点击的确定和取消按钮
    public interface OnResultClickListener {
        // 点击事件
        void result(boolean bool);
    }
}
