/*
 * Gson type token that captures List<BgmBean>, so JSON arrays parse into typed lists.
 */
package com.garlario.flash.ui.music;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.common.BgmBean;

import java.util.List;

class BgmListTypeToken extends TypeToken<List<BgmBean>> {
    public BgmListTypeToken() {
    }
}
