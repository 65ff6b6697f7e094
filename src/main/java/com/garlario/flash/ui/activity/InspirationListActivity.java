/*
 * Shows the inspiration list screen: it sets up the status bar, navigation bar and titled bar,
 * then places an InspirationListFragment in the fragment container and hands it every extra the
 * activity was launched with.
 */
package com.garlario.flash.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.InspirationListFragment;

public class InspirationListActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration_list);

        setupTransparentStatusBar();
        setupNavigationBarColor(0);

        setupTitleBar("灵感空间", true, true);

        getIntent().getStringExtra("title");
        getIntent().getStringExtra("series_id");
        getIntent().getStringExtra("series_type");
        getIntent().getBooleanExtra("is_specific_series", false);

        setTitleBarVisible(true);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment explorerFragment = new InspirationListFragment();
            // Forward all launch extras to the fragment
            Bundle args = new Bundle();
            if (getIntent().getExtras() != null) {
                args.putAll(getIntent().getExtras());
            }
            explorerFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, explorerFragment)
                    .commit();
        }
    }
}
