package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Small string, math and view helpers shared by several classes.
 */
public final class ColorStringUtils {
    private ColorStringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String format(String prefix, String value) {
        return prefix + value;
    }

    /**
     * Appends the number and then the suffix, e.g. ("a=\"", "\" ", 3) gives a="3"" .
     */
    public static String buildStringWithInt(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }

    public static String finishMessage(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * (end - start) * fraction + base.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }

    /**
     * Puts two name-to-drawable pairs into the map.
     */
    public static void putResourcePair(int firstId, HashMap map, String firstName, int secondId, String secondName) {
        map.put(firstName, firstId);
        map.put(secondName, secondId);
    }

    /**
     * The toast's message view: the view itself when it is a TextView, else its child with id
     * android.R.id.message; null when there is none.
     */
    public static TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View message = view.findViewById(android.R.id.message);
        return message instanceof TextView ? (TextView) message : null;
    }
}
