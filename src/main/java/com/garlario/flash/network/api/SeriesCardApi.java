package com.garlario.flash.network.api;

import com.garlario.flash.model.series.SeriesCardListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Series Card 相关API接口
 */
public interface SeriesCardApi {

    /**
     * 获取推荐作品
     *
     * @param limit 限制返回数量
     * @return SeriesCard列表
     */
    @GET("series/landscape")
    Call<SeriesCardListResponse> getRecommendedSeriesCards(@Query("limit") int limit);

    /**
     * 获取热门作品
     *
     * @param limit 限制返回数量
     * @return SeriesCard列表
     */
    @GET("series/hot")
    Call<SeriesCardListResponse> getHotSeriesCards(@Query("limit") int limit);

    /**
     * 获取最新作品
     *
     * @param limit 限制返回数量
     * @return SeriesCard列表
     */
    @GET("series/new")
    Call<SeriesCardListResponse> getNewSeriesCards(@Query("limit") int limit);

    /**
     * 根据类型获取SeriesCard
     *
     * @param type  SeriesCard类型
     * @param limit 限制返回数量
     * @return SeriesCard列表
     */
    @GET("series")
    Call<SeriesCardListResponse> getSeriesCardsByType(@Query("type") String type, @Query("limit") int limit);

}
