package com.garlario.flash.obfuscated;

/**
 * A posted step, picked by kind: 1 ends the profile tab's pull-to-refresh (its list and VIP card
 * are reloaded and the header closes), 9 takes a shown toast out of its window when its time is
 * up, 14 runs the callback a ViewResizeTask was given once the new sizes are laid out.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ProfileFragment fragment = (ProfileFragment) target;
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.loadCreations();
                fragment.refreshVipCard();
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.finishRefresh();
                }
                break;
            }
            case 9:
                ((ToastWindowTask) target).host.cancel();
                break;
            default:
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
        }
    }
}
