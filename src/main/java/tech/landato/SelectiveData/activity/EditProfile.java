/*
 * Lets the user edit a profile cached as JSON under "save_user", with Arabic or English layouts
 * and labels chosen by Utility.getIsAr(). onCreate reads the cached UsersData, pre-selects radio
 * buttons and picker labels from it, then attaches listeners that copy each later choice into
 * fields (status, gender, Age, natSelector, profSelector, educSelector, addID). Profession and
 * education pickers map a list position to a key in a parallel string array, and governorates come
 * from a JSON list cached under "govList". A picked image is cropped and, once confirmed, turned
 * into JPEG bytes. The non-home menu item copies the fields into usersData and sends it through
 * MobileApi, caching the server's reply on success.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class EditProfile extends AppCompatActivity{
    private TextView fullNameTxt, emailTxt, PhoneNumberTxt, NationalityTxt, govValue, SelectgovTxt;
    private EditText inputEmail, inputFullName, inputPhone;
    ImageView imageProfile;
    RadioButton plus45, min16;
    private TextView profValue, SelectprofTxt;
    private TextView educValue, SelecteducTxt;
    FrameLayout  bottom_sheet;
    RelativeLayout profRelative,educRelative,govrelative;
    SegmentedGroup segmented,segmentedSexe,segmentedAge,segmentMaritualStatus;
    /**
     * Keys parallel to the prof_ar/prof_en and educ_ar/educ_en arrays: row i of a picker list maps
     * to key i, and the key is what gets saved.
     */
    String[]profKey ,educKey;
    /**
     * JPEG bytes of the confirmed cropped image, set only in the confirm dialog and sent
     * Base64-encoded on save when path is set.
     */
    byte[] imageBytes;
    private ImageView image;
    /**
     * Set right after imageBytes is filled, so a non-null path tells the save step that new image
     * bytes are ready.
     */
    String path;
    Gson gson ;
    String json;
    /**
     * Holds the stored marital status string, "married" or "single" when chosen here.
     */
    String status;
    FloatingActionButton addImage;
    MDToast mdToast;
    ArrayList<String> profString,educString;
    UsersData usersData;
    MobileApi mobileApi;
    /**
     * Both start empty, are overwritten from the cached user (possibly with null) and are then
     * changed by the segmented-control listeners.
     */
    String gender="";
    String Age="";


    /**
     * The governorate entry last chosen in the picker; addID holds its id, or the cached
     * governorate id when nothing was picked.
     */
    AddressesData addressesData=null;
    String addID;
    /**
     * Uses R.id.tool as the action bar and clears its title so only the up arrow shows; the up
     * press is handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }


    /**
     * Order matters: the layout must be set before findView, findView must run before the cached
     * user is shown because those view fields are used, and profKey/educKey must be loaded before
     * the profession and education lookups below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are read through the same ids in findView, so each must define every id
        // used there.
        if(Utility.getIsAr())
            setContentView(R.layout.edit_profile_ar);
        else
            setContentView(R.layout.edit_profile);
        mobileApi=new MobileApi();
        // Loads addressesDataArrayList, which getGovByID needs further down.
        fillGovList();
        fillProfList();
        fillEducList();
        initToolbar();
        findView();
        fillGovList();
        profKey=getResources().getStringArray(R.array.prof_key);
        educKey=getResources().getStringArray(R.array.educ_key);

        FirebaseAuth.getInstance().getCurrentUser();
        gson=new Gson();

        // If nothing usable is cached, usersData is null and the whole pre-fill block is skipped.
        json=Utility.getInstance().getDataByKey(this,"save_user","");
        usersData=gson.fromJson(json,UsersData.class);
        if(usersData != null){
            // The stored image value is resolved through Utility.getImage before display; a null
            // value leaves the layout's default image.
            String imageUser=usersData.getImage();
                if(imageUser!=null){
                    String imagePath=Utility.getInstance().getImage(this,imageUser);
                    Tools.displayImageViewOriginal(this,imageProfile, imagePath);
                }
            // Assumes the cached user always has an email; getEmail must not return null here.
            inputEmail.setText(usersData.getEmail().toString());
            // status keeps the stored value even when it matches neither button, so saving without
            // touching the control sends it back unchanged.
            status=usersData.getMaritualStatus();
            // The listeners are attached only after this block, so the setChecked calls here do
            // not change the fields; they already hold the cached values.
            if(status != null){
                if(status.equals("married")){
                    RadioButton married=findViewById(R.id.Married_bt);
                    married.setChecked(true);
                }
                else if(status.equals("single")){
                    RadioButton single=findViewById(R.id.Single_bt);
                    single.setChecked(true);
                }
            }
            // Any non-null gender other than "male" checks the female button.
            gender=usersData.getGender();
            if(gender != null){
                if(gender.equals("male")){
                    RadioButton male=findViewById(R.id.male_bt);
                    male.setChecked(true);
                }
                else  {
                    RadioButton female=findViewById(R.id.female_bt);
                    female.setChecked(true);
                }
            }
            // The four lower ranges are matched by exact string; any other non-null value, such as
            // "> 45", checks the plus45 button.
            Age=usersData.getAge();
            if(Age != null){
                if(Age.equals("< 16")){
                    RadioButton sup16=findViewById(R.id.min16);
                    sup16.setChecked(true);
                }
                else if(Age.equals("16-22")){
                    RadioButton between1622=findViewById(R.id.between1622);
                    between1622.setChecked(true);
                }
                else if(Age.equals("23-35")){
                    RadioButton between2335=findViewById(R.id.between2335);
                    between2335.setChecked(true);
                }
                else if(Age.equals("36-45")){
                    RadioButton between2335=findViewById(R.id.between3645);
                    between2335.setChecked(true);
                }
                else {
                    RadioButton plus45=findViewById(R.id.plus45);
                    plus45.setChecked(true);
                }
            }
            // The label comes from getGovByID, which returns null when the id is not in the cached
            // list. addID is seeded so that a save without a new pick sends the same id back.
            if(usersData.getGovernorate() != null && !usersData.getGovernorate().isEmpty()){
                SelectgovTxt.setVisibility(View.GONE);
                govValue.setVisibility(View.VISIBLE);
                govValue.setText(getGovByID(usersData.getGovernorate()));
                addID=usersData.getGovernorate();
            }
            if(usersData.getProfession() != null && !usersData.getProfession().isEmpty()){
                SelectprofTxt.setVisibility(View.GONE);
                profValue.setVisibility(View.VISIBLE);
                // Linear search for the stored key; trouve ends as the last matching index.
                // Example: with profKey {"a","b","c"} and stored "b", trouve is 1 and the label
                // becomes prof_en[1] or prof_ar[1]. If no key matches, the label is not set.
                profSelector=usersData.getProfession();
                String [] prof_ar=getResources().getStringArray(R.array.prof_ar);
                String [] prof_en=getResources().getStringArray(R.array.prof_en);
                int trouve=-1;
                for(int i =0; i < profKey.length;i++){
                    if(profKey[i].equals(profSelector)){
                        trouve=i;
                    }
                }
                if(trouve != -1){
                    if(Utility.getIsAr()){
                        profValue.setText(prof_ar[trouve]);
                    }
                    else {
                        profValue.setText(prof_en[trouve]);
                    }
                }
            }
            if(usersData.getEducationLevel() != null && !usersData.getEducationLevel().isEmpty()){
                SelecteducTxt.setVisibility(View.GONE);
                educValue.setVisibility(View.VISIBLE);
                // Same lookup as for profession, using educKey and the educ_ar/educ_en arrays.
                educSelector=usersData.getEducationLevel();
                String [] educ_ar=getResources().getStringArray(R.array.educ_ar);
                String [] educ_en=getResources().getStringArray(R.array.educ_en);
                int trouve=-1;
                for(int i =0; i < educKey.length;i++){
                    if(educKey[i].equals(educSelector)){
                        trouve=i;
                    }
                }
                if(trouve != -1){
                    if(Utility.getIsAr()){
                        educValue.setText(educ_ar[trouve]);
                    }
                    else {
                        educValue.setText(educ_en[trouve]);
                    }
                }
            }
            // natSelector keeps the stored string; "kuwait" checks kuwaity_bt, any other non-null
            // value checks foreign_bt.
            if(usersData.getNationality()!=null){
                natSelector=usersData.getNationality();
                isKuwaiti=usersData.getNationality().equals("kuwait") ? true :false ;
             if(isKuwaiti){
                 RadioButton kuwaity_bt=findViewById(R.id.kuwaity_bt);
                 kuwaity_bt.setChecked(true);
             }
             else {
                 RadioButton foreign_bt=findViewById(R.id.foreign_bt);
                 foreign_bt.setChecked(true);
             }

            }
        }

        // Opens a chooser for any image type; request code 100 is the value onActivityResult
        // matches to start cropping.
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // pass the constant to compare it
                // with the returned requestCode
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 100);
            }
        });
        // Only the two known buttons change status; any other id leaves it as it was.
        segmentMaritualStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.Married_bt){
                    status="married";
                }
                else if(checkedId==R.id.Single_bt){
                    status="single";
                }
            }
        });
        // Writes the nationality value that is saved as-is: "kuwait" or "notKuwait".
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               if(checkedId==R.id.kuwaity_bt){

                  natSelector="kuwait";
               }
               else  if(checkedId==R.id.foreign_bt){

                   natSelector="notKuwait";
               }
            }
        });

        segmentedSexe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.male_bt){
                    gender="male";
                }
                else if(checkedId==R.id.female_bt){
                    gender="female";
                }
            }
        });
        // These strings match the ones compared in onCreate, so a saved range reselects the same
        // button next time.
        segmentedAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.min16){
                    Age="< 16";
                }
                else if(checkedId==R.id.between1622){
                    Age="16-22";
                }
                else if(checkedId==R.id.between2335){
                    Age="23-35";
                }
                else if(checkedId==R.id.between3645){
                    Age="36-45";
                }
                else if(checkedId==R.id.plus45){
                    Age="> 45";
                }
            }
        });
        // Builds a fresh dialog on each tap, listing the localized profession labels from
        // fillProfList.
        profRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(EditProfile.this);
                LayoutInflater li = getLayoutInflater();

                View convertView = li.inflate(R.layout.alert_listview, null);
                dialog.setView(convertView);


                ListView lv = (ListView) convertView.findViewById(R.id.list);
                lv.setAdapter(new AlertListAdapter(EditProfile.this, profString));

                final AlertDialog alertDialog = dialog.create();

                alertDialog.show();



                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // Example: tapping the third row gives position 2, so profSelector becomes
                        // profKey[2] and the label shows profString.get(2); this relies on
                        // prof_key and the label arrays having the same order and length.
                        profSelector = profKey[position];
                        profValue.setText(profString.get(position));
                        profValue.setVisibility(View.VISIBLE);
                        SelectprofTxt.setVisibility(View.GONE);
                        // Closing the dialog after a pick; the list listener is set after show(),
                        // which still works because rows cannot be tapped before this method
                        // returns.
                        alertDialog.cancel();
                    }
                });

            }
        });
        // Same picker scheme as profession, using educString for labels and educKey for the saved
        // value.
        educRelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(EditProfile.this);
                LayoutInflater li = getLayoutInflater();

                View convertView = li.inflate(R.layout.alert_listview, null);
                dialog.setView(convertView);


                ListView lv = (ListView) convertView.findViewById(R.id.list);
                lv.setAdapter(new AlertListAdapter(EditProfile.this, educString));

                final AlertDialog alertDialog = dialog.create();

                alertDialog.show();



                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        educSelector = educKey[position];
                        educValue.setText(educString.get(position));
                        educValue.setVisibility(View.VISIBLE);
                        SelecteducTxt.setVisibility(View.GONE);
                        alertDialog.cancel();
                    }
                });

            }
        });
        // govStrings and addressesDataArrayList are built in the same loop, so one position
        // indexes both lists.
        govrelative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(EditProfile.this);
                LayoutInflater li = getLayoutInflater();

                View convertView = li.inflate(R.layout.alert_listview, null);
                dialog.setView(convertView);


                ListView lv = (ListView) convertView.findViewById(R.id.list);
                lv.setAdapter(new AlertListAdapter(EditProfile.this, govStrings));

                final AlertDialog alertDialog = dialog.create();

                alertDialog.show();



                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        String govName = govStrings.get(position);
                        addressesData=addressesDataArrayList.get(position);
                        govValue.setText(govName);
                        govValue.setVisibility(View.VISIBLE);
                        SelectgovTxt.setVisibility(View.GONE);
                        // This id is what onOptionsItemSelected saves as the governorate.
                        addID=addressesData.getId();
                        alertDialog.cancel();
                    }
                });

            }
        });
        // The floating button opens the same chooser as tapping the image, with the same request
        // code 100.
        addImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);

                // pass the constant to compare it
                // with the returned requestCode
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 100);
            }
        });
    }
    /**
     * Builds the education labels in array order so that index i lines up with educKey[i]; the
     * loop length comes from the Arabic array, so the English array must be at least as long.
     */
    public void fillEducList(){
        String [] educ_ar=getResources().getStringArray(R.array.educ_ar);
        String [] educ_en=getResources().getStringArray(R.array.educ_en);
        educString=new ArrayList<String>();
        for(int i =0; i< educ_ar.length;i++){
            educString.add(Utility.getIsAr() ? educ_ar[i] :educ_en[i]);
        }

    }
    /**
     * Same as fillEducList for professions, keeping index i aligned with profKey[i].
     */
    public void fillProfList(){
        String [] prof_ar=getResources().getStringArray(R.array.prof_ar);
        String [] prof_en=getResources().getStringArray(R.array.prof_en);
        profString=new ArrayList<String>();
        for(int i =0; i< prof_ar.length;i++){
            profString.add(Utility.getIsAr() ? prof_ar[i] :prof_en[i]);
        }

    }
    /**
     * Parsed from the "govList" cache; null when parsing yields nothing, in which case govStrings
     * stays empty and the picker shows no rows.
     */
    List<AddressesData> addressesDataArrayList;
    ArrayList<String> govStrings;
    /**
     * A new govStrings list is created on each call, so repeated calls rebuild it rather than
     * appending.
     */
    public void fillGovList() {

        govStrings = new ArrayList<String>();
        String json = Utility.getInstance().getDataByKey(this, "govList", "");
        // The TypeToken keeps the generic type so Gson builds AddressesData objects instead of
        // untyped maps.
        Type listType = new TypeToken<List<AddressesData>>() {
        }.getType();
        addressesDataArrayList = Utility.getInstance().getGson().fromJson(json, listType);
        if (addressesDataArrayList != null) {
            for(int i =0; i< addressesDataArrayList.size();i++){
                govStrings.add(Utility.getIsAr() ? addressesDataArrayList.get(i).getArabicName() :addressesDataArrayList.get(i).getEnglishName());
            }
        }

    }
    /**
     * Scans the cached list for the first entry whose id equals the given id and returns its name
     * in the current language; returns null when the list is null or nothing matches. Each entry's
     * getId() must be non-null.
     */
    public String getGovByID(String id) {
        if (addressesDataArrayList != null) {
            for (int i = 0; i < addressesDataArrayList.size(); i++){
               if((addressesDataArrayList.get(i).getId()).equals(id)){
                   return   Utility.getIsAr() ? addressesDataArrayList.get(i).getArabicName() : addressesDataArrayList.get(i).getEnglishName();
               }

            }
        }
        return null;
    }

    // handles the picked image and the result of cropping it
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // an image was picked: start cropping it
        if (requestCode == 100&& resultCode == RESULT_OK) {
            // data.getData() is the URI of the picked image; the crop result comes back with
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.ActivityBuilder cropImage = CropImage.activity(data.getData());
            // Setting the shape of the cropper.
            cropImage.setCropShape(CropImageView.CropShape.RECTANGLE);
            // Start the crop activity.
            cropImage.start(EditProfile.this);
        }
        // The crop result is read through CropImage.getActivityResult.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Holding the result of the cropped image in a variable.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropped image is previewed in imageProfile and the placeholder is hidden before
            // the confirm dialog; the dialog only decides whether upload bytes are prepared.
            if (resultCode == RESULT_OK) {
                imageProfile.setImageURI(result.getUri());
                image.setVisibility(View.GONE);
                if (result.getUri().getPath() != null) {
                    AlertDialog.Builder dialog = Utility.getInstance()
                            .showConfirmDialog(this, getString(R.string.app_name),getString(Utility.getIsAr() ?  R.string.ask_changePicture_ar : R.string.ask_changePicture_en));
                    dialog.setPositiveButton(getString(Utility.getIsAr() ? R.string.yes_ar : R.string.yes_en),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    image.setImageURI(result.getUri());
                                    try {
                                        // Decodes the cropped URI, compresses it to JPEG at
                                        // quality 100 and keeps the bytes. If decoding throws,
                                        // path and imageBytes keep their earlier values, so no new
                                        // image is sent.
                                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                        imageBytes = stream.toByteArray();
                                        Log.i("image", Base64.encodeToString(imageBytes, Base64.DEFAULT));
                                        path=result.getUri().getPath();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // Cancelling leaves imageBytes and path unchanged, so the save step sends
                    // whatever was prepared before.
                    dialog.setNegativeButton(getString(Utility.getIsAr() ? R.string.cancel_ar : R.string.cancel_en),null);
                    dialog.show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }
    /**
     * These start empty and are saved as-is, so an untouched picker with no cached value sends an
     * empty string.
     */
    String profSelector="";
    String educSelector="";
    String natSelector="";
    /**
     * Binds every view field; must run after setContentView. AppLanguage is called only after the
     * label and input views it uses are bound.
     */
    public void findView() {
        addImage = (FloatingActionButton) findViewById(R.id.addImage);
        image = (ImageView)findViewById(R.id.image);
        imageProfile =(ImageView)findViewById(R.id.imageProfile);
        profValue = (TextView)findViewById(R.id.profValue);
        SelectprofTxt = (TextView)findViewById(R.id.SelectprofTxt);
        educValue = (TextView)findViewById(R.id.educValue);
        SelecteducTxt = (TextView)findViewById(R.id.SelecteducTxt);
        FirebaseAuth.getInstance();
        profRelative = (RelativeLayout)findViewById(R.id.profLayout);
        educRelative = (RelativeLayout)findViewById(R.id.educLayout);
        plus45 =(RadioButton)findViewById(R.id.plus45);
        min16 =(RadioButton)findViewById(R.id.min16);
        // The two end buttons of the age control get compact labels in code, overriding the layout
        // text.
        min16.setText("<16");
        plus45.setText(">45");

        segmented = (SegmentedGroup)findViewById(R.id.segment);
        segmentedAge = (SegmentedGroup)findViewById(R.id.segmentAge);
        segmentedSexe = (SegmentedGroup)findViewById(R.id.segmentGender);
        segmentMaritualStatus = (SegmentedGroup)findViewById(R.id.segmentMaritualStatus);
        govrelative = (RelativeLayout)findViewById(R.id.govLayout);
        govValue = (TextView)findViewById(R.id.govValue);
        SelectgovTxt = (TextView)findViewById(R.id.SelectgovTxt);
        NationalityTxt = (TextView) findViewById(R.id.NationalityTxt);
        fullNameTxt = (TextView)findViewById(R.id.fullNameTxt);
        emailTxt = (TextView)findViewById(R.id.emailTxt);
        PhoneNumberTxt = (TextView)findViewById(R.id.PhoneNumberTxt);
        inputEmail = (EditText)findViewById(R.id.email);
        inputFullName = (EditText)findViewById(R.id.fullName);
        inputPhone = (EditText)findViewById(R.id.PhoneNumber);
        AppLanguage(Utility.getIsAr());
        bottom_sheet = (FrameLayout) findViewById(R.id.bottom_sheet);
        BottomSheetBehavior.from(bottom_sheet);
    }
    /**
     * Sets four labels in the chosen language and aligns input text to the right for Arabic and to
     * the left otherwise, always centred vertically.
     */
    public void AppLanguage(boolean isAr) {
        NationalityTxt.setText(isAr ? getString(R.string.Nationality_ar) : getString(R.string.Nationality_en));
        emailTxt.setText(isAr ?getString(R.string.Email_ar) : getString(R.string.Email_en));
        fullNameTxt.setText(isAr ? getString(R.string.fullName_ar):getString(R.string.fullName_en));
        PhoneNumberTxt.setText(isAr ? getString(R.string.phone_number_ar) :getString(R.string.phone_number_en));
        inputEmail.setGravity((isAr ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        inputFullName.setGravity((isAr ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        inputPhone.setGravity((!isAr ? Gravity.LEFT : Gravity.RIGHT ) | Gravity.CENTER_VERTICAL);
    }
    boolean isKuwaiti;
    /**
     * Inflates menu_done; its items reach onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    /**
     * Every item other than up is treated as save. The birthday is cleared, the image is sent only
     * when path is set, Age only when non-empty, and the other fields are copied as they stand;
     * usersData must be non-null here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            usersData.setBirthDay(null);
            if(path!=null)
            usersData.setImage(Base64.encodeToString(imageBytes, Base64.DEFAULT));
            usersData.setMaritualStatus(status);
            usersData.setEducationLevel(educSelector);
            usersData.setProfession(profSelector);
            usersData.setGovernorate(addID);
            usersData.setGender(gender);
            if(Age != null && !Age.isEmpty())usersData.setAge(Age);
            usersData.setNationality(natSelector);
            UpdateUser(usersData);
        }

        // The superclass is called for both branches, after finish() or after the update request
        // is queued.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the JSON, shows a progress dialog and sends the user through MobileApi with Volley
     * listeners, each of which closes the dialog. On success the server's response, not the sent
     * object, is cached under "save_user", so the next onCreate shows server values, and
     * MainActivity.ChangeUserInfo(true) is called. On failure the cache is left unchanged and an
     * error toast is shown.
     */
    public void UpdateUser(UsersData user) {

        Log.i("user",gson.toJson(user));
        ProgressDialog progressDialog =  Utility.getInstance().ShowAlert(this);
        progressDialog.show();
        mobileApi.userUpdateUser(user, new Response.Listener<UsersData>() {
                    @Override
                    public void onResponse(UsersData response) {
                        Utility.getInstance().CloseAlert(progressDialog);
                        Utility.getInstance().setDataBykeyValue(EditProfile.this,"save_user",Utility.getInstance().getGson().toJson(response));
                        mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.user_update_success_ar) : getString(R.string.user_update_success_en), MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                        MainActivity.ChangeUserInfo(true);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.getInstance().CloseAlert(progressDialog);
                        mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.user_update_failed_ar) : getString(R.string.user_update_failed_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                        mdToast.show();
                    }
                });

    }


}
