/*
 * Gson TypeToken subclass that captures List<VoiceBean>, so a JSON array can be deserialized into
 * a typed voice list.
 */
package com.garlario.flash.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.garlario.flash.model.common.VoiceBean;

import java.util.List;

class StoryboardRenderActivity$5 extends TypeToken<List<VoiceBean>> {
    public StoryboardRenderActivity$5() {
    }
}
