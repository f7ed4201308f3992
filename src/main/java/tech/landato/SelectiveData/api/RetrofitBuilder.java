/*
 * Builds a new Retrofit client on each call, based at MobileApi's base path with the trailing
 * slash Retrofit requires and Gson conversion of JSON bodies.
 */
package tech.landato.SelectiveData.api;

import io.swagger.client.api.MobileApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    public static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(MobileApi.getBasePath() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
