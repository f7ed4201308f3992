/*
 * Exercises the survey screens against the stub server: answering across sections, the results and
 * per-profile statistics screens, a user's read-only past answers, and sending while the server is
 * down. Helpers make MobileApi calls blocking, log a user in by saving it under save_user, and
 * open activities with the survey as JSON or through Utility. The screen is read back as strings
 * and numbers: one 0/1 digit per option, rounded ring percentages, and label-to-percentage maps
 * per profile row. Each send is then checked against the response ids the server stored for that
 * user.
 */
package tech.landato.SelectiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UserPostQuestion;
import io.swagger.client.model.UserPostSection;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.landato.SelectiveData.activity.QuestionActivity;
import tech.landato.SelectiveData.activity.QuestionResponseActivity;
import tech.landato.SelectiveData.activity.QuestionUserResponseActivity;
import tech.landato.SelectiveData.activity.SlideshowDialogFragment;
import tech.landato.SelectiveData.activity.StatisticActivity;
import tech.landato.SelectiveData.activity.UserPostActivity;
import tech.landato.SelectiveData.utils.CircleProgressView;
import tech.landato.SelectiveData.utils.Utility;
import tech.landato.stubserver.StubServer;

public class SurveyAnswerTest extends AppTest {
    /**
     * Client for the calls the tests make directly, outside the app's own screens.
     */
    private final MobileApi api = new MobileApi();

    @Test
    public void answersSurveyAcrossSectionsAndSendsAll() {
        // Answers are given as seed-uid-4 and read back later under user id u4.
        QuestionActivity q = open("seed-uid-4", "s1");
        assertEquals("كيف تتنقل عادة؟", text(q, R.id.title));
        // Position 2 is the first question's third option, stored below as r11c.
        choose(q, 2);
        tap(q, R.id.lyt_next);
        assertEquals("ما التحسينات التي تهمك؟", text(q, R.id.title));
        choose(q, 0, 2);
        // Going back and forth keeps the choices: "001" is the first question's third option,
        // "101" the second question's first and third.
        tap(q, R.id.lyt_previous);
        assertEquals("001", checked(q));
        tap(q, R.id.lyt_next);
        assertEquals("101", checked(q));
        tap(q, R.id.lyt_next);
        assertEquals("هل ستستخدم المترو؟", text(q, R.id.title));
        choose(q, 0);
        send(q);
        // With 4 responses, the rings 50, 25 and 25 mean 2, 1 and 1 picks of the first question's
        // three options.
        QuestionResponseActivity results = next(q);
        assertEquals("4", text(results, R.id.totalResp));
        assertEquals(Arrays.asList(50, 25, 25), rings(results.findViewById(R.id.lynResp)));
        // q12 keeps both of its picks as two response ids.
        Map<String, List<String>> stored = stored("u4", "s1");
        assertEquals(Arrays.asList("r11c"), stored.get("q11"));
        assertEquals(Arrays.asList("r12a", "r12c"), stored.get("q12"));
        assertEquals(Arrays.asList("r13a"), stored.get("q13"));
    }

    @Test
    public void resultsShowShareOfEachAnswer() {
        QuestionResponseActivity r = results("s2");
        assertEquals("التسوق الإلكتروني", text(r, R.id.titleSurvey));
        assertEquals("3", text(r, R.id.totalResp));
        // Rounded shares of 3 responses: 2 of 3 gives 67, 1 of 3 gives 33, and none gives 0.
        assertEquals(Arrays.asList(67, 33, 0), rings(r.findViewById(R.id.lynResp)));
        tap(r, R.id.lyt_next);
        assertEquals("ماذا تشتري؟", text(r, R.id.title));
        // Each 33 is 1 of 3 after rounding, so the rings need not add up to 100.
        assertEquals(Arrays.asList(33, 33, 33), rings(r.findViewById(R.id.lynResp)));
    }

