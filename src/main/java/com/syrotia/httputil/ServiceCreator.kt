package com.syrotia.httputil

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Generic Retrofit factory for a fixed base URL, using Gson. It uses Retrofit's default client, so
 * it has no Network headers or timeouts.
 */
object ServiceCreator {
    private const val BASE_URL = "https://api.service-host.example/"

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
