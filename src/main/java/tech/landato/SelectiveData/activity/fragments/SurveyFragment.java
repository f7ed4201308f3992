/*
 * Shows a screen of ads and survey cards: a tappable top ad, a list of main ads, an auto-scrolling
 * banner pager and a swipeable pager of survey cards. onViewCreated fills the ad areas from lists
 * held by Utility, then chains two server calls, published surveys first and finished private
 * surveys second, and builds the cards through loadCARDS only after both have answered. All
 * surveys sit in one shared field list that the pager adapter reads for its count, its card faces
 * and its tap handling. Each card either runs a countdown, tracked in a map under its day view, or
 * shows a results label. Tapping a card checks for a stored user, asks the server where needed,
 * then opens the question screen or the response screen, or shows a warning toast.
 */
package tech.landato.SelectiveData.activity.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.CustomSurveyResult;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.LoginActivity;
import tech.landato.SelectiveData.activity.QuestionActivity;
import tech.landato.SelectiveData.activity.QuestionResponseActivity;
import tech.landato.SelectiveData.activity.ToolsBottoms;
import tech.landato.SelectiveData.activity.adapter.AdapterAdsImageSlider;
import tech.landato.SelectiveData.activity.adapter.MainListAdapter;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * onCreate keeps nothing and savedInstanceState is never read, so every new view repeats the ad
 * setup and both survey requests from the start.
 */
public class SurveyFragment extends Fragment {

    /**
     * Holds the instance made by the latest newInstance call; each call replaces it.
     */
    static SurveyFragment fragment;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    Gson gson;
    LinearLayout layout_dots;
    ViewPager pagerview;
    LinearLayout NopublishSurvey, Ads, filter;
    MDToast mdToast;
    MobileApi mobileApi;
    /**
     * Published surveys first, then finished private surveys appended by loadDoneSurv. It is null
     * until the first request answers, and after a failure if the second request also fails.
     * MyPagerAdapter reads its size and items directly, so the cards and every tap handler follow
     * this one list.
     */
    List<MobileSurvey> mobileSurveyList;
    /**
     * Empty map, passed unchanged to both survey-list requests.
     */
    Map<String, String> params;
    /**
     * The stored user JSON and its parsed form are read again on every card tap, so a login made
     * after this screen opened is seen on the next tap.
     */
    String json;
    UsersData usersData;
    /**
     * These card views, and those on the next lines, are rebound by each instantiateItem call, so
     * they point at the most recently built page. Each page is filled right after binding, before
     * another page is built, which keeps the values on the right card.
     */
    TextView sec, min, hours, day;
    TextView title, questionText, tapMsg;
    ConstraintLayout linearTime;
    RelativeLayout publishSurveyCard;
    View viewTime;
    MainListAdapter mainListAdapter;

    private ViewPager viewPager;
    /**
     * The slider step reposts itself. It is kept in a field so onDestroyView can remove it from
     * handler.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    /** Each card's running countdown, under the card's day view. */
    private Map<View, CountDownTimer> timers = new HashMap<>();

    AdapterAdsImageSlider adapterAdsImageSlider;

    List<CustomAdvertismentData> topAdsList;
    ImageView image;

