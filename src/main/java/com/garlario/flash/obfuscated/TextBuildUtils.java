/*
 * Small string helpers that concatenate strings with ints and longs, plus one that logs a warning.
 * It also holds a two-way mapping between codes 1 and 2 and the names "APK" and "Jump". The two
 * mapping methods are inverses, and each rejects any value outside that pair by throwing.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.util.Log;

public abstract class TextBuildUtils {
    /**
     * The parts are joined in the order strStart, intMiddle, strMiddle, intEnd, so (3, 7, "a",
     * "b") gives "a3b7".
     */
    public static String buildFourPartString(int intMiddle, int intEnd, String strStart, String strMiddle) { return new StringBuilder(strStart).append(intMiddle).append(strMiddle).append(intEnd).toString(); }
    public static String buildIntString(int intVal, String strPrefix) { return new StringBuilder(strPrefix).append(intVal).toString(); }
    public static String concatWithInt(int intVal, String strPrefix, String strSuffix) { return new StringBuilder(strPrefix).append(intVal).append(strSuffix).toString(); }
    public static String concatLong(String strPrefix, long longVal) { return new StringBuilder(strPrefix).append(longVal).toString(); }
    /**
     * The caller's builder is changed in place, so sb keeps the appended text after the call
     * returns.
     */
    public static String appendLongAndString(StringBuilder sb, long longVal, String strSuffix) { sb.append(longVal); sb.append(strSuffix); return sb.toString(); }
    /**
     * strContext is used as the log tag, and the message is strTag followed by strMessage.
     */
    public static void logWarning(String strTag, String strMessage, String strContext) { Log.w(strContext, new StringBuilder(strTag).append(strMessage).toString()); }
    public static String packageTypeName(int code) {
        switch (code) {
            case 1: return "APK";
            case 2: return "Jump";
            // throw null raises a NullPointerException for any code other than 1 or 2.
            default: throw null;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "apk" throws IllegalArgumentException, while a null
     * name throws NullPointerException.
     */
    public static int packageTypeCode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("APK")) {
            return 1;
        }
        if (name.equals("Jump")) {
            return 2;
        }
        throw new IllegalArgumentException("No enum constant a.a.b.a.d.f." + name);
    }
}
