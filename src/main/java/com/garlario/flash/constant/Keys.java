/*
 * Holds the WeChat app id and enterprise id as compile-time string constants; the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.garlario.flash.constant;

public final class Keys {

    public static final Keys INSTANCE = new Keys();

    private Keys(){

    }

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static final String wechatEnterpriseId = "YOUR_WECHAT_ENTERPRISE_ID";
}
