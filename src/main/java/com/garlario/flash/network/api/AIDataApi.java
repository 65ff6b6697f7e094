/*
 * Declares the Retrofit calls for story generation, video and drawing creation, draft lookup and
 * managing the user's creations. Most POSTs take an OkHttp RequestBody built by the caller, which
 * Retrofit sends unchanged, and return an untyped result.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.storyboard.DraftContentBean;
import com.garlario.flash.network.base.Streaming;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AIDataApi {

    @Streaming
    @POST("ai/storyGenerate")
    Call<Flowable<String>> storyGenerate(@Body RequestBody body);

    @POST("user/create/pictureGenerateVideo")
    Call<Object> createPictureGenerateVideo(@Body RequestBody body);

    @POST("user/create/textGenerateVideo")
    Call<Object> createTextGenerateVideo(@Body RequestBody body);

    /**
     * recordId fills the {recordId} segment, and Retrofit URL-encodes it.
     */
    @GET("user/getDraftContent/{recordId}")
    Call<DraftContentBean> getDraftContent(@Path("recordId") String recordId);

    @Streaming
    @POST("ai/optimizeStoryGenerate")
    Call<Flowable<String>> optimizeStoryGenerate(@Body RequestBody body);

    @GET("user/copyCreate/{recordId}")
    Call<Object> copyCreate(@Path("recordId") String recordId);

    @POST("user/compositeVideo")
    Call<Object> compositeVideo(@Body RequestBody body);

    @POST("user/createSame")
    Call<Object> createSame(@Body RequestBody body);

    @POST("user/create/aiDraw")
    Call<Object> createAiDraw(@Body RequestBody body);

    @POST("user/create")
    Call<Object> create(@Body RequestBody body);

    @POST("user/flush")
    Call<Object> flush(@Body RequestBody body);

    @POST("user/deleteMyCreate")
    Call<Object> deleteMyCreate(@Body RequestBody body);
}
