/*
 * A Gson TypeToken subclass that keeps List<StrategyBean> as its type at runtime.
 */
package com.garlario.flash.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.common.StrategyBean;

import java.util.List;

class GuideActivity$2 extends TypeToken<List<StrategyBean>> {

    public GuideActivity$2() {
    }
}
