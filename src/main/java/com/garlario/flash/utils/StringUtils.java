package com.garlario.flash.utils;

/**
 * Cache keys for responses: a request URL without its scheme and host, e.g.
 * "http://host:8080/common/getTypePoints" gives "common/getTypePoints" (the query is kept).
 */
public class StringUtils {
    public static String substringHost(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int pathStart = url.indexOf('/', start);
        return pathStart < 0 ? "" : url.substring(pathStart + 1);
    }
}
