package com.garlario.flash.obfuscated;

import com.garlario.flash.model.user.CreateRecordBean;

import java.util.ArrayList;

/**
 * The creation list as its card clicks and MainActivity's back handling see it; CreationFragment
 * (and so ProfileFragment) is the one implementation. extraItems holds the loaded records, in the
 * same order as the cards.
 */
public abstract class ContentModel extends BaseFragment {
    public StoryboardCardAdapter cardAdapter;
    public final ArrayList<CreateRecordBean.Records> extraItems = new ArrayList<>();
    public boolean manageMode = false;

    /** Returns true when the press was consumed. */
    public abstract boolean handleBackPress();
}
