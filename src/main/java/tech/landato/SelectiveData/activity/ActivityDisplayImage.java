/*
 * Resolves the "imageUrl" extra through Utility.getImage and hands the result to
 * Tools.displayImageViewOriginal for the layout's single ImageView.
 */
package tech.landato.SelectiveData.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * Shows the ad image named under "imageUrl" full screen, zoomable.
 */
public class ActivityDisplayImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        ImageView imageDisplay = findViewById(R.id.imageDisplay);
        // If the extra is absent, getStringExtra yields null, which is passed on to
        // Utility.getImage unchanged.
        Tools.displayImageViewOriginal(this, imageDisplay, Utility.getInstance().getImage(this, getIntent().getStringExtra("imageUrl")));
    }
}
