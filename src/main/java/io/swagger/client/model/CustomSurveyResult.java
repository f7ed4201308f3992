/*
 * The single Boolean reply of the per-survey, per-user response lookup; null when the key is
 * absent, so check for null before unboxing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class CustomSurveyResult {

    @SerializedName("result")
    private Boolean result = null;

  @ApiModelProperty(value = "")
  public Boolean getResult() {
    return result;
  }

  public void setResult(Boolean result) {
    this.result = result;
  }
}
