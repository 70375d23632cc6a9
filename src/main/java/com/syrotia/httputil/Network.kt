/*
 * Builds one Retrofit service, shared through a companion object, for the init request. Every
 * request passes through an interceptor that adds two headers, then through an OkHttp client with
 * fixed timeouts. The resulting RequestService is what ViewMod calls.
 */
package com.syrotia.httputil

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Network {
    companion object{
        private val interceptor = Interceptor { chain ->
            val original: Request = chain.request()
            val originalHttpUrl = original.url()
            // The URL is rebuilt without changes, so the request keeps its original path and
            // query.
            val url = originalHttpUrl.newBuilder().build()
            val builder: Request.Builder = original.newBuilder()
            val requestBuilder = builder.url(url)
                .addHeader("X-Requested-With", "com.syrotia")
                .addHeader("Content-Type", "application/json")
                .method(original.method(), original.body())
            val request: Request = requestBuilder.build()
            chain.proceed(request)

        }
        /**
         * A connect gives up after 10 seconds and a read after 20. With retries off, a failed
         * connection goes straight to the caller's onFailure.
         */
        private val client: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
        /**
         * Retrofit needs the trailing "/" here. Its path is still ignored because the service path
         * starts with "/". The system property app.server, where set, points it at another server.
         */
        private var retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(System.getProperty("app.server", "https://app-server.example/api/app/init/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
        /**
         * Companion properties initialise in the order they are declared, so this line must stay
         * below retrofit, which must stay below client.
         */
        var service: RequestService = retrofit.create(RequestService::class.java)
    }
}
