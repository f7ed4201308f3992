/*
 * Tests the main screen and the account flows against the stub server: openMain builds the splash
 * screen, launches the MainActivity it starts and waits for govList and the survey card pager. Ads
 * and survey cards are clicked and the intents they start are checked; sign-up fills the form,
 * supplies a picture through the chooser and crop results, and submits. Users are read back from
 * the stub server with MobileApi or written into the save_user preference, which also decides how
 * a survey card reacts. Other tests cover log-in and log-out, profile editing, the language
 * switch, sign-up checks and a failed sign-in.
 */
package tech.landato.SelectiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.UsersData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.landato.SelectiveData.activity.ActivityDisplayImage;
import tech.landato.SelectiveData.activity.EditProfile;
import tech.landato.SelectiveData.activity.LoginActivity;
import tech.landato.SelectiveData.activity.MainActivity;
import tech.landato.SelectiveData.activity.QuestionActivity;
import tech.landato.SelectiveData.activity.QuestionResponseActivity;
import tech.landato.SelectiveData.activity.SignupActivity;
import tech.landato.SelectiveData.activity.SplashScreen;
import tech.landato.SelectiveData.utils.Utility;

public class MainAndAccountTest extends AppTest {
    /**
     * Returns the controller so tests can pause and resume MainActivity later.
     */
    private ActivityController<MainActivity> openMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ActivityController<MainActivity> main = started(splash);
        // Ready once govList is stored and the card pager has its adapter; cards read before that
        // would find no adapter.
        waitFor(() -> !Utility.getInstance().getDataByKey(splash, "govList", "").isEmpty()
                && ((ViewPager) main.get().findViewById(R.id.pagerview)).getAdapter() != null);
        return main;
    }

    /** The page the pager shows at position i, as the user sees it after swiping there. */
    private static View page(ViewPager pager, int i) {
        // Jumps without smooth scrolling; waitFor(() -> true) then idles the looper once so the
        // pager lays out the page.
        pager.setCurrentItem(i, false);
        waitFor(() -> true);
        // Child order isn't page order, so the page in view is the child whose left edge equals
        // the pager's scroll offset.
        for (int c = 0; c < pager.getChildCount(); c++)
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) return pager.getChildAt(c);
        throw new AssertionError("no page " + i);
    }

    private static Intent tap(Activity activity, View view) {
        // A MaterialRippleLayout wraps the real clickable view, so the click goes to its first
        // child.
        if (view instanceof MaterialRippleLayout) view = ((MaterialRippleLayout) view).getChildAt(0);
        view.performClick();
        Intent[] intent = new Intent[1];
        // Waits for the click to start an activity and returns its intent without launching it;
        // nothing started ends in the timeout.
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static UsersData serverUser(String fireBaseID) {
        // One-element array because the lambda can only write through an effectively final holder.
        UsersData[] user = new UsersData[1];
        new MobileApi().userGetUserByFirebaseId(fireBaseID, r -> user[0] = r, e -> { });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    private static void saveUser(Context context, String fireBaseID) {
        // Stores the server's user as JSON under save_user, the key log-in fills, so the app acts
        // for that user.
        Utility.getInstance().setDataBykeyValue(context, "save_user", Utility.getInstance().getGson().toJson(serverUser(fireBaseID)));
    }

    private static void choose(SignupActivity signup, int layout, int position) {
        signup.findViewById(layout).performClick();
        // The layout's click shows a dialog holding R.id.list; position and id are both the chosen
        // index.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.performItemClick(null, position, position);
    }

    private static SignupActivity openSignup(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_login);
        LoginActivity login = next(main);
        login.findViewById(R.id.sign_up_button).performClick();
        return next(login);
    }

    /** Picks a picture in the chooser the activity opened and confirms its crop, as a user does. */
    private static void pickPicture(Activity activity) throws IOException {
        // Takes the chooser the picture click started for a result, so this must follow that click
        // directly.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 120 by 80 PNG into the cache dir as the picked file.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning its file URI as the chooser's result makes the activity start the crop screen
        // for a result.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Runs the real crop activity on that intent and hands its result code and intent back, as
        // a user confirming the crop would.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.cropImage();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Clears the chooser and crop starts, so next(signup) later gets the screen the submit
        // opens.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Fills SignupActivity's form as a user would, with a picture, and submits it; returns the LoginActivity it opens. */
    private static LoginActivity signUp(MainActivity main, String email) throws IOException {
        SignupActivity signup = openSignup(main);
        ((EditText) signup.findViewById(R.id.email)).setText(email);
        ((EditText) signup.findViewById(R.id.password)).setText("secret1");
        ((EditText) signup.findViewById(R.id.Retypepassword)).setText("secret1");
        // Age, nationality, gender and marital choices; e.g. between2335 is stored as age 23-35
        // and female_bt as female.
        for (int id : new int[]{R.id.between2335, R.id.kuwaity_bt, R.id.female_bt, R.id.Single_bt})
            signup.findViewById(id).performClick();
        // List positions map to stored values: profession 2 gives Engineer and governorate 2 gives
        // gov3.
        choose(signup, R.id.profLayout, 2);
        choose(signup, R.id.educLayout, 1);
        choose(signup, R.id.govLayout, 2);
        signup.findViewById(R.id.imageUser).performClick();
        pickPicture(signup);
        signup.findViewById(R.id.sign_up_button).performClick();
        return next(signup);
    }

    @Test
    public void mainScreenAdsOpenTheirTargetsAndShowsSurveyCards() {
        MainActivity main = openMain().get();
        ViewPager cards = main.findViewById(R.id.pagerview);
        // Four survey cards, page 0's title checked, and two rows in mainListView.
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals("النقل العام", text(page(cards, 0).findViewById(R.id.title)));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mainListView)).getChildCount());

        // The top ad opens its action URL with a view intent.
        Intent top = tap(main, main.findViewById(R.id.image));
        assertEquals(Intent.ACTION_VIEW, top.getAction());
        assertEquals("http://localhost:8080/images/ads/top.png", top.getDataString());
        // Clears the URL on the shared ad object the click reads, after which the click starts
        // nothing.
        Utility.getTopAdsList().get(0).setActionUrl(null);
        main.findViewById(R.id.image).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        ViewPager banner = main.findViewById(R.id.pager);
        // Banner pages 0 and 1 open their web URLs; page 2 opens ActivityDisplayImage with the
        // full image path as imageUrl; page 3 opens the dialer.
        for (int i = 0; i < 2; i++) {
            Intent web = tap(main, page(banner, i).findViewById(R.id.lyt_parent));
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("http://localhost:8080/images/ads/banner" + (i + 1) + ".png", web.getDataString());
        }
        Intent image = tap(main, page(banner, 2).findViewById(R.id.lyt_parent));
        assertEquals(ActivityDisplayImage.class.getName(), image.getComponent().getClassName());
        assertEquals("images/ads/banner3-full.png", image.getStringExtra("imageUrl"));
        Intent dial = tap(main, page(banner, 3).findViewById(R.id.lyt_parent));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+96522000000", dial.getDataString());

        // Switching MainActivity to the media section must stop the banner's auto-advance: six
        // seconds later it is on the same page.
        int shown = banner.getCurrentItem();
        shadowOf(main).clickMenuItem(R.id.action_media);
        later(6);
        assertEquals(shown, banner.getCurrentItem());
    }

    @Test
    public void signUpPostsTheUserThenOpensLogin() throws IOException {
        MainActivity main = openMain().get();
        LoginActivity login = signUp(main, "new.user@example.com");
        // Sign-up opens LoginActivity and leaves it open.
        assertFalse(login.isFinishing());
        // Sign-up left the new Firebase user signed in; its uid finds the record the app posted.
        UsersData stored = serverUser(FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("new.user@example.com", stored.getEmail());
        assertEquals("23-35", stored.getAge());
        assertEquals("female", stored.getGender());
        assertEquals("Engineer", stored.getProfession());
        assertEquals("gov3", stored.getGovernorate());
        // The stored image path is built from the new user's id, e.g. id 7 gives
        // images/users/7.png.
        assertEquals("images/users/" + stored.getId() + ".png", stored.getImage());
    }

    @Test
    public void logInStoresTheServerUserAndLogOutClearsIt() throws IOException {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        signUp(main, "login.user@example.com");
        // Signs out so the log-in below must sign in again with the same email and password.
        FirebaseAuth.getInstance().signOut();

        shadowOf(main).clickMenuItem(R.id.action_login);
        LoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.email)).setText("login.user@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // A successful log-in finishes the login screen.
        waitFor(login::isFinishing);
        UsersData saved = Utility.getInstance().getGson().fromJson(Utility.getInstance().getDataByKey(main, "save_user", ""), UsersData.class);
        assertEquals("login.user@example.com", saved.getEmail());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), saved.getFireBaseID());
        // Pause and resume make MainActivity show the saved user's email as its name.
        controller.pause().resume();
        assertEquals("login.user@example.com", text(main.findViewById(R.id.userName)));

        shadowOf(main).clickMenuItem(R.id.action_logout);
        // Log-out empties save_user, blanks the shown name and signs out of Firebase.
        assertEquals("", Utility.getInstance().getDataByKey(main, "save_user", ""));
        assertEquals("", text(main.findViewById(R.id.userName)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void editProfileSavesTheChangeOnTheServer() {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        saveUser(main, "seed-uid-1");
        shadowOf(main).clickMenuItem(R.id.action_edit_profile);
        EditProfile edit = next(main);
        // The form is filled from the saved user, with profession Engineer and governorate gov1
        // shown by their display labels.
        assertEquals("ahmad@example.com", ((EditText) edit.findViewById(R.id.email)).getText().toString());
        assertEquals("مهندس", text(edit.findViewById(R.id.profValue)));
        assertEquals("العاصمة", text(edit.findViewById(R.id.govValue)));

        edit.findViewById(R.id.Single_bt).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // The quoted "single" in the save_user JSON marks the saved answer; the server record is
        // then read to confirm it.
        waitFor(() -> Utility.getInstance().getDataByKey(edit, "save_user", "").contains("\"single\""));
        UsersData stored = serverUser("seed-uid-1");
        assertEquals("single", stored.getMaritualStatus());
        // Fields left alone keep their stored values, not the shown labels.
        assertEquals("Engineer", stored.getProfession());
        assertEquals("gov1", stored.getGovernorate());
    }

    private static View nosurvey(MainActivity main) {
        // The no-survey notice text is the first child of NopublishSurvey.
        return ((ViewGroup) main.findViewById(R.id.NopublishSurvey)).getChildAt(0);
    }

    @Test
    public void languageSwitchesBetweenArabicAndEnglish() {
        ActivityController<MainActivity> controller = openMain();
        // AppTest starts every test in Arabic, so the first switch goes to English.
        shadowOf(controller.get()).clickMenuItem(R.id.action_language);
        // Idles the looper once so the switch takes effect.
        waitFor(() -> true);
        // Read again from the controller after the switch rather than kept from before.
        MainActivity main = controller.get();
        assertEquals("En", Utility.getInstance().getDataByKey(main, "AppLang", ""));
        ViewPager cards = main.findViewById(R.id.pagerview);
        waitFor(() -> cards.getAdapter() != null);
        assertEquals("No surveys", text(nosurvey(main)));
        assertEquals("Public transport", text(page(cards, 0).findViewById(R.id.title)));

        shadowOf(main).clickMenuItem(R.id.action_language);
        waitFor(() -> true);
        assertEquals("Ar", Utility.getInstance().getDataByKey(main, "AppLang", ""));
        // A second switch returns to Arabic, read again through the controller.
        assertEquals("لا توجد استبيانات", text(nosurvey(controller.get())));
    }

    @Test
    public void surveyCardTapDependsOnUserAndSurveyState() {
        MainActivity main = openMain().get();
        ViewPager cards = main.findViewById(R.id.pagerview);
        // Without a saved user, a card tap asks to log in, and the positive button opens
        // LoginActivity.
        page(cards, 0).findViewById(R.id.publishSurveyCard).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.log_in_survey_ar), text(prompt.findViewById(android.R.id.message)));
        assertEquals(LoginActivity.class.getName(), tap(main, prompt.getButton(AlertDialog.BUTTON_POSITIVE)).getComponent().getClassName());

        saveUser(main, "seed-uid-1");
        // With seed-uid-1 saved, card 0 opens QuestionResponseActivity and sets Utility's user
        // response to survey s1.
        assertEquals(QuestionResponseActivity.class.getName(), tap(main, page(cards, 0).findViewById(R.id.publishSurveyCard)).getComponent().getClassName());
        assertEquals("s1", Utility.getUserResponse().getId());

        saveUser(main, "seed-uid-4");
        // With seed-uid-4, the same card opens QuestionActivity, passing the survey as JSON in the
        // survey extra.
        Intent answer = tap(main, page(cards, 0).findViewById(R.id.publishSurveyCard));
        assertEquals(QuestionActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(answer.getStringExtra("survey").contains("\"s1\""));
        // Card 2 starts nothing and shows the display_result_not_allowed toast; card 3 opens
        // results for s4.
        page(cards, 2).findViewById(R.id.publishSurveyCard).performClick();
        waitFor(() -> main.getString(R.string.display_result_not_allowed_ar).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(QuestionResponseActivity.class.getName(), tap(main, page(cards, 3).findViewById(R.id.publishSurveyCard)).getComponent().getClassName());
        assertEquals("s4", Utility.getUserResponse().getId());
    }

    @Test
    public void signUpStopsAtTheFirstFailedCheck() {
        SignupActivity signup = openSignup(openMain().get());
        EditText email = signup.findViewById(R.id.email), retype = signup.findViewById(R.id.Retypepassword);
        // An empty form fails first on the email, set as the field's error.
        signup.findViewById(R.id.sign_up_button).performClick();
        assertEquals(signup.getString(R.string.enter_your_mail_ar), String.valueOf(email.getError()));

        email.setText("checks@example.com");
        ((EditText) signup.findViewById(R.id.password)).setText("secret1");
        // With a mismatched retype, the error moves to the retype field.
        retype.setText("secret2");
        signup.findViewById(R.id.sign_up_button).performClick();
        assertEquals(signup.getString(R.string.password_confirm_error_ar), String.valueOf(retype.getError()));

        retype.setText("secret1");
        // With email and passwords right, the next check reports by the choose_birthday toast, and
        // no Firebase user is created and nothing starts.
        signup.findViewById(R.id.sign_up_button).performClick();
        waitFor(() -> true);
        assertEquals(signup.getString(R.string.choose_birthday_ar), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void failedSignInShowsItsReasonAndStays() {
        MainActivity main = openMain().get();
        shadowOf(main).clickMenuItem(R.id.action_login);
        LoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.email)).setText("nobody@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // The sign-in failure reaches a toast with Firebase's reason text; the login screen stays
        // and nothing is saved.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There is no user record"));
        assertFalse(login.isFinishing());
        assertEquals("", Utility.getInstance().getDataByKey(login, "save_user", ""));
    }
}
