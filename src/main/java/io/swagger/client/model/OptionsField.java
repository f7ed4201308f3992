/*
 * Names two counters, likes and views, as enum constants.
 */
package io.swagger.client.model;

public enum OptionsField {
    NbrLikes,
    NbrViews
}
