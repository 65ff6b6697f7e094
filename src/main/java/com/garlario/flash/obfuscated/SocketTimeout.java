/*
 * Ties a timeout watchdog to one socket. When the watchdog expires, timedOut closes the socket,
 * and newTimeoutException supplies the SocketTimeoutException to raise, chained to any cause.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Socket超时
 */
public final class SocketTimeout extends TimeoutWatchdog {

    public final Socket socket;

    /**
     * 创建超时
     *
     * @param socket 套接字
     */
    public SocketTimeout(Socket socket) {
        super();
        Intrinsics.checkNotNullParameter(socket, "socket");
        this.socket = socket;
    }

    @Override public IOException newTimeoutException(IOException cause) {
        // A null cause yields a bare exception with the message "timeout", and initCause is
        // skipped.
        SocketTimeoutException ioException = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioException.initCause(cause);
        }
        return ioException;
    }

    @Override public void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            if (RuntimeChecks.isSocketAssertionError(e)) {
                IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
            } else {
                throw e;
            }
        }
    }
}
