// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.MyEditView: a search box (an
// EditText, android:hint read by TextView itself). Each text change calls change(text); the
// keyboard's action key calls onclick(text). Tests setText() on it.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class MyEditView extends EditText {
    private OnTextChangeListener mOnTextChangeListener;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onclick(getText().toString());
                }
                return true;
            }
        });
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.change(text.toString());
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void change(String text);

        void onclick(String text);
    }
}
