/*
 * An advertisement as parsed from the list the advertisement endpoint returns: an id, a title map,
 * an image reference, three action strings and a nested location. Each field is null when its key
 * is missing from the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel(description = "")
public class CustomAdvertismentData {

    @SerializedName("id")
    private String id = null;
    /**
     * Read from a JSON object of string pairs; a title sent as a plain string would fail to parse.
     */
    @SerializedName("title")
    private Map<String, String> title = null;
    @SerializedName("advImage")
    private String advImage = null;
    /**
     * action, actionType and actionUrl are raw strings with no check or link between them here;
     * whatever the server sends is kept.
     */
    @SerializedName("action")
    private String action = null;
    @SerializedName("actionType")
    private String actionType = null;
    @SerializedName("actionUrl")
    private String actionUrl = null;
    /**
     * Parsed from a nested JSON object into AdsLocationData; null when the key is absent.
     */
    @SerializedName("location")
    private AdsLocationData location = null;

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
  public String getAdvImage() {
    return advImage;
  }

  public void setAdvImage(String advImage) {
    this.advImage = advImage;
  }

  @ApiModelProperty(value = "")
  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  @ApiModelProperty(value = "")
  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  @ApiModelProperty(value = "")
  public String getActionUrl() {
    return actionUrl;
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  @ApiModelProperty(value = "")
  public AdsLocationData getLocation() {
    return location;
  }

  public void setLocation(AdsLocationData location) {
    this.location = location;
  }
}
