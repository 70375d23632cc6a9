/*
 * Retrofit definition of the init POST. Callers pass the api query value and their own
 * X-Requested-With header, and the reply is decoded as Bean.
 */
package com.syrotia.httputil

import com.syrotia.Bean

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @POST("/api/app/init")
    fun getData(
            @Query("api") api: String,
            @Header("X-Requested-With") packageName: String
    ): Call<Bean>
}
