/*
 * Blurs bitmaps with the AndroidX RenderScript support library's intrinsic blur. prepare must run
 * before blur. It creates the context and script once, sets the radius, and makes an input
 * allocation from the bitmap plus an output allocation of the same type. blur copies a bitmap in,
 * runs the script and copies the result out, and release frees all of it so a later prepare starts
 * again.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public final class SupportScriptBlur implements BlurEngine {

    /**
     * Shared by all instances and set once, on the first creation failure that has a non-null
     * context.
     */
    public static Boolean debuggable;

    public ScriptIntrinsicBlur blurScript;

    public Allocation inputAllocation;

    public Allocation outputAllocation;

    public RenderScript renderScript;

    @Override
    public final void blur(Bitmap bitmap, Bitmap bitmap2) {
        // Both bitmaps must match the size and config of the bitmap passed to the last prepare,
        // because the allocations were typed from it.
        this.inputAllocation.copyFrom(bitmap);
        this.blurScript.setInput(this.inputAllocation);
        this.blurScript.forEach(this.outputAllocation);
        this.outputAllocation.copyTo(bitmap2);
    }

    @Override
    public final boolean prepare(Context context, Bitmap bitmap, float f) {
        if (this.renderScript == null) {
            try {
                RenderScript renderScriptCreate = RenderScript.create(context);
                this.renderScript = renderScriptCreate;
                this.blurScript = ScriptIntrinsicBlur.create(renderScriptCreate, Element.U8_4(renderScriptCreate));
            } catch (RSRuntimeException e2) {
                if (debuggable == null && context != null) {
                    debuggable = Boolean.valueOf((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                // A failure returns false after cleanup unless the app is known to be debuggable,
                // in which case the exception is rethrown.
                if (debuggable != Boolean.TRUE) {
                    release();
                    return false;
                }
                throw e2;
            }
        }
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, and setRadius throws for values
        // outside that range.
        this.blurScript.setRadius(f);
        releaseAllocations();
        Allocation allocationCreateFromBitmap = Allocation.createFromBitmap(this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        this.inputAllocation = allocationCreateFromBitmap;
        this.outputAllocation = Allocation.createTyped(this.renderScript, allocationCreateFromBitmap.getType());
        return true;
    }

    @Override
    public final void release() {
        releaseAllocations();
        ScriptIntrinsicBlur scriptIntrinsicBlur = this.blurScript;
        if (scriptIntrinsicBlur != null) {
            scriptIntrinsicBlur.destroy();
            this.blurScript = null;
        }
        RenderScript renderScript = this.renderScript;
        if (renderScript != null) {
            renderScript.destroy();
            this.renderScript = null;
        }
    }

    /** Frees the input and output allocations, which prepare makes again for each bitmap. */
    private void releaseAllocations() {
        Allocation input = this.inputAllocation;
        if (input != null) {
            input.destroy();
            this.inputAllocation = null;
        }
        Allocation output = this.outputAllocation;
        if (output != null) {
            output.destroy();
            this.outputAllocation = null;
        }
    }
}
