package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garlario.flash.R;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.inspiration.InspirationCategory;
import com.garlario.flash.view.refresh.FlashLottieRefreshHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 灵感库Fragment
 * 包含顶部横向分类导航和分类对应的内容vp
 */
public class InspirationFragment extends BaseFragment implements RefreshCallback {

    public SmartRefreshLayout refreshLayout;
    public LinearLayout categoryContainer;
    public HorizontalScrollView categoryScrollView;
    public ViewPager viewPager;

    /**
     * Rebuilt by loadCategories. navItems holds one tab per entry in the same order, so index i is
     * the same category in the list, the tab row and the pager.
     */
    public ArrayList categories;
    public ArrayList navItems = new ArrayList<>();

    /**
     * Reset to false on view teardown, on destroy and when a refresh throws.
     */
    public boolean loading = false;

    public View customIndicator;

    @Override
    public final void onPause() {
        super.onPause();
        setPaused(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPaused(false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        loading = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        loading = false;
    }

    @Override
    public final void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.inspiration_refresh_layout);
        categoryScrollView = rootView.findViewById(R.id.inspiration_category_scroll_view);
        categoryContainer = rootView.findViewById(R.id.inspiration_category_container);
        viewPager = rootView.findViewById(R.id.inspiration_view_pager);
        customIndicator = rootView.findViewById(R.id.inspiration_custom_indicator);

        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            FlashLottieRefreshHeader refreshHeader = new FlashLottieRefreshHeader(requireContext());
            refreshLayout.setRefreshHeader(refreshHeader);
            refreshLayout.setOnRefreshListener(this);
        }

        // INVISIBLE rather than GONE keeps the indicator measured, so calculateIndicatorX can read
        // its width.
        if (customIndicator != null) {
            customIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On an empty or failed load this returns before setting an adapter, leaving any previous tabs
     * in place.
     */
    @Override
    public final void setupCategories() {
        loadCategories();

        if (categories == null || categories.isEmpty()) {
            return;
        }

        // 创建适配器
        InspirationPagerAdapter adapter = new InspirationPagerAdapter(getChildFragmentManager(), categories, false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);

        categoryContainer.removeAllViews();
        // Cleared with the container so tab indices restart at 0 and match pager pages.
        navItems.clear();
        for (int i = 0; i < categories.size(); i++) {
            InspirationCategory category = (InspirationCategory) categories.get(i);
            TextView categoryView = createCategoryView(category, i);
            categoryContainer.addView(categoryView);
            navItems.add(categoryView);

            categoryView.setOnClickListener(new CategoryClickListener(this, i, 0));
        }

        if (!navItems.isEmpty()) {
            highlightTab(0);
            // Posted so it runs after the pending layout pass, when the tabs have real positions
            // and widths.
            customIndicator.post(new DeferredAction(this, 0));
        }
    }

    @Override
    public final void bindPageListener() {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageSelectionListener(this));
    }

