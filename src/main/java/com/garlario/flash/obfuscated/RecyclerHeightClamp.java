/*
 * Caps a RecyclerView's height at maxHeight once its content is taller than that. It is a Runnable
 * so that it can be posted. The scroll range is read when it runs, so the result depends on the
 * items already laid out. Content at or under the limit leaves the layout params untouched.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHeightClamp implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final int maxHeight;

    public RecyclerHeightClamp(RecyclerView recyclerView, int maxHeight, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void run() {
        // Both branches perform the same clamp, so mode does not change the result.
        switch (this.mode) {
            case 0: {
                RecyclerView recyclerView = this.recyclerView;
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
                int maxHeight = this.maxHeight;
                // Example: a scroll range of 1200 with maxHeight 800 sets the height to 800. A
                // range of 600 keeps the current height. Equal values also keep it, because the
                // test is strict.
                if (computeVerticalScrollRange > maxHeight) {
                    // The height is only ever lowered, never restored later. Params are reapplied
                    // only when they change, which triggers a new layout.
                    layoutParams.height = maxHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
                break;
            }
            default: {
                RecyclerView recyclerView = this.recyclerView;
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
                int maxHeight = this.maxHeight;
                if (computeVerticalScrollRange > maxHeight) {
                    layoutParams.height = maxHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
                break;
            }
        }
    }
}
