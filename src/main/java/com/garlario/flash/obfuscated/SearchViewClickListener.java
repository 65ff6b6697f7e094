/*
 * Click listener that passes its SearchView and the clicked view to one of three static SearchView
 * methods, chosen by action.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int action;
    public final SearchView searchView;
    
    public SearchViewClickListener(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }
    
    @Override
    public final void onClick(View view) {
        // Action 0 and action 1 each have their own target; every other value, negative ones
        // included, takes the default branch.
        switch (action) {
            case 0:
                SearchView.j(searchView, view);
                break;
            case 1:
                SearchView.f(searchView, view);
                break;
            default:
                SearchView.a(searchView, view);
                break;
        }
    }
}
