/*
 * Static view helpers. The first loads an image URL into an ImageView through Glide with a
 * cross-fade and no disk cache. The second sets the status bar colour from a colour resource. The
 * third tints every icon of a menu.
 */
package tech.landato.SelectiveData.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Tools {

    public static void displayImageViewOriginal(Context ctx, ImageView img, String url) {
        Glide.with(ctx).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
    }

    public static void setSystemBarColor(Activity act, int color) {
        // Status bar colouring needs API 21 or later, and the window must draw the system bar
        // backgrounds for setStatusBarColor to take effect. Older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(act, color));
        }
    }

    public static void changeMenuIconColor(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable == null) continue;
            // mutate gives this icon its own state, so the tint does not spread to other users of
            // the same drawable.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
