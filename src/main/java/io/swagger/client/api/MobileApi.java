/*
 * Sends the app's HTTP calls through one shared Volley request queue and turns each JSON reply
 * into model objects. Each public method chooses a verb, a path whose variable parts go through
 * enc, optional query pairs (usually built by page) and an optional body, then hands them to send.
 * send adds the query string to the base path from getBasePath, queues a StringRequest, and parses
 * the reply with JsonUtil as raw text, a list or a single object. Parse failures reach the error
 * listener, not the success listener. The queue is static, so every MobileApi instance shares it.
 */
package io.swagger.client.api;

import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import io.swagger.client.JsonUtil;
import io.swagger.client.model.CategoryNewsData;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.CustomSurveyResult;
import io.swagger.client.model.CustomUserResponse;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.MobileSurveyCategory;
import io.swagger.client.model.StatisticsQuestion;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UsersData;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobileApi {

    /**
     * Stays null until the first queue() call creates it, then lives for the rest of the process;
     * reach it only through queue() so that creation happens under the class lock.
     */
    private static RequestQueue queue;

    public static String getBasePath() {
        return System.getProperty("selectivedata.server", "http://localhost:8080");
    }

    /**
     * Synchronized so that two threads making their first call together cannot each build and
     * start a queue. NoCache means no reply is stored or reused. start() launches the dispatcher
     * threads; without it, queued requests would never be sent.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    /**
     * String.valueOf turns null into the text "null", so a null id becomes that literal path
     * segment and does not throw. Form encoding turns "/" into "%2F", so "a/b" stays one segment.
     */
    private static String enc(String s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }

    /**
     * Copies the caller's filters into an insertion-ordered map and leaves the caller's map
     * unchanged. Paging keys are written last, so they replace filters with the same names. A null
     * order or orderBy is kept here but later dropped by send. Example: params {q=x}, offset 20,
     * limit 10, order null, orderBy "date" gives "?q=x&offset=20&limit=10&orderBy=date".
     */
    private static Map<String, String> page(Map<String, String> params, int offset, int limit, String order, String orderBy) {
        Map<String, String> query = new LinkedHashMap<>();
        if (params != null) query.putAll(params);
        query.put("offset", String.valueOf(offset));
        query.put("limit", String.valueOf(limit));
        query.put("order", order);
        query.put("orderBy", orderBy);
        return query;
    }

    /**
     * The unchecked cast relies on the caller pairing T with cls and list: List<X> with list=true,
     * X with false, String with String.class. A mismatch fails later as a ClassCastException
     * inside the caller's listener, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> void send(int method, String path, Map<String, String> query, final Object body, final Class<?> cls, final boolean list,
                          final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        StringBuilder url = new StringBuilder(getBasePath()).append(path);
        if (query != null) {
            // The separator becomes '&' only after a pair is written, so pairs skipped for null
            // values never leave "?&" or a trailing "?".
            char sep = '?';
            for (Map.Entry<String, String> e : query.entrySet()) {
                // A null value drops the whole pair, so a missing token or sort order is left out
                // of the URL rather than sent as "null".
                if (e.getValue() == null) continue;
                url.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
                sep = '&';
            }
        }
        queue().add(new StringRequest(method, url.toString(), response -> {
            T value;
            try {
                // String.class skips JSON parsing and passes the body through as is. Otherwise the
                // list flag chooses between a list parse and a single-object parse of the same
                // class.
                value = cls == String.class ? (T) response : list ? JsonUtil.deserializeToList(response, cls) : JsonUtil.deserializeToObject(response, cls);
            } catch (RuntimeException e) {
                // Only RuntimeException is caught. The failure is wrapped as a ParseError and the
                // return stops the success listener from running with no value.
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            // Placed outside the try so that an exception thrown by the listener itself is not
            // misreported as a ParseError.
            listener.onResponse(value);
        }, errorListener) {
            // Returns null when there is no body, so GET calls and query-only PUT calls send no
            // payload. Otherwise the object is serialized to UTF-8 JSON whenever Volley asks for
            // the body.
            @Override
            public byte[] getBody() {
                return body == null ? null : JsonUtil.serialize(body).getBytes(StandardCharsets.UTF_8);
            }

            // Declared on every request, including those with no body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }

    /**
     * Fetches one page of advertisements; params adds extra filter keys to the paging keys.
     */
    public void advertismentGetAllAdvertisment(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<CustomAdvertismentData>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/advertisments", page(params, offset, limit, order, orderBy), null, CustomAdvertismentData.class, true, listener, errorListener);
    }

    public void surveyGetAllPublishedSurvey(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<MobileSurvey>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/surveys/published", page(params, offset, limit, order, orderBy), null, MobileSurvey.class, true, listener, errorListener);
    }

    /**
     * Same paging contract as the other survey lists, against the done-surveys path.
     */
    public void AllPrivateDoneSurveys(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<MobileSurvey>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/surveys/done", page(params, offset, limit, order, orderBy), null, MobileSurvey.class, true, listener, errorListener);
    }

    public void surveyGetAllNotPublishedSurvey(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<MobileSurvey>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/surveys/notpublished", page(params, offset, limit, order, orderBy), null, MobileSurvey.class, true, listener, errorListener);
    }

    /**
     * A single object, so list=false, and the id is encoded as one path segment.
     */
    public void surveyGetSurveyDetails(String id, Response.Listener<MobileSurvey> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/survey/" + enc(id), null, null, MobileSurvey.class, false, listener, errorListener);
    }

    /**
     * Unlike the survey lookup, this reply is parsed as a list of StatisticsQuestion.
     */
    public void surveyStatisticDetails(String id, Response.Listener<List<StatisticsQuestion>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/statistics/" + enc(id), null, null, StatisticsQuestion.class, true, listener, errorListener);
    }

    public void surveyCategoryGetAllSurveyCategory(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<MobileSurveyCategory>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/surveycategories", page(params, offset, limit, order, orderBy), null, MobileSurveyCategory.class, true, listener, errorListener);
    }

    public void newsGetAllNews(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<CustomNewsData>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/news", page(params, offset, limit, order, orderBy), null, CustomNewsData.class, true, listener, errorListener);
    }

    /**
     * The only list call here with no paging or filter parameters.
     */
    public void newsGetAllNewsCategories(Response.Listener<List<CategoryNewsData>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/newscategories", null, null, CategoryNewsData.class, true, listener, errorListener);
    }

    public void mediaGalleryGetAllMediaGallery(Map<String, String> params, int offset, int limit, String order, String orderBy, Response.Listener<List<CustomMediaGalleryItemData>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/mediagallery", page(params, offset, limit, order, orderBy), null, CustomMediaGalleryItemData.class, true, listener, errorListener);
    }

    /**
     * The user is serialized as the JSON body and the reply is parsed back into a new UsersData
     * instance.
     */
    public void userCreateUser(UsersData user, Response.Listener<UsersData> listener, Response.ErrorListener errorListener) {
        send(Method.POST, "/api/user", null, user, UsersData.class, false, listener, errorListener);
    }

    public void userUpdateUser(UsersData user, Response.Listener<UsersData> listener, Response.ErrorListener errorListener) {
        send(Method.PUT, "/api/user", null, user, UsersData.class, false, listener, errorListener);
    }

    public void userUpdateTokenId(String userId, String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The token goes in the query string, not the body; a null token drops the pair, leaving a
        // PUT with no token. The reply is passed through as raw text.
        send(Method.PUT, "/api/usertoken/" + enc(userId), java.util.Collections.singletonMap("token", token), null, String.class, false, listener, errorListener);
    }

    public void userGetUserByFirebaseId(String firebaseId, Response.Listener<UsersData> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/userbyfirebase/" + enc(firebaseId), null, null, UsersData.class, false, listener, errorListener);
    }

    public void userResponsePerformUserResponse(List<CustomUserResponse> responses, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The list is serialized as a JSON array body, and the reply is handed back unparsed.
        send(Method.POST, "/api/responses", null, responses, String.class, false, listener, errorListener);
    }

    public void userResponsefindUSerResponseByUserId(String surveyId, String userId, Response.Listener<CustomSurveyResult> listener, Response.ErrorListener errorListener) {
        // Survey id comes before user id in the path, matching the parameter order.
        send(Method.GET, "/api/responses/" + enc(surveyId) + "/" + enc(userId), null, null, CustomSurveyResult.class, false, listener, errorListener);
    }

    public void userResponsefindAllUSerResponseByUserId(String userId, Response.Listener<List<UserPost>> listener, Response.ErrorListener errorListener) {
        send(Method.GET, "/api/userposts/" + enc(userId), null, null, UserPost.class, true, listener, errorListener);
    }

    /**
     * The path puts contentType before contentId, the reverse of the parameter order. Example:
     * ("42", "News", "NbrViews", 1) sends PUT /api/contentstat/News/42?field=NbrViews&increase=1.
     * A null statCategory drops the field pair.
     */
    public void updateContentStat(String contentId, String contentType, String statCategory, int increase, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("field", statCategory);
        query.put("increase", String.valueOf(increase));
        send(Method.PUT, "/api/contentstat/" + enc(contentType) + "/" + enc(contentId), query, null, String.class, false, listener, errorListener);
    }
}
