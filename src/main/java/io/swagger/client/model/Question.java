/*
 * One survey question: an id, a text map, an image reference, an answer limit, a required flag, a
 * response total and its possible responses. Each field comes from its SerializedName key and
 * stays null when that key is missing. The number and Boolean fields are wrappers, so callers must
 * check for null before unboxing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "")
public class Question {

    @SerializedName("id")
    private String id = null;
    @SerializedName("questionText")
    private Map<String, String> questionText = null;
    @SerializedName("image")
    private String image = null;
    /**
     * A nullable Integer; a missing key gives null, not zero, so comparing it with a count of
     * chosen answers needs a null check first.
     */
    @SerializedName("maxAllowedRespNbr")
    private Integer maxAllowedRespNbr = null;
    /**
     * A Boolean wrapper exposed through getIsResponseRequired; unboxing a missing value throws
     * NullPointerException.
     */
    @SerializedName("isResponseRequired")
    private Boolean isResponseRequired = null;
    @SerializedName("totalResponsesNumberDetails")
    private Integer totalResponsesNumberDetails = null;
    /**
     * With no import, Response here is this package's model class, not the Volley Response used by
     * MobileApi. The list is null when absent.
     */
    @SerializedName("responses")
    private List<Response> responses = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getQuestionText() {
    return questionText;
  }

  public void setQuestionText(Map<String, String> questionText) {
    this.questionText = questionText;
  }

  @ApiModelProperty(value = "")
  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  @ApiModelProperty(value = "")
  public Integer getMaxAllowedRespNbr() {
    return maxAllowedRespNbr;
  }

  public void setMaxAllowedRespNbr(Integer maxAllowedRespNbr) {
    this.maxAllowedRespNbr = maxAllowedRespNbr;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsResponseRequired() {
    return isResponseRequired;
  }

  public void setIsResponseRequired(Boolean isResponseRequired) {
    this.isResponseRequired = isResponseRequired;
  }

  @ApiModelProperty(value = "")
  public Integer getTotalResponsesNumberDetails() {
    return totalResponsesNumberDetails;
  }

  public void setTotalResponsesNumberDetails(Integer totalResponsesNumberDetails) {
    this.totalResponsesNumberDetails = totalResponsesNumberDetails;
  }

  @ApiModelProperty(value = "")
  public List<Response> getResponses() {
    return responses;
  }

  public void setResponses(List<Response> responses) {
    this.responses = responses;
  }
}
