// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.MyButtomView: two buttons "取消" and
// "确定" built in code. Tests find them with View.findViewsWithText("取消"/"确定") and
// performClick() them.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MyButtomView extends LinearLayout {
    private Button mBtCancel;
    private onItemClickListener mOnItemClickListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBtCancel = addButton("取消");
        addButton("确定");
    }

    private Button addButton(String text) {
        Button bt = new Button(getContext());
        bt.setText(text);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                if (v == mBtCancel) {
                    mOnItemClickListener.onCancelClick(v);
                } else {
                    mOnItemClickListener.onSureClick(v);
                }
            }
        });
        addView(bt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return bt;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }
}
