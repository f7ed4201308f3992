/*
 * One media gallery entry from the paged gallery endpoint. It holds an id, a title map, main image
 * and video references, a creation time, like and view counts, and a list of MediaData items.
 * Every field is null when its key is absent from the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

@ApiModel(description = "")
public class CustomMediaGalleryItemData {

    @SerializedName("id")
    private String id = null;
    @SerializedName("title")
    private Map<String, String> title = null;
    @SerializedName("mainImage")
    private String mainImage = null;
    @SerializedName("mainVideo")
    private String mainVideo = null;
    /**
     * Kept as a String, unlike the Date in CustomNewsData, so no date conversion happens while
     * parsing and callers must interpret the text themselves.
     */
    @SerializedName("creationDate")
    private String creationDate = null;
    /**
     * Both counts are Integer wrappers that are null when absent, so unboxing into int without a
     * check throws NullPointerException.
     */
    @SerializedName("nbrLikes")
    private Integer nbrLikes = null;
    @SerializedName("nbrViews")
    private Integer nbrViews = null;
    /**
     * Null when the key is absent and empty when the JSON holds []; callers must handle both.
     */
    @SerializedName("media")
    private List<MediaData> media = null;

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
  public String getMainImage() {
    return mainImage;
  }

  public void setMainImage(String mainImage) {
    this.mainImage = mainImage;
  }

  @ApiModelProperty(value = "")
  public String getMainVideo() {
    return mainVideo;
  }

  public void setMainVideo(String mainVideo) {
    this.mainVideo = mainVideo;
  }

  @ApiModelProperty(value = "")
  public String getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(String creationDate) {
    this.creationDate = creationDate;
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

  @ApiModelProperty(value = "")
  public List<MediaData> getMedia() {
    return media;
  }

  public void setMedia(List<MediaData> media) {
    this.media = media;
  }
}
