/*
 * Captures the generic type `List<CategoryNewsData>` so Gson can deserialize a JSON array into
 * that list.
 */
package tech.landato.SelectiveData.activity.fragments;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.CategoryNewsData;

import java.util.List;

class CategoryNewsTypeToken extends TypeToken<List<CategoryNewsData>> {

    NewsFragment owner;

    CategoryNewsTypeToken(NewsFragment owner) {
        this.owner = owner;
    }
}
