/*
 * Lets a thread waiting on a CountDownLatch learn that a service bind has finished. On connect,
 * the binder is converted through the connector and stored in binding, and the latch counts down
 * whether or not that conversion threw. A disconnect also counts it down, while binding-died and
 * null-binding do nothing.
 */
package com.garlario.flash.obfuscated;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class ServiceBindingLatch implements ServiceConnection {

   public final CountDownLatch latch;
   public final BinderProxyInterface connector;
   public Object binding;

   public ServiceBindingLatch(CountDownLatch latch,  BinderProxyInterface connector) {
      this.latch = latch;
      this.connector = connector;
   }

   @Override
   public final void onBindingDied( ComponentName name) {
   }

   @Override
   public final void onNullBinding( ComponentName name) {
   }

   @Override
   public final void onServiceConnected( ComponentName name,  IBinder binder) {
      try {
         // A failed conversion is swallowed and binding keeps its earlier value, so a waiter must
         // check binding after the latch opens.
         this.binding = this.connector.asInterface(binder);
      }catch( Throwable e) {
      } finally {
         // always release the waiting thread
         try {
            latch.countDown();
         } catch( Exception e) {
         }
      }
   }

   @Override
   public final void onServiceDisconnected( ComponentName name) {
      try {
         this.latch.countDown();
      }catch(Exception e) {
      }
   }
}
