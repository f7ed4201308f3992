/*
 * Gson-mapped link between a question id and the Statistics for it; both are plain references that
 * stay null when the JSON omits them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class StatisticsQuestion {

    /**
     * Only the id is held here, not the question object itself.
     */
    @SerializedName("questionId")
    private String questionId = null;
    @SerializedName("statistics")
    private Statistics statistics = null;

  @ApiModelProperty(value = "")
  public String getQuestionId() {
    return questionId;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }

  @ApiModelProperty(value = "")
  public Statistics getStatistics() {
    return statistics;
  }

  public void setStatistics(Statistics statistics) {
    this.statistics = statistics;
  }
}
