/*
 * Gson-mapped top of a nested tree: a UserPost holds UserPostSection objects, each section holds
 * UserPostQuestion objects, and each question holds Response choices. Every level is a plain bean
 * whose getters return the stored references, so edits to a returned list or map change the post
 * itself.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiModel(description = "")
public class UserPost {

    @SerializedName("id")
    private String id = null;
    @SerializedName("description")
    private Map<String, String> description = null;
    /**
     * Dates are parsed with whatever date handling the Gson instance in use is set up with; this
     * class does no conversion.
     */
    @SerializedName("startDate")
    private Date startDate = null;
    @SerializedName("endDate")
    private Date endDate = null;
    @SerializedName("sections")
    private List<UserPostSection> sections = null;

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
  public List<UserPostSection> getSections() {
    return sections;
  }

  public void setSections(List<UserPostSection> sections) {
    this.sections = sections;
  }
}
