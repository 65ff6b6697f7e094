/*
 * Lazily creates one shared monitor that holds the system ConnectivityManager and hands callers a
 * cellular network with internet access. awaitNetwork reuses the cached network while it is still
 * available. Otherwise it unregisters any earlier callback and requests a new network through a
 * NetworkStateCallback that receives both this monitor and the caller. When the manager is missing
 * or the request throws, the caller gets null at once.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

public final class NetworkStateMonitor {
    public static volatile NetworkStateMonitor instance;
    public Object connectivityManager;
    public Object network;
    public Object networkCallback;
    public boolean fallbackEnabled;

    public static NetworkStateMonitor getInstance(Context ctx) {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    // The int constructor sets no fields, so network and callback start null and
                    // fallbackEnabled starts false; the manager is filled in just below.
                    NetworkStateMonitor mgr = new NetworkStateMonitor(0);
                    try {
                        // A failed lookup is only printed. The instance is still published with a
                        // null manager, so awaitNetwork reports null to every caller.
                        mgr.connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    public NetworkStateMonitor() {
        TimeoutConfig cfgMgr = new TimeoutConfig(3300000L);
        TimeoutConfig cfgNet = new TimeoutConfig(3300000L);
        TimeoutConfig cfgCb = new TimeoutConfig(40000L);
        fallbackEnabled = false;
        connectivityManager = cfgMgr;
        network = cfgNet;
        networkCallback = cfgCb;
    }

    public void awaitNetwork(TaskWrapper caller) {
        ConnectivityManager mgr = (ConnectivityManager) connectivityManager;
        if (mgr != null) {
            // Reuse the cached network while it is still available
            Network current = (Network) network;
            // When fallbackEnabled is true, a fresh request is forced even if the cached network
            // is still available.
            if (current != null && !fallbackEnabled) {
                NetworkInfo info = mgr.getNetworkInfo(current);
                if (info != null && info.isAvailable()) {
                    caller.refreshUid((Network) network);
                    return;
                }
            }
            NetworkStateCallback old = (NetworkStateCallback) networkCallback;
            if (old != null) {
                // If unregistering fails, the reference is dropped so the stale callback is not
                // tried again.
                try {
                    mgr.unregisterNetworkCallback(old);
                } catch (Exception unused) {
                    networkCallback = null;
                }
            }
            // Ask for a cellular network with internet access
            NetworkRequest req = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            // The callback is stored before the request so that the next call can unregister it.
            NetworkStateCallback newCb = new NetworkStateCallback(this, caller);
            networkCallback = newCb;
            try {
                mgr.requestNetwork(req, newCb);
                return;
            } catch (Exception unused) {
            }
        }
        caller.refreshUid(null);
    }

    public NetworkStateMonitor(int i) {
    }
}
