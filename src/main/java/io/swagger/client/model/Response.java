/*
 * Gson-mapped holder for one answer choice. Each private field is bound to a JSON key by
 * SerializedName, and the plain getters and setters read and replace it without copying or checks.
 * UserPostQuestion holds a list of these.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel(description = "")
public class Response {

    @SerializedName("id")
    private String id = null;
    /**
     * Text arrives as a string-to-string map, so callers pick one entry rather than reading a
     * plain string.
     */
    @SerializedName("responceText")
    private Map<String, String> responceText = null;
    @SerializedName("image")
    private String image = null;
    /**
     * Boxed Integer so that a missing JSON value stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("totalUserResponsesNumber")
    private Integer totalUserResponsesNumber = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getResponceText() {
    return responceText;
  }

  public void setResponceText(Map<String, String> responceText) {
    this.responceText = responceText;
  }

  @ApiModelProperty(value = "")
  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  @ApiModelProperty(value = "")
  public Integer getTotalUserResponsesNumber() {
    return totalUserResponsesNumber;
  }

  public void setTotalUserResponsesNumber(Integer totalUserResponsesNumber) {
    this.totalUserResponsesNumber = totalUserResponsesNumber;
  }
}
