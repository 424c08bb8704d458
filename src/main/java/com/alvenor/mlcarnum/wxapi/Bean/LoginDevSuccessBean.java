package com.alvenor.mlcarnum.wxapi.Bean;

/**
 * EventBus event: the device login finished; LoginActivity then registers the "phone" session.
 */
public class LoginDevSuccessBean {
}
