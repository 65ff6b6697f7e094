/*
 * Gson TypeToken subclass that captures the generic type List<FontBean>, so a JSON array can be
 * deserialized into a typed font list.
 */
package com.garlario.flash.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.common.FontBean;

import java.util.List;

class StoryboardRenderActivity$1 extends TypeToken<List<FontBean>> {
    public StoryboardRenderActivity$1() {}
}
