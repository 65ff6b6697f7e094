/*
 * Declares a single GET to common/getAppData with an untyped result.
 */
package com.garlario.flash.network.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppDataApi {

    @GET("common/getAppData")
    Call<Object> getAppData();

}
