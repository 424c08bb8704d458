// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.MyNameDetailView (a settings row).
// Built in code: the name (android:text) at left, the detail (android:hint) at right and, when
// android:checkable="true", a Switch as the last child. The row itself is the click target:
// tests find the name with View.findViewsWithText and click its parent (or the row by id); the
// Switch is the row's last child and its performClick() toggles it and calls onChecked.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private TextView mTvDetail;
    private Switch mSwitch;
    private onItemClickListener mOnItemClickListener;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 24, 24, 24);
        TextView name = new TextView(context);
        name.setText(ViewAttrs.get(context, attrs, "text"));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvDetail = new TextView(context);
        mTvDetail.setText(ViewAttrs.get(context, attrs, "hint"));
        addView(mTvDetail);
        mSwitch = new Switch(context);
        mSwitch.setVisibility(ViewAttrs.getBoolean(attrs, "checkable") ? VISIBLE : GONE);
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChecked(mSwitch.isChecked());
                }
            }
        });
        addView(mSwitch);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    public void setDetail(String detail) {
        mTvDetail.setText(detail);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
