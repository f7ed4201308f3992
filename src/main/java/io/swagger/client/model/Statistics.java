/*
 * Gson-mapped bundle of seven breakdowns, each held in its own Details object under a fixed JSON
 * key; StatisticsQuestion attaches one of these to a question id. Getters and setters only pass
 * references through. Any breakdown absent from the JSON stays null, so callers must check each
 * one before use.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class Statistics {

    /**
     * Each JSON key comes from SerializedName, not from the Java name. Renaming a field leaves
     * parsing unchanged, while editing the annotation string changes which JSON key is read.
     */
    @SerializedName("gender")
    private GenderDetails gender = null;
    @SerializedName("nationality")
    private NationalityDetails nationality = null;
    /**
     * Gson matches keys exactly, so the key "maritualStutus" must match what the server sends,
     * spelling included.
     */
    @SerializedName("maritualStutus")
    private MaritualStutusDetails maritualStutus = null;
    @SerializedName("age")
    private AgeDetails age = null;
    @SerializedName("profession")
    private ProfessionDetails profession = null;
    @SerializedName("educationLevel")
    private EducationLevelDetails educationLevel = null;
    @SerializedName("govermentDetails")
    private GovermentDetails govermentDetails = null;

  @ApiModelProperty(value = "")
  public GenderDetails getGender() {
    return gender;
  }

  public void setGender(GenderDetails gender) {
    this.gender = gender;
  }

  @ApiModelProperty(value = "")
  public NationalityDetails getNationality() {
    return nationality;
  }

  public void setNationality(NationalityDetails nationality) {
    this.nationality = nationality;
  }

  @ApiModelProperty(value = "")
  public MaritualStutusDetails getMaritualStutus() {
    return maritualStutus;
  }

  public void setMaritualStutus(MaritualStutusDetails maritualStutus) {
    this.maritualStutus = maritualStutus;
  }

  @ApiModelProperty(value = "")
  public AgeDetails getAge() {
    return age;
  }

  public void setAge(AgeDetails age) {
    this.age = age;
  }

  @ApiModelProperty(value = "")
  public ProfessionDetails getProfession() {
    return profession;
  }

  public void setProfession(ProfessionDetails profession) {
    this.profession = profession;
  }

  @ApiModelProperty(value = "")
  public EducationLevelDetails getEducationLevel() {
    return educationLevel;
  }

  public void setEducationLevel(EducationLevelDetails educationLevel) {
    this.educationLevel = educationLevel;
  }

  @ApiModelProperty(value = "")
  public GovermentDetails getGovermentDetails() {
    return govermentDetails;
  }

  public void setGovermentDetails(GovermentDetails govermentDetails) {
    this.govermentDetails = govermentDetails;
  }
}