    /**
     * Makes a new fragment each time and stores it in the static field, dropping any earlier one.
     */
    public static SurveyFragment newInstance() {

        fragment = new SurveyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks one of two layouts by Utility.getIsAr(); the _en layout is used when it returns
        // false. The same switch chooses every string and card layout below.
        return inflater.inflate((Utility.getIsAr()) ? R.layout.survey_layout_list : R.layout.survey_layout_list_en, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Runs in a fixed order: the top ad, then the main ads list, then the banner slider, and
        // last the two survey requests, whose answers arrive later through callbacks.
        mobileApi = new MobileApi();
        params = new HashMap<>();
        layout_dots = view.findViewById(R.id.layout_dots);
        NopublishSurvey = view.findViewById(R.id.NopublishSurvey);
        pagerview = view.findViewById(R.id.pagerview);
        ImageButton viewNoti = view.findViewById(R.id.imageButton);
        TextView totalResValue = view.findViewById(R.id.totalResValue);

        Ads = view.findViewById(R.id.Ads);
        image = view.findViewById(R.id.image);

        filter = view.findViewById(R.id.filter);

        recyclerView = (RecyclerView) view.findViewById(R.id.mainListView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // setHasFixedSize lets RecyclerView skip remeasuring itself when only the adapter's items
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        gson = new Gson();

        /**
         * region Ads Tops Area
         */
        if (Utility.getTopAdsList() != null) {
            topAdsList = Utility.getTopAdsList();
            if (topAdsList.size() > 0) {
                // With no image the picture is not loaded, but the tap listener below is still
                // set, so the first ad's URL can still open.
                if (topAdsList.get(0).getAdvImage() != null) {
                    String imageUrl = Utility.getInstance().getImage(getActivity(), topAdsList.get(0).getAdvImage());
                    Tools.displayImageViewOriginal(getActivity(), image, imageUrl);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only action URLs starting with "http" are opened in a browser, and that
                        // includes "https". Any other value, or none, makes the tap do nothing.
                        if (topAdsList.get(0).getActionUrl() != null && (topAdsList.get(0).getActionUrl().startsWith("http") || topAdsList.get(0).getActionUrl().startsWith("https"))) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(topAdsList.get(0).getActionUrl()));
                            getActivity().startActivity(i);
                        }
                    }
                });
            } else {
                Log.i("cc****", "Gone");
                Ads.setVisibility(View.GONE);
            }
        } else {
            Log.i("cc****", "Gone");
            Ads.setVisibility(View.GONE);
        }

        /**
         * End Region ads tops
         */

        /**
         * Main Ads Items Adapter
         */
        if (Utility.getMainAdsList() != null) {
            // Main ads go into the vertical list only when the list is present and non-empty;
            // otherwise the list view is hidden and never gets an adapter.
            List<CustomAdvertismentData> dataList = Utility.getMainAdsList();
            if (dataList.size() > 0) {
                mainListAdapter = new MainListAdapter(getActivity(), dataList);
                recyclerView.setAdapter(mainListAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);

            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        /**
         * End Main Ads Items
         */

        initComponentAds(view);

        // This parse is not used by the request below; the card tap handler parses the stored user
        // again on its own.
        json = Utility.getInstance().getDataByKey(getActivity(), "save_user", "");
        usersData = gson.fromJson(json, UsersData.class);
        // First step of the chain. Both this listener and the error listener go on to
        // loadDoneSurv, so the done surveys are requested in either case.
        mobileApi.surveyGetAllPublishedSurvey(params, 0, 500, "", "",
                new Response.Listener<List<MobileSurvey>>() {
                    @Override
                    public void onResponse(List<MobileSurvey> response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            // The list is cached under all_survey before the loop below marks each
                            // item as not private, so the cached JSON holds the items as received.
                            String resultPublish = gson.toJson(response);
                            Utility.getInstance().setDataBykeyValue(getActivity(), "all_survey", resultPublish);

                            for (int i = 0; i < response.size(); i++) {
                                response.get(i).setPrivate(false);
                            }
                            // The response list itself becomes the shared list; loadDoneSurv
                            // appends to this same object.
                            mobileSurveyList = response;
                        } else {
                            // A null response clears the cache with an empty string and leaves no
                            // published cards.
                            Utility.getInstance().setDataBykeyValue(getActivity(), "all_survey", "");
                            mobileSurveyList = null;
                        }
                        Log.i("cc****", gson.toJson(mobileSurveyList));
                        loadDoneSurv();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves no published cards, but the done surveys are still
                // fetched and may fill the pager alone.
                mobileSurveyList = null;
                loadDoneSurv();
                Log.i("error****", gson.toJson(mobileSurveyList));
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Second step of the chain. It marks each finished survey as private, caches the list under
     * all_done_survey and appends it to the shared list, then builds the cards.
     */
    void loadDoneSurv() {
        mobileApi.AllPrivateDoneSurveys(params, 0, 500, "", "",
                new Response.Listener<List<MobileSurvey>>() {
                    @Override
                    public void onResponse(List<MobileSurvey> response) {
                        if (response != null) {
                            // Unlike the published list, the flag here is set before caching, so
                            // the all_done_survey JSON carries private set to true.
                            for (int i = 0; i < response.size(); i++) {
                                response.get(i).setPrivate(true);
                            }
                            Gson gson = new Gson();
                            String resultPublish = gson.toJson(response);
                            Utility.getInstance().setDataBykeyValue(getActivity(), "all_done_survey", resultPublish);
                            // the published surveys may have failed to load
                            if (mobileSurveyList == null) {
                                mobileSurveyList = new ArrayList<>();
                            }
                            // Appending keeps published cards first. With 3 published and 2 done
                            // surveys, for example, there are 5 cards: indexes 0 to 2 are public
                            // and 3 to 4 are private.
                            mobileSurveyList.addAll(response);
                        } else {
                            Utility.getInstance().setDataBykeyValue(getActivity(), "all_done_survey", "");
                        }
                        // Called on success, on a null response and on error, so the cards are
                        // built once both requests have answered.
                        loadCARDS();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadCARDS();
            }
        });
    }

    /**
     * Shows the pager with one card per survey, or the empty message when the list is null or
     * empty. It is called only from loadDoneSurv.
     */
    public void loadCARDS() {
        if (mobileSurveyList != null) {
            if (mobileSurveyList.size() > 0) {
                pagerview.setVisibility(View.VISIBLE);
                NopublishSurvey.setVisibility(View.GONE);
                // A new adapter is set on each call, and the pager returns to the first card.
                pagerview.setAdapter(new MyPagerAdapter());
                pagerview.setCurrentItem(0);
                // Dots appear only with two or more cards; a single card shows none.
                if (mobileSurveyList.size() > 1)
                    ToolsBottoms.Companion.addBottomDots(getActivity(), layout_dots, mobileSurveyList.size(), 0);
                pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws the dots with the selected page marked, using the list size at
                        // that moment.
                        ToolsBottoms.Companion.addBottomDots(getActivity(), layout_dots, mobileSurveyList.size(), position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // An empty list shows the same message as a null one.
                pagerview.setVisibility(View.GONE);
                NopublishSurvey.setVisibility(View.VISIBLE);
            }
        } else {
            pagerview.setVisibility(View.GONE);
            NopublishSurvey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the survey cards from the shared list. Each page view is also its own key, and each
     * page's countdown is cancelled when the page is destroyed.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is read live from the shared list. The adapter is only set after loadCARDS
            // has checked that the list is non-null and non-empty.
            return mobileSurveyList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated layout itself as the key, so a page matches its
            // key only when it is that same view.
            return arg1 == arg0;
        }

        /**
         * Inflates a card, binds its views, sets the tap handler, fills the face from the survey's
         * flags, then adds it to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup layout = (ViewGroup) inflater.inflate((Utility.getIsAr()) ? R.layout.pager_survey_main_ar : R.layout.pager_survey_main_en, container, false);
            title = layout.findViewById(R.id.title);
            day = layout.findViewById(R.id.days);
            hours = layout.findViewById(R.id.hours);
            min = layout.findViewById(R.id.min);
            sec = layout.findViewById(R.id.sec);
            questionText = layout.findViewById(R.id.questionText);
            tapMsg = layout.findViewById(R.id.tapMsg);
            linearTime = layout.findViewById(R.id.linearTime);
            viewTime = layout.findViewById(R.id.viewTime);
            publishSurveyCard = layout.findViewById(R.id.publishSurveyCard);

            title.setText(Utility.getInstance().getValue(mobileSurveyList.get(position).getDescription()));
            Log.i("dd***", Utility.getInstance().getValue(mobileSurveyList.get(position).getDescription()));

            // The handler keeps this card's position and reads the shared list when the tap
            // happens, so it acts on whatever survey is at that index then.
            publishSurveyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    json = Utility.getInstance().getDataByKey(getActivity(), "save_user", "");
                    usersData = gson.fromJson(json, UsersData.class);
                    // A stored user is needed for every path; when the stored value parses to
                    // null, a dialog offers to open LoginActivity instead.
                    if (usersData != null) {
                        // Private cards are finished surveys. They fetch the full survey and go
                        // straight to the response screen, without asking whether the user
                        // responded.
                        if (mobileSurveyList.get(position).getPrivate()) {
                            mobileApi.surveyGetSurveyDetails(mobileSurveyList.get(position).getId(), new Response.Listener<MobileSurvey>() {
                                @Override
                                public void onResponse(MobileSurvey response) {
                                    // Only the first section is checked for questions. A null or
                                    // empty section list shows no message at all.
                                    if (response.getSections() != null && !response.getSections().isEmpty()) {
                                        if (response.getSections().get(0).getQuestions() != null) {
                                            if (response.getSections().get(0).getQuestions().size() > 0) {
                                                // The details go to the response screen through
                                                // Utility.setUserResponse, not through an Intent
                                                // extra.
                                                Utility.setUserResponse(response);

                                                Intent i = new Intent(getActivity(), QuestionResponseActivity.class);
                                                startActivity(i);
                                            } else {
                                                mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                mdToast.show();
                                            }
                                        } else {
                                            mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                            mdToast.show();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Any request failure shows the same error toast, under the
                                    // same language switch.
                                    mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                    mdToast.show();
                                }
                            });
                        } else {
                            // The progress dialog is closed in both the success and the error
                            // listener of the request below.
                            ProgressDialog progressDialog = Utility.getInstance().ShowAlert(getActivity());
                            progressDialog.show();
                            // Asks the server whether this user has already responded to this
                            // survey; getResult true means they have.
                            mobileApi.userResponsefindUSerResponseByUserId(mobileSurveyList.get(position).getId(), usersData.getId(),
                                    new Response.Listener<CustomSurveyResult>() {
                                        @Override
                                        public void onResponse(CustomSurveyResult response) {
                                            Utility.getInstance().CloseAlert(progressDialog);
                                            if (!response.getResult()) {
                                                // Not yet responded. If responses are allowed, the
                                                // survey must have questions in its first section
                                                // before the question screen opens.
                                                if (mobileSurveyList.get(position).isResponseAllowed()) {
                                                    if (mobileSurveyList.get(position).getSections() != null && !mobileSurveyList.get(position).getSections().isEmpty()) {
                                                        if (mobileSurveyList.get(position).getSections().get(0).getQuestions() != null) {
                                                            if (mobileSurveyList.get(position).getSections().get(0).getQuestions().size() > 0) {
                                                                // The survey is passed to QuestionActivity as JSON
                                                                // in the survey extra, taken from the list entry
                                                                // without a details request.
                                                                Intent goToNextActivity = new Intent(getContext(), QuestionActivity.class);
                                                                Gson gson = new Gson();
                                                                String json = gson.toJson(mobileSurveyList.get(position));
                                                                goToNextActivity.putExtra("survey", json);
                                                                startActivity(goToNextActivity);
                                                            } else {
                                                                mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                mdToast.show();
                                                            }
                                                        } else {
                                                            mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                            mdToast.show();
                                                        }
                                                    }
                                                } else {
                                                    // Responses are closed and the user has not
                                                    // responded. Results are fetched only if
                                                    // isDesplayResult is set; otherwise a not-allowed
                                                    // warning is shown.
                                                    if (mobileSurveyList.get(position).isDesplayResult()) {
                                                        mobileApi.surveyGetSurveyDetails(mobileSurveyList.get(position).getId(), new Response.Listener<MobileSurvey>() {
                                                            @Override
                                                            public void onResponse(MobileSurvey response) {
                                                                if (response.getSections() != null && !response.getSections().isEmpty()) {
                                                                    if (response.getSections().get(0).getQuestions() != null) {
                                                                        if (response.getSections().get(0).getQuestions().size() > 0) {
                                                                            Utility.setUserResponse(response);

                                                                            Intent i = new Intent(getActivity(), QuestionResponseActivity.class);
                                                                            startActivity(i);
                                                                        } else {
                                                                            mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                            mdToast.show();
                                                                        }
                                                                    } else {
                                                                        mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                        mdToast.show();
                                                                    }
                                                                }
                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                                                mdToast.show();
                                                            }
                                                        });
                                                    } else {
                                                        // Uses the display_result_not_allowed strings,
                                                        // unlike the display_result strings used below for a
                                                        // user who has already responded.
                                                        mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.display_result_not_allowed_ar) : getString(R.string.display_result_not_allowed_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                        mdToast.show();
                                                    }
                                                }
                                            } else {
                                                // Already responded. The results open under the same
                                                // isDesplayResult rule and the same first-section
                                                // question check as above.
                                                if (mobileSurveyList.get(position).isDesplayResult()) {
                                                    mobileApi.surveyGetSurveyDetails(mobileSurveyList.get(position).getId(), new Response.Listener<MobileSurvey>() {
                                                        @Override
                                                        public void onResponse(MobileSurvey response) {
                                                            if (response.getSections() != null && !response.getSections().isEmpty()) {
                                                                if (response.getSections().get(0).getQuestions() != null) {
                                                                    if (response.getSections().get(0).getQuestions().size() > 0) {
                                                                        Utility.setUserResponse(response);

                                                                        Intent i = new Intent(getActivity(), QuestionResponseActivity.class);
                                                                        startActivity(i);
                                                                    } else {
                                                                        mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                        mdToast.show();
                                                                    }
                                                                } else {
                                                                    mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                    mdToast.show();
                                                                }
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                                            mdToast.show();
                                                        }
                                                    });
                                                } else {
                                                    mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.display_result_ar) : getString(R.string.display_result_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                    mdToast.show();
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Utility.getInstance().CloseAlert(progressDialog);
                                    mdToast = MDToast.makeText(getActivity(), (Utility.getIsAr()) ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                    mdToast.show();
                                }
                            });
                        }
                    } else {
                        // The dialog is cancelable, and Cancel does nothing but close it.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage((Utility.getIsAr()) ? getString(R.string.log_in_survey_ar) : getString(R.string.log_in_survey_en));
                        alert.setCancelable(true);
                        alert.setPositiveButton((Utility.getIsAr()) ? getString(R.string.login_ar) : getString(R.string.login_en), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog1, int which) {
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                startActivity(i);
                            }
                        });
                        alert.setNegativeButton((Utility.getIsAr()) ? getString(R.string.cancel_ar) : getString(R.string.cancel_en), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog2, int which) {

                            }
                        });
                        // show() builds the dialog's views; the message and button lookups below
                        // rely on the dialog already being shown.
                        AlertDialog dialog = alert.show();
                        Typeface typeface;
                        // API 26 and up load the font from resources; older versions read the same
                        // font file from assets.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            typeface = getResources().getFont(R.font.cairo_light);
                        } else {
                            typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/cairo_light.ttf");
                        }
                        TextView messageText = dialog.findViewById(android.R.id.message);
                        messageText.setTypeface(typeface);
                        Button buttonOK = dialog.findViewById(android.R.id.button1);
                        buttonOK.setTypeface(typeface);
                        Button buttonCancel = dialog.findViewById(android.R.id.button2);
                        buttonCancel.setTypeface(typeface);
                    }
                }
            });
            // The card face follows the survey's flags. Public cards show a countdown or a results
            // label, and private cards always show a tap-to-check label with the time row hidden.
            if (!mobileSurveyList.get(position).getPrivate()) {
                linearTime.setVisibility(View.VISIBLE);
                // Closed public cards show zeros and the results label; the tap hint appears only
                // when detailed results may be shown.
                if (!mobileSurveyList.get(position).isResponseAllowed()) {
                    day.setText("0");
                    hours.setText("0");
                    min.setText("0");
                    sec.setText("0");
                    questionText.setText((Utility.getIsAr()) ? getString(R.string.result_survey_ar) : getString(R.string.result_survey_en));
                    if (mobileSurveyList.get(position).isAllowShowDetailsResults()) {
                        tapMsg.setText((Utility.getIsAr()) ? getString(R.string.tap_to_check_ar) : getString(R.string.tap_to_check_en));
                    } else {
                        tapMsg.setVisibility(View.GONE);
                    }
                } else {
                    tapMsg.setText((Utility.getIsAr()) ? getString(R.string.tap_to_share_ar) : getString(R.string.tap_to_share_en));
                    // With no time left, or a negative value, the time row and its divider are
                    // hidden and no timer starts.
                    if (mobileSurveyList.get(position).getRemainingTime() <= 0.0) {
                        linearTime.setVisibility(View.GONE);
                        viewTime.setVisibility(View.GONE);
                    } else {
                        // The timer writes into this card's own views, which are passed here
                        // before the shared fields are rebound by the next page.
                        Timer(day, hours, min, sec, mobileSurveyList.get(position).getRemainingTime());
                    }
                }
            } else {
                // The zeros are written even though the time row is hidden right after.
                day.setText("0");
                hours.setText("0");
                min.setText("0");
                sec.setText("0");
                linearTime.setVisibility(View.GONE);
                questionText.setText((Utility.getIsAr()) ? getString(R.string.result_survey_ar) : getString(R.string.result_survey_en));
                tapMsg.setText((Utility.getIsAr()) ? getString(R.string.tap_to_check_ar) : getString(R.string.tap_to_check_en));
            }
            // The page is added to the container before it is returned, as PagerAdapter expects.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The timer is looked up by this page's day view, the same key Timer stored it under,
            // so it stops when the page leaves the pager.
            CountDownTimer timer = timers.remove(((View) object).findViewById(R.id.days));
            if (timer != null) timer.cancel();
            container.removeView((View) object);
        }
    }

    /**
     * Starts a one-second countdown from remainingTime, taken as seconds, that writes days, hours,
     * minutes and seconds into the given views. It is stored under day so destroyItem and
     * onDestroyView can cancel it.
     */
    public void Timer(TextView day, TextView hours, TextView min, TextView sec, Double remainingTime) {
        // The seconds are rounded to a whole number and turned into milliseconds; 90061.4, for
        // example, becomes 90061 and then 90,061,000 ms.
        long computedValue = Math.round(remainingTime);

        long computedTimer = (computedValue) * 1000;
        timers.put(day, new CountDownTimer(computedTimer, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each field keeps only its own unit. For 93,784,000 ms the days are 1; the hours
                // are 26 minus 24, giving 2; the minutes are 1563 minus 1560, giving 3; the
                // seconds are 93784 minus 93780, giving 4.
                String mDay = String.format("%02d", TimeUnit.MILLISECONDS.toDays(millisUntilFinished));
                day.setText(mDay);
                // Only the first value after the format string fills %02d; the two remaining
                // arguments do not change the text.
                String mHour = String.format("%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                hours.setText(mHour);
                String mMin = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                min.setText(mMin);
                String mSec = String.format("%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                sec.setText(mSec);
            }

            // Sets each field to a single 0, not the two-digit form the ticks use.
            public void onFinish() {
                day.setText("0");
                hours.setText("0");
                min.setText("0");
                sec.setText("0");
            }
        }.start());

    }

    /**
     * Start Region Ads Images Handler
     */

    private void startAutoSlider(final int count) {

        // Advances the banner pager by one page every 5 seconds and wraps to the start; with count
        // 3 the pages go 0, 1, 2, 0.
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // count is fixed when the slider starts, so the wrap point does not follow later
                // changes to the adapter.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                handler.postDelayed(runnable, 5000);
            }
        };

        // The first step comes 5 seconds after start; each later step is posted by the step before
        // it.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    public void onDestroyView() {
        // The slider and the countdowns repost themselves, so they stop with the view;
        // onCreateView starts them again.
        handler.removeCallbacks(runnable);
        // The map is cleared after cancelling, so destroyItem calls made after this find nothing
        // left to cancel.
        for (CountDownTimer timer : timers.values()) timer.cancel();
        timers.clear();
        super.onDestroyView();
    }

    /**
     * Start Region Ads Images Slider
     */

    private void initComponentAds(View view) {
        // Fills the banner pager from Utility's banner list and starts the auto slider. With no
        // list, or an empty one, it hides the pager and removes the padding of the filter area.
        final List<CustomAdvertismentData> advertismentDataList;

        viewPager = view.findViewById(R.id.pager);
        advertismentDataList = Utility.getBannerAdsList();
        if (advertismentDataList != null) {
            if (advertismentDataList.size() > 0) {
                adapterAdsImageSlider = new AdapterAdsImageSlider(getActivity(), advertismentDataList);
                // The slider starts only after the adapter is set, using that adapter's count as
                // its wrap point.
                viewPager.setAdapter(adapterAdsImageSlider);
                viewPager.setCurrentItem(0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // auto scroll for every 5 seconds
                startAutoSlider(adapterAdsImageSlider.getCount());
            } else {
                viewPager.setVisibility(View.GONE);
                // Zero padding lets the filter area take the space the hidden banner would have
                // used.
                filter.setPadding(0,0,0,0);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            filter.setPadding(0,0,0,0);
        }
    }
    /**
     * End Region
     */
}
