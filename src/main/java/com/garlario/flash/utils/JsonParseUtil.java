/*
 * Reads single typed values out of arbitrary objects and converts between JSON text and objects
 * using Gson. Each getter serializes the object with a fresh Gson that has complex map key
 * serialization enabled. It then parses that text back into a JsonObject and reads one key,
 * returning a fixed default when the key is absent. The parse helpers return null for null or
 * empty text without calling Gson.
 */
package com.garlario.flash.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonParseUtil {

    /**
     * obj must serialize to a JSON object; null, a string, a number or a collection makes
     * getAsJsonObject throw IllegalStateException. Gson leaves out null fields by default, so a
     * field holding null counts as absent and gives false here.
     */
    public static boolean getBooleanParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsBoolean();
        }
        return false;
    }

    public static double getDoubleParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsDouble();
        }
        return 0;
    }

    /**
     * Example: an object whose field count is 5 becomes {"count":5}, and the key "count" gives 5.
     * A missing key gives 0, so 0 alone cannot tell a missing key from a stored zero.
     */
    public static int getIntParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsInt();
        }
        return 0;
    }

    public static JsonArray getJsonArrayParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            // A value under key that is not an array throws; the null return only covers a key
            // that is absent after serialization.
            return jsonObject.get(key).getAsJsonArray();
        }
        return null;
    }

    public static JsonObject getJsonObjectParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsJsonObject();
        }
        return null;
    }

    public static String getStringParamByKey(Object obj, String key) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String str = gson.toJson(obj);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
        if (jsonObject.has(key)) {
            // getAsString also accepts numbers and booleans, so a field holding 5 returns "5"; an
            // object or array value throws.
            return jsonObject.get(key).getAsString();
        }
        return "";
    }

    // 解析数组
    public static <T> List<T> parseArray(String text, TypeToken<List<T>> clazz) {
        List<T> list = null;
        // TextUtils.isEmpty is true for both null and length 0, so either one returns null rather
        // than an empty list. clazz.getType() keeps the element type, which a raw List class would
        // lose.
        if (!TextUtils.isEmpty(text)) {
            list = new Gson().fromJson(text, clazz.getType());
        }
        return list;
    }

    // 解析对象
    public static <T> T parseObject(String text, Class<T> clazz) {// 需要原始的Class类型，例如SubTest.class
        T data = null;
        if (!TextUtils.isEmpty(text)) {
            // When a Class literal is passed, Java picks this overload over the Type one because
            // Class<T> is the more specific parameter.
            data = new Gson().fromJson(text, clazz);
        }
        return data;
    }

    // 解析为 JSONString
    public static String toJSONString(Object obj) {
        // Uses default Gson settings, unlike the getters above, so a Map with object keys is
        // written using each key's toString() as the property name.
        return new Gson().toJson(obj);
    }

    // 解析对象
    public static <T> T parseObject(String text, Type gType) {
        T data = null;
        if (!TextUtils.isEmpty(text)) {
            // Use this overload for generic targets, such as new TypeToken<Map<String,
            // Integer>>(){}.getType(). T is inferred unchecked, so a wrong T fails only where the
            // caller uses the value.
            data = new Gson().fromJson(text, gType);
        }
        return data;
    }

}
