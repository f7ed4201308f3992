/*
 * Gson-mapped profile of one user. LoginActivity fetches it by Firebase uid and stores it as JSON
 * under "save_user", and MainActivity reads it back to show the email and to pick which menu items
 * appear. Every field is a String, including age and birthDay, so any numeric or date handling
 * happens in callers.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class UsersData {

    /**
     * The whole object is serialized into "save_user" by reflection, so any field added here is
     * stored and restored along with it without further code.
     */
    @SerializedName("id")
    private String id = null;
    /**
     * Holds the Firebase uid. LoginActivity asks the server for the record matching this value
     * right after a Firebase sign-in.
     */
    @SerializedName("fireBaseID")
    private String fireBaseID = null;
    @SerializedName("provider")
    private String provider = null;
    /**
     * MainActivity shows this value as the header name and falls back to an empty string when it
     * is null.
     */
    @SerializedName("email")
    private String email = null;
    @SerializedName("image")
    private String image = null;
    /**
     * Kept as text alongside birthDay; nothing in this class keeps the two consistent.
     */
    @SerializedName("age")
    private String age = null;
    @SerializedName("gender")
    private String gender = null;
    @SerializedName("nationality")
    private String nationality = null;
    @SerializedName("maritualStatus")
    private String maritualStatus = null;
    @SerializedName("educationLevel")
    private String educationLevel = null;
    @SerializedName("profession")
    private String profession = null;
    @SerializedName("governorate")
    private String governorate = null;
    /**
     * Stored as a string with no date parsing, unlike the Date fields of UserPost.
     */
    @SerializedName("birthDay")
    private String birthDay = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public String getFireBaseID() {
    return fireBaseID;
  }

  public void setFireBaseID(String fireBaseID) {
    this.fireBaseID = fireBaseID;
  }

  @ApiModelProperty(value = "")
  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  @ApiModelProperty(value = "")
  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  @ApiModelProperty(value = "")
  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  @ApiModelProperty(value = "")
  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  @ApiModelProperty(value = "")
  public String getNationality() {
    return nationality;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  @ApiModelProperty(value = "")
  public String getMaritualStatus() {
    return maritualStatus;
  }

  public void setMaritualStatus(String maritualStatus) {
    this.maritualStatus = maritualStatus;
  }

  @ApiModelProperty(value = "")
  public String getEducationLevel() {
    return educationLevel;
  }

  public void setEducationLevel(String educationLevel) {
    this.educationLevel = educationLevel;
  }

  @ApiModelProperty(value = "")
  public String getProfession() {
    return profession;
  }

  public void setProfession(String profession) {
    this.profession = profession;
  }

  @ApiModelProperty(value = "")
  public String getGovernorate() {
    return governorate;
  }

  public void setGovernorate(String governorate) {
    this.governorate = governorate;
  }

  @ApiModelProperty(value = "")
  public String getBirthDay() {
    return birthDay;
  }

  public void setBirthDay(String birthDay) {
    this.birthDay = birthDay;
  }
}
