/*
 * Hosts SurveyFragment and routes the options menu to other screens, to MediaFragment, to a
 * category picker, to logout and to a language toggle. The signed-in user lives only as JSON under
 * "save_user". SavedUser parses it on each call, ShowUser puts the email in the header, and
 * onCreateOptionsMenu shows either the login item or the account items depending on it. Logout and
 * the language toggle update the screen themselves.
 */
package tech.landato.SelectiveData.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.MobileSurveyCategory;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.fragments.MediaFragment;
import tech.landato.SelectiveData.activity.fragments.SurveyFragment;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * Shows SurveyFragment and reaches every other screen from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set after the saved user changed elsewhere; onResume then redraws the user and the menu.
     */
    static boolean userChanged = false;
    TextView userName;
    Gson gson;

    /**
     * Static so that another activity can set it without a reference to this instance; the value
     * is shared by every MainActivity.
     */
    public static void ChangeUserInfo(boolean changed) {
        userChanged = changed;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gson = new Gson();
        Toolbar toolbar = findViewById(R.id.tool);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        userName = findViewById(R.id.userName);
        ShowUser();
        // Runs only on first creation. After a recreation, such as the language toggle, the
        // fragment manager restores the existing fragment, and replacing it again would build a
        // fresh SurveyFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, SurveyFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userChanged) {
            // Cleared before redrawing so the redraw happens once per change.
            userChanged = false;
            ShowUser();
            // Forces onCreateOptionsMenu to run again so the login-dependent items are recomputed.
            invalidateOptionsMenu();
        }
    }

    UsersData SavedUser() {
        // Parsed fresh on every call. An empty value, whether the default or the one logout
        // stores, makes Gson return null, which callers treat as signed out.
        return gson.fromJson(Utility.getInstance().getDataByKey(this, "save_user", ""), UsersData.class);
    }

    void ShowUser() {
        UsersData usersData = SavedUser();
        // The header is empty when no user is saved or the saved user has no email.
        userName.setText(usersData != null && usersData.getEmail() != null ? usersData.getEmail() : "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        boolean isAr = Utility.getIsAr();
        boolean logged = SavedUser() != null;
        setMenuTitle(menu, R.id.action_media, isAr ? R.string.menu_media_ar : R.string.menu_media_en);
        setMenuTitle(menu, R.id.action_news, isAr ? R.string.menu_news_ar : R.string.menu_news_en);
        setMenuTitle(menu, R.id.action_studies, isAr ? R.string.menu_studies_ar : R.string.menu_studies_en);
        setMenuTitle(menu, R.id.action_prev, isAr ? R.string.menu_prev_ar : R.string.menu_prev_en);
        setMenuTitle(menu, R.id.action_category, isAr ? R.string.menu_category_ar : R.string.menu_category_en);
        setMenuTitle(menu, R.id.action_user_post, isAr ? R.string.menu_user_post_ar : R.string.menu_user_post_en);
        setMenuTitle(menu, R.id.action_edit_profile, isAr ? R.string.menu_edit_profile_ar : R.string.menu_edit_profile_en);
        setMenuTitle(menu, R.id.action_login, isAr ? R.string.login_ar : R.string.login_en);
        setMenuTitle(menu, R.id.action_logout, isAr ? R.string.menu_logout_ar : R.string.menu_logout_en);
        setMenuTitle(menu, R.id.action_language, isAr ? R.string.menu_language_ar : R.string.menu_language_en);
        // News shows only when the stored "show_news" value is exactly "true"; a missing value
        // defaults to "false".
        menu.findItem(R.id.action_news).setVisible(Utility.getInstance().getDataByKey(this, "show_news", "false").equals("true"));
        // Account items appear only with a saved user and the login item only without one, so
        // exactly one of the two sets is visible.
        menu.findItem(R.id.action_user_post).setVisible(logged);
        menu.findItem(R.id.action_edit_profile).setVisible(logged);
        menu.findItem(R.id.action_logout).setVisible(logged);
        menu.findItem(R.id.action_login).setVisible(!logged);
        return true;
    }

    void setMenuTitle(Menu menu, int id, int title) {
        menu.findItem(id).setTitle(getString(title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_media) {
            ShowFragment(new MediaFragment());
        } else if (id == R.id.action_news) {
            startActivity(new Intent(this, NewsActivity.class));
        } else if (id == R.id.action_studies) {
            startActivity(new Intent(this, StudiesNewsActivity.class));
        } else if (id == R.id.action_prev) {
            startActivity(new Intent(this, PrevSurveysActivity.class));
        } else if (id == R.id.action_category) {
            ChooseCategory();
        } else if (id == R.id.action_user_post) {
            startActivity(new Intent(this, UserPostActivity.class));
        } else if (id == R.id.action_edit_profile) {
            startActivity(new Intent(this, EditProfile.class));
        } else if (id == R.id.action_login) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (id == R.id.action_logout) {
            // Clears the saved user to an empty string, which SavedUser reads as signed out; the
            // Firebase session is ended as well.
            Utility.getInstance().setDataBykeyValue(this, "save_user", "");
            FirebaseAuth.getInstance().signOut();
            ShowUser();
            invalidateOptionsMenu();
        } else if (id == R.id.action_language) {
            // Toggles the language: Arabic switches to "En", and anything else switches to "Ar".
            String lang = Utility.getIsAr() ? "En" : "Ar";
            Utility.setAPP_LANGr(lang);
            // Saved under "AppLang" as well as set in memory; recreate then rebuilds the activity
            // so every label is fetched again.
            Utility.getInstance().setDataBykeyValue(this, "AppLang", lang);
            recreate();
        }
        return super.onOptionsItemSelected(item);
    }

    void ShowFragment(Fragment fragment) {
        // Added to the back stack so that Back returns to the previous fragment instead of leaving
        // the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Lists the cached survey categories; the chosen one's cached surveys go to
     * SurveyByCategoryActivity through Utility.setListSurveyCategory.
     */
    void ChooseCategory() {
        final List<MobileSurveyCategory> categories = gson.fromJson(Utility.getInstance().getDataByKey(this, "all_survey_category", ""),
                new TypeToken<List<MobileSurveyCategory>>() {
                }.getType());
        // Nothing is shown when no categories have been cached.
        if (categories == null) return;
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            // Utility.getValue turns each category's name map into the single label shown. The
            // label index matches the categories index, which the click handler relies on.
            names[i] = Utility.getInstance().getValue(categories.get(i).getName());
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(Utility.getIsAr() ? R.string.menu_category_ar : R.string.menu_category_en));
        alert.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<MobileSurvey> list = new ArrayList<>();
                // Surveys are collected from all three cached lists in this key order, and a
                // missing list is skipped. Example: if the chosen category has two surveys in
                // "all_survey" and one in "all_done_survey", the new list holds three, with the
                // two from "all_survey" first.
                for (String key : new String[]{"all_survey", "all_done_survey", "all_not_publish_survey"}) {
                    List<MobileSurvey> surveys = gson.fromJson(Utility.getInstance().getDataByKey(MainActivity.this, key, ""),
                            new TypeToken<List<MobileSurvey>>() {
                            }.getType());
                    if (surveys == null) continue;
                    for (MobileSurvey survey : surveys) {
                        // Surveys without a category are skipped, and matching is by id only.
                        if (survey.getServeyCategory() != null && categories.get(which).getId().equals(survey.getServeyCategory().getId()))
                            list.add(survey);
                    }
                }
                // Set before startActivity so that the list is in place when the new activity
                // starts.
                Utility.setListSurveyCategory(list);
                startActivity(new Intent(MainActivity.this, SurveyByCategoryActivity.class));
            }
        });
        alert.show();
    }
}
