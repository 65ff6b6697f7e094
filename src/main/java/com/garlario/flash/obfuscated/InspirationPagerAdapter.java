/*
 * Supplies one inspiration fragment per category to a pager, using each category for the tab
 * title. getCount, getItem and getPageTitle all read the same categories list, which the adapter
 * stores by reference. For each in-range position, keepAll is passed unchanged to the fragment
 * factory.
 */
package com.garlario.flash.obfuscated;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garlario.flash.model.inspiration.InspirationCategory;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;

public final class InspirationPagerAdapter extends FragmentPagerAdapter
{
    public final ArrayList<InspirationCategory> categories;
    public final boolean keepAll;
    
    public InspirationPagerAdapter(final FragmentManager fragmentManager, final ArrayList<InspirationCategory> categories, final boolean keepAll) {
        // Only the current page's fragment is resumed; the other fragments stay at STARTED.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
        this.keepAll = keepAll;
        JsonParseUtil.toJSONString(categories);
    }
    
    @Override
    public final int getCount() {
        // A null list counts as zero pages instead of throwing.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }
    
    @Override
    public final Fragment getItem(final int position) {
        categories.get(position).getCategoryId();
        // For a position in range, the fragment is given that category's name and id, the position
        // itself, and keepAll.
        if (position >= 0 && position < categories.size()) {
            return InspirationFragmentFactory.newInstance(categories.get(position).getName(), categories.get(position).getCategoryId(), position, this.keepAll);
        }
        return InspirationFragmentFactory.newInstance("", "", 0, false);
    }
    
    @Override
    public final CharSequence getPageTitle(final int position) {
        // A null list or a position at or past the end gives an empty title.
        if (categories == null || position >= categories.size()) {
            return "";
        }
        final InspirationCategory category = this.categories.get(position);
        // Display text is used when the category has it, and the name otherwise; for example, a
        // category with no display text and the name Travel is titled Travel.
        if (category.hasDisplayText()) {
            return category.getDisplayText();
        }
        return category.getName();
    }
}
