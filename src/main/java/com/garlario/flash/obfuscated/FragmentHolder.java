package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A template grid's scroll listener seen through the grid it pages (PagingScrollListener): the
 * next-page results are appended to that grid's list.
 */
public abstract class FragmentHolder extends RecyclerView.OnScrollListener {
    public InspirationFragmentFactory fragment;
}
