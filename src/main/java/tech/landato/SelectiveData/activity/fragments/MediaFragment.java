package tech.landato.SelectiveData.activity.fragments;

import androidx.fragment.app.Fragment;

import io.swagger.client.model.CustomMediaGalleryItemData;

import java.util.List;

import tech.landato.SelectiveData.activity.adapter.PicturesAdapter;

public class MediaFragment extends Fragment {

    /**
     * Static, so all instances share these, and they outlive any single fragment.
     */
    public static List<CustomMediaGalleryItemData> mediaGalleryItemDataList;
    public static PicturesAdapter picturesAdapter;
    public static int selectedMedia = 0;
}
