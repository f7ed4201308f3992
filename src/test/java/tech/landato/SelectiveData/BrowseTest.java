/*
 * Drives the browsing screens against the stub server of AppTest. Each test builds the splash
 * screen, takes the MainActivity it starts and waits for the stored govList before opening a
 * screen from the toolbar menu. Rows are tapped with synthetic touches, started activities are
 * launched through next or started, and row counts, titles and view or like counters are checked.
 * Changed counters are checked both in the screens' static lists and by reading the stub server
 * again through MobileApi. Two tests check that auto-advancing pagers stand still once their
 * activity is destroyed.
 */
package tech.landato.SelectiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.UsersData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tech.landato.SelectiveData.activity.FullscreenActivity;
import tech.landato.SelectiveData.activity.MainActivity;
import tech.landato.SelectiveData.activity.MediaDetails;
import tech.landato.SelectiveData.activity.NewsActivity;
import tech.landato.SelectiveData.activity.NewsDetails;
import tech.landato.SelectiveData.activity.PrevSurveysActivity;
import tech.landato.SelectiveData.activity.QuestionResponseActivity;
import tech.landato.SelectiveData.activity.SplashScreen;
import tech.landato.SelectiveData.activity.StudiesNewsActivity;
import tech.landato.SelectiveData.activity.SurveyByCategoryActivity;
import tech.landato.SelectiveData.activity.fragments.MediaFragment;
import tech.landato.SelectiveData.services.MyFirebaseMessagingService;
import tech.landato.SelectiveData.utils.Utility;

public class BrowseTest extends AppTest {

    private MainActivity main() {
        MainActivity main = next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // Waits for a non-empty stored govList, so each test begins after that startup data is in
        // place.
        waitFor(() -> !Utility.getInstance().getDataByKey(main, "govList", "").isEmpty());
        return main;
    }

    /**
     * T is unchecked, so a wrong expected type fails with ClassCastException where the result is
     * assigned.
     */
    private static <T extends Activity> T open(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        return next(main);
    }

