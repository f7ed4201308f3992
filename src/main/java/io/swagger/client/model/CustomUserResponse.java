/*
 * One answer record that userResponsePerformUserResponse sends as an element of a JSON array body.
 * Each field is written under its SerializedName key. Nothing here fills or checks the fields, so
 * the caller must set the survey, section, question and user ids and the chosen answers before
 * sending.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class CustomUserResponse {

    /**
     * surveyId, sectionId and questionId together name the question this record answers.
     */
    @SerializedName("surveyId")
    private String surveyId = null;
    @SerializedName("sectionId")
    private String sectionId = null;
    @SerializedName("questionId")
    private String questionId = null;
    @SerializedName("userId")
    private String userId = null;
    /**
     * ipAddress and macAddress are plain strings that only the caller sets; nothing in this class
     * derives them.
     */
    @SerializedName("ipAddress")
    private String ipAddress = null;
    @SerializedName("macAddress")
    private String macAddress = null;
    /**
     * A list, so one record can carry several answer ids for the same question.
     */
    @SerializedName("listOfAnswersId")
    private List<String> listOfAnswersId = null;

  @ApiModelProperty(value = "")
  public String getSurveyId() {
    return surveyId;
  }

  public void setSurveyId(String surveyId) {
    this.surveyId = surveyId;
  }

  @ApiModelProperty(value = "")
  public String getSectionId() {
    return sectionId;
  }

  public void setSectionId(String sectionId) {
    this.sectionId = sectionId;
  }

  @ApiModelProperty(value = "")
  public String getQuestionId() {
    return questionId;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }

  @ApiModelProperty(value = "")
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @ApiModelProperty(value = "")
  public String getIpAddress() {
    return ipAddress;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  @ApiModelProperty(value = "")
  public String getMacAddress() {
    return macAddress;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  @ApiModelProperty(value = "")
  public List<String> getListOfAnswersId() {
    return listOfAnswersId;
  }

  public void setListOfAnswersId(List<String> listOfAnswersId) {
    this.listOfAnswersId = listOfAnswersId;
  }
}
