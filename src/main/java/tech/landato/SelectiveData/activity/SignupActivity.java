/*
 * Runs the sign-up screen: it collects account details and profile choices, creates a Firebase
 * email/password account, then sends the profile to the app's server through MobileApi. onCreate
 * picks a layout by language, binds the views, builds the governorate, profession and education
 * lists, and wires listeners that store each choice in a field. register checks those fields in a
 * fixed order and, on Firebase success, calls createUser, which packs the fields and the optional
 * cropped picture into a UsersData. CreateUser posts it and opens the login screen on success. The
 * picture comes through two rounds of onActivityResult: one for the gallery pick, then one for the
 * oval crop.
 */
package tech.landato.SelectiveData.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valdesekamdem.library.mdtoast.MDToast;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.AddressesData;
import io.swagger.client.model.UsersData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.AlertListAdapter;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class SignupActivity extends AppCompatActivity {

    private TextView NationalityTxt;
    private TextView SelecteducTxt;
    private CircularImageView image;
    private EditText inputEmail, inputPhone, inputPassword, inputRetypePassword, inputFullName;
    private FirebaseAuth auth;
    private TextView fullNameTxt;
    private TextView btnSignUp;
    private TextView emailTxt;
    private TextView PhoneNumberTxt;
    private TextView passwordTxt;
    private TextView RetypepasswordTxt;
    private TextView profValue;
    private TextView SelectprofTxt;
    private TextView educValue;
    SegmentedGroup segmented, segmentedAge, segmentedSexe, segmentMaritualStatus;
    RadioButton plus45, min16;
    private TextView govValue;
    private TextView SelectgovTxt;
    RelativeLayout govrelative;
    ArrayList<String> govStrings;
    MDToast mdToast;
    MobileApi mobileApi;
    /**
     * An empty string means the user has not picked a gender yet, and register stops on it; the
     * value sent is "male" or "female".
     */
    String gender = "";
    /**
     * Stays empty until an age segment is checked; the stored text, such as "16-22", is sent to
     * the server as it is.
     */
    String Age = "";
    /**
     * Null until a governorate is picked from the dialog, and register refuses to go on while it
     * is null; it holds the entry from addressesDataArrayList at the chosen index.
     */
    AddressesData addressesData = null;
    /**
     * The profession, education and nationality selectors start empty, and register treats empty
     * as not chosen. status is never checked, so marital status is optional.
     */
    String natSelector = "";
    String profSelector = "";
    String educSelector = "";
    String status = "";
    /**
     * Server keys for professions, matched by index to profString; item 3 in the dialog sends
     * profKey[3].
     */
    String[] profKey;
    RelativeLayout profRelative;
    ArrayList<String> profString;
    String[] educKey;
    RelativeLayout educRelative;
    ArrayList<String> educString;
    String email, password, retypePassword;
    /**
     * JPEG bytes of the last cropped picture; createUser only reads them while path is non-null.
     */
    byte[] imageBytes;
    /**
     * Set when a crop succeeds and reset to null if its bitmap cannot be read, so a non-null path
     * means imageBytes holds the current picture.
     */
    String path;
    /**
     * Parsed from cached JSON and kept index-aligned with govStrings, so a dialog position picks
     * both the label and the record.
     */
    List<AddressesData> addressesDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id that findViewsById looks up, because the same binding
        // code runs for either language.
        if (Utility.getIsAr()) {
            setContentView(R.layout.activity_register_ar);
        } else {
            setContentView(R.layout.activity_register);
        }
        // Has to run before any listener is attached, because it binds the views used below and
        // also sets auth, which register and onStart depend on.
        findViewsById();

        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        mobileApi = new MobileApi();

        // The three lists must exist before any picker dialog opens, since each dialog adapter is
        // given the list directly.
        fillGovList();
        fillProfList();
        fillEducList();
        // Loaded from resources separately from the display lists; each key array must line up
        // index by index with its Arabic and English label arrays.
        profKey = getResources().getStringArray(R.array.prof_key);
        educKey = getResources().getStringArray(R.array.educ_key);

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 100 is the one onActivityResult checks before it starts the cropper
                // on the chosen image.
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 100);
            }
        });
        inputPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the phone field submits the form the same way the sign-up
                // button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hide the keyboard before submitting
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    register();
                    return true;
                }
                return false;
            }
        });
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a segment overwrites the previous value, so only the latest pick in
                // each group is kept.
                if (checkedId == R.id.kuwaity_bt) {
                    natSelector = "kuwait";
                } else if (checkedId == R.id.foreign_bt) {
                    natSelector = "notKuwait";
                }
            }
        });

        segmentedSexe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.male_bt) {
                    gender = "male";
                } else if (checkedId == R.id.female_bt) {
                    gender = "female";

                }
            }
        });
        segmentMaritualStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.Married_bt) {
                    status = "married";
                } else if (checkedId == R.id.Single_bt) {
                    status = "single";

                }
            }
        });

        segmentedAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup segmentedAge, int checkedId) {
                if (checkedId == R.id.min16) {
                    Age = "< 16";
                } else if (checkedId == R.id.between1622) {
                    Age = "16-22";
                } else if (checkedId == R.id.between2335) {
                    Age = "23-35";
                } else if (checkedId == R.id.between3645) {
                    Age = "36-45";
                } else if (checkedId == R.id.plus45) {
                    Age = "> 45";
                }
            }
        });

        profRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // A new dialog and adapter are built on every tap, so the list always shows the
                // current profString.
                AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dialogView = inflater.inflate(R.layout.alert_listview, null);
                builder.setView(dialogView);
                ListView listView = (ListView) dialogView.findViewById(R.id.list);
                AlertListAdapter matchListAdapter = new AlertListAdapter(SignupActivity.this, profString);
                listView.setAdapter(matchListAdapter);
                final AlertDialog dialog = builder.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The same position indexes profKey for the value sent and profString for
                        // the label shown, so a shorter key array would throw here.
                        profSelector = profKey[position];
                        profValue.setText(profString.get(position));

                        profValue.setVisibility(View.VISIBLE);
                        // Swaps the placeholder text for the chosen value, and the dialog closes
                        // once a choice is made.
                        SelectprofTxt.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
            }
        });

        educRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dialogView = inflater.inflate(R.layout.alert_listview, null);
                builder.setView(dialogView);
                ListView listView = (ListView) dialogView.findViewById(R.id.list);
                AlertListAdapter matchListAdapter = new AlertListAdapter(SignupActivity.this, educString);
                listView.setAdapter(matchListAdapter);
                final AlertDialog dialog = builder.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same index pairing as professions: educKey supplies the server value and
                        // educString the visible label.
                        educSelector = educKey[position];
                        educValue.setText(educString.get(position));
                        educValue.setVisibility(View.VISIBLE);
                        SelecteducTxt.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
            }
        });
        govrelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View dialogView = inflater.inflate(R.layout.alert_listview, null);
                builder.setView(dialogView);
                ListView listView = (ListView) dialogView.findViewById(R.id.list);
                AlertListAdapter matchListAdapter = new AlertListAdapter(SignupActivity.this, govStrings);
                listView.setAdapter(matchListAdapter);
                final AlertDialog dialog = builder.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // govStrings and addressesDataArrayList are built by one loop in
                        // fillGovList, so this position selects matching entries from both.
                        String govName = govStrings.get(position);


                        addressesData = addressesDataArrayList.get(position);
                        govValue.setText(govName);
                        govValue.setVisibility(View.VISIBLE);
                        SelectgovTxt.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
            }
        });


        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }


        });


    }

    /**
     * Builds the education labels in the current language by walking the Arabic array and taking
     * the English entry at the same index when the app is not in Arabic.
     */
    public void fillEducList() {
        String[] educ;
        String[] educ2;
        educ = getResources().getStringArray(R.array.educ_ar);
        educ2 = getResources().getStringArray(R.array.educ_en);
        educString = new ArrayList<>();


        // The loop runs over the Arabic array's length, so the English array must have at least as
        // many entries.
        for (int i = 0; i < educ.length; i++) {

            educString.add(Utility.getIsAr() ? educ[i] : educ2[i]);
        }
    }

    /**
     * Same scheme as fillEducList, applied to the profession arrays.
     */
    public void fillProfList() {
        String[] prof;
        String[] prof2;
        prof = getResources().getStringArray(R.array.prof_ar);
        prof2 = getResources().getStringArray(R.array.prof_en);
        profString = new ArrayList<>();


        for (int i = 0; i < prof.length; i++) {

            profString.add(Utility.getIsAr() ? prof[i] : prof2[i]);
        }
    }

    /**
     * Fills the governorate list from JSON cached under the key "govList", which is read before
     * this screen shows.
     */
    public void fillGovList() {
        govStrings = new ArrayList<>();
        String values = Utility.getInstance().getDataByKey(this, "govList", "");
        Type typeMain = new TypeToken<List<AddressesData>>() {
        }.getType();
        // Gson turns the stored JSON array into AddressesData objects through the TypeToken, which
        // keeps the generic List type at runtime.
        addressesDataArrayList = Utility.getInstance().getGson().fromJson(values, typeMain);


        for (int i = 0; i < addressesDataArrayList.size(); i++) {

            // Each label is the Arabic or English name of the record at the same index.
            govStrings.add(Utility.getIsAr() ? addressesDataArrayList.get(i).getArabicName() : addressesDataArrayList.get(i).getEnglishName());
        }


    }


    /**
     * Checks the form and starts account creation; it stops at the first failed check, shows one
     * error, and makes no network call.
     */
    public void register() {
        String fullName = inputFullName.getText().toString();
        email = inputEmail.getText().toString().trim();
        password = inputPassword.getText().toString().trim();
        retypePassword = inputRetypePassword.getText().toString().trim();
        final String phone = inputPhone.getText().toString().trim();

        // Text fields are checked first, with the error set on the field itself: email empty,
        // email format, password, confirmation, then a match. After that each missing choice shows
        // a warning toast.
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
        if (TextUtils.isEmpty(retypePassword)) {
            inputRetypePassword.setError(getString(Utility.getIsAr() ? R.string.enter_your_ConfirmPassword_ar : R.string.enter_your_ConfirmPassword_en));
            return;
        }
        // Both values were trimmed above, so "abc " and "abc" count as equal, and the trimmed
        // password is the one sent to Firebase.
        if (!password.equals(retypePassword)) {
            inputRetypePassword.setError(getString(Utility.getIsAr() ? R.string.password_confirm_error_ar : R.string.password_confirm_error_en));
            return;
        }


        // These choices have no field to flag, so a toast reports the first one missing in this
        // order: age, nationality, profession, education, gender, governorate.
        if (TextUtils.isEmpty(Age)) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_birthday_ar) : getString(R.string.choose_birthday_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }
        if (TextUtils.isEmpty(natSelector)) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_nat_ar) : getString(R.string.choose_nat_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }
        if (TextUtils.isEmpty(profSelector)) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_prof_ar) : getString(R.string.choose_prof_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }
        if (TextUtils.isEmpty(educSelector)) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_educt_ar) : getString(R.string.choose_educt_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_gender_ar) : getString(R.string.choose_gender_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }
        if (addressesData == null) {
            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.choose_gov_ar) : getString(R.string.choose_gov_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
            mdToast.show();
            return;
        }


        //create user
        auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        // On failure two toasts are shown in turn: Firebase's own exception
                        // message, then the localized generic failure text.
                        if (!task.isSuccessful()) {
                            mdToast = MDToast.makeText(getApplicationContext(), task.getException().getMessage(), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                            mdToast.show();
                            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.user_registration_failed_ar) : getString(R.string.user_registration_failed_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                            mdToast.show();
                        } else {

                            // After a successful sign-up the new account is the current user; the
                            // verification email is sent in the background and does not hold up
                            // the server call below.
                            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                            if (currentUser != null && !currentUser.isEmailVerified()) {
                                currentUser.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Only a confirmed send gets a toast; a failed send is
                                        // silent and does not stop registration.
                                        if (task.isSuccessful()) {
                                            mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.email_not_verified_ar) : getString(R.string.email_not_verified_en), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }
                                    }
                                });
                            }


                            //create user on server
                            createUser(task.getResult().getUser().getUid());
                        }
                    }


                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent returnedIntent) {


        // Stage one: the gallery pick returned under request code 100, so its URI is handed to the
        // cropper, which reports back to this same method.
        if (requestCode == 100 && resultcode == RESULT_OK) {
            CropImage.ActivityBuilder builder = CropImage.activity(returnedIntent.getData());
            // An oval crop matches the round CircularImageView that shows the picture.
            builder.setCropShape(CropImageView.CropShape.OVAL);
            builder.start(this);


        }

        // The cropper library returns its result under its own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(returnedIntent);
            if (resultcode == RESULT_OK) {

                // Stage two: the cropped image is shown at once, and path is set before the bitmap
                // read so it can be cleared if that read fails.
                image.setImageURI(result.getUri());
                path = result.getUri().getPath();
                image.setBorderWidth(2);

                try {
                    // The cropped file is decoded and recompressed as JPEG at quality 100, and the
                    // bytes are kept for createUser to Base64 encode.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    imageBytes = bao.toByteArray();

                    path = result.getUri().getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Without the bytes there is no picture to send.
                    path = null;
                }
            } else if (resultcode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        auth.getCurrentUser();
    }

    /**
     * Posts the finished UsersData with a progress dialog shown; both the success and error
     * callbacks close that dialog before showing their toast.
     */
    public void CreateUser(UsersData usersData) {
        Log.i("user", "ws");
        // Logs the full request body as Gson JSON, including the Base64 image when there is one.
        Log.i("user", Utility.getInstance().getGson().toJson(usersData));
        ProgressDialog dialog = Utility.getInstance().ShowAlert(this);
        dialog.show();
        mobileApi.userCreateUser(usersData,
                new Response.Listener<UsersData>() {

                    @Override
                    public void onResponse(UsersData response) {
                        Utility.getInstance().CloseAlert(dialog);
                        mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.user_registration_succeeded_ar) : getString(R.string.user_registration_succeeded_en), MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                        // On success the screen moves to login, and finish removes sign-up from
                        // the back stack so Back does not return to this form.
                        startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                        finish();


                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Utility.getInstance().CloseAlert(dialog);
                        // Any Volley error gets the same generic failure toast; by now the
                        // Firebase account already exists.
                        mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.user_registration_failed_ar) : getString(R.string.user_registration_failed_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                        mdToast.show();
                    }

                });
    }


    /**
     * Binds every view this activity uses and gets the FirebaseAuth instance, then applies the
     * language labels as the last step.
     */
    public void findViewsById() {
        profValue = (TextView) findViewById(R.id.profValue);
        SelectprofTxt = (TextView) findViewById(R.id.SelectprofTxt);
        educValue = (TextView) findViewById(R.id.educValue);
        SelecteducTxt = (TextView) findViewById(R.id.SelecteducTxt);
        image = (CircularImageView) findViewById(R.id.imageUser);
        auth = FirebaseAuth.getInstance();
        profRelative = findViewById(R.id.profLayout);
        educRelative = findViewById(R.id.educLayout);
        plus45 = (RadioButton) findViewById(R.id.plus45);
        min16 = (RadioButton) findViewById(R.id.min16);
        // The two end age segments get their text in code, and it is the same text the age
        // listener stores.
        min16.setText("< 16");
        plus45.setText("> 45");

        segmented = (SegmentedGroup) findViewById(R.id.segment);
        segmentedAge = (SegmentedGroup) findViewById(R.id.segmentAge);
        segmentedSexe = (SegmentedGroup) findViewById(R.id.segmentGender);
        segmentMaritualStatus = (SegmentedGroup) findViewById(R.id.segmentMaritualStatus);


        govrelative = findViewById(R.id.govLayout);
        govValue = (TextView) findViewById(R.id.govValue);
        SelectgovTxt = (TextView) findViewById(R.id.SelectgovTxt);

        NationalityTxt = (TextView) findViewById(R.id.NationalityTxt);
        fullNameTxt = (TextView) findViewById(R.id.fullNameTxt);
        emailTxt = (TextView) findViewById(R.id.emailTxt);
        passwordTxt = (TextView) findViewById(R.id.passwordTxt);
        RetypepasswordTxt = (TextView) findViewById(R.id.RetypepasswordTxt);
        PhoneNumberTxt = (TextView) findViewById(R.id.PhoneNumberTxt);
        btnSignUp = (TextView) findViewById(R.id.sign_up_button);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);
        inputFullName = (EditText) findViewById(R.id.fullName);
        inputRetypePassword = (EditText) findViewById(R.id.Retypepassword);
        inputPhone = (EditText) findViewById(R.id.PhoneNumber);
        // Must stay after all the lookups above, because AppLanguage writes to these views and
        // would fail on any that are still unbound.
        AppLanguage(Utility.getIsAr());


    }

    /**
     * Sets each label from the Arabic or English string resource and aligns the input text right
     * for Arabic and left otherwise.
     */
    public void AppLanguage(boolean isAr) {
        NationalityTxt.setText(getString(isAr ? R.string.Nationality_ar : R.string.Nationality_en));
        emailTxt.setText(getString(isAr ? R.string.Email_ar : R.string.Email_en));
        passwordTxt.setText(getString(isAr ? R.string.Password_ar : R.string.Password_en));
        RetypepasswordTxt.setText(getString(isAr ? R.string.RePassword_ar : R.string.RePassword_en));
        fullNameTxt.setText(getString(isAr ? R.string.fullName_ar : R.string.fullName_en));
        btnSignUp.setText(getString(isAr ? R.string.Register_ar : R.string.Register_en));
        PhoneNumberTxt.setText(getString(isAr ? R.string.phone_number_ar : R.string.phone_number_en));
        // Centred vertically, and aligned right or left to suit the
        // text direction.
        inputEmail.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
        inputPassword.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
        inputFullName.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
        inputRetypePassword.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
        inputPhone.setGravity(Gravity.CENTER_VERTICAL | (isAr ? Gravity.RIGHT : Gravity.LEFT));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds the server profile from the fields set by the listeners and the picture handler,
     * keyed by the Firebase uid, and hands it to CreateUser.
     */
    void createUser(String fireBaseID) {
        Log.i("user", "start");
        UsersData usersData = new UsersData();
        usersData.setFireBaseID(fireBaseID);

        // Age and marital status are only set when non-empty. When called from register, Age has
        // already passed its empty check, so only status can be left out.
        if (!Age.isEmpty()) {
            usersData.setAge(Age);
        }

        usersData.setNationality(natSelector);
        usersData.setGender(gender);
        // Marks the account as email/password rather than a social sign-in, as a fixed string.
        usersData.setProvider("other");
        if (!status.isEmpty()) {
            usersData.setMaritualStatus(status);
        }

        usersData.setEmail(email);

        usersData.setEducationLevel(educSelector);
        usersData.setProfession(profSelector);
        // Sends only the chosen governorate's id, not its names.
        if (addressesData != null)
            usersData.setGovernorate(addressesData.getId());


        // The image is attached only when the last crop gave readable bytes.
        if (path != null) {
            // Base64.DEFAULT breaks the encoded text into lines with newline characters, so the
            // string sent contains line breaks.
            usersData.setImage(Base64.encodeToString(imageBytes, Base64.DEFAULT));
        }

        Log.i("user", "end");
        CreateUser(usersData);
    }

}
