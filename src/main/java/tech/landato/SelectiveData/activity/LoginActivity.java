/*
 * Signs a user in by email and password in two stages: Firebase authentication first, then a
 * server lookup through MobileApi using the returned uid. One ProgressDialog is created in login
 * and handed to GetUser, so every ending (Firebase failure, server error or empty reply) closes
 * it. On success, the user JSON is saved and MainActivity.ChangeUserInfo flags the change before
 * this screen finishes.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.UsersData;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * Signs in through Firebase, then stores the server user found by its Firebase uid as "save_user".
 */
public class LoginActivity extends AppCompatActivity {
    EditText inputEmail, inputPassword;
    TextView emailTxt, passwordTxt, btnLogin, btnSignUp;
    FirebaseAuth auth;
    MobileApi mobileApi;
    MDToast mdToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        auth = FirebaseAuth.getInstance();
        mobileApi = new MobileApi();
        emailTxt = findViewById(R.id.emailTxt);
        passwordTxt = findViewById(R.id.passwordTxt);
        inputEmail = findViewById(R.id.email);
        inputPassword = findViewById(R.id.password);
        btnLogin = findViewById(R.id.login_button);
        btnSignUp = findViewById(R.id.sign_up_button);

        // The language is read once here, so labels and alignment do not follow a change made
        // while this screen is open.
        boolean isAr = Utility.getIsAr();
        emailTxt.setText(getString(isAr ? R.string.Email_ar : R.string.Email_en));
        passwordTxt.setText(getString(isAr ? R.string.Password_ar : R.string.Password_en));
        btnLogin.setText(getString(isAr ? R.string.login_ar : R.string.login_en));
        btnSignUp.setText(getString(isAr ? R.string.Register_ar : R.string.Register_en));
        // Arabic input is aligned right and other input left, both kept vertically centred.
        inputEmail.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
        inputPassword.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));

        Toolbar toolbar = findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // getNavigationIcon is non-null only because setNavigationIcon ran just above; the filter
        // tints the back arrow black.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignupActivity opens a new LoginActivity when it is done.
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                finish();
            }
        });
    }

    public void login() {
        String email = inputEmail.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces are not part of what Firebase
        // receives.
        String password = inputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            inputEmail.setError(getString(Utility.getIsAr() ? R.string.enter_your_mail_ar : R.string.enter_your_mail_en));
            return;
        }
        if (!Utility.getInstance().checkemail(email)) {
            inputEmail.setError(getString(Utility.getIsAr() ? R.string.invalid_email_ar : R.string.invalid_email_en));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(Utility.getIsAr() ? R.string.enter_your_Password_ar : R.string.enter_your_Password_en));
            return;
        }
        // Shown only after validation passes, so the early returns never leave a dialog open.
        final ProgressDialog progressDialog = Utility.getInstance().ShowAlert(this);
        progressDialog.show();
        // Passing the activity scopes the listener to it, so the callback is dropped when the
        // activity stops.
        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Utility.getInstance().CloseAlert(progressDialog);
                            // Shows Firebase's own exception message rather than a localized app
                            // string.
                            mdToast = MDToast.makeText(getApplicationContext(), task.getException().getMessage(), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                            mdToast.show();
                        } else {
                            // The dialog stays open through the server lookup; GetUser closes it.
                            GetUser(task.getResult().getUser().getUid(), progressDialog);
                        }
                    }
                });
    }

    /**
     * Looks up the server record for a Firebase uid and closes the dialog first on every outcome.
     * A null body and a network or server error both show the same login-failed toast, and in both
     * cases nothing is saved, while the Firebase session from login stays signed in.
     */
    public void GetUser(String fireBaseID, final ProgressDialog progressDialog) {
        mobileApi.userGetUserByFirebaseId(fireBaseID, new Response.Listener<UsersData>() {
            @Override
            public void onResponse(UsersData response) {
                Utility.getInstance().CloseAlert(progressDialog);
                if (response == null) {
                    mdToast = MDToast.makeText(getApplicationContext(), getString(Utility.getIsAr() ? R.string.login_failed_ar : R.string.login_failed_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                    mdToast.show();
                    return;
                }
                // Stored as Gson JSON. MainActivity parses the same key back into UsersData, so
                // both sides must keep the same format.
                Utility.getInstance().setDataBykeyValue(LoginActivity.this, "save_user", Utility.getInstance().getGson().toJson(response));
                // MainActivity.onResume consumes this flag to redraw the user and the menu.
                MainActivity.ChangeUserInfo(true);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.getInstance().CloseAlert(progressDialog);
                mdToast = MDToast.makeText(getApplicationContext(), getString(Utility.getIsAr() ? R.string.login_failed_ar : R.string.login_failed_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                mdToast.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
