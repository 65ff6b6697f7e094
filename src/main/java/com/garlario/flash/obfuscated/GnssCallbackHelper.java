/*
 * Static helpers that return the platform GnssMeasurementsEvent.Callback class, cast an object to
 * that type, and forward measurement and status events to a callback.
 */
package com.garlario.flash.obfuscated;

import android.location.GnssMeasurementsEvent;

public abstract class GnssCallbackHelper {
    public static Class callbackClass() {
        return GnssMeasurementsEvent.Callback.class;
    }

    public static void notifyMeasurementsReceived(GnssMeasurementsEvent.Callback callback, GnssMeasurementsEvent gnssMeasurementsEvent) {
        callback.onGnssMeasurementsReceived(gnssMeasurementsEvent);
    }

    public static void notifyStatusChanged(GnssMeasurementsEvent.Callback callback, int status) {
        callback.onStatusChanged(status);
    }

    /**
     * Throws ClassCastException when obj is not a callback; null passes through as null.
     */
    public static GnssMeasurementsEvent.Callback asCallback(Object obj) {
        return (GnssMeasurementsEvent.Callback) obj;
    }
}
