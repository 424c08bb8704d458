package com.alvenor.mlcarnum.Activity;

/**
 * Camera screen for car exit: the same scan as the entry, but a confirmed plate is recorded as out.
 */
public class CarActivity_Out extends CarActivity_In {
    {
        mIn = false;
    }
}
