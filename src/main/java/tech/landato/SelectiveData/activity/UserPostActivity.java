/*
 * Lists the survey responses the signed-in user has posted, fetched from MobileApi by the user's
 * id. The user is read as JSON stored under "save_user" and parsed with Gson in onCreate, and
 * GetAllPost needs usersData to be set before it runs. A tap turns the tapped UserPost into JSON
 * and passes it as the "survey" extra to QuestionUserResponseActivity. Empty, null and failed
 * results all show the no-items view and hide both the list and imagex.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UsersData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.FoldingCellUserListAdapter;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class UserPostActivity extends AppCompatActivity {
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    FoldingCellUserListAdapter foldingCellUserListAdapter = null;
    MobileApi mobileApi;
    String json;
    Gson gson;
    /**
     * Parsed from the stored "save_user" JSON; GetAllPost takes its id as the request key.
     */
    UsersData usersData;
    ImageView imagex;
    RelativeLayout noItems;
    TextView noItemsTxt;
    /**
     * Set only when a non-empty result arrives; the click handler reads from it.
     */
    List<UserPost> userPostList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_post_ar);
        // Must come before GetAllPost, whose callbacks show and hide noItems, recyclerView and
        // imagex.
        findViewById();
        hideSoftKeyboard();
        mobileApi = new MobileApi();
        gson = new Gson();
        json = Utility.getInstance().getDataByKey(UserPostActivity.this, "save_user", "");
        // GetAllPost calls usersData.getId(), so this parse has to yield a user before the call
        // below.
        usersData = gson.fromJson(json, UsersData.class);
        GetAllPost();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(UserPostActivity.this, QuestionUserResponseActivity.class);
                // The tapped post travels as JSON in the "survey" extra rather than through
                // Utility.
                intent.putExtra("survey", (new Gson()).toJson(userPostList.get(position)));
                startActivity(intent);
            }
        }));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void GetAllPost() {
        final ProgressDialog progressDialog = Utility.getInstance().ShowAlert(this);
        progressDialog.show();
        // Removes the previous adapter so an old list is not shown while the request runs.
        recyclerView.setAdapter(null);
        mobileApi.userResponsefindAllUSerResponseByUserId(usersData.getId(), new Response.Listener<List<UserPost>>() {
            @Override
            public void onResponse(List<UserPost> userPosts) {
                Utility.getInstance().CloseAlert(progressDialog);
                if (userPosts != null) {
                    if (userPosts.size() > 0) {
                        gson = new Gson();
                         String userPostJson =gson.toJson(userPosts);
                        // Kept for the click handler, which looks up the tapped post by its
                        // adapter position.
                        userPostList = userPosts;
                        noItems.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        foldingCellUserListAdapter = new FoldingCellUserListAdapter(UserPostActivity.this, userPostList);
                        recyclerView.setAdapter(foldingCellUserListAdapter);
                    } else {
                        // A list with zero posts shows the empty-state view in place of the list.
                        noItems.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        imagex.setVisibility(View.GONE);
                    }
                } else {
                    // A null body is handled the same way as an empty list.
                    noItems.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    imagex.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.getInstance().CloseAlert(progressDialog);
                // A request error also shows the empty-state view, with no toast.
                noItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                imagex.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the window to keep the soft keyboard hidden when this screen takes focus.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }

    /**
     * Unlike the survey-category screen, noItems is kept in a field here because GetAllPost
     * switches it on and off.
     */
    public void findViewById() {
        imagex = findViewById(R.id.imagex);
        LinearLayout filter = findViewById(R.id.filter);
         noItems = findViewById(R.id.noItems);
         noItemsTxt = findViewById(R.id.noItemsTxt);
        // The empty-state text is chosen by Utility.getIsAr.
        noItemsTxt.setText(getString(Utility.getIsAr() ? R.string.no_post_ar : R.string.no_post_en));
        recyclerView = findViewById(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        Toolbar toolbar = findViewById(R.id.tool);
        // The back arrow is set and tinted black, and onOptionsItemSelected finishes the screen
        // when it is tapped.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }
}
