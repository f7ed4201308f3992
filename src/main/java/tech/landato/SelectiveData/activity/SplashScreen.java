package tech.landato.SelectiveData.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.AddressesData;
import io.swagger.client.model.CategoryNewsData;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.MobileSurveyCategory;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.api.ApiInterface;
import tech.landato.SelectiveData.api.RetrofitBuilder;
import tech.landato.SelectiveData.utils.Utility;

public class SplashScreen extends AppCompatActivity {

    TextView copyright;
    MobileApi mobileApi;
    /**
     * Shared by every list request; no entries are put into it in this class, so each call sends
     * an empty map.
     */
    Map<String,String> params;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        copyright = findViewById(R.id.copyright);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Appends to whatever text the layout already gives the label, e.g. "© 2030 Selective Data
        // all rights reserved" if the layout holds "©" and the year is 2030.
        copyright.setText(copyright.getText()+" "+String.valueOf(year)+" Selective Data all rights reserved");

        // A null or empty stored language falls back to "Ar" and writes it back, so later launches
        // find a value; any other stored value is used as is.
        String lang = Utility.getInstance().getDataByKey(SplashScreen.this,"AppLang","");
        if (lang==null){
            Utility.setAPP_LANGr("Ar");
            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"AppLang","Ar");
        }else if (lang.equals("")){
            Utility.setAPP_LANGr("Ar");
            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"AppLang","Ar");
        }else {
            Utility.setAPP_LANGr(lang);
        }


        mobileApi = new MobileApi();
        params = new HashMap<String, String>();

        String token = Utility.getInstance().getDataByKey(SplashScreen.this,"token","");
        // Only a null token skips this block. The token is sent with the id of the user saved as
        // JSON under "save_user"; both callbacks are empty, so the result of the update is
        // ignored.
        if (token!=null){
            String save_user = Utility.getInstance().getDataByKey(getApplicationContext(),"save_user","");
            UsersData usersData = new Gson().fromJson(save_user,UsersData.class);
            // No saved user parses to null, and then no token update is sent.
            if (usersData!=null){
                mobileApi.userUpdateTokenId(usersData.getId(), token,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
            }

        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        // Settings are applied before fetchData runs, because fetchData reads the developer-mode
        // flag from them.
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        fetchData();

        // Both chains are started back to back and run concurrently; neither waits for the other.
        getAllAds();
        getAllCategoryNews();

    }

    private void fetchData() {
        // With developer mode off, values fetched within the last 3600 seconds are served from the
        // cache instead of the server.
        long cacheExpiration = 3600; // 1 hour in seconds.

        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // The flag is reset to "false" first and set to "true" only when the
                        // remote boolean is true. This runs even when the fetch fails, in which
                        // case getBoolean reads whatever values are currently active.
                        Utility.getInstance().setDataBykeyValue(SplashScreen.this,"show_news","false");
                        boolean show_news = mFirebaseRemoteConfig.getBoolean("SHOW_NEWS_KEY");
                        if (show_news){
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"show_news","true");
                        }
                    }
                });
    }

    public void getAllCategoryNews(){
        mobileApi.newsGetAllNewsCategories( new Response.Listener<List<CategoryNewsData>>() {
            @Override
            public void onResponse(List<CategoryNewsData> response) {
                if (response!=null){
                    // Categories are stored only when the list is non-empty; an empty or null list
                    // leaves any earlier stored value in place.
                    if (response.size()>0){
                        Gson gson = new Gson();
                        Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_category_news",gson.toJson(response));
                    }
                }
                getAllNews();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getAllNews();
            }
        });
    }

    public void getAllAds(){
        mobileApi.advertismentGetAllAdvertisment(params, 0, 500, "", "", new Response.Listener<List<CustomAdvertismentData>>() {
            @Override
            public void onResponse(List<CustomAdvertismentData> response) {
                if (response!=null){
                    List<CustomAdvertismentData> topAds = new ArrayList<>();
                    List<CustomAdvertismentData> bannerAds = new ArrayList<>();
                    List<CustomAdvertismentData> mainAds= new ArrayList<>();
                    // Ads are sorted by exact location name into three lists. Ads with any other
                    // location name go into none of the lists but are still saved in the full
                    // "all_ads" JSON below.
                    for (int i=0;i<response.size();i++){
                        if (response.get(i).getLocation().getLocationName().equals("MainAdv")){
                            mainAds.add(response.get(i));
                        }else if (response.get(i).getLocation().getLocationName().equals("Banner")){
                            bannerAds.add(response.get(i));
                        }else if (response.get(i).getLocation().getLocationName().equals("Top Main Page")){
                            topAds.add(response.get(i));
                        }
                    }
                    // The three lists are kept in memory through Utility, while the whole response
                    // is also persisted as JSON.
                    Utility.setTopAdsList(topAds);
                    Utility.setBannerAdsList(bannerAds);
                    Utility.setMainAdsList(mainAds);


                    Gson gson = new Gson();
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_ads",gson.toJson(response));
                }


                getAllSurvey();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getAllSurvey();
            }
        });
    }


    public void getAllNews(){
        mobileApi.newsGetAllNews( params,
                0, 500, "", "", new Response.Listener<List<CustomNewsData>>() {
                    @Override
                    public void onResponse(List<CustomNewsData> response) {
                        if (response!=null){
                            Gson gson = new Gson();
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_news",gson.toJson(response));
                        }else {
                            // A null response clears the stored news to an empty string, whereas a
                            // network error leaves the previous value untouched. The same pattern
                            // holds for the survey, done-survey, survey-category and
                            // unpublished-survey keys.
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_news","");
                        }


                        getAllSurveyCategory();


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        getAllSurveyCategory();
                    }
                });
    }

    public void getAllSurvey(){
        mobileApi.surveyGetAllPublishedSurvey(params, 0, 500, "", "", new Response.Listener<List<MobileSurvey>>() {
            @Override
            public void onResponse(List<MobileSurvey> response) {
                if (response!=null){
                    Gson gson = new Gson();
                    for (int i = 0; i < response.size(); i++) {
                        // Published surveys are flagged non-private here and done surveys private
                        // in getAllSurveyDone, so the flag is carried in each stored JSON.
                        response.get(i).setPrivate(Boolean.FALSE);
                    }
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_survey",gson.toJson(response));
                }else {
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_survey","");
                }
                getAllSurveyDone();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getAllSurveyDone();
            }
        });
    }

    public void getAllSurveyDone(){
        mobileApi.AllPrivateDoneSurveys(params,
                0, 500, "", "", new Response.Listener<List<MobileSurvey>>() {
                    @Override
                    public void onResponse(List<MobileSurvey> response) {
                        if (response!=null){
                            for (int i = 0; i < response.size(); i++) {
                                response.get(i).setPrivate(Boolean.TRUE);
                            }
                            Gson gson = new Gson();

                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_done_survey",gson.toJson(response));
                        }else {
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_done_survey","");
                        }
                        // End of the ads chain: MainActivity is opened from here on both success
                        // and error.
                        passMainActivity();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        passMainActivity();
                    }
                });
    }

    /**
     * Third step of the news chain, reached from both callbacks of getAllNews.
     */
    public void getAllSurveyCategory(){
        mobileApi.surveyCategoryGetAllSurveyCategory( params,
                0, 500, "", "", new Response.Listener<List<MobileSurveyCategory>>() {
                    @Override
                    public void onResponse(List<MobileSurveyCategory> response) {
                        if (response!=null){
                            Gson gson = new Gson();
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_survey_category",gson.toJson(response));
                        }else {
                            Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_survey_category","");
                        }

                        getAllNotPublishSurvey();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getAllNotPublishSurvey();
                    }
                });
    }


    public void getAllNotPublishSurvey(){
        mobileApi.surveyGetAllNotPublishedSurvey(params, 0, 500, "", "", new Response.Listener<List<MobileSurvey>>() {
            @Override
            public void onResponse(List<MobileSurvey> response) {
                if (response!=null){
                    Gson gson = new Gson();
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_not_publish_survey",gson.toJson(response));
                }else {
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"all_not_publish_survey","");
                }
                getAllAddress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getAllAddress();
            }
        });
    }

    public void getAllAddress(){
        // Unlike the other requests this one goes through Retrofit, and it is the last step of the
        // news chain; nothing is called after it.
        ApiInterface apiInterface = RetrofitBuilder.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.govList().enqueue(new retrofit2.Callback<List<AddressesData>>() {
            @Override
            public void onResponse(Call<List<AddressesData>> call, retrofit2.Response<List<AddressesData>> response) {
                // Only a delivered response with a body writes "govList". On failure or an error
                // status the previously stored value stays.
                if (response.body() != null)
                    Utility.getInstance().setDataBykeyValue(SplashScreen.this,"govList",Utility.getInstance().getGson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<List<AddressesData>> call, Throwable t) {

            }
        });
    }



    void passMainActivity(){
        // The task runs on the Timer's background thread after 1000 ms, then starts MainActivity
        // and finishes the splash so back navigation does not return to it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 1000);
    }
}
