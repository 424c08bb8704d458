// Stand-in for the maker's com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView:
// a plain ImageView (no rounded corners).
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
