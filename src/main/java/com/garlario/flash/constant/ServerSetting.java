package com.garlario.flash.constant;

/**
 * Points the app's server addresses at another server, such as the stand-in in stubs/server. When
 * the system property flashdream.server is set (e.g. "http://127.0.0.1:8080"), it replaces the
 * scheme://host[:port] of an address and keeps the rest; otherwise the address stays as written.
 * For example "http://203.0.113.10:8080/" becomes "http://127.0.0.1:8080/".
 */
public final class ServerSetting {

    public static final String PROPERTY = "flashdream.server";

    private ServerSetting() {
    }

    public static String apply(String address) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return address;
        }
        int hostStart = address.indexOf("://") + 3;
        int pathStart = address.indexOf('/', hostStart);
        String rest = pathStart < 0 ? "" : address.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
    }
}
