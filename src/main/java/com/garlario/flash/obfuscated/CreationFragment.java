/*
 * Shows the logged-in user's creations in a two-column card grid with my-creation and draft tabs,
 * creator-type filter chips, and a manage mode with a delete toolbar. bindViews wires the
 * RecyclerView, adapter and selector manager around the shared creationItems list, and
 * bindClickListeners routes chips, tabs and buttons to CreationClickListener by kind. onResume and
 * selectTab reload from page 1, and loadCreations posts tabIndex, creatorTypeFilter and pageNum to
 * myCreateRecord, leaving results to CreationRecordCallback. toggleManageMode flips manageMode and
 * moves buttons, select mode, bottom navigation and toolbar together.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.network.api.UserDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.view.StoryboardCardSelectorManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CreationFragment extends ContentModel {
    public TextView deleteButton;
    /**
     * Its target is made visible on every manage-mode change in toggleManageMode; while it is null
     * that step is skipped.
     */
    public ActivityStateHelper navHolder;
    public TextView categoryAll;
    public TextView categorySameStyle;
    public TextView categoryCreate;
    public TextView categoryTextToVideo;
    public TextView categoryAiDrawing;
    public TextView categoryImgToVideo;
    /**
     * 0 selects the my-creation tab and sends type 0; any other value sends type 1 and styles the
     * draft tab.
     */
    public int tabIndex = 0;
    /**
     * -1 means no filter, so creatorTypeId is left out of the request and the All chip is
     * highlighted; 0 to 4 each highlight one chip in updateTabBackgrounds.
     */
    public int creatorTypeFilter = -1;
    /**
     * The same list instance is handed to the adapter and its selector manager in bindViews, so
     * changes here show in the grid once the adapter is notified.
     */
    public final ArrayList creationItems = new ArrayList();
    /**
     * Page index sent as pageNum. It is reset to 1 on every resume, tab selection and new filter.
     */
    public int pageNum = 1;
    /**
     * updateEmptyState shows either this grid or emptyStateView, never both, once both are bound.
     */
    public RecyclerView creationRecyclerView;
    public LinearLayout emptyStateView;
    public LinearLayout manageButton;
    public FrameLayout manageButtonContainer;
    public LinearLayout cancelButton;
    public FrameLayout bottomToolbarContainer;

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public void onInitialize() {
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public void bindClickListeners() {
        // Kinds 0 to 7, 10 and 11 are set here; kind 8 goes to the delete button in bindViews and
        // kind 9 to the toolbar container in onViewCreated. Each view is null-checked because the
        // layout lookup may return null.
        View allView = categoryAll;
        if (allView != null) {
            allView.setOnClickListener(new CreationClickListener(this, 0));
        }
        View createView = categoryCreate;
        if (createView != null) {
            createView.setOnClickListener(new CreationClickListener(this, 1));
        }
        View textToVideoView = categoryTextToVideo;
        if (textToVideoView != null) {
            textToVideoView.setOnClickListener(new CreationClickListener(this, 2));
        }
        View sameStyleView = categorySameStyle;
        if (sameStyleView != null) {
            sameStyleView.setOnClickListener(new CreationClickListener(this, 3));
        }
        View aiDrawingView = categoryAiDrawing;
        if (aiDrawingView != null) {
            aiDrawingView.setOnClickListener(new CreationClickListener(this, 4));
        }
        View imgToVideoView = categoryImgToVideo;
        if (imgToVideoView != null) {
            imgToVideoView.setOnClickListener(new CreationClickListener(this, 5));
        }
        FrameLayout manageView = manageButtonContainer;
        if (manageView != null) {
            manageView.setOnClickListener(new CreationClickListener(this, 6));
        }
        LinearLayout cancelView = cancelButton;
        if (cancelView != null) {
            cancelView.setOnClickListener(new CreationClickListener(this, 7));
        }
        // The tab containers are looked up through getView each time, so this must run after the
        // fragment's view exists.
        View myCreationTab = getView().findViewById(R.id.tab_my_creation_container);
        View draftTab = getView().findViewById(R.id.tab_draft_container);
        if (myCreationTab != null) {
            myCreationTab.setOnClickListener(new CreationClickListener(this, 10));
        }
        if (draftTab != null) {
            draftTab.setOnClickListener(new CreationClickListener(this, 11));
        }
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public void bindViews(View rootView) {
        manageButtonContainer = (FrameLayout) rootView.findViewById(R.id.manage_button_container);
        manageButton = (LinearLayout) rootView.findViewById(R.id.manage_button);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.cancel_button);
        creationRecyclerView = (RecyclerView) rootView.findViewById(R.id.creation_recycler_view);
        emptyStateView = (LinearLayout) rootView.findViewById(R.id.empty_state_view);
        if (creationRecyclerView != null) {
            Context context = getContext();
            // Two columns per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            creationRecyclerView.setLayoutManager(gridLayoutManager);
            ArrayList items = creationItems;
            Context selectorContext = requireContext();
            StoryboardCardAdapter adapter = new StoryboardCardAdapter();
            adapter.enabled = true;
            // The adapter reads creationItems itself rather than a copy.
            adapter.items = items;
            adapter.selectorManager = new StoryboardCardSelectorManager(selectorContext);
            adapter.selectorManager.setCardItems(items);
            cardAdapter = adapter;
            if (!adapter.enabled) {
                adapter.enabled = true;
                adapter.notifyDataSetChanged();
            }
            // Selection-change events go to a DelegatingCallbacks of kind 4 holding this fragment.
            cardAdapter.selectorManager.setOnSelectionChangedListener(new DelegatingCallbacks(this, 4));
            creationRecyclerView.addOnScrollListener(new CreationScrollListener(this));
            StoryboardCardAdapter currentAdapter = cardAdapter;
            // ContentHolder wraps this fragment for the adapter.
            currentAdapter.contentHolder = new ContentHolder(this);
            creationRecyclerView.setAdapter(currentAdapter);
            creationRecyclerView.setClipToPadding(false);
        }
        categoryAll = (TextView) rootView.findViewById(R.id.category_all);
        categorySameStyle = (TextView) rootView.findViewById(R.id.category_same_style);
        categoryCreate = (TextView) rootView.findViewById(R.id.category_create);
        categoryTextToVideo = (TextView) rootView.findViewById(R.id.category_text_to_video);
        categoryAiDrawing = (TextView) rootView.findViewById(R.id.category_ai_drawing);
        categoryImgToVideo = (TextView) rootView.findViewById(R.id.category_img_to_video);
        bottomToolbarContainer = (FrameLayout) rootView.findViewById(R.id.bottom_toolbar_container_fixed);
        deleteButton = (TextView) rootView.findViewById(R.id.btn_delete_fixed);
        // The toolbar starts hidden and is shown only in manage mode.
        View toolbar = bottomToolbarContainer;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        View deleteView = deleteButton;
        if (deleteView != null) {
            deleteView.setOnClickListener(new CreationClickListener(this, 8));
        }
        // Applies the first chip highlight, which is All while creatorTypeFilter is still -1.
        updateTabBackgrounds();
    }

    /**
     * Sets the content layout's bottom padding to the navigation bar height while the toolbar is
     * shown and back to 0 otherwise, keeping the other three sides, then requests layout so it
     * takes effect.
     */
    public final void updateBottomPadding(boolean show) {
        View contentLayout = getView().findViewById(R.id.creation_content_layout);
        if (contentLayout == null) return;
        View toolbar = bottomToolbarContainer;
        if (show && toolbar != null) {
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(requireActivity());
            contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), navigationBarHeight);
        } else {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), 0);
        }
        contentLayout.requestLayout();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        return inflater.inflate(R.layout.creation_fragment, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Every resume refetches the first page.
        reloadCreations();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTabStyles();
        // Null-checked because the field is filled in bindViews; the toolbar is hidden again and
        // given click kind 9.
        View toolbar = bottomToolbarContainer;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
            bottomToolbarContainer.setOnClickListener(new CreationClickListener(this, 9));
        }
    }

    public final void exitManageMode(boolean animate) {
        // Toggles only while in manage mode, so calling it outside manage mode or twice in a row
        // does nothing more.
        if (manageMode) toggleManageMode(animate);
    }

    public View getBottomNavigation() {
        // Null while detached from an activity or when the activity has no such view.
        if (getActivity() != null) return getActivity().findViewById(R.id.bottom_navigation);
        return null;
    }

    /** Loads the list again from page 1, as after a change of filter, tab or records. */
    public final void reloadCreations() {
        pageNum = 1;
        loadCreations();
    }

    public final void loadCreations() {
        // When logged out no request is made: the adapter gets a new empty list, which its
        // selector manager also receives, creationItems is cleared and the empty state shown. The
        // adapter then holds that new list rather than creationItems.
        if (!new UserPreferences(requireContext()).isLoggedIn()) {
            StoryboardCardAdapter adapter = cardAdapter;
            if (adapter != null) {
                ArrayList empty = new ArrayList();
                adapter.items = empty;
                StoryboardCardSelectorManager manager = adapter.selectorManager;
                if (manager != null) manager.setCardItems(empty);
                adapter.notifyDataSetChanged();
            }
            creationItems.clear();
            updateEmptyState();
            return;
        }
        // Example: draft tab, filter 2, page 3 sends type 1, creatorTypeId 2, pageNum 3 and
        // pageSize 6.
        HashMap requestParams = new HashMap();
        if (tabIndex == 0) {
            requestParams.put("type", 0);
        } else {
            requestParams.put("type", 1);
        }
        if (creatorTypeFilter != -1) {
            requestParams.put("creatorTypeId", creatorTypeFilter);
        }
        requestParams.put("pageNum", pageNum);
        // Fixed page size of six cards.
        requestParams.put("pageSize", 6);
        String jsonBody = JsonParseUtil.toJSONString(requestParams);
        // The call is asynchronous, so this method returns before any item changes;
        // CreationRecordCallback handles the response.
        NetworkManager.getIns().createService(UserDataApi.class)
                .myCreateRecord(new RequestBodyFactory().createRequestBody(jsonBody))
                .enqueue(new CreationRecordCallback(this));
    }

    /**
     * Returns true when the press is used to leave manage mode; otherwise puts the bottom
     * navigation back to visible and unshifted and returns false so the caller handles the press.
     */
    public boolean handleBackPress() {
        if (manageMode) {
            exitManageMode(true);
            return true;
        }
        View nav = getBottomNavigation();
        if (nav != null) {
            nav.setVisibility(View.VISIBLE);
            nav.setTranslationY(0f);
        }
        return false;
    }

    public final void setBottomToolbarVisible(boolean visible) {
        View toolbar = bottomToolbarContainer;
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Bringing the toolbar to the front of its parent makes it draw above its siblings;
            // when the toolbar is null nothing, not even padding, is changed.
            if (visible && (bottomToolbarContainer.getParent() instanceof ViewGroup)) {
                ViewGroup parent = (ViewGroup) bottomToolbarContainer.getParent();
                parent.bringChildToFront(bottomToolbarContainer);
                parent.invalidate();
            }
            updateBottomPadding(visible);
        }
    }

    /**
     * Any index other than 0 hides the text-to-video, AI drawing and image-to-video chips, and
     * only 0 and 1 go on, so selectTab(2) just hides them and returns. The chips are used without
     * null checks, so bindViews must have run. Choosing the current tab again still restyles and
     * reloads page 1.
     */
    public final void selectTab(int tabIndex) {
        if (tabIndex != 0) {
            categoryTextToVideo.setVisibility(View.GONE);
            categoryAiDrawing.setVisibility(View.GONE);
            categoryImgToVideo.setVisibility(View.GONE);
        } else {
            categoryTextToVideo.setVisibility(View.VISIBLE);
            categoryAiDrawing.setVisibility(View.VISIBLE);
            categoryImgToVideo.setVisibility(View.VISIBLE);
        }
        if (tabIndex != 0 && tabIndex != 1) {
            return;
        }
        // Manage mode is left before tabIndex is updated, while the comparison still sees the old
        // tab.
        if (this.tabIndex != tabIndex && manageMode) {
            exitManageMode(true);
        }
        boolean tabChanged = this.tabIndex != tabIndex;
        this.tabIndex = tabIndex;
        if (tabChanged) {
            // A tab change drops the chip filter back to none.
            creatorTypeFilter = -1;
            updateTabBackgrounds();
        }
        updateTabStyles();
        reloadCreations();
    }

    /**
     * Entering: manage button hidden, cancel shown, select mode on with every card deselected,
     * bottom navigation shown with ViewPostRunnable kind 3 posted, and the delete toolbar shown.
     * Leaving reverses this, except that the toolbar is hidden only when animate is true and the
     * navigation is first shifted down by its own height before kind 2 is posted.
     */
    public final void toggleManageMode(boolean animate) {
        LinearLayout shownManageButton;
        LinearLayout hiddenCancelButton;
        StoryboardCardAdapter exitAdapter;
        View exitNav;
        LinearLayout hiddenManageButton;
        LinearLayout shownCancelButton;
        StoryboardCardAdapter enterAdapter;
        View enterNav;
        // Flipped first; every branch below reads the new value.
        this.manageMode = !this.manageMode;
        if (this.manageMode) {
            hiddenManageButton = this.manageButton;
            if (hiddenManageButton != null) {
                hiddenManageButton.setVisibility(View.GONE);
            }
            shownCancelButton = this.cancelButton;
            if (shownCancelButton != null) {
                shownCancelButton.setVisibility(View.VISIBLE);
            }
            enterAdapter = this.cardAdapter;
            if (enterAdapter != null) {
                StoryboardCardSelectorManager enterSelector = enterAdapter.selectorManager;
                if (enterSelector != null) {
                    enterSelector.setSelectMode(true);
                    this.cardAdapter.notifyDataSetChanged();
                }
                // Clears any earlier selection once select mode has changed.
                this.cardAdapter.selectorManager.deselectAll();
            }
            enterNav = getBottomNavigation();
            if (enterNav != null) {
                enterNav.setVisibility(View.VISIBLE);
                enterNav.post(new ViewPostRunnable(enterNav, 3));
            }
            if (this.bottomToolbarContainer != null) {
                setBottomToolbarVisible(true);
            }
        } else {
            shownManageButton = this.manageButton;
            if (shownManageButton != null) {
                shownManageButton.setVisibility(View.VISIBLE);
            }
            hiddenCancelButton = this.cancelButton;
            if (hiddenCancelButton != null) {
                hiddenCancelButton.setVisibility(View.GONE);
            }
            exitAdapter = this.cardAdapter;
            if (exitAdapter != null) {
                StoryboardCardSelectorManager exitSelector = exitAdapter.selectorManager;
                if (exitSelector != null) {
                    exitSelector.setSelectMode(false);
                    this.cardAdapter.notifyDataSetChanged();
                }
                this.cardAdapter.selectorManager.deselectAll();
            }
            // With animate false the toolbar's visibility and padding stay as they were.
            if (animate && this.bottomToolbarContainer != null) {
                setBottomToolbarVisible(false);
            }
            exitNav = getBottomNavigation();
            if (exitNav != null) {
                exitNav.setVisibility(View.VISIBLE);
                // Starts the bar one full height below its resting place; the posted runnable runs
                // later, on the view's message queue.
                exitNav.setTranslationY(exitNav.getHeight());
                exitNav.post(new ViewPostRunnable(exitNav, 2));
            }
        }
        ActivityStateHelper activityStateHelper = this.navHolder;
        if (activityStateHelper != null) {
            View navigationView = (View) activityStateHelper.target;
            if (this.manageMode) {
                navigationView.setVisibility(View.VISIBLE);
            } else {
                navigationView.setVisibility(View.VISIBLE);
                // Zero delay on the main looper still defers the runnable until after the current
                // call returns.
                new Handler(Looper.getMainLooper()).postDelayed(new ViewPostRunnable(navigationView, 5), 0L);
            }
        }
    }

    /**
     * Resets all six chips to the normal background, then marks one selected: filter -1 marks All,
     * 0 AI drawing, 1 image-to-video, 2 text-to-video, 3 create and 4 same style; any other value
     * leaves none selected.
     */
    public final void updateTabBackgrounds() {
        // Returns early when any of these four chips is unbound.
        if (this.categoryAll == null || this.categorySameStyle == null || this.categoryAiDrawing == null || this.categoryImgToVideo == null) return;
        categoryAll.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        categorySameStyle.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        categoryAiDrawing.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        categoryImgToVideo.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        categoryCreate.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        categoryTextToVideo.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        int filter = this.creatorTypeFilter;
        if (filter != -1) {
            if (filter == 0) {
                categoryAiDrawing.setBackgroundResource(R.drawable.bg_profile_tab_selected);
                return;
            }
            if (filter == 1) {
                categoryImgToVideo.setBackgroundResource(R.drawable.bg_profile_tab_selected);
                return;
            }
            if (filter == 2) {
                categoryTextToVideo.setBackgroundResource(R.drawable.bg_profile_tab_selected);
                return;
            }
            if (filter == 3) {
                categoryCreate.setBackgroundResource(R.drawable.bg_profile_tab_selected);
                return;
            } else {
                if (filter == 4) {
                    categorySameStyle.setBackgroundResource(R.drawable.bg_profile_tab_selected);
                    return;
                }
                return;
            }
        }
        categoryAll.setBackgroundResource(R.drawable.bg_profile_tab_selected);
    }

    public final void updateEmptyState() {
        // Items count only when an adapter exists and creationItems is non-empty; if either view
        // is unbound nothing changes.
        boolean hasItems = cardAdapter != null && creationItems != null && !creationItems.isEmpty() && !creationItems.isEmpty();
        View recyclerView = creationRecyclerView;
        if (recyclerView == null || emptyStateView == null) return;
        if (!hasItems) {
            recyclerView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both tab titles to 15sp in the unselected colour constant and hides both indicators,
     * then gives the current tab colour -1, 17sp and a visible indicator: tabIndex 0 marks my
     * creation, any other value marks draft.
     */
    public final void updateTabStyles() {
        TextView myCreationTitle = (TextView)getView().findViewById(R.id.tab_my_creation);
        TextView draftTitle = (TextView)getView().findViewById(R.id.tab_draft);
        View myIndicator = getView().findViewById(R.id.tab_my_creation_indicator);
        View draftIndicator = getView().findViewById(R.id.tab_draft_indicator);
        // Returns early if the layout lacks any of the four views.
        if (myCreationTitle == null || draftTitle == null || myIndicator == null || draftIndicator == null) return;
        myCreationTitle.setTextColor(1946157055);
        myCreationTitle.setTextSize(15f);
        draftTitle.setTextColor(1946157055);
        draftTitle.setTextSize(15f);
        myIndicator.setVisibility(View.INVISIBLE);
        draftIndicator.setVisibility(View.INVISIBLE);
        if (tabIndex == 0) {
            myCreationTitle.setTextColor(-1);
            myCreationTitle.setTextSize(17f);
            myIndicator.setVisibility(View.VISIBLE);
        } else {
            draftTitle.setTextColor(-1);
            draftTitle.setTextSize(17f);
            draftIndicator.setVisibility(View.VISIBLE);
        }
    }
}
