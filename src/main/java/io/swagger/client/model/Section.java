/*
 * Gson-mapped section that pairs an id with its Question list. The getter hands out the stored
 * list itself, so changes made through it show in this object, and both fields stay null until
 * they are set or filled from JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class Section {

    @SerializedName("id")
    private String id = null;
    @SerializedName("questions")
    private List<Question> questions = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public List<Question> getQuestions() {
    return questions;
  }

  public void setQuestions(List<Question> questions) {
    this.questions = questions;
  }
}