    @Test
    public void statisticsBreakOneQuestionDownByProfile() {
        StatisticActivity s = details(results("s2"));
        // Each row maps a profile label to its rounded share of the 3 respondents, for example 2
        // of 3 gives 67.
        assertEquals(Map.of("ذكر", 33, "أنثى", 67), shares(s, R.id.lynGender));
        assertEquals(Map.of("كويتي", 67, "غير كويتي", 33), shares(s, R.id.lynNationality));
        assertEquals(Map.of("متزوج", 33, "أعزب", 67), shares(s, R.id.lynmaritualStutus));
        assertEquals(Map.of("23-35", 33, "16-22", 33, "أكثر من 45", 33), shares(s, R.id.lynage));
        assertEquals(Map.of("مهندس", 33, "طالب", 33, "معلم", 33), shares(s, R.id.lynprof));
        assertEquals(Map.of("بكالوريوس", 33, "ثانوية", 33, "ماجستير", 33), shares(s, R.id.lyneduc));
        assertEquals(Map.of("العاصمة", 67, "حولي", 33), shares(s, R.id.lyngov));

        // The details for s4 are fetched while the server is still up. Stopping it afterwards
        // means the details click only shows the wrong_send_ar toast and starts no activity.
        MobileSurvey other = get((ok, err) -> api.surveyGetSurveyDetails("s4", ok, err));
        server.stop();
        // QuestionResponseActivity takes its survey from Utility.setUserResponse, since it is
        // built without an Intent.
        Utility.setUserResponse(other);
        QuestionResponseActivity r = Robolectric.buildActivity(QuestionResponseActivity.class).setup().get();
        r.findViewById(R.id.details).performClick();
        assertEquals(r.getString(R.string.wrong_send_ar), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void myAnswersShowChoicesReadOnlyAndOpenImages() {
        login("seed-uid-1");
        UserPostActivity posts = Robolectric.buildActivity(UserPostActivity.class).setup().get();
        RecyclerView list = posts.findViewById(R.id.list);
        // The logged-in user's posts fill the list asynchronously, so the test waits for a first
        // row.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("النقل العام", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View row = list.getChildAt(0);
        // A DOWN then an UP event at the centre of the first row makes the RecyclerView register a
        // tap on it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
        }
        Activity one = next(posts);
        assertEquals("كيف تتنقل عادة؟", text(one, R.id.title));
        // Opened read-only, the first question shows its stored first option as checked.
        assertEquals("100", checked(one));
        // The child with id 1000 under lynResp opens a SlideshowDialogFragment, and
        // executePendingTransactions commits it so findFragmentByTag can find it.
        one.findViewById(R.id.lynResp).findViewById(1000).performClick();
        one.getFragmentManager().executePendingTransactions();
        SlideshowDialogFragment slides = (SlideshowDialogFragment) one.getFragmentManager().findFragmentByTag("slideshow");
        assertEquals("1 of 1", ((TextView) slides.getView().findViewById(R.id.lbl_count)).getText().toString());
        tap(one, R.id.lyt_next);
        // Next moves on to the stored answers of the second question.
        assertEquals("110", checked(one));

        // A survey whose only section has no questions must hide the next control.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), QuestionUserResponseActivity.class).putExtra("survey", "{\"id\":\"s9\",\"sections\":[{\"id\":\"sec9\"}]}");
        Activity none = Robolectric.buildActivity(QuestionUserResponseActivity.class, empty).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.lyt_next).getVisibility());
    }

    @Test
    public void optionalLastQuestionMayBeLeftBlankAndSent() {
        QuestionActivity q = open("seed-uid-3", "s2");
        // Only the first of s2's two questions is answered. send() then taps next on the blank
        // second question to submit.
        choose(q, 2);
        tap(q, R.id.lyt_next);
        send(q);
        Map<String, List<String>> stored = stored("u3", "s2");
        assertEquals(Arrays.asList("r21c"), stored.get("q21"));
        // A skipped question reads back as null, whether it is absent or stored without responses.
        assertNull(stored.get("q22"));
    }

    @Test
    public void requiredAnswerIsEnforcedAndAnswersSurviveFailedSend() throws Exception {
        QuestionActivity q = open("seed-uid-4", "s1");
        // Next with nothing chosen shows the question_req_ar toast and stays on the first
        // question.
        tap(q, R.id.lyt_next);
        assertEquals(q.getString(R.string.question_req_ar), ShadowToast.getTextOfLatestToast());
        assertEquals("كيف تتنقل عادة؟", text(q, R.id.title));
        choose(q, 1);
        tap(q, R.id.lyt_next);
        // The second question is left blank. The third gets its second option, shown later as
        // "01".
        tap(q, R.id.lyt_next);
        choose(q, 1);
        // The port is kept so the server can come back on it after the failed send.
        int port = server.getPort();
        server.stop();
        tap(q, R.id.lyt_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> q.getString(R.string.wrong_send_ar).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(q.isFinishing());
        assertEquals("01", checked(q));
        tap(q, R.id.lyt_previous);
        // Away from the last question, the button reads next_ar again.
        assertEquals(q.getString(R.string.next_ar), text(q, R.id.nextBtn));
        tap(q, R.id.lyt_previous);
        assertEquals("010", checked(q));
        // The first question of s1 shows an image.
        assertEquals(View.VISIBLE, q.findViewById(R.id.image).getVisibility());
        tap(q, R.id.lyt_next);
        tap(q, R.id.lyt_next);
        // The server is back, and the answers kept since the failure are sent unchanged. The blank
        // q12 reads back as null.
        server = StubServer.start(port);
        send(q);
        Map<String, List<String>> stored = stored("u4", "s1");
        assertEquals(Arrays.asList("r11b"), stored.get("q11"));
        assertEquals(null, stored.get("q12"));
        assertEquals(Arrays.asList("r13b"), stored.get("q13"));
    }

    @Test
    public void totalsAndStatisticsFollowTheAnswersSent() {
        QuestionActivity q = open("seed-uid-4", "s1");
        choose(q, 2);
        tap(q, R.id.lyt_next);
        tap(q, R.id.lyt_next);
        choose(q, 0);
        send(q);
        // A fresh user with a full profile, so its answer counts in every statistics row.
        UsersData u = new UsersData();
        u.setFireBaseID("t2-uid");
        u.setGender("male");
        u.setNationality("kuwait");
        u.setMaritualStatus("single");
        u.setAge("< 16");
        u.setProfession("Student");
        u.setEducationLevel("Secondary");
        u.setGovernorate("gov3");
        UsersData created = get((ok, err) -> api.userCreateUser(u, ok, err));
        q = open(created.getFireBaseID(), "s1");
        choose(q, 2);
        tap(q, R.id.lyt_next);
        tap(q, R.id.lyt_next);
        choose(q, 1);
        send(q);
        // u4's pick gives the 2, 1, 1 of 4 seen in the first test. The new user's third option
        // makes it 2, 1, 2 of 5, shown as 40, 20, 40.
        QuestionResponseActivity r = next(q);
        assertEquals("5", text(r, R.id.totalResp));
        assertEquals(Arrays.asList(40, 20, 40), rings(r.findViewById(R.id.lynResp)));
        StatisticActivity s = details(r);
        assertEquals(Map.of("ذكر", 60, "أنثى", 40), shares(s, R.id.lynGender));
        assertEquals(Map.of("كويتي", 60, "غير كويتي", 40), shares(s, R.id.lynNationality));
        assertEquals(Map.of("العاصمة", 40, "حولي", 20, "الأحمدي", 20, "الفروانية", 20), shares(s, R.id.lyngov));
        // With 5 respondents each one is worth 20 points, so five age labels at 20 each put every
        // respondent in a different bracket.
        assertEquals(Map.of("أقل من 16", 20, "23-35", 20, "16-22", 20, "36-45", 20, "أكثر من 45", 20), shares(s, R.id.lynage));
    }

    /**
     * Makes a Volley-style call blocking. Either listener fills a one-slot array, waitFor polls
     * until it is set, and an error result fails the test with its text. A success carrying null
     * cannot be told from no answer yet, so the wait goes on.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(BiConsumer<Response.Listener<T>, Response.ErrorListener> call) {
        Object[] out = new Object[1];
        call.accept(v -> out[0] = v, e -> out[0] = e);
        waitFor(() -> out[0] != null);
        assertFalse(String.valueOf(out[0]), out[0] instanceof VolleyError);
        return (T) out[0];
    }

    /**
     * Fetches the user by Firebase id and stores it as JSON under save_user before any activity is
     * built.
     */
    private UsersData login(String firebaseId) {
        UsersData u = get((ok, err) -> api.userGetUserByFirebaseId(firebaseId, ok, err));
        Utility.getInstance().setDataBykeyValue(RuntimeEnvironment.getApplication(), "save_user", Utility.getInstance().getGson().toJson(u));
        return u;
    }

    /**
     * Logs in, then picks the survey by id from the published list the call returns and passes it
     * to QuestionActivity as JSON in the survey extra. An unknown id throws NoSuchElementException
     * from get().
     */
    private QuestionActivity open(String firebaseId, String surveyId) {
        login(firebaseId);
        List<MobileSurvey> list = get((ok, err) -> api.surveyGetAllPublishedSurvey(new HashMap<>(), 0, 500, "", "", ok, err));
        MobileSurvey s = list.stream().filter(x -> x.getId().equals(surveyId)).findFirst().get();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("survey", new Gson().toJson(s));
        return Robolectric.buildActivity(QuestionActivity.class, i).setup().get();
    }

    /**
     * On the last question, next asks for confirmation with the sendSurvey_ar message. Confirming
     * sends, and the activity finishing marks the send as done.
     */
    private static void send(QuestionActivity q) {
        tap(q, R.id.lyt_next);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(q.getString(R.string.sendSurvey_ar), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(q::isFinishing);
    }

    /**
     * Hands the fetched details to QuestionResponseActivity through Utility, as the activity is
     * built without an Intent.
     */
    private QuestionResponseActivity results(String surveyId) {
        Utility.setUserResponse(get((ok, err) -> api.surveyGetSurveyDetails(surveyId, ok, err)));
        return Robolectric.buildActivity(QuestionResponseActivity.class).setup().get();
    }

    /**
     * Waits until statistics are loaded before the details click, then returns the activity that
     * the click starts.
     */
    private StatisticActivity details(QuestionResponseActivity r) {
        waitFor(() -> Utility.getStatistics() != null);
        r.findViewById(R.id.details).performClick();
        return next(r);
    }

    /**
     * Maps question id to stored response ids for one survey of the user. A repeated question id
     * keeps the last one seen, and an empty result fails the test.
     */
    private Map<String, List<String>> stored(String userId, String surveyId) {
        List<UserPost> posts = get((ok, err) -> api.userResponsefindAllUSerResponseByUserId(userId, ok, err));
        Map<String, List<String>> out = new HashMap<>();
        for (UserPost p : posts)
            if (p.getId().equals(surveyId))
                for (UserPostSection s : p.getSections())
                    for (UserPostQuestion q : s.getQuestions()) out.put(q.getId(), q.getUserResponses());
        assertFalse(out.isEmpty());
        return out;
    }

    /**
     * The id names a MaterialRippleLayout, and the click is performed on its wrapped child view.
     */
    private static void tap(Activity a, int id) {
        ((MaterialRippleLayout) a.findViewById(id)).getChildView().performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Positions index all CompoundButtons under lynResp in pre-order, so 0 is the first option in
     * the tree.
     */
    private static void choose(Activity a, int... positions) {
        for (int p : positions) all(a.findViewById(R.id.lynResp), CompoundButton.class).get(p).performClick();
    }

    /**
     * One digit per option in the same order as choose, for example "101" when the first and third
     * are checked.
     */
    private static String checked(Activity a) {
        StringBuilder s = new StringBuilder();
        for (CompoundButton b : all(a.findViewById(R.id.lynResp), CompoundButton.class)) s.append(b.isChecked() ? 1 : 0);
        return s.toString();
    }

    /**
     * Each ring's float progress is rounded to the nearest whole number, so 66.67 becomes 67 and
     * 33.33 becomes 33.
     */
    private static List<Integer> rings(View root) {
        List<Integer> out = new ArrayList<>();
        for (CircleProgressView c : all(root, CircleProgressView.class)) out.add(Math.round(c.getProgress()));
        return out;
    }

    /**
     * Each child of the container is one row: its first TextView is the label and its first ring
     * the percentage. A row without either throws, and a repeated label keeps the last row.
     */
    private static Map<String, Integer> shares(Activity a, int id) {
        Map<String, Integer> out = new LinkedHashMap<>();
        ViewGroup rows = a.findViewById(id);
        for (int i = 0; i < rows.getChildCount(); i++)
            out.put(all(rows.getChildAt(i), TextView.class).get(0).getText().toString(), rings(rows.getChildAt(i)).get(0));
        return out;
    }

    /**
     * Collects v itself and every descendant that is an instance of cls, each parent before its
     * children.
     */
    private static <V extends View> List<V> all(View v, Class<V> cls) {
        List<V> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }
}
