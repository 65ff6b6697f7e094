package com.garlario.flash.model.banner;

/**
 * 轮播图条目（BannerApi 的列表元素；BannerApi 没有调用方，首页轮播用 HomeBannerBean）
 */
public class BannerItem {
}
