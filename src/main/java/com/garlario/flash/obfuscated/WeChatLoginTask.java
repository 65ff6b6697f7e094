package com.garlario.flash.obfuscated;

/**
 * Continues a WeChat login once WeChat handed back its code: the device is registered (or its
 * stored id reused) and the code is then sent to the server by DeviceRegistrationCallbackImpl.
 */
public final class WeChatLoginTask implements Runnable {
    public final LoginViewController owner;
    public final String code;

    public WeChatLoginTask(LoginViewController owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.setLoginEnabled(false);
        owner.prepareLogin(new DeviceRegistrationCallbackImpl(owner, code));
    }
}
