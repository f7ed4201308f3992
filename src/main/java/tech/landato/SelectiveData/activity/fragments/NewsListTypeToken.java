/*
 * Captures the generic type `List<CustomNewsData>` so Gson can deserialize a JSON array of news
 * items into that list.
 */
package tech.landato.SelectiveData.activity.fragments;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.CustomNewsData;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<CustomNewsData>> {
    private NewsFragment owner;

    NewsListTypeToken(NewsFragment owner) {
        this.owner = owner;
    }
}
