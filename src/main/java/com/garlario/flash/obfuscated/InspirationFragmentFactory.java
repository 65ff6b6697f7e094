/*
 * Shows one category's templates in a two-column grid and fetches them page by page from
 * InspirationDataApi. onCreate reads categoryId and isSeries from the arguments that newInstance
 * stored. initView builds the grid and attaches a PagingScrollListener. initData creates the
 * service and requests page 1. isSeries decides which endpoint each request uses. onCreate must
 * run before initData so that categoryId and isSeries are set when the first request goes out.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.network.api.InspirationDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InspirationFragmentFactory extends BaseFragment {
    /**
     * Empty when the arguments lack it, and null when there are no arguments at all.
     */
    public String categoryId;
    public InspirationAdapter adapter;
    public RecyclerView recyclerView;
    public InspirationDataApi inspirationApi;
    public boolean isSeries;
    public boolean loadingMore;
    /**
     * One-based page index sent as pageNum in every request. initData resets it to 1. The field is
     * public, so other classes can change which page the next load asks for.
     */
    public int pageNum = 1;
    public final ArrayList items = new ArrayList<>();

    /**
     * Packs the category into the arguments Bundle, so it survives fragment re-creation. Only
     * categoryId and isSeries are read back later.
     */
    public static InspirationFragmentFactory newInstance(String categoryName, String categoryId, int categoryPosition, boolean isSeries) {
        InspirationFragmentFactory fragment = new InspirationFragmentFactory();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", categoryName);
        bundle.putString("categoryId", categoryId);
        bundle.putBoolean("isSeries", isSeries);
        bundle.putInt("categoryPosition", categoryPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public final void initData() {
        // The service is created here, so loadTemplates must not be called before initData.
        inspirationApi = NetworkManager.getIns().createService(InspirationDataApi.class);
        pageNum = 1;
        // The result handler is tied to this fragment and handed to loadTemplates.
        loadTemplates(categoryId, new DelegatingCallbacks(this, 16));
    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public final void initListener() {

    }

    @Override // com.garlario.flash.obfuscated.BaseFragment
    public final void initView(View view) {
        recyclerView = view.findViewById(R.id.category_recycler_view);
        // Scroll events go to a PagingScrollListener that holds this fragment.
        recyclerView.addOnScrollListener(new PagingScrollListener(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
        // Set to 2 to match the layout manager's two columns.
        spacingItemDecoration.spanCount = 2;
        spacingItemDecoration.includeEdge = true;
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    public final void loadTemplates(String categoryId, DelegatingCallbacks onCategoryUpdated) {
        // Each request gets a new dispatcher holding an empty list and wrapping the caller's
        // handler.
        CallbackDispatcher callback = new CallbackDispatcher(15, new ArrayList(), onCategoryUpdated);
        // Series categories are fetched by getTemplateById and all others by
        // getTemplateByClassificationId. Both send the same JSON body, for example pageNum 1 and
        // pageSize 6 on the first page. The calls differ only in the second argument given to
        // InspirationCategoryCallback.
        if (isSeries) {
            Map<String, Object> requestData = new HashMap<>(2);
            requestData.put("pageNum", pageNum);
            // Each page holds six templates.
            requestData.put("pageSize", 6);
            inspirationApi.getTemplateById(categoryId, new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(requestData))).enqueue(new InspirationCategoryCallback(callback, 0));
        } else {
            Map<String, Object> requestData = new HashMap<>(2);
            requestData.put("pageNum", pageNum);
            requestData.put("pageSize", 6);
            inspirationApi.getTemplateByClassificationId(categoryId, new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(requestData))).enqueue(new InspirationCategoryCallback(callback, 1));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // categoryName and categoryPosition are read, but their values are discarded.
            getArguments().getString("categoryName", "");
            categoryId = getArguments().getString("categoryId", "");
            getArguments().getInt("categoryPosition", 0);
            isSeries = getArguments().getBoolean("isSeries", false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspiration_category, container, false);
    }
}
