package com.garlario.flash.obfuscated;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh listener of a page: SmartRefreshLayout calls onRefresh, which hands the layout
 * to the page's acceptLayout.
 */
public interface RefreshCallback extends OnRefreshListener {
    void acceptLayout(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        acceptLayout(refreshLayout);
    }
}
