package com.garlario.flash.obfuscated;

/**
 * Posted after a refresh of InspirationListFragment: installs the rebuilt pager adapter and goes
 * back to the page that was shown (kind 2, the only kind used).
 */
public final class SetPagerItemTask implements Runnable {
    public final InspirationListFragment fragment;
    public final InspirationPagerAdapter adapter;
    public final int position;
    public final int kind;

    public SetPagerItemTask(InspirationListFragment fragment, InspirationPagerAdapter adapter, int position, int kind) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.viewPager.setAdapter(adapter);
        fragment.viewPager.setCurrentItem(position, false);
    }
}
