/*
 * Static adapters for LocationListenerCompat. dispatchLocations hands a batch to the listener one
 * location at a time in list order, while the provider and status methods do nothing.
 */
package com.garlario.flash.obfuscated;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

public abstract class LocationListenerForwarder {
   public static void dispatchLocations(LocationListenerCompat listener, List<Location> locations) {
      // The size is read once before the loop, so the list must not change size during delivery;
      // an empty list makes no calls.
      int size = locations.size();
      for (int i = 0; i < size; i++) {
         listener.onLocationChanged(locations.get(i));
      }
   }

   public static void dispatchProviderDisabled(LocationListenerCompat listener, String provider) {
   }

   public static void dispatchProviderEnabled(LocationListenerCompat listener, String provider) {
   }

   public static void dispatchStatus(LocationListenerCompat listener, int code) {
   }

   public static void dispatchStatusWithExtras(LocationListenerCompat listener, String provider, int status, Bundle extras) {
   }
}
