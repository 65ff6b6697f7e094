/*
 * Runnable bound to a SmartDragLayout. Action 0 passes the distance from scrollY to the layout's i
 * field into its static a method, then sets g to 3. Any other action first aborts b's animation,
 * passes the distance back to zero and sets g to 4.
 */
package com.garlario.flash.obfuscated;

import com.lxj.xpopup.widget.SmartDragLayout;

public final class SmartDragRunnable implements Runnable {
    public final int action;
    public final SmartDragLayout layout;

    public SmartDragRunnable(SmartDragLayout smartDragLayout, int action) {
        this.action = action;
        this.layout = smartDragLayout;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SmartDragLayout smartDragLayout = this.layout;
                // Example: with i at 500 and scrollY at 120, the distance passed is 380.
                SmartDragLayout.a(smartDragLayout, smartDragLayout.i - smartDragLayout.getScrollY(), true);
                smartDragLayout.g = 3;
                return;
            default:
                SmartDragLayout smartDragLayout2 = this.layout;
                smartDragLayout2.b.abortAnimation();
                // Example: from scrollY 120 the distance passed is -120.
                SmartDragLayout.a(smartDragLayout2, 0 - smartDragLayout2.getScrollY(), false);
                smartDragLayout2.g = 4;
                return;
        }
    }
}
