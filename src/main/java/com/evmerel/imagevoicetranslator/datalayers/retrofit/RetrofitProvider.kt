package com.evmerel.imagevoicetranslator.datalayers.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ad server's Retrofit services (Gson bodies). The server's base URL is the setting
 * `ad.server.url` (system property), by default this machine's port 8090.
 */
object RetrofitProvider {
    /**
     * Builds a new Retrofit on every call. Retrofit rejects a base URL that does not end in "/".
     */
    fun <T> createAdService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(System.getProperty("ad.server.url", "http://localhost:8090/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
