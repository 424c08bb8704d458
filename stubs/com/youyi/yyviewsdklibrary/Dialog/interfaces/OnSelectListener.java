// Stand-in for the maker's com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener: the
// answer of YYSDK's list menus (the tapped item's position and text).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
