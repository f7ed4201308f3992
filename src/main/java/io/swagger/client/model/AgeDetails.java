/*
 * Wraps a single JSON list under the key "details" of Details entries, with null-aware equality,
 * hashing and a text form.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class AgeDetails {

    @SerializedName("details")
    private List<Details> details = null;
   /**
     * Get details
     * @return details
   **/
  @ApiModelProperty(value = "")
  public List<Details> getDetails() {
    return details;
  }

  public void setDetails(List<Details> details) {
    this.details = details;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgeDetails ageDetails = (AgeDetails) o;
    // Delegates to the list's equals, so equality depends on element order and on how the element
    // type compares its entries.
    return (this.details != null ? this.details.equals(ageDetails.details) : ageDetails.details == null);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (details != null ? details.hashCode() : 0);
    return result;
  }


  @Override
  public String toString()  {

    StringBuilder sb = new StringBuilder();
    sb.append("class AgeDetails {\n");


    sb.append("  details: ").append(details).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
