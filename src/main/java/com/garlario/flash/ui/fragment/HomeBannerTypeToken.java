/*
 * Captures List<HomeBannerBean> as a Gson type for parsing banner arrays.
 */
package com.garlario.flash.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.banner.HomeBannerBean;

import java.util.List;

class HomeBannerTypeToken extends TypeToken<List<HomeBannerBean>> {
}
