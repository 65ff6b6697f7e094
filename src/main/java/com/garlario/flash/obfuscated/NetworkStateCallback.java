/*
 * Connectivity callback that stores the current network on the shared NetworkStateMonitor and
 * passes it to TaskWrapper.refreshUid. Availability clears fallbackEnabled and loss sets it, so
 * the flag shows whether the last handled event was a loss.
 */
package com.garlario.flash.obfuscated;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback
{
    public final NetworkStateMonitor holder;
    public final TaskWrapper listener;
    
    public NetworkStateCallback(final NetworkStateMonitor holder, final TaskWrapper listener) {
        this.holder = holder;
        this.listener = listener;
    }
    
    @Override
    public final void onAvailable(final Network network) {
        try {
            this.holder.network = network;
            this.listener.refreshUid(network);
            this.holder.fallbackEnabled = false;
        }
        catch (Exception ex) {
            this.holder.network = null;
            this.listener.refreshUid(null);
        }
    }
    
    @Override
    public final void onLost(final Network network) {
        // holder.network is left unchanged here; only the flag moves.
        this.holder.fallbackEnabled = true;
    }
}
