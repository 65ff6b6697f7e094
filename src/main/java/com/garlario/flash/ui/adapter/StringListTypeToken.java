/*
 * Captures List<String> as a Gson type for parsing string arrays.
 */
package com.garlario.flash.ui.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
