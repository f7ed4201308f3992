/*
 * Wraps the single key "details", a list of Details entries; the list is null when the key is
 * absent and empty for [].
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class MaritualStutusDetails {

    @SerializedName("details")
    private List<Details> details = null;

  @ApiModelProperty(value = "")
  public List<Details> getDetails() {
    return details;
  }

  public void setDetails(List<Details> details) {
    this.details = details;
  }
}
