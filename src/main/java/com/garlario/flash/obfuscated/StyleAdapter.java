package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.model.Style;

import java.util.ArrayList;

/**
 * A list adapter of styles, as the style-list network callback (TaskWrapper) fills it;
 * StyleListAdapter is the one that shows them.
 */
public abstract class StyleAdapter extends RecyclerView.Adapter {
    public ArrayList<Style> styles = new ArrayList<>();
}
