package com.alvenor.mlcarnum.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvenor.mlcarnum.R;

/**
 * Text input dialogs built on dialog_edit. 取消 closes the dialog; 确定 hands the typed text on and
 * closes it.
 */
public class EditDialogUtil {

    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * One text box of the given input type, filled with defaultText. tip is shown under the title
     * when not empty; cancelable decides whether back and outside taps close the dialog.
     */
    public void edit(final Context context, int inputType, String title, String tip, String hint,
                     String defaultText, final EditMethod editMethod, boolean cancelable) {
        final Dialog dialog = createDialog(context, title);
        dialog.setCancelable(cancelable);
        TextView tv_tip = dialog.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(tip)) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tip);
        }
        final EditText et_edit = dialog.findViewById(R.id.et_edit);
        et_edit.setInputType(inputType);
        et_edit.setHint(hint);
        et_edit.setText(defaultText);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(context);
                dialog.dismiss();
                editMethod.edit(et_edit.getText().toString());
            }
        });
    }

    /**
     * A plate box and a remark box, filled with carNum and remark, titled for the white list
     * (isWhite true) or the black list.
     */
    public void editCarNum(final Context context, boolean isWhite, String carNum, String remark,
                           final EditCarnumMethod editCarnumMethod) {
        final Dialog dialog = createDialog(context, isWhite ? "白名单" : "黑名单");
        final EditText et_carnum = dialog.findViewById(R.id.et_edit);
        et_carnum.setHint("请输入车牌号");
        et_carnum.setText(carNum);
        final EditText et_remark = dialog.findViewById(R.id.et_remark);
        et_remark.setVisibility(View.VISIBLE);
        et_remark.setText(remark);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(context);
                dialog.dismiss();
                editCarnumMethod.edit(et_carnum.getText().toString(), et_remark.getText().toString());
            }
        });
    }

    /**
     * Shows dialog_edit with the title and a 取消 button that closes it.
     */
    private Dialog createDialog(final Context context, String title) {
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_edit);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.onlyVibrate(context);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public interface EditMethod {
        void edit(String text);
    }

    public interface EditCarnumMethod {
        void edit(String carNum, String remark);
    }
}
