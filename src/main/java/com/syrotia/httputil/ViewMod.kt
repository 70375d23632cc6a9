package com.syrotia.httputil

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.syrotia.Bean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewMod: ViewModel() {
    private var _todoItems = MutableLiveData<Bean>()
    var todoItems: MutableLiveData<Bean> = _todoItems
    private var _error = MutableLiveData<String>()
    var error: MutableLiveData<String> = _error
    fun getList()  {

        // Make the web service call
        val apiService: RequestService = Network.service

        // The api query value is "app".
        val call = apiService.getData("app")

        // Enqueue the call
        call.enqueue(object : Callback<Bean> {
            // On Android, Retrofit runs these callbacks on the main thread, which is why value can
            // be set directly here instead of using postValue.
            override fun onResponse(call: Call<Bean>, response: Response<Bean>) {
                Log.e("TAG", "onResponse: ${response.code()}" )
                if (response.isSuccessful) {
                    // Update the todoItems LiveData object
                    _todoItems.value = response.body()
                } else {
                    // Handle the error
                    _error.value = "error"

                    Log.e("TAG", "error: ${error.value}")
                }
            }
            // This runs when the request fails at the network level or the body can't be
            // converted.
            override fun onFailure(call: Call<Bean>, t: Throwable) {
                // Handle the failure
                error.value = "error"
                t.printStackTrace()
                println("request wrong")


            }
        })
    }
}
