/*
 * Each getter builds a new OkHttpClient and Retrofit instance on every call. Both use Gson for
 * bodies and RxJava2, so ApiService methods can return Observables. Only the server client adds
 * headers.
 */
package com.elvezo.konkretpam_customer.utilities

import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the repositories: builds the API clients. Calls to the app's server carry the stored
 * token as a Bearer header.
 */
open class BaseHelper {

    fun getApiServiceServer(): ApiService {
        // App.token is read inside the interceptor, so each request carries the token current when
        // it is sent, not when the client was built.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", "Bearer " + App.token)
                    .build()
            )
        }.build()
        // Retrofit rejects a base URL whose path does not end in "/", so a value set through
        // konkretpam.base_url must keep the trailing slash.
        return create(Config.BASE_URL, client)
    }

    fun getApiServiceServerGoogle(): ApiService {
        // A bare OkHttpClient, so no Accept or Authorization header is sent to this host.
        return create(Config.BASE_URL_GOOGLE, OkHttpClient())
    }

    private fun create(baseUrl: String, client: OkHttpClient): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
