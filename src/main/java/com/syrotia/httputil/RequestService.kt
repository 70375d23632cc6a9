/*
 * Same init POST as ApiService, but with no header parameter. The Network interceptor supplies the
 * headers.
 */
package com.syrotia.httputil

import com.syrotia.Bean

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface RequestService {
    @POST("/api/app/init")
    fun getData(
        @Query("api") app: String
    ): Call<Bean>
}
