/*
 * Shows the media gallery as a vertical list. On view creation it first renders the gallery cached
 * under "all_media", then requests it from `MobileApi` behind a progress dialog. A successful
 * reply is written back to the cache and rendered in place of the cached copy. Tapping an item
 * stores its position in `selectedMedia` and opens `MediaDetails` with the item serialized to
 * JSON. The static list and adapter keep the last shown gallery reachable from other classes.
 */
package tech.landato.SelectiveData.activity.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomMediaGalleryItemData;

import java.util.HashMap;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.MediaDetails;
import tech.landato.SelectiveData.activity.adapter.PicturesAdapter;
import tech.landato.SelectiveData.utils.Utility;

public class MediaFragment extends Fragment {

    /**
     * Static, so these outlive the fragment; each `ShowMedia` call replaces both with the newest
     * list and adapter.
     */
    public static List<CustomMediaGalleryItemData> mediaGalleryItemDataList;
    public static PicturesAdapter picturesAdapter;
    /**
     * Position of the last tapped item in `mediaGalleryItemDataList`.
     */
    public static int selectedMedia = 0;

    RecyclerView recyclerView;
    MobileApi mobileApi;
    Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mobileApi = new MobileApi();
        gson = new Gson();
        recyclerView = view.findViewById(R.id.mediaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The last loaded gallery is shown at once, then replaced by the server's answer.
        String json = Utility.getInstance().getDataByKey(getActivity(), "all_media", "");
        // `ShowMedia` ignores a null parse result, so the list stays empty until the network reply
        // arrives.
        ShowMedia(gson.fromJson(json, new MediaGalleryTypeToken(this).getType()));

        ProgressDialog progressDialog = Utility.getInstance().ShowAlert(getActivity());
        progressDialog.show();
        // Both callbacks close the dialog; on error the cached gallery stays on screen unchanged.
        mobileApi.mediaGalleryGetAllMediaGallery(new HashMap<String, String>(), 0, 500, "", "", new Response.Listener<List<CustomMediaGalleryItemData>>() {
            @Override
            public void onResponse(List<CustomMediaGalleryItemData> response) {
                Utility.getInstance().CloseAlert(progressDialog);
                // If the fragment has lost its activity by the time the reply arrives, nothing is
                // cached or shown.
                if (response != null && getActivity() != null) {
                    Utility.getInstance().setDataBykeyValue(getActivity(), "all_media", gson.toJson(response));
                    ShowMedia(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.getInstance().CloseAlert(progressDialog);
            }
        });
    }

    /**
     * Each call builds a fresh adapter rather than updating the old one; a null list leaves the
     * current display as it is.
     */
    void ShowMedia(List<CustomMediaGalleryItemData> list) {
        if (list == null) return;
        mediaGalleryItemDataList = list;
        picturesAdapter = new PicturesAdapter(mediaGalleryItemDataList, getActivity(), new PicturesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CustomMediaGalleryItemData obj, int position) {
                selectedMedia = position;
                Intent intent = new Intent(getActivity(), MediaDetails.class);
                // The detail screen receives the tapped item as a JSON string under the "media"
                // extra.
                intent.putExtra("media", gson.toJson(obj));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(picturesAdapter);
    }
}
