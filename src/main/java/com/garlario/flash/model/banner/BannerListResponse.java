/*
 * Adds the overall item count and a more-pages flag to the generic response wrapper. The wrapper's
 * payload here is a list of BannerItem, and the two new values are read from the JSON keys total
 * and hasMore.
 */
package com.garlario.flash.model.banner;

import com.google.gson.annotations.SerializedName;
import com.garlario.flash.model.common.ApiResponse;

import java.util.List;

/**
 * Banner 列表响应模型
 * 扩展自 ApiResponse，包含分页信息
 */
public class BannerListResponse extends ApiResponse<List<BannerItem>> {

    @SerializedName("total")
    private int total;

    @SerializedName("hasMore")
    private boolean hasMore;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
