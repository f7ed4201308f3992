/*
 * Drives the app from its first screen with no assertions. A loop idles the main looper and
 * follows each Intent the current activity starts by building that activity with the Intent. It
 * stops once the time runs out, printing the visible texts of the first and last screens.
 */
package tech.landato.SelectiveData;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.landato.SelectiveData.activity.SplashScreen;

/**
 * The app's start in its host: launches SplashScreen in Robolectric against the running stub server
 * (-Dselectivedata.server), starts each activity the app asks for, as Android does, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print(activity);
        // The splash gets 20 seconds. Each new launch resets the limit to 5 seconds, so the loop
        // ends 5 seconds after the last activity start.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs work posted to the main thread so its callbacks can start the next activity
            // before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
                end = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(50);
        }
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view drops its whole subtree, and each level of nesting adds one space of
        // indent.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + " ");
    }
}
