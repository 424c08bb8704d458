// Stand-in for the maker's com.youyi.yyviewsdklibrary.YYSDK: the signature (licence) check,
// which always refuses here, and list menus shown as real AlertDialogs with setItems (tests tap
// an item with ShadowAlertDialog.getLatestAlertDialog().clickOnItem(position)).
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    /** The app's signature check: it always refuses. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    /** The same list menu; the icons and the anchor are not drawn. */
    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        showBottomListMenu(context, null, items, listener);
    }
}
