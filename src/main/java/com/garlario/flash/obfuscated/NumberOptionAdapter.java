package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of numbers, as the lens-count network callback (TaskWrapper kind 2) fills it;
 * IntegerListAdapter is the one that shows them.
 */
public abstract class NumberOptionAdapter extends RecyclerView.Adapter {
    public List<Integer> values = new ArrayList<>();
}
