/*
 * A name map paired with an Integer value; it is the element type of the details lists in the
 * demographic wrapper classes. The value is null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel(description = "")
public class Details {

    @SerializedName("name")
    private Map<String, String> name = null;
    @SerializedName("value")
    private Integer value = null;

  @ApiModelProperty(value = "")
  public Map<String, String> getName() {
    return name;
  }

  public void setName(Map<String, String> name) {
    this.name = name;
  }

  @ApiModelProperty(value = "")
  public Integer getValue() {
    return value;
  }

  public void setValue(Integer value) {
    this.value = value;
  }
}
