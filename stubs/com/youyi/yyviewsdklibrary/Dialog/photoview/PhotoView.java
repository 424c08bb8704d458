// Stand-in for the maker's com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView: a plain
// ImageView (no zoom gestures). It loads a uri through the content resolver's stream, as ImageView
// did before Android P: the host's legacy graphics can't decode a content uri through ImageDecoder.
package com.youyi.yyviewsdklibrary.Dialog.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageDrawable(Drawable.createFromStream(in, null));
        } catch (Exception e) {
            e.printStackTrace();
            setImageDrawable(null);
        }
    }
}
