package com.alvenor.mlcarnum.Bean;

/**
 * EventBus event posted after a plate was added to the white or black list.
 */
public class FreshUserBean {

    private boolean isFresh;

    public FreshUserBean(boolean isFresh) {
        this.isFresh = isFresh;
    }
}
