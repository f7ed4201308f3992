/*
 * Holds one address record as Gson reads it from JSON and writes it back, with each field tied to
 * a capitalised JSON key through @SerializedName. The record has names and details in both Arabic
 * and English, coordinates, and several identifier strings. Getters and setters only read and
 * assign fields, with no checks. equals, hashCode and toString all cover the same ten fields, so a
 * field added later must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class AddressesData {

    /**
     * Gson matches JSON key "ID" exactly, so a payload key "id" or "Id" would leave this field
     * null.
     */
    @SerializedName("ID")
    private String id = null;
    @SerializedName("ArabicName")
    private String arabicName = null;
    @SerializedName("EnglishName")
    private String englishName = null;
    @SerializedName("ArabicDetails")
    private String arabicDetails = null;
    @SerializedName("EnglishDetails")
    private String englishDetails = null;
    /**
     * Boxed Double rather than double, so a coordinate that is missing from the JSON stays null
     * instead of becoming 0.0.
     */
    @SerializedName("Longitude")
    private Double longitude = null;
    @SerializedName("Latitude")
    private Double latitude = null;
    @SerializedName("CivilID")
    private String civilID = null;
    @SerializedName("Type")
    private String type = null;
    @SerializedName("SubDivisionID")
    private String subDivisionID = null;
   /**
     * Get id
     * @return id
   **/
  @ApiModelProperty(value = "")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

   /**
     * Get arabicName
     * @return arabicName
   **/
  @ApiModelProperty(value = "")
  public String getArabicName() {
    return arabicName;
  }

  public void setArabicName(String arabicName) {
    this.arabicName = arabicName;
  }

   /**
     * Get englishName
     * @return englishName
   **/
  @ApiModelProperty(value = "")
  public String getEnglishName() {
    return englishName;
  }

  public void setEnglishName(String englishName) {
    this.englishName = englishName;
  }

   /**
     * Get arabicDetails
     * @return arabicDetails
   **/
  @ApiModelProperty(value = "")
  public String getArabicDetails() {
    return arabicDetails;
  }

  public void setArabicDetails(String arabicDetails) {
    this.arabicDetails = arabicDetails;
  }

   /**
     * Get englishDetails
     * @return englishDetails
   **/
  @ApiModelProperty(value = "")
  public String getEnglishDetails() {
    return englishDetails;
  }

  public void setEnglishDetails(String englishDetails) {
    this.englishDetails = englishDetails;
  }

   /**
     * Get longitude
     * @return longitude
   **/
  @ApiModelProperty(value = "")
  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

   /**
     * Get latitude
     * @return latitude
   **/
  @ApiModelProperty(value = "")
  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

   /**
     * Get civilID
     * @return civilID
   **/
  @ApiModelProperty(value = "")
  public String getCivilID() {
    return civilID;
  }

  public void setCivilID(String civilID) {
    this.civilID = civilID;
  }

   /**
     * Get type
     * @return type
   **/
  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

   /**
     * Get subDivisionID
     * @return subDivisionID
   **/
  @ApiModelProperty(value = "")
  public String getSubDivisionID() {
    return subDivisionID;
  }

  public void setSubDivisionID(String subDivisionID) {
    this.subDivisionID = subDivisionID;
  }


  /**
   * Two instances are equal when each of the ten fields is either null in both or equal by its own
   * equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares runtime classes, not instanceof, so an instance of a subclass never equals an
    // AddressesData, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddressesData addressesData = (AddressesData) o;
    return (this.id != null ? this.id.equals(addressesData.id) : addressesData.id == null) &&
        (this.arabicName != null ? this.arabicName.equals(addressesData.arabicName) : addressesData.arabicName == null) &&
        (this.englishName != null ? this.englishName.equals(addressesData.englishName) : addressesData.englishName == null) &&
        (this.arabicDetails != null ? this.arabicDetails.equals(addressesData.arabicDetails) : addressesData.arabicDetails == null) &&
        (this.englishDetails != null ? this.englishDetails.equals(addressesData.englishDetails) : addressesData.englishDetails == null) &&
        (this.longitude != null ? this.longitude.equals(addressesData.longitude) : addressesData.longitude == null) &&
        (this.latitude != null ? this.latitude.equals(addressesData.latitude) : addressesData.latitude == null) &&
        (this.civilID != null ? this.civilID.equals(addressesData.civilID) : addressesData.civilID == null) &&
        (this.type != null ? this.type.equals(addressesData.type) : addressesData.type == null) &&
        (this.subDivisionID != null ? this.subDivisionID.equals(addressesData.subDivisionID) : addressesData.subDivisionID == null);
  }

  /**
   * Combines the same ten fields in the same order as equals, so equal objects always hash alike.
   * Each step multiplies by 31 and adds a field hash, with 0 for null; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int result = 17;
    // For example, with id null this step gives 31 * 17 + 0 = 527.
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (arabicName != null ? arabicName.hashCode() : 0);
    result = 31 * result + (englishName != null ? englishName.hashCode() : 0);
    result = 31 * result + (arabicDetails != null ? arabicDetails.hashCode() : 0);
    result = 31 * result + (englishDetails != null ? englishDetails.hashCode() : 0);
    result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
    result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
    result = 31 * result + (civilID != null ? civilID.hashCode() : 0);
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (subDivisionID != null ? subDivisionID.hashCode() : 0);
    return result;
  }


  /**
   * Writes one field per line, two-space indented, under a header with the class name. Null fields
   * print as the text null through StringBuilder.append(Object).
   */
  @Override
  public String toString()  {

    StringBuilder sb = new StringBuilder();
    sb.append("class AddressesData {\n");


    sb.append("  id: ").append(id).append("\n");
    sb.append("  arabicName: ").append(arabicName).append("\n");
    sb.append("  englishName: ").append(englishName).append("\n");
    sb.append("  arabicDetails: ").append(arabicDetails).append("\n");
    sb.append("  englishDetails: ").append(englishDetails).append("\n");
    sb.append("  longitude: ").append(longitude).append("\n");
    sb.append("  latitude: ").append(latitude).append("\n");
    sb.append("  civilID: ").append(civilID).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  subDivisionID: ").append(subDivisionID).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
