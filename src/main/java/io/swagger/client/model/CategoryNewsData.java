/*
 * A news category with an id and a string-to-string name map, read from JSON through its
 * SerializedName keys. It is comparable by value, so it can serve as a map key or be deduplicated
 * in sets.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;
import java.util.Objects;

@ApiModel(description = "")
public class CategoryNewsData {

    @SerializedName("id")
    private String id = null;
    @SerializedName("name")
    private Map<String, String> name = null;

  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty(value = "")
  public Map<String, String> getName() {
    return name;
  }

  public void setName(Map<String, String> name) {
    this.name = name;
  }

  /**
   * getClass() is used, not instanceof, so a subclass instance never equals a plain one. Both
   * fields are compared null-safely, so two empty instances are equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CategoryNewsData other = (CategoryNewsData) o;
    return Objects.equals(id, other.id) && Objects.equals(name, other.name);
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances give equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }
}
