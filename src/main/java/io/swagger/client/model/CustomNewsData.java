/*
 * A news item from the paged news endpoint. It holds an id, title and description maps, an image
 * reference, a creation date, a nested category and like and view counts. Every field is null when
 * its key is missing from the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Map;

@ApiModel(description = "")
public class CustomNewsData {

    @SerializedName("id")
    private String id = null;
    @SerializedName("title")
    private Map<String, String> title = null;
    /**
     * Same map shape as title, read from a JSON object of string pairs.
     */
    @SerializedName("description")
    private Map<String, String> description = null;
    @SerializedName("mainImage")
    private String mainImage = null;
    /**
     * A java.util.Date, so the JSON value must be turned into a date while parsing, unlike the
     * text creationDate in the media gallery model.
     */
    @SerializedName("creationDate")
    private Date creationDate = null;
    /**
     * Nested CategoryNewsData, which compares by id and name, so categories from different items
     * can be matched with equals.
     */
    @SerializedName("category")
    private CategoryNewsData category = null;
    /**
     * Both counts are nullable Integer values; check for null before doing arithmetic on them.
     */
    @SerializedName("nbrLikes")
    private Integer nbrLikes = null;
    @SerializedName("nbrViews")
    private Integer nbrViews = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getTitle() {
    return title;
  }

  public void setTitle(Map<String, String> title) {
    this.title = title;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getDescription() {
    return description;
  }

  public void setDescription(Map<String, String> description) {
    this.description = description;
  }

  @ApiModelProperty(value = "")
  public String getMainImage() {
    return mainImage;
  }

  public void setMainImage(String mainImage) {
    this.mainImage = mainImage;
  }

  @ApiModelProperty(value = "")
  public Date getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

  @ApiModelProperty(value = "")
  public CategoryNewsData getCategory() {
    return category;
  }

  public void setCategory(CategoryNewsData category) {
    this.category = category;
  }

  @ApiModelProperty(value = "")
  public Integer getNbrLikes() {
    return nbrLikes;
  }

  public void setNbrLikes(Integer nbrLikes) {
    this.nbrLikes = nbrLikes;
  }

  @ApiModelProperty(value = "")
  public Integer getNbrViews() {
    return nbrViews;
  }

  public void setNbrViews(Integer nbrViews) {
    this.nbrViews = nbrViews;
  }
}
