/*
 * Parses a JSON array from a NetRoomManager fetch and routes it by the type code fixed at
 * construction. Code 0 stores the list on the application instance, and code 1 fills a storyboard
 * activity's fonts. Any other code, which the adapter constructor always sets to 2, replaces the
 * shared voice-actor items. Null or empty JSON does nothing, so earlier data stays.
 */
package com.garlario.flash.ui.activity;

import android.text.TextUtils;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.common.FontBean;
import com.garlario.flash.obfuscated.FontEntry;
import com.garlario.flash.obfuscated.VoiceActorAdapter;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityDataCallback implements NetRoomManager.FetchCallback {

    /**
     * Only 0 and 1 have their own cases; every other value takes the voice-actor branch.
     */
    public final int type;
    /**
     * Each branch casts this to the type it expects, so the type code and target must be paired as
     * the two constructors pair them.
     */
    public final Object target;

    public ActivityDataCallback(BaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    /**
     * The activity argument is not stored; only the adapter array is kept.
     */
    public ActivityDataCallback(StoryboardRenderActivity activity, VoiceActorAdapter[] adapters) {
        this.type = 2;
        this.target = adapters;
    }

    @Override
    public final void dataBack(String json) {
        boolean isEmpty;
        switch (type) {
            case 0:
                isEmpty = TextUtils.isEmpty(json);
                if (!isEmpty) {
                    TypePointListToken typeToken = new TypePointListToken();
                    List activities = JsonParseUtil.parseArray(json, typeToken);
                    FlashDreamApplication.instance.activities = activities;
                }
                break;

            case 1:
                // Type 1 needs the BaseActivity given to the first constructor to be a
                // StoryboardRenderActivity, or this cast throws.
                StoryboardRenderActivity storyboard = (StoryboardRenderActivity) target;
                if (!TextUtils.isEmpty(json)) {
                    StoryboardRenderActivity$1 typeToken = new StoryboardRenderActivity$1();
                    storyboard.fontList = JsonParseUtil.parseArray(json, typeToken);
                    // fontItems is appended to and never cleared here, so each non-empty callback
                    // adds one entry per parsed font.
                    Iterator iterator = storyboard.fontList.iterator();
                    while (iterator.hasNext()) {
                        FontBean font = (FontBean) iterator.next();
                        String resourceName = StoryboardRenderActivity.getFontResourceName(font.getFontCNName());
                        FontEntry entry = new FontEntry(font.getFontCNName(), resourceName);
                        storyboard.fontItems.add(entry);
                    }
                    storyboard.updateSubtitleFontValue();
                }
                break;

            default:
                isEmpty = TextUtils.isEmpty(json);
                if (!isEmpty) {
                    StoryboardRenderActivity$5 typeToken = new StoryboardRenderActivity$5();
                    List actors = JsonParseUtil.parseArray(json, typeToken);
                    VoiceActorAdapter[] adapters = (VoiceActorAdapter[]) target;
                    // Only element 0 is used, so the array must hold at least one adapter.
                    VoiceActorAdapter adapter = adapters[0];
                    // sItems is static, so this clear and refill is seen by every reader of that
                    // list.
                    ArrayList items = VoiceActorAdapter.sItems;
                    items.clear();
                    items.addAll(actors);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
