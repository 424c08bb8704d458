// Stand-in helper (not a library class): reads the standard android: attributes that the
// stand-ins for the maker's yyviewsdklibrary views take from layouts.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;

class ViewAttrs {
    private static final String NS = "http://schemas.android.com/apk/res/android";

    /** The attribute as text: a string resource reference is resolved, a literal is returned as is. */
    static String get(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? context.getString(res) : attrs.getAttributeValue(NS, name);
    }

    static boolean getBoolean(AttributeSet attrs, String name) {
        return attrs.getAttributeBooleanValue(NS, name, false);
    }
}
