/*
 * A survey as returned by the survey detail and survey list endpoints. It holds a description map,
 * category, start and end dates, remaining time, several Boolean permission flags, a response
 * total and its sections. Gson fills the fields by their SerializedName keys, and any field stays
 * null when its key is missing. Several of those keys keep the server's spelling, so they must not
 * be corrected here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiModel(description = "")
public class MobileSurvey {

    @SerializedName("id")
    private String id = null;
    @SerializedName("description")
    private Map<String, String> description = null;
    /**
     * The JSON key is spelled "serveyCategory"; changing it to another spelling would leave the
     * field silently null instead of causing an error.
     */
    @SerializedName("serveyCategory")
    private SurveyCategory serveyCategory = null;
    @SerializedName("startDate")
    private Date startDate = null;
    @SerializedName("endDate")
    private Date endDate = null;
    /**
     * A Double with no unit given here; null when absent.
     */
    @SerializedName("remainingTime")
    private Double remainingTime = null;
    /**
     * "private" is a Java keyword, so the field is named _private while SerializedName keeps the
     * JSON key; the accessors are getPrivate and setPrivate.
     */
    @SerializedName("private")
    private Boolean _private = null;
    /**
     * The four flags are Boolean wrappers read through is-prefixed getters, so a check like if
     * (s.isResponseAllowed()) throws NullPointerException when the key is missing.
     */
    @SerializedName("responseAllowed")
    private Boolean responseAllowed = null;
    /**
     * The key "desplayResult" matches the server's spelling and must not be corrected.
     */
    @SerializedName("desplayResult")
    private Boolean desplayResult = null;
    @SerializedName("allowShowDetailsResults")
    private Boolean allowShowDetailsResults = null;
    @SerializedName("allowShowTotalResponceNumber")
    private Boolean allowShowTotalResponceNumber = null;
    /**
     * A nullable Integer; null means the key was not sent, not that the total is zero.
     */
    @SerializedName("totalResponsesNumber")
    private Integer totalResponsesNumber = null;
    /**
     * Null when absent and empty for []; each element is parsed as a Section.
     */
    @SerializedName("sections")
    private List<Section> sections = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getDescription() {
    return description;
  }

  public void setDescription(Map<String, String> description) {
    this.description = description;
  }

  @ApiModelProperty(value = "")
  public SurveyCategory getServeyCategory() {
    return serveyCategory;
  }

  public void setServeyCategory(SurveyCategory serveyCategory) {
    this.serveyCategory = serveyCategory;
  }

  @ApiModelProperty(value = "")
  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  @ApiModelProperty(value = "")
  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  @ApiModelProperty(value = "")
  public Double getRemainingTime() {
    return remainingTime;
  }

  public void setRemainingTime(Double remainingTime) {
    this.remainingTime = remainingTime;
  }

  @ApiModelProperty(value = "")
  public Boolean getPrivate() {
    return _private;
  }

  public void setPrivate(Boolean isPrivate) {
    this._private = isPrivate;
  }

  @ApiModelProperty(value = "")
  public Boolean isResponseAllowed() {
    return responseAllowed;
  }

  public void setResponseAllowed(Boolean responseAllowed) {
    this.responseAllowed = responseAllowed;
  }

  @ApiModelProperty(value = "")
  public Boolean isDesplayResult() {
    return desplayResult;
  }

  public void setDesplayResult(Boolean desplayResult) {
    this.desplayResult = desplayResult;
  }

  @ApiModelProperty(value = "")
  public Boolean isAllowShowDetailsResults() {
    return allowShowDetailsResults;
  }

  public void setAllowShowDetailsResults(Boolean allowShowDetailsResults) {
    this.allowShowDetailsResults = allowShowDetailsResults;
  }

  @ApiModelProperty(value = "")
  public Boolean isAllowShowTotalResponceNumber() {
    return allowShowTotalResponceNumber;
  }

  public void setAllowShowTotalResponceNumber(Boolean allowShowTotalResponceNumber) {
    this.allowShowTotalResponceNumber = allowShowTotalResponceNumber;
  }

  @ApiModelProperty(value = "")
  public Integer getTotalResponsesNumber() {
    return totalResponsesNumber;
  }

  public void setTotalResponsesNumber(Integer totalResponsesNumber) {
    this.totalResponsesNumber = totalResponsesNumber;
  }

  @ApiModelProperty(value = "")
  public List<Section> getSections() {
    return sections;
  }

  public void setSections(List<Section> sections) {
    this.sections = sections;
  }
}
