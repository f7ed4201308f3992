/*
 * Gson-mapped question inside a UserPostSection. It carries its text, an optional image reference,
 * the available Response choices and the user's answers. The class stores these as given, and
 * nothing here checks the answer cap against the answers list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "")
public class UserPostQuestion {

    @SerializedName("id")
    private String id = null;
    /**
     * Question text is a string-to-string map, in the same shape as the Response text.
     */
    @SerializedName("questionText")
    private Map<String, String> questionText = null;
    @SerializedName("image")
    private String image = null;
    /**
     * Boxed Integer that is null when the JSON has no value. Compare it against
     * userResponses.size() only after a null check, since unboxing null throws.
     */
    @SerializedName("maxAllowedRespNbr")
    private Integer maxAllowedRespNbr = null;
    @SerializedName("responses")
    private List<Response> responses = null;
    /**
     * Answers are plain strings, unlike responses, which holds full Response objects.
     */
    @SerializedName("userResponses")
    private List<String> userResponses = null;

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
  public List<Response> getResponses() {
    return responses;
  }

  public void setResponses(List<Response> responses) {
    this.responses = responses;
  }

  @ApiModelProperty(value = "")
  public List<String> getUserResponses() {
    return userResponses;
  }

  public void setUserResponses(List<String> userResponses) {
    this.userResponses = userResponses;
  }
}
