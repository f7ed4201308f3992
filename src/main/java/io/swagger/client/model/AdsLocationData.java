/*
 * Holds an advertisement's location as Gson reads it from the JSON keys id and locationName. Both
 * fields start null and stay null when their keys are absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class AdsLocationData {

    @SerializedName("id")
    private String id = null;
    @SerializedName("locationName")
    private String locationName = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }
}
