/*
 * Plays one of two roles, chosen by constructor, over four shared Object fields. Built with no
 * arguments, it is a BlurEngine using the platform RenderScript intrinsic blur. prepare creates
 * the context and script once, then sets the radius and typed allocations for a bitmap; blur runs
 * the script from one bitmap into another, and release frees everything. Built with a context,
 * intent and binder proxy, callBoundService binds the service, waits on a latch, calls transact
 * with the binding and unbinds. Calling a method of the other role fails with ClassCastException.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.concurrent.CountDownLatch;

public final class RenderScriptBlur implements BlurEngine {

    /**
     * Shared by every instance. It is read from the app's flags only after a creation failure, and
     * only when a context is given.
     */
    public static Boolean debuggable;

    // Each field holds a blur object, or its counterpart when built with the service-binding constructor.
    public Object outputOrContext;

    public Object blurScriptOrIntent;

    public Object inputOrBinderProxy;

    public Object renderScriptOrLatch;

    @Override
    public final void blur(Bitmap input, Bitmap output) {
        ((Allocation) this.inputOrBinderProxy).copyFrom(input);
        ((ScriptIntrinsicBlur) this.blurScriptOrIntent).setInput((Allocation) this.inputOrBinderProxy);
        ((ScriptIntrinsicBlur) this.blurScriptOrIntent).forEach((Allocation) this.outputOrContext);
        ((Allocation) this.outputOrContext).copyTo(output);
    }

    @Override
    public final boolean prepare(Context context, Bitmap bitmap, float radius) {
        // The context and script are built on the first prepare, or after release cleared them;
        // later calls reuse them and only remake the allocations.
        if (((RenderScript) this.renderScriptOrLatch) == null) {
            try {
                RenderScript renderScriptCreate = RenderScript.create(context);
                this.renderScriptOrLatch = renderScriptCreate;
                this.blurScriptOrIntent = ScriptIntrinsicBlur.create(renderScriptCreate, Element.U8_4(renderScriptCreate));
            } catch (RSRuntimeException e) {
                if (debuggable == null && context != null) {
                    debuggable = Boolean.valueOf((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                // Release builds, and calls whose flag is still unknown because the context was
                // null, clean up and return false; only debuggable builds rethrow.
                if (debuggable != Boolean.TRUE) {
                    release();
                    return false;
                }
                throw e;
            }
        }
        ((ScriptIntrinsicBlur) this.blurScriptOrIntent).setRadius(radius);
        // Old allocations are destroyed before new ones are made, so repeated prepare calls do not
        // keep earlier native buffers.
        releaseAllocations();
        Allocation allocationCreateFromBitmap = Allocation.createFromBitmap((RenderScript) this.renderScriptOrLatch, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        this.inputOrBinderProxy = allocationCreateFromBitmap;
        // The output takes the input's type, so blur needs a source and target of the same size
        // and config as the prepared bitmap.
        this.outputOrContext = Allocation.createTyped((RenderScript) this.renderScriptOrLatch, allocationCreateFromBitmap.getType());
        return true;
    }

    @Override
    public final void release() {
        releaseAllocations();
        ScriptIntrinsicBlur scriptIntrinsicBlur = (ScriptIntrinsicBlur) this.blurScriptOrIntent;
        if (scriptIntrinsicBlur != null) {
            scriptIntrinsicBlur.destroy();
            this.blurScriptOrIntent = null;
        }
        RenderScript renderScript = (RenderScript) this.renderScriptOrLatch;
        if (renderScript != null) {
            renderScript.destroy();
            this.renderScriptOrLatch = null;
        }
    }

    /** Frees the input and output allocations, which prepare makes again for each bitmap. */
    private void releaseAllocations() {
        Allocation inputAllocation = (Allocation) this.inputOrBinderProxy;
        if (inputAllocation != null) {
            inputAllocation.destroy();
            this.inputOrBinderProxy = null;
        }
        Allocation outputAllocation = (Allocation) this.outputOrContext;
        if (outputAllocation != null) {
            outputAllocation.destroy();
            this.outputOrContext = null;
        }
    }

    /**
     * Returns the transact result. It returns null if bindService refuses, or if binding, waiting
     * or transact throws. The service is unbound after transact and on the failure path whenever a
     * connection was made.
     */
    public Object callBoundService() {
        Context context = (Context) this.outputOrContext;
        BinderProxyInterface binderProxy = (BinderProxyInterface) this.inputOrBinderProxy;
        CountDownLatch latch = (CountDownLatch) this.renderScriptOrLatch;
        ServiceBindingLatch connection = null;
        // Breaking out of this block skips to the cleanup below, which unbinds and returns null.
        failed: {
            try {
                connection = new ServiceBindingLatch(latch, binderProxy);
                if (!context.bindService((Intent) this.blurScriptOrIntent, connection, Context.BIND_AUTO_CREATE)) {
                    return null;
                }
                // await has no timeout; an interrupt ends it through the catch.
                latch.await();
            } catch (Throwable th) {
                break failed;
            }
            Object result;
            try {
                result = binderProxy.transact(connection.binding);
            } catch (Throwable th) {
                break failed;
            }
            // An error while unbinding is ignored, so a result already obtained is still returned.
            try {
                context.unbindService(connection);
                return result;
            } catch (Throwable th) {
                return result;
            }
        }
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Throwable th2) {
            }
        }
        return null;
    }

    /**
     * Service-call constructor: the latch starts at a count of 1, so await blocks until something
     * counts it down.
     */
    public RenderScriptBlur(Context context, Intent intent, BinderProxyInterface binderProxy) {
        this.outputOrContext = context;
        this.blurScriptOrIntent = intent;
        this.inputOrBinderProxy = binderProxy;
        this.renderScriptOrLatch = new CountDownLatch(1);
    }

    /**
     * Blur constructor: all fields start null, and prepare fills them.
     */
    public RenderScriptBlur() {}
}
