/*
 * Holds process-wide app state in static fields: the language code, and lists or objects one
 * screen stores for another to read. Instance helpers are reached through a lazily created single
 * instance. getIsAr drives text choice across the app and also picks the "Ar" or "En" key of
 * localized maps. Preferences go to one private SharedPreferences file, and relative image paths
 * are joined to MobileApi's base path. The static getters return null until the matching setter
 * runs.
 */
package tech.landato.SelectiveData.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import io.swagger.client.JsonUtil;
import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.StatisticsQuestion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.landato.SelectiveData.R;

/**
 * App-wide helpers: language, stored preferences, dates, and the lists handed between screens.
 */
public class Utility {
    private static Utility instance;
    /**
     * The app starts in Arabic. Only the exact value "Ar" counts as Arabic, so "En", "ar" or null
     * all select English.
     */
    private static String APP_LANG = "Ar";
    private static List<CustomAdvertismentData> topAdsList;
    private static List<CustomAdvertismentData> bannerAdsList;
    private static List<CustomAdvertismentData> mainAdsList;
    private static List<MobileSurvey> listSurveyCategory;
    private static MobileSurvey userResponse;
    private static List<StatisticsQuestion> statistics;

    /**
     * Tried in order and the first to parse wins. A plain "2020-01-02" fails the three formats
     * that need 'T' and is read by "yyyy-MM-dd".
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
    /**
     * Captures the 11 characters of letters, digits, underscore or dash that follow "?v=", "&v=",
     * "youtu.be/", "embed/" or "/v/".
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|embed/|/v/)([A-Za-z0-9_-]{11})");

    public static Utility getInstance() {
        if (instance == null)
            instance = new Utility();
        return instance;
    }

    public static void setAPP_LANGr(String lang) {
        APP_LANG = lang;
    }

    public static boolean getIsAr() {
        return "Ar".equals(APP_LANG);
    }

    public String getDataByKey(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void setDataBykeyValue(Context context, String key, String value) {
        // apply saves the value in memory at once and writes the file in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SelectiveData", Context.MODE_PRIVATE);
    }

    public Gson getGson() {
        return JsonUtil.getGson();
    }

    public String getValue(Map<String, String> map) {
        if (map == null)
            return "";
        // A null map or a missing language key both give an empty string, so callers can set the
        // result as text directly.
        String value = map.get(getIsAr() ? "Ar" : "En");
        return value == null ? "" : value;
    }

    public String getImage(Context context, String path) {
        // Null and any value starting with "http", including https, are returned unchanged.
        // Otherwise, "img/a.jpg" becomes the base path followed by "/img/a.jpg".
        if (path == null || path.startsWith("http"))
            return path;
        return MobileApi.getBasePath() + "/" + path;
    }

    public Date parseDate(String date) {
        if (date == null)
            return null;
        for (String format : DATE_FORMATS) {
            try {
                // A new SimpleDateFormat is created per attempt, so no formatter instance is
                // shared between calls.
                return new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public String formatDate(Date date) {
        // English locale keeps Western digits in the day/month/year text, and a null date gives an
        // empty string.
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
    }

    public boolean checkemail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String extractYTIdYoutube(String url) {
        if (url == null)
            return "";
        Matcher matcher = YOUTUBE_ID.matcher(url);
        // Example: "watch?v=abcdefghijk" gives "abcdefghijk". With no match the result is an empty
        // string.
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * The loading dialog is shown at once and cannot be cancelled by the user, so the caller must
     * pass it to CloseAlert.
     */
    public ProgressDialog ShowAlert(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(getIsAr() ? R.string.utils_loading_ar : R.string.utils_loading_en));
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public AlertDialog.Builder showConfirmDialog(Activity activity, String title, String message) {
        // Returns the builder unshown so the caller can add buttons before showing it.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
    }

    public void CloseAlert(ProgressDialog progressDialog) {
        // Accepts null and dialogs that are already dismissed, so it can be called on every exit
        // path.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The static getters and setters share these lists by reference between screens and hold them
     * for the life of the process.
     */
    public static List<CustomAdvertismentData> getTopAdsList() {
        return topAdsList;
    }

    public static void setTopAdsList(List<CustomAdvertismentData> list) {
        topAdsList = list;
    }

    public static List<CustomAdvertismentData> getBannerAdsList() {
        return bannerAdsList;
    }

    public static void setBannerAdsList(List<CustomAdvertismentData> list) {
        bannerAdsList = list;
    }

    public static List<CustomAdvertismentData> getMainAdsList() {
        return mainAdsList;
    }

    public static void setMainAdsList(List<CustomAdvertismentData> list) {
        mainAdsList = list;
    }

    public static List<MobileSurvey> getListSurveyCategory() {
        return listSurveyCategory;
    }

    public static void setListSurveyCategory(List<MobileSurvey> list) {
        listSurveyCategory = list;
    }

    public static MobileSurvey getUserResponse() {
        return userResponse;
    }

    public static void setUserResponse(MobileSurvey survey) {
        userResponse = survey;
    }

    public static List<StatisticsQuestion> getStatistics() {
        return statistics;
    }

    public static void setStatistics(List<StatisticsQuestion> list) {
        statistics = list;
    }
}