    /** Taps a row the way a finger does (RecyclerItemClickListener sees touch events only), a pause after any earlier tap. */
    private static void tap(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // findViewByPosition gives null for rows not laid out, so a row off screen makes this wait
        // until the 15 s timeout fails the test.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Centre of the row in the list's own coordinates, as dispatchTouchEvent on the list
        // expects; a row at top 200 with height 100 gives y 250.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then up 10 ms later at the same point, so the touch listener sees one short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Errors only reach the callers' empty error lambdas, so a failed call ends in the timeout
     * rather than an exception.
     */
    private static <T> T fetch(Consumer<Response.Listener<T>> call) {
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(got::set);
        waitFor(() -> got.get() != null);
        return got.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A list with no adapter or not VISIBLE counts as 0, so a hidden list still holding 3
        // items reads as empty.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    private static String resultTitle(Activity from) {
        QuestionResponseActivity results = next(from);
        return text(results, R.id.titleSurvey);
    }

    @Test
    public void previousSurveysListCachedSurveysAndOpenResults() {
        PrevSurveysActivity prev = open(main(), R.id.action_prev);
        assertEquals(3, rows(prev, R.id.list));
        assertEquals(3, rows(prev, R.id.filterList));
        // Row 1 has results to show; row 2's details come back with no sections.
        tap(prev.findViewById(R.id.list), 1);
        assertEquals("الأندية الرياضية", resultTitle(prev));
        opensNothingForNoSections(prev, prev.findViewById(R.id.list), 2);
    }

    /** A survey whose details come back with no sections opens no screen. */
    private static void opensNothingForNoSections(Activity activity, RecyclerView list, int position) {
        tap(list, position);
        // The latest dialog after the tap is taken as the loading dialog; once it closes the
        // details request has answered, so no start by then means none.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // getNextStartedActivity removes what it returns, and earlier starts were already taken,
        // so only this tap could yield a non-null value.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void surveysByCategoryListTheChosenCategory() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_category);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the second category; position and id are both 1.
        dialog.getListView().performItemClick(null, 1, 1);
        ActivityController<SurveyByCategoryActivity> controller = started(main);
        SurveyByCategoryActivity byCategory = controller.get();
        assertEquals(3, rows(byCategory, R.id.list));
        ViewPager banner = byCategory.findViewById(R.id.pager);
        assertEquals(Utility.getBannerAdsList().size(), banner.getAdapter().getCount());
        tap(byCategory.findViewById(R.id.list), 1);
        assertEquals("ساعات العمل", resultTitle(byCategory));
        opensNothingForNoSections(byCategory, byCategory.findViewById(R.id.list), 2);
        // After destroy, six seconds of clock must leave the banner on the same page, so its
        // auto-advance ends with the activity.
        int shown = banner.getCurrentItem();
        controller.pause().stop().destroy();
        later(6);
        assertEquals(shown, banner.getCurrentItem());
    }

    private static NewsActivity news(MainActivity main) {
        Toolbar bar = main.findViewById(R.id.tool);
        assertTrue(bar.getMenu().findItem(R.id.action_news).isVisible());
        NewsActivity news = open(main, R.id.action_news);
        // Ready once the tabs are filled and the lead block lyn0 is shown.
        waitFor(() -> rows(news, R.id.filterList) > 0 && news.findViewById(R.id.lyn0).getVisibility() == View.VISIBLE);
        return news;
    }

    @Test
    public void newsDetailsCountViewAndLikeOnServerAndInList() {
        NewsActivity news = news(main());
        assertEquals("افتتاح طريق جديد", text(news, R.id.title0));
        assertEquals(4, rows(news, R.id.newsList));
        assertEquals(4, rows(news, R.id.filterList));
        news.findViewById(R.id.lyn0).performClick();
        NewsDetails details = next(news);
        assertEquals("افتتاح طريق جديد", text(details, R.id.title));
        // Opening details counts one view; the prefix "31 " with its space matches 31 but not 310.
        waitFor(() -> text(details, R.id.viewTxt).startsWith("31 "));
        details.findViewById(R.id.fab).performClick();
        waitFor(() -> text(details, R.id.likeTxt).startsWith("5 "));
        // The static list of the news screen carries the new counts, not only the details screen.
        assertEquals(5, (int) NewsActivity.customNewsDataList.get(0).getNbrLikes());
        assertEquals(31, (int) NewsActivity.customNewsDataList.get(0).getNbrViews());
        // A fresh MobileApi request reads the news back from the stub server, so the counts
        // checked here are the stored ones.
        List<CustomNewsData> stored = fetch(l -> new MobileApi().newsGetAllNews(new HashMap<>(), 0, 50, "", "", l, e -> { }));
        assertEquals(5, (int) stored.get(0).getNbrLikes());
        assertEquals(31, (int) stored.get(0).getNbrViews());
        // Row 0 of newsList opens the item at index 1 of customNewsDataList, as the view count
        // below shows; lyn0 stands for index 0.
        tap(news.findViewById(R.id.newsList), 0);
        NewsDetails second = next(news);
        assertEquals("ارتفاع التسوق الإلكتروني", text(second, R.id.title));
        waitFor(() -> NewsActivity.customNewsDataList.get(1).getNbrViews() == 13);
    }

    @Test
    public void studiesListOnlyStudiesAndOpenDetails() {
        StudiesNewsActivity studies = open(main(), R.id.action_studies);
        waitFor(() -> rows(studies, R.id.list) > 0);
        assertEquals(2, rows(studies, R.id.list));
        tap(studies.findViewById(R.id.list), 1);
        NewsDetails details = next(studies);
        assertEquals("دراسة عن القراءة", text(details, R.id.title));
        waitFor(() -> text(details, R.id.viewTxt).startsWith("6 "));
        // The view counted on details lands in StudiesNewsActivity's own static list at index 1.
        assertEquals(6, (int) StudiesNewsActivity.customNewsDataList.get(1).getNbrViews());
    }

    @Test
    public void mediaGalleryDetailsCountsAndOpensVideoAndSlideshow() {
        MainActivity main = main();
        // The media item switches MainActivity's own content rather than starting a screen, so
        // mediaList is looked up in main.
        shadowOf(main).clickMenuItem(R.id.action_media);
        // findViewById gives null until the media fragment is shown, and row 0 must be bound
        // before its view is read.
        waitFor(() -> main.findViewById(R.id.mediaList) != null && rows(main, R.id.mediaList) == 3
                && ((RecyclerView) main.findViewById(R.id.mediaList)).findViewHolderForAdapterPosition(0) != null);
        View row = ((RecyclerView) main.findViewById(R.id.mediaList)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("معرض الصور", ((TextView) row.findViewById(R.id.pictureTitle)).getText().toString());
        row.performClick();
        MediaDetails details = next(main);
        // Opening counts a view (11) and the fab adds a like (4); both are read back from the
        // static list and the server.
        waitFor(() -> text(details, R.id.viewTxt).startsWith("11 "));
        details.findViewById(R.id.fab).performClick();
        waitFor(() -> text(details, R.id.likeTxt).startsWith("4 "));
        assertEquals(4, (int) MediaFragment.mediaGalleryItemDataList.get(0).getNbrLikes());
        List<CustomMediaGalleryItemData> stored = fetch(l -> new MobileApi().mediaGalleryGetAllMediaGallery(new HashMap<>(), 0, 50, "", "", l, e -> { }));
        assertEquals(4, (int) stored.get(0).getNbrLikes());
        assertEquals(11, (int) stored.get(0).getNbrViews());

        // Row 0 of videoList opens FullscreenActivity, whose first content child is the YouTube
        // player with the video id.
        tap(details.findViewById(R.id.videoList), 0);
        FullscreenActivity video = next(details);
        ViewGroup content = video.findViewById(android.R.id.content);
        assertEquals("M7lc1UVf-VE", ((YouTubePlayerView) content.getChildAt(0)).getVideoId());

        ViewPager pager = details.findViewById(R.id.pager);
        waitFor(() -> pager.getChildCount() > 0);
        ((ViewGroup) pager.getChildAt(0).findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        // The slideshow is a framework fragment tagged slideshow, so it is found through
        // getFragmentManager.
        waitFor(() -> details.getFragmentManager().findFragmentByTag("slideshow") != null);
        View slides = details.getFragmentManager().findFragmentByTag("slideshow").getView();
        assertEquals("1 of 3", ((TextView) slides.findViewById(R.id.lbl_count)).getText().toString());
    }

    @Test
    public void slideshowOpensTheTappedImageBehindTheMainVideo() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_media);
        waitFor(() -> main.findViewById(R.id.mediaList) != null
                && ((RecyclerView) main.findViewById(R.id.mediaList)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) main.findViewById(R.id.mediaList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<MediaDetails> controller = started(main);
        MediaDetails details = controller.get();
        ViewPager pager = details.findViewById(R.id.pager);
        // The test takes pager page 0 to be the main video, so child 1 is the first image and the
        // counter reads 1 of 2.
        waitFor(() -> pager.getChildCount() > 1);
        ((ViewGroup) pager.getChildAt(1).findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        waitFor(() -> details.getFragmentManager().findFragmentByTag("slideshow") != null);
        View slides = details.getFragmentManager().findFragmentByTag("slideshow").getView();
        assertEquals("1 of 2", ((TextView) slides.findViewById(R.id.lbl_count)).getText().toString());
        // As with the banner, the pager must not move once the activity is destroyed and four
        // seconds pass.
        int shown = pager.getCurrentItem();
        controller.pause().stop().destroy();
        later(4);
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void pushMessageShowsNotificationAndNewTokenReachesServer() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("Survey results are out"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, failing the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("SELECTIVEDATA", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("SELECTIVEDATA"));
        assertEquals("Survey results are out", shadowOf(notification).getContentText());

        // The token is checked only after a user is saved and the splash screen runs, by which
        // point it must reach the server under that user's id.
        service.onNewToken("push-token-1");
        UsersData user = fetch(l -> new MobileApi().userGetUserByFirebaseId("seed-uid-1", l, e -> { }));
        Utility.getInstance().setDataBykeyValue(service, "save_user", Utility.getInstance().getGson().toJson(user));
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> "push-token-1".equals(server.getToken(user.getId())));
    }

    @Test
    public void newsTabsShowOnlyTheChosenCategoryAndAllShowsEverything() {
        NewsActivity news = news(main());
        RecyclerView tabs = news.findViewById(R.id.filterList);
        // Lead title and newsList rows per tap, in the order below; e.g. the third tap, tab 3,
        // expects one row and the last, tab 0, four rows.
        String[][] expected = {{"افتتاح طريق جديد", "1"}, {"ارتفاع التسوق الإلكتروني", "0"}, {"دراسة عن النقل", "1"}, {"افتتاح طريق جديد", "4"}};
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tap(tabs, order[i]);
            waitFor(() -> news.findViewById(R.id.lyn0).getVisibility() == View.VISIBLE);
            assertEquals(expected[i][0], text(news, R.id.title0));
            // Only the second tap (tab 2, i 1) leads with an item that has no image, so image0 is
            // GONE then.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, news.findViewById(R.id.image0).getVisibility());
            assertEquals(Integer.parseInt(expected[i][1]), rows(news, R.id.newsList));
        }
    }

    @Test
    public void previousSurveysTabsShowOnlyTheChosenCategory() {
        PrevSurveysActivity prev = open(main(), R.id.action_prev);
        RecyclerView tabs = prev.findViewById(R.id.filterList);
        tap(tabs, 1);
        assertEquals(1, rows(prev, R.id.list));
        tap(prev.findViewById(R.id.list), 0);
        assertEquals("الأندية الرياضية", resultTitle(prev));
        // Here tab 0 also leaves one row, a different survey from tab 1's.
        tap(tabs, 0);
        assertEquals(1, rows(prev, R.id.list));
        tap(prev.findViewById(R.id.list), 0);
        assertEquals("عادات القراءة", resultTitle(prev));
    }
}
