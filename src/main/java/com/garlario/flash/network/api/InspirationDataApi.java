/*
 * Declares two POSTs that fetch inspiration templates by classification id or by series id.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.inspiration.InspirationCategoryBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InspirationDataApi {
    @POST("common/getTemplateByClassificationId/{id}")
    Call<InspirationCategoryBean> getTemplateByClassificationId(@Path("id") String classificationId, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/common/getTemplateById/{seriesId}")
    Call<InspirationCategoryBean> getTemplateById(@Path("seriesId") String seriesId, @Body RequestBody body);

}
