// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.MyTitleView: a text line whose text
// comes from android:text (read by TextView itself) or setTitle.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTitleView extends TextView {
    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
