/*
 * Declares Retrofit calls that fetch shared reference data, namely strategies, scene sizes,
 * styles, music, voices, lenses, type points, fonts, recommended content and a login-option flag.
 * It also declares a file upload and lookups of template details and of a customer by app package
 * name. Every no-argument GET here has its path seeded in CacheConfigMap.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.model.common.FontBean;
import com.garlario.flash.model.common.StrategyBean;
import com.garlario.flash.model.common.TypePointBean;
import com.garlario.flash.model.common.VoiceBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CommonDataApi {

    @GET("common/getStrategy")
    Call<List<StrategyBean>> getStrategy();

    @GET("common/getSceneSize")
    Call<List<Object>> getSceneSize();

    @GET("common/getStyleList")
    Call<List<Object>> getStyleList();

    @GET("common/getBgmList")
    Call<List<BgmBean>> getBgmList();

    @GET("common/getVoiceList")
    Call<List<VoiceBean>> getVoiceList();


    @Multipart
    @POST("system/uploadFile")
    Call<Object> uploadImage(@Part MultipartBody.Part file);

    @GET("common/getLens")
    Call<List<String>> getLens();

    /**
     * templateId is URL-encoded into the path segment.
     */
    @GET("common/getTemplateDetail/{templateId}")
    Call<Object> getTemplateDetail(@Path("templateId") String templateId);

    @GET("common/getTypePoints")
    Call<List<TypePointBean>> getTypePoints();

    @GET("common/getFontList")
    Call<List<FontBean>> getFontList();

    @GET("common/isShowPasswordLogin")
    Call<Boolean> isShowPasswordLogin();

    @GET("common/getCustomerByAppPackName/{appPack}")
    Call<Object> getCustomerByAppPackName(@Path("appPack") String appPack);

    @GET("common/getRecommendContent")
    Call<List<String>> getRecommendContent();

}
