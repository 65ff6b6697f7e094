/*
 * Collects the web addresses of the app's agreement and policy documents as string constants, each
 * described in its own comment, plus a share address. The class has no state and INSTANCE is its
 * only object.
 */
package com.garlario.flash.constant;

public final class Protocols {

    public static final Protocols INSTANCE = new Protocols();

    private Protocols(){

    }

    /**
     * 会员服务协议
     */
    public static final String vip = "https://docs.example/%E4%BC%9A%E5%91%98%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html";

    /**
     * 账号注销协议
     */
    public static final String cancellation = "https://docs.example/%E8%B4%A6%E5%8F%B7%E6%B3%A8%E9%94%80%E5%8D%8F%E8%AE%AE.html";

    /**
     * 创作值充值协议
     */
    public static final String costValueRecharge = "https://docs.example/%E5%88%9B%E4%BD%9C%E5%80%BC%E5%85%85%E5%80%BC%E5%8D%8F%E8%AE%AE.html";

    /**
     * 创作值使用规则说明
     */
    public static final String costValue = "https://docs.example/%E5%88%9B%E4%BD%9C%E5%80%BC%E4%BD%BF%E7%94%A8%E8%A7%84%E5%88%99%E8%AF%B4%E6%98%8E.html";

    /**
     * 隐私政策
     */
    public static final String privacy = "https://docs.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";

    /**
     * AI功能使用须知
     */
    public static final String ai = "https://docs.example/AI%E5%8A%9F%E8%83%BD%E4%BD%BF%E7%94%A8%E9%A1%BB%E7%9F%A5.html";

    public static final String algorithm = "https://docs.example/%E7%AE%97%E6%B3%95%E5%A4%87%E6%A1%88%E5%85%AC%E7%A4%BA.html";

    public static final String customer = "https://docs.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html";

    /**
     * Unlike the other fields, this one is computed when the class is initialised, by passing a
     * base address that ends in the id= query parameter to ServerSetting.apply.
     */
    public static final String shareUrl = ServerSetting.apply("http://203.0.113.10/web/index.html?id=");

}
