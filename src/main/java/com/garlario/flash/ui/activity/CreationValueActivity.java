/*
 * Shows the user's creation-value balance and a paged list of point-change records, filtered by
 * all, gained or used, along with a rules button, a recharge button and pay-status handling.
 * selectTab sets filterType, resets pageNum to 1 and calls loadRecords. loadRecords sends the page
 * request and hands the reply to a PointRecordCallback that holds this activity and the append
 * flag. The adapter holds the same list object as records, so any change to records changes the
 * adapter's data. onCreate wires the title-bar rules button, the refresh header, the payStatus
 * observer, the scroll listener and the tabs, then loads the first page and shows the stored
 * balance.
 */
package com.garlario.flash.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlario.flash.R;
import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.api.UserDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.ActivityStateHelper;
import com.garlario.flash.obfuscated.AdapterConfig;
import com.garlario.flash.obfuscated.AppLifecycleTracker;
import com.garlario.flash.obfuscated.CreationValueAdapter;
import com.garlario.flash.obfuscated.LoadingConfig;
import com.garlario.flash.obfuscated.PayStatusObserver;
import com.garlario.flash.obfuscated.PhotoSelectionListener;
import com.garlario.flash.obfuscated.PointRecordCallback;
import com.garlario.flash.obfuscated.RecordsScrollListener;
import com.garlario.flash.obfuscated.ViewClickListener;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.livedatas.LiveDataBus;
import com.garlario.flash.view.refresh.FlashLottieRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class CreationValueActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public SmartRefreshLayout refreshLayout;
    public CreationValueAdapter recordsAdapter;
    public LoadingDialog loadingDialog;
    public TextView valueText, allTab, gainTab, consumeTab, rechargeButton;
    public RecyclerView recordsList;
    public LinearLayout emptyView;

    /**
     * queryPayStatus returns at once while this is null or empty.
     */
    public String orderId;

    public final void queryPayStatus() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        PayDataApi payService = NetworkManager.getIns().createService(PayDataApi.class);
        // Retrofit's enqueue runs the status call asynchronously, and the reply goes to an
        // AppLifecycleTracker built with index 10 and valueText.
        payService.queryOrderStatus(orderId).enqueue(new AppLifecycleTracker(10, valueText));
    }

    // 积分变动记录查询相关变量
    public final ArrayList records = new ArrayList<>();
    /**
     * filterType is sent as the request's type. pageNum starts at 1 and each tab switch resets it
     * to 1.
     */
    public int filterType = 0; // 0=全部，1=赠送，2=使用
    public int pageNum = 1;
    public boolean isLoading;

    /**
     * For example, after the gain tab is chosen the JSON body holds pageNum 1, pageSize 10 and
     * type 1. append is not read here; it is passed unchanged to the callback.
     */
    public final void loadRecords(boolean append) {
        // The capacity of 3 matches the three keys put below.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("type", filterType);

        String jsonString = JsonParseUtil.toJSONString(params);
        Call pointChangeCall = NetworkManager.getIns()
                .createService(UserDataApi.class)
                .pointsChangeList(
                        new RequestBodyFactory().createRequestBody(jsonString)
                );
        PointRecordCallback callback = new PointRecordCallback();
        callback.activity = this;
        callback.append = append;
        pointChangeCall.enqueue(callback);

    }


    /**
     * All three tabs get the normal background before the chosen one gets the selected background,
     * so exactly one tab looks selected. A TextView with any other id only changes backgrounds and
     * loads nothing.
     */
    public final void selectTab(TextView tab) {
        // 重置所有tab状态
        allTab.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        gainTab.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        consumeTab.setBackgroundResource(R.drawable.bg_profile_tab_normal);
        // 设置当前选中tab
        tab.setBackgroundResource(R.drawable.bg_profile_tab_selected);


        // Each known id sets its filter (0 all, 1 gain, 2 consume), restarts from page 1 and
        // reloads without appending.
        int id = tab.getId();
        if (id == R.id.category_all) {
            filterType = 0;
            pageNum = 1;
            loadRecords(false);
        } else if (id == R.id.category_gain) {
            filterType = 1;
            pageNum = 1;
            loadRecords(false);
        } else if (id == R.id.category_consume) {
            filterType = 2;
            pageNum = 1;
            loadRecords(false);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creation_value);

        initTitleBar("创作值", true, false);

        // This helper, built with index 7, becomes customButtonAction below.
        ActivityStateHelper statusBarHelper = new ActivityStateHelper(this, 7);


        // The rules button lives inside the title bar's custom container, so this whole block is
        // skipped when there is no title bar.
        if (this.titleBarView != null) {
            View rightBtnContainer = this.titleBarView.findViewById(R.id.custom_button_container);
            customButtonContainer = rightBtnContainer;

            if (rightBtnContainer != null) {
                ImageView iconView = rightBtnContainer.findViewById(R.id.custom_button_icon);
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.ic_rules);
                    iconView.setContentDescription("创作值规则");

                    ViewGroup.LayoutParams params = iconView.getLayoutParams();
                    params.width = dpToPx(18);
                    params.height = dpToPx(19);
                    iconView.setLayoutParams(params);
                }

                TextView btnText = rightBtnContainer.findViewById(R.id.custom_button_text);
                if (btnText != null) {
                    btnText.setText("创作值规则");
                }

                customButtonAction = statusBarHelper;
                // Clicks on the container go to ViewClickListener index 0; the filter tabs use
                // index 1 and recharge uses index 2.
                rightBtnContainer.setOnClickListener(new ViewClickListener(this, DEFAULT_INDEX));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBtnContainer.getLayoutParams();
                // The end margin leaves room for other visible title-bar buttons: 10 dp by
                // default, 54 dp when share is visible, plus the guide button's width. For
                // example, share visible and a guide button not yet measured gives 54 + 70 dp.
                int margin = dpToPx(10);

                if (this.shareButtonContainer != null && this.shareButtonContainer.getVisibility() == View.VISIBLE) {
                    margin = dpToPx(54);
                }

                if (this.guideButton != null && this.guideButton.getVisibility() == View.VISIBLE) {
                    int guideWidth = this.guideButton.getWidth();
                    // getWidth returns 0 until the view has been laid out, which is still the case
                    // during onCreate, so 70 dp is used instead.
                    if (guideWidth == 0) {
                        guideWidth = dpToPx(70);
                    }
                    margin += guideWidth;
                }
                layoutParams.setMarginEnd(margin);

                rightBtnContainer.setLayoutParams(layoutParams);
                rightBtnContainer.setVisibility(View.VISIBLE);

            }
        }

        LoadingConfig loadingConfig = new LoadingConfig(3);
        loadingConfig.cancelOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.config = loadingConfig;
        this.loadingDialog = loadingDialog;

        refreshLayout = findViewById(R.id.srl);
        valueText = findViewById(R.id.tv_creation_value_number);

        allTab = findViewById(R.id.category_all);
        gainTab = findViewById(R.id.category_gain);
        consumeTab = findViewById(R.id.category_consume);

        recordsList = findViewById(R.id.recycler_view_records);
        emptyView = findViewById(R.id.empty_state_view);
        rechargeButton = findViewById(R.id.btn_recharge);
        refreshLayout.setEnableRefresh(true);
        // 自定义刷新Header
        Context context = getBaseContext();
        FlashLottieRefreshHeader lottieHeader = new FlashLottieRefreshHeader(context);
        refreshLayout.setRefreshHeader(lottieHeader);

        // Pull-to-refresh events go to a PhotoSelectionListener built with index 3.
        refreshLayout.setOnRefreshListener(new PhotoSelectionListener(this, 3));

        // With this activity as the lifecycle owner, LiveData delivers payStatus values only while
        // the activity is started and removes the observer on destroy.
        LiveDataBus.get().with("payStatus", Integer.class).observe(this,
                new PayStatusObserver(this, DEFAULT_INDEX));


        recordsList.addOnScrollListener(new RecordsScrollListener(this));

        ViewClickListener filterButtonListener = new ViewClickListener(this, 1);
        allTab.setOnClickListener(filterButtonListener);
        gainTab.setOnClickListener(filterButtonListener);
        consumeTab.setOnClickListener(filterButtonListener);

        rechargeButton.setOnClickListener(new ViewClickListener(this, 2));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordsList.setLayoutManager(linearLayoutManager);

        CreationValueAdapter adapter = new CreationValueAdapter();
        adapter.activity = this;
        adapter.records = records;
        recordsAdapter = adapter;

        recordsList.setAdapter(adapter);

        // Set after setAdapter, with an AdapterConfig built with index 10.
        recordsAdapter.listener = new AdapterConfig(10);

        // Must come after the tabs are found and the adapter is attached, because it touches all
        // three tabs and starts the first load with filter 0 and page 1.
        selectTab(allTab);

        Context preferencesContext = getBaseContext();
        UserPreferences preferences = new UserPreferences(preferencesContext);

        // The stored balance shows right away; the records and any pay-status result arrive later,
        // asynchronously.
        valueText.setText(String.valueOf(preferences.getUserCreativeValue()));

    }

}
