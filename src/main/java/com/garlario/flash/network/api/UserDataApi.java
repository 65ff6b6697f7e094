/*
 * Declares POSTs for the user's creation records, points history, template complaints and account
 * deletion.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.user.CreateRecordBean;
import com.garlario.flash.model.user.PointCostRecordBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserDataApi {

    @POST("user/myCreateRecord")
    Call<CreateRecordBean> myCreateRecord(@Body RequestBody body);

    @POST("user/pointsChangeList")
    Call<PointCostRecordBean> pointsChangeList(@Body RequestBody body);

    @POST("user/complaintTemplate")
    Call<Object> complaintTemplate(@Body RequestBody body);

    @POST("user/deleteUser")
    Call<Object> deleteUser();

}
