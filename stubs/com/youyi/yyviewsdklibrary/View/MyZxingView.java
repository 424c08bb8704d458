// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.MyZxingView: the scan-frame view
// laid over the camera preview, here a plain View.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyZxingView extends View {
    public MyZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
