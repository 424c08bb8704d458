// Stand-in for the maker's com.youyi.yyviewsdklibrary.SignEnum: the app whose signature
// YYSDK.isRightSign checks.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alvenor
}
