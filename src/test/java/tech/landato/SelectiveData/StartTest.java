/*
 * Runs the splash screen through to MainActivity and checks what start-up leaves behind: AppLang
 * saved as "Ar", non-empty top, banner and main ad lists, a govList entry, polled until it is set,
 * and show_news equal to "true".
 */
package tech.landato.SelectiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.landato.SelectiveData.activity.MainActivity;
import tech.landato.SelectiveData.activity.SplashScreen;
import tech.landato.SelectiveData.utils.Utility;

public class StartTest extends AppTest {
    @Test
    public void splashLoadsAdsAndSurveysThenOpensMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = next(splash);
        assertEquals("Ar", Utility.getInstance().getDataByKey(main, "AppLang", ""));
        assertFalse(Utility.getTopAdsList().isEmpty());
        assertFalse(Utility.getBannerAdsList().isEmpty());
        assertFalse(Utility.getMainAdsList().isEmpty());
        waitFor(() -> !Utility.getInstance().getDataByKey(main, "govList", "").isEmpty());
        assertEquals("true", Utility.getInstance().getDataByKey(main, "show_news", ""));
    }
}