    /**
     * Keeps the current page where it still exists and builds the new tab row off-screen;
     * ScrollInitTask does the swap. The finally block ends the refresh and posts a follow-up after
     * 500 ms on every exit, including the early return.
     */
    @Override
    public final void acceptLayout(RefreshLayout layout) {
        try {
            int currentPosition = viewPager.getCurrentItem();

            // With 5 categories the last index is 4, so position 7 becomes 4; a null list gives 0.
            int availableIndices = categories != null ? Math.max(0, categories.size() - 1) : 0;
            currentPosition = Math.min(currentPosition, availableIndices);

            LinearLayout newCategoryContainer = new LinearLayout(requireContext());
            newCategoryContainer.setLayoutParams(categoryContainer.getLayoutParams());
            newCategoryContainer.setOrientation(LinearLayout.HORIZONTAL);
            newCategoryContainer.setPadding(
                    categoryContainer.getPaddingLeft(),
                    categoryContainer.getPaddingTop(),
                    categoryContainer.getPaddingRight(),
                    categoryContainer.getPaddingBottom()
            );

            ArrayList newNavItems = new ArrayList<>();

            loadCategories();

            if (categories == null || categories.isEmpty()) {
                refreshLayout.finishRefresh();
                return;
            }

            InspirationPagerAdapter adapter = new InspirationPagerAdapter(getChildFragmentManager(), categories, false);

            // Clamp again, since the reloaded list may be shorter: position 4 with 3 new
            // categories becomes 2.
            currentPosition = Math.min(currentPosition, Math.max(0, categories.size() - 1));

            for (int i = 0; i < categories.size(); i++) {
                InspirationCategory category = (InspirationCategory) categories.get(i);
                TextView categoryView = createCategoryView(category, i);

                // Styled here because highlightTab walks navItems, which still holds the old tabs.
                if (i == currentPosition) {
                    categoryView.setTextColor(Color.WHITE);
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.inspiration_nav_text_size_selected));
                    categoryView.setTypeface(categoryView.getTypeface(), Typeface.BOLD);
                } else {
                    categoryView.setTextColor(Color.GRAY);
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.inspiration_nav_text_size_normal));
                    categoryView.setTypeface(Typeface.create(categoryView.getTypeface(), Typeface.NORMAL));
                }

                categoryView.setOnClickListener(new CategoryClickListener(this, i, 1));
                newCategoryContainer.addView(categoryView);
                newNavItems.add(categoryView);
            }

            // Page listeners are removed and none is added back in this method.
            viewPager.clearOnPageChangeListeners();

            // Measured at the old container's exact size so each tab has its left and width before
            // being attached.
            newCategoryContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(categoryContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(categoryContainer.getHeight(), View.MeasureSpec.EXACTLY));
            newCategoryContainer.layout(0, 0,
                    newCategoryContainer.getMeasuredWidth(),
                    newCategoryContainer.getMeasuredHeight());

            int finalPosition = currentPosition;
            getView().post(new ScrollInitTask(this, adapter, finalPosition, newCategoryContainer, newNavItems));

        } catch (Exception e) {
            e.printStackTrace();
            loading = false;

        } finally {
            refreshLayout.finishRefresh();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one.
            new Handler().postDelayed(new DeferredAction(this, 1), 500L);
        }
    }

    /**
     * 从 AppDataManager 的灵感数据加载分类
     */
    public final void loadCategories() {
        // A fresh list each call: a failed load leaves an empty or partial list, never the old
        // one.
        categories = new ArrayList<>();

        try {
            JSONObject inspirationData = AppDataManager.getInstance().getInspirationData();
            JSONObject categoryData = inspirationData.getJSONObject("categories");
            JSONArray categoriesArray = categoryData.getJSONArray("categories");

            for (int i = 0; i < categoriesArray.length(); i++) {
                JSONObject itemObj = categoriesArray.getJSONObject(i);
                String name = itemObj.getString("classificationName");
                String id = itemObj.getString("classificationId");

                // Precedence: string resource name, then display text, then the plain name.
                if (itemObj.has("stringResId")) {
                    String resIdStr = itemObj.getString("stringResId");
                    int stringResId = getResources().getIdentifier(
                            resIdStr,
                            "string",
                            requireContext().getPackageName()
                    );
                    // getIdentifier returns 0 when no such string exists; those entries are
                    // dropped.
                    if (stringResId != 0) {
                        InspirationCategory category = new InspirationCategory(name, id, stringResId);
                        categories.add(category);
                    }
                } else if (itemObj.has("display")) {
                    String display = itemObj.getString("display");
                    InspirationCategory category = new InspirationCategory(name, id, display);
                    categories.add(category);
                } else {
                    InspirationCategory category = new InspirationCategory(name, id);
                    categories.add(category);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建分类标签视图
     */
    public final TextView createCategoryView(InspirationCategory category, int index) {
        // Reads categories.size() to find the last tab, so categories must already hold the full
        // list.
        TextView textView = new TextView(requireContext());

        if (category.hasDisplayText()) {
            textView.setText(category.getDisplayText());
        } else {
            textView.setText(category.getName());
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.inspiration_nav_text_size_normal));
        textView.setTextColor(Color.GRAY);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        int marginPx = getResources().getDimensionPixelSize(R.dimen.inspiration_nav_item_margin);
        // A 16 px margin gives 8 px on each inner side, 16 px between tabs and none at the row's
        // outer edges.
        int halfMarginPx = marginPx / 2;

        if (index == 0) {
            params.setMargins(0, 0, halfMarginPx, 0);
        } else if (index == categories.size() - 1) {
            params.setMargins(halfMarginPx, 0, 0, 0);
        } else {
            params.setMargins(halfMarginPx, 0, halfMarginPx, 0);
        }

        textView.setLayoutParams(params);

        int paddingDp = getResources().getDimensionPixelSize(R.dimen.inspiration_nav_padding_horizontal);
        int halfPadding = paddingDp / 2;

        if (index == 0) {
            textView.setPadding(0, 0, halfPadding, 0);
        } else if (index == categories.size() - 1) {
            textView.setPadding(halfPadding, 0, 0, 0);
        } else {
            textView.setPadding(halfPadding, 0, halfPadding, 0);
        }

        textView.setGravity(Gravity.CENTER);

        // Measured in normal and in bold selected style; the wider becomes the fixed width, so
        // selecting a tab never shifts its neighbours.
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int normalWidth = textView.getMeasuredWidth();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.inspiration_nav_text_size_selected));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        textView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int selectedWidth = textView.getMeasuredWidth();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.inspiration_nav_text_size_normal));
        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));

        int fixedWidth = Math.max(normalWidth, selectedWidth);
        params.width = fixedWidth;

        return textView;
    }

    /**
     * 高亮指定位置的标签
     *
     * @param position 要高亮的标签位置
     */
    public final void highlightTab(int position) {
        // The fixed width is read before restyling and written back after. A position outside the
        // list leaves every tab unselected.
        for (int i = 0; i < navItems.size(); i++) {
            TextView navItem = (TextView) navItems.get(i);
            int fixedWidth = navItem.getLayoutParams().width;

            if (i == position) {
                navItem.setTextColor(Color.WHITE);
                navItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.inspiration_nav_text_size_selected));
                navItem.setTypeface(navItem.getTypeface(), Typeface.BOLD);
            } else {
                navItem.setTextColor(Color.GRAY);
                navItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.inspiration_nav_text_size_normal));
                navItem.setTypeface(Typeface.create(navItem.getTypeface(), Typeface.NORMAL));
            }

            navItem.getLayoutParams().width = fixedWidth;
        }
    }

    /**
     * 计算指示器对准指定 TextView 时的 X 坐标
     *
     * @param textView 目标 TextView
     * @return 指示器的 X 坐标
     */
    public final float calculateIndicatorX(TextView textView) {
        if (textView == null || customIndicator == null) {
            return 0;
        }
        // getLeft is relative to the tab row. Example: left 100, width 80 gives centre 140; a 40
        // px indicator starts at 120, plus 10 dp (20 px at density 2) gives 140.
        float textViewLeft = textView.getLeft();
        float textViewCenterX = textViewLeft + textView.getWidth() / 2f;
        float indicatorOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics());
        float indicatorX = textViewCenterX - customIndicator.getWidth() / 2f + indicatorOffset;
        return indicatorX;
    }

    /**
     * 计算指定位置的标签滚动到居中时的滚动量
     *
     * @param position 目标标签位置
     * @return 居中时的滚动量
     */
    public final int getScrollPositionFor(int position) {
        if (position < 0 || position >= navItems.size()) {
            return 0;
        }
        TextView currentTab = (TextView) navItems.get(position);
        int scrollViewWidth = categoryScrollView.getWidth();
        int tabWidth = currentTab.getWidth();
        int tabLeft = currentTab.getLeft();

        // Left 500, width 100 in a 400 px scroll view gives 500 - 150 = 350. Results near the
        // row's start clamp to 0.
        int scrollX = tabLeft - (scrollViewWidth - tabWidth) / 2;

        return Math.max(0, scrollX);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inspiration_fragment_inspiration, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPaused(false);
        // super (BaseFragment) has already bound the views, which the listener and category setup
        // use without null checks.
        bindPageListener();
        setupCategories();
    }
}
