package com.garlario.flash.network.api;

import com.garlario.flash.model.banner.BannerListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Banner相关API接口
 */
public interface BannerApi {

    /**
     * 获取首页Banner
     *
     * @param limit 限制返回数量
     * @return Banner列表
     */
    @GET("banner/home")
    Call<BannerListResponse> getHomeBanners(@Query("limit") int limit);

    /**
     * 根据类型获取Banner
     *
     * @param type  Banner类型
     * @param limit 限制返回数量
     * @return Banner列表
     */
    @GET("banner")
    Call<BannerListResponse> getBannersByType(@Query("type") String type, @Query("limit") int limit);

}
