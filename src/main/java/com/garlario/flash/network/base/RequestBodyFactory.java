package com.garlario.flash.network.base;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Converts request parameters to application/json {@link RequestBody},
 * using Gson to serialize the request parameters.
 */
public class RequestBodyFactory {

    public Map<String, String> mStringParams = new HashMap<>();

    private RequestBody create(String stringResult) {
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        return RequestBody.create(MEDIA_TYPE, stringResult);
    }

    public static String urlEncoded(String str) {
        try {
            if (str == null || str.equals("")) return "";
            String UrlEncodedStr = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8"); // 编码
            return UrlEncodedStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public RequestBody createRequestBody() {
        return create(new Gson().toJson(mStringParams));
    }

    public RequestBody createRequestBody(String stringResult) {
        return create(stringResult);
    }
}
