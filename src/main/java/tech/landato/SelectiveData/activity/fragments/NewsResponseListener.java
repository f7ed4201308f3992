/*
 * Volley success callback for a news-list request: it closes the progress dialog supplied at
 * construction and then requires the response to be non-null.
 */
package tech.landato.SelectiveData.activity.fragments;

import android.app.ProgressDialog;

import com.android.volley.Response;

import io.swagger.client.model.CustomNewsData;

import java.util.List;
import java.util.Objects;

import tech.landato.SelectiveData.utils.Utility;

class NewsResponseListener implements Response.Listener<List<CustomNewsData>> {
    private NewsFragment owner;
    final ProgressDialog progressDialog;
    NewsResponseListener(NewsFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(List<CustomNewsData> response) {
        Utility.getInstance().CloseAlert(progressDialog);
        // The dialog is closed first, so it disappears even when a null response makes this throw
        // `NullPointerException`.
        Objects.requireNonNull(response);
    }
}
