// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.TitleBarView (a title bar).
// Built in code: back text "返回", the title (android:text) and the menu text (android:hint,
// shown only when given). Tests find the children with View.findViewsWithText("返回"), the
// title or the menu text, and performClick() them to fire the listener.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvMenu;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvBack = addText("返回", 0);
        mTvTitle = addText(ViewAttrs.get(context, attrs, "text"), 1);
        mTvTitle.setGravity(Gravity.CENTER);
        String menu = ViewAttrs.get(context, attrs, "hint");
        mTvMenu = addText(menu, 0);
        showTvMenu(!TextUtils.isEmpty(menu));
    }

    private TextView addText(String text, float weight) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(24, 24, 24, 24);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                if (v == mTvBack) {
                    mOnItemClickListener.onBackClick(v);
                } else if (v == mTvMenu) {
                    mOnItemClickListener.onMenuClick(v);
                } else {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showTvMenu(boolean show) {
        mTvMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
