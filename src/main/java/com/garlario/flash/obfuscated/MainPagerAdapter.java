/*
 * Supplies four fixed fragments, home first, to a FragmentStateAdapter hosted by MainActivity.
 */
package com.garlario.flash.obfuscated;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.fragment.HomeFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public final Fragment[] fragments;

    public MainPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
        // All four fragments are created once here, and createFragment returns these same
        // instances. A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        this.fragments = new Fragment[]{new HomeFragment(), new InspirationFragment(), new CreateFragment(), new ProfileFragment()};
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        return this.fragments[i];
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return this.fragments.length;
    }
}
