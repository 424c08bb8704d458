package com.alvenor.mlcarnum.wxapi.Bean;

/**
 * EventBus event: the WeChat login finished; LoginActivity then registers the "wx" session.
 */
public class LoginWxSuccessBean {
}
