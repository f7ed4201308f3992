/*
 * One media entry inside a gallery item: a url, a provider string and an image flag, each null
 * when its key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class MediaData {

    @SerializedName("url")
    private String url = null;
    @SerializedName("provider")
    private String provider = null;
    /**
     * A Boolean wrapper, so a missing flag is null; Boolean.TRUE.equals(getIsImage()) tests it
     * without the NullPointerException that unboxing would cause.
     */
    @SerializedName("isImage")
    private Boolean isImage = null;

  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @ApiModelProperty(value = "")
  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsImage() {
    return isImage;
  }

  public void setIsImage(Boolean isImage) {
    this.isImage = isImage;
  }
}
