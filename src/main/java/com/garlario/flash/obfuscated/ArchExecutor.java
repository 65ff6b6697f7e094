/*
 * Executor whose behaviour is fixed by kind at construction. Kinds 0 and 1 pass the runnable to
 * two static ArchTaskExecutor entry points, and any other kind runs it at once on the calling
 * thread.
 */
package com.garlario.flash.obfuscated;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ArchExecutor implements Executor {
    public final int kind;

    public ArchExecutor(int i) {
        this.kind = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.kind;
        switch (i) {
            case 0:
                ArchTaskExecutor.a(runnable);
                return;
            case 1:
                ArchTaskExecutor.b(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
