package com.garlario.flash.obfuscated;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The attribution report's common parameters; MainActivity fills them once per process. */
public final class SdkParams {
    public final Lazy<JSONObject> baseParams = LazyKt.lazy(JSONObject::new);
}
