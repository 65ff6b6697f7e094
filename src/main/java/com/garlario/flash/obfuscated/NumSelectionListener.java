package com.garlario.flash.obfuscated;

/**
 * Told the number (e.g. a lens count) picked in an IntegerListAdapter.
 */
public interface NumSelectionListener {
    void onNumSelected(int num);
}
