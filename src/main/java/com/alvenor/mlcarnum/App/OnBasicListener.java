package com.alvenor.mlcarnum.App;

/**
 * Answer of an account call: whether it worked, and a message.
 */
public interface OnBasicListener {
    void result(boolean isOk, String msg);
}
