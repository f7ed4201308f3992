/*
 * A survey category with an id and a string-to-string name map, read from the survey category
 * endpoint; both fields are null when their keys are absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel(description = "")
public class MobileSurveyCategory {

    @SerializedName("id")
    private String id = null;
    @SerializedName("name")
    private Map<String, String> name = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getName() {
    return name;
  }

  public void setName(Map<String, String> name) {
    this.name = name;
  }
}
