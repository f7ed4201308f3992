/*
 * Names two content kinds, media and news, as enum constants.
 */
package io.swagger.client.model;

public enum OptionsType {
    Media,
    News
}
