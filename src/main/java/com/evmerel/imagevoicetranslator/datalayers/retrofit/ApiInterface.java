/*
 * Retrofit endpoint: a GET to /app/getAds with the app key sent as the appKey query parameter,
 * answered by an AdDataResponse.
 */
package com.evmerel.imagevoicetranslator.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

}
