package com.garlario.flash.obfuscated;

import com.garlario.flash.model.inspiration.InspirationItem;

/**
 * Item taps of a template grid's InspirationAdapter: opens the tapped template.
 */
public final class AdapterListener {
    public final InspirationFragmentFactory fragment;

    public AdapterListener(InspirationFragmentFactory fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(InspirationItem item, int position) {
        new TemplateOpener(fragment).openTemplateExplorer(item, position);
    }
}
