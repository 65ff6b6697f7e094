/*
 * Two static entry points taking an RTSP message listener and an exception, one with an extra
 * list. Calling either leaves its arguments untouched.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;

import java.util.List;

public abstract class RtspListenerHelper {
    public static void notifyFailureWithList(RtspMessageChannel.MessageListener messageListener, List list, Exception exc) {
    }

    public static void notifyFailure(RtspMessageChannel.MessageListener messageListener, Exception exc) {
    }
}
