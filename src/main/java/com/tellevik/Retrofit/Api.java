package com.tellevik.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app, built on first use against WebApi.BASE_URL_API.
 */
public class Api {

    private static ApiInterface apiInterface;

    public static synchronized ApiInterface getInfo() {
        if (apiInterface == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebApi.BASE_URL_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
        }
        return apiInterface;
    }
}
