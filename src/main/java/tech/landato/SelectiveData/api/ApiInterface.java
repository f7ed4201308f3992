/*
 * Retrofit interface with one GET of `/govsList.json`, parsed into a list of `AddressesData`.
 */
package tech.landato.SelectiveData.api;

import io.swagger.client.model.AddressesData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    /*govs list*/
    @GET("/govsList.json")
    Call<List<AddressesData>> govList();
}
