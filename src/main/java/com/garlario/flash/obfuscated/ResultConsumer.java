/*
 * RxJava consumer that passes a value to a NetRoomManager.ResultCallback through static
 * NetRoomManager helpers. Kind 0 treats the value as a Boolean for onResult, and any other kind
 * treats it as a Throwable for onError. Each instance is fixed to one path by its kind.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.manager.netroom.NetRoomManager;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer
{
    public final NetRoomManager.ResultCallback callback;
    public final int kind;
    
    public ResultConsumer(final NetRoomManager.ResultCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    
    @Override
    public final void accept(final Object o) {
        final NetRoomManager.ResultCallback resultCallback = this.callback;
        switch (this.kind) {
            default: {
                NetRoomManager.onError(resultCallback, (Throwable)o);
                break;
            }
            case 0: {
                // A value that is not a Boolean throws ClassCastException at this cast.
                NetRoomManager.onResult(resultCallback, (Boolean)o);
                break;
            }
        }
    }
}
