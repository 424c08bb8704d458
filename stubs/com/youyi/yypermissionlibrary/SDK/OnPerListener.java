// Stand-in for the maker's com.youyi.yypermissionlibrary.SDK.OnPerListener: the answer of a
// permission request (granted or not, with the request's tip).
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String tip);
}
