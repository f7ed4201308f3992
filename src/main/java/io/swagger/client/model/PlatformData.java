package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

/**
 * Named only by JsonUtil; no screen reads its fields.
 */
@ApiModel(description = "")
public class PlatformData {
}
