/*
 * Captures List<Object> as a Gson type for parsing object arrays.
 */
package com.garlario.flash.ui.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
}
