package com.garlario.flash.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Body and reply handling of the attribution report (DispatchTask kind 2). The stand-in does not
 * encrypt: the event goes as plain JSON to the local server stand-in.
 */
public final class EncryptUtils {
    public static Object doInClient(JSONObject event, String key) {
        return event;
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
