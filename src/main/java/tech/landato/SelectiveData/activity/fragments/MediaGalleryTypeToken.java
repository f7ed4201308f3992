/*
 * Captures the generic type `List<CustomMediaGalleryItemData>` so Gson can parse the cached
 * gallery JSON into that list.
 */
package tech.landato.SelectiveData.activity.fragments;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.CustomMediaGalleryItemData;

import java.util.List;

class MediaGalleryTypeToken extends TypeToken<List<CustomMediaGalleryItemData>> {
    private MediaFragment owner;
    MediaGalleryTypeToken(MediaFragment owner) {
        this.owner = owner;
    }
}
