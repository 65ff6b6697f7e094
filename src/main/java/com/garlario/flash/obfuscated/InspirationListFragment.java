/*
 * Shows inspiration categories as pages of a ViewPager inside a SmartRefreshLayout. BaseFragment
 * calls initViews before onViewCreated runs, so the refresh layout and the pager are already found
 * when onViewCreated fills the pager. onViewCreated fills it in one of two ways: from a single
 * category built from the fragment arguments, or from the inspiration JSON that loadCategories
 * reads from AppDataManager. A pull to refresh reaches acceptLayout, which reloads the categories
 * and swaps in a new adapter while trying to keep the user on the same page. The categories list
 * and the viewPager field are the state these methods share.
 */
package com.garlario.flash.obfuscated;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garlario.flash.R;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.inspiration.InspirationCategory;
import com.garlario.flash.ui.activity.InspirationListActivity;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.view.refresh.FlashLottieRefreshHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspirationListFragment extends BaseFragment implements RefreshCallback {
    public SmartRefreshLayout refreshLayout;
    /**
     * Replaced with a new list on each reload or series setup rather than edited in place, so an
     * adapter built earlier keeps the list it was given.
     */
    public ArrayList<InspirationCategory> categories;
    public ViewPager viewPager;

    @Override // com.garlario.flash.obfuscated.RefreshCallback
    public final void acceptLayout(RefreshLayout layoutProvider) {
        try {
            int currentItem = this.viewPager.getCurrentItem();
            ArrayList<InspirationCategory> oldCategories = this.categories;
            // Limits the current page to the last index of the old list, or to 0 when that list is
            // null or empty. For example, on page 5 with 4 old categories the page becomes 3.
            int page = Math.min(currentItem, oldCategories != null ? Math.max(0, oldCategories.size() - 1) : 0);
            loadCategories();
            if (this.categories != null && !this.categories.isEmpty()) {
                InspirationPagerAdapter inspirationPagerAdapter = new InspirationPagerAdapter(getChildFragmentManager(), this.categories, true);
                // Limits the page again, this time to the new list. If the reload yields 2
                // categories, page 3 becomes 1.
                final int newPage = Math.min(page, Math.max(0, this.categories.size() - 1));
                // The adapter and the chosen page go to SetPagerItemTask through the view's
                // message queue instead of being applied here.
                getView().post(new SetPagerItemTask(this, inspirationPagerAdapter, newPage, 2));
            }
        } catch (Exception e) {
            // A failure is only logged, so execution continues to finishRefresh (600 ms delay,
            // success, more data not ruled out) and the header does not stay stuck.
            e.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
        ((SmartRefreshLayout) layoutProvider).finishRefresh(600, true, Boolean.FALSE);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.inspiration_fragment_list, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        updateUiState(true);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        updateUiState(true);
        // super (BaseFragment) has already run initViews.
        BaseBundle arguments = getArguments();
        boolean isSpecificSeries;
        String seriesId;
        String seriesType;
        // Without arguments the fragment takes the normal path and loads the full category list.
        if (arguments != null) {
            isSpecificSeries = arguments.getBoolean("is_specific_series", false);
            seriesId = arguments.getString("series_id");
            seriesType = arguments.getString("series_type");
        } else {
            seriesId = null;
            isSpecificSeries = false;
            seriesType = null;
        }
        // Replaces any earlier page-change listeners so that repeated view creation does not stack
        // them.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        if (isSpecificSeries) {
            // Only the single-series mode gives the pager a PagerTouchListener.
            View pagerView = this.viewPager;
            if (pagerView != null) {
                pagerView.setOnTouchListener(new PagerTouchListener(0));
            }
            try {
                if (getArguments() != null) {
                    getArguments().getString("title", "\u7cfb\u5217\u5185\u5bb9");
                }
                this.categories = new ArrayList<>();
                InspirationCategory category;
                // The category name comes from series_type when present. Otherwise it is the
                // series id minus its last three characters: "abc123" gives "abc". An id of three
                // or fewer characters, or a missing id, falls back to "default".
                if (seriesType != null && !seriesType.isEmpty()) {
                    category = new InspirationCategory(seriesType, seriesId);
                } else {
                    String fallbackName = "default";
                    if (seriesId != null && !seriesId.isEmpty()) {
                        // Without a series type, the name is the series id minus its last three characters
                        String trimmedId = "";
                        if (seriesId.length() > 3) {
                            trimmedId = seriesId.substring(0, seriesId.length() - 3);
                        }
                        category = new InspirationCategory(!trimmedId.isEmpty() ? trimmedId : fallbackName, seriesId);
                    } else {
                        category = new InspirationCategory("default", seriesId);
                    }
                }
                this.categories.add(category);
                category.getName();
                category.getDisplayText();
                if (!this.categories.isEmpty()) {
                    // Shows a single page chosen directly, without animation and with no reload
                    // from the inspiration data.
                    InspirationPagerAdapter inspirationPagerAdapter = new InspirationPagerAdapter(getChildFragmentManager(), this.categories, true);
                    this.viewPager.setAdapter(inspirationPagerAdapter);
                    this.viewPager.setOffscreenPageLimit(1);
                    this.viewPager.setCurrentItem(0, false);
                    return;
                }
            } catch (Exception e) {
            }
        } else {
            // In the normal mode the pager is filled from the inspiration JSON. If that yields no
            // categories, no adapter is set.
            loadCategories();
            ArrayList<InspirationCategory> loadedCategories = this.categories;
            if (loadedCategories != null && !loadedCategories.isEmpty()) {
                InspirationPagerAdapter inspirationPagerAdapter = new InspirationPagerAdapter(getChildFragmentManager(), this.categories, true);
                this.viewPager.setAdapter(inspirationPagerAdapter);
                // Keeps one neighbouring page on each side alive so that swiping between
                // categories does not recreate them.
                this.viewPager.setOffscreenPageLimit(1);
            }
        }
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public final void onEmptyState() {
    }

    @Override
    public final void setupViewPager() {
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public final void initViews(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.inspiration_list_refresh_layout);
        this.viewPager = (ViewPager) view.findViewById(R.id.inspiration_list_view_pager);
        if (this.refreshLayout != null) {
            // The top padding is zero inside InspirationListActivity and the refresh header's
            // dimension elsewhere. The other three paddings are kept as they are.
            int topPadding = getActivity() instanceof InspirationListActivity ? 0 : getResources().getDimensionPixelSize(R.dimen.flash_lottie_refresh_header_padding);
            View layout = this.refreshLayout;
            layout.setPadding(layout.getPaddingLeft(), topPadding, this.refreshLayout.getPaddingRight(), this.refreshLayout.getPaddingBottom());
            this.refreshLayout.setEnableRefresh(true);
            FlashLottieRefreshHeader flashLottieRefreshHeader = new FlashLottieRefreshHeader(requireContext());
            this.refreshLayout.setRefreshHeader(flashLottieRefreshHeader);
            // Refresh is enabled and the listener registered only when the layout exists in the
            // inflated view.
            this.refreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Replaces categories with entries parsed from categories.categories in the inspiration JSON.
     * Each entry needs classificationName and classificationId. Its label comes from a string
     * resource named by stringResId, from literal display text, or from neither. On any parse
     * error the exception is logged and the list keeps only the entries added before it, possibly
     * none.
     */
    public final void loadCategories() {
        this.categories = new ArrayList<>();
        try {
            JSONObject inspirationData = AppDataManager.getInstance().getInspirationData();
            JSONArray categoryArray = inspirationData.getJSONObject("categories").getJSONArray("categories");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject entry = categoryArray.getJSONObject(i);
                String name = entry.getString("classificationName");
                String id = entry.getString("classificationId");
                if (entry.has("stringResId")) {
                    String resName = entry.getString("stringResId");
                    int stringResId = getResources().getIdentifier(resName, "string", requireContext().getPackageName());
                    // An entry whose stringResId names no existing string resource (identifier 0)
                    // is dropped entirely, not added with another label.
                    if (stringResId != 0) {
                        this.categories.add(new InspirationCategory(name, id, stringResId));
                    }
                } else if (entry.has("display")) {
                    this.categories.add(new InspirationCategory(name, id, entry.getString("display")));
                } else {
                    this.categories.add(new InspirationCategory(name, id));
                }
            }
            JsonParseUtil.toJSONString(this.categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
