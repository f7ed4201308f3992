package io.swagger.client.model;

/**
 * One slide: a picture path/URL or a YouTube id/URL, passed between screens as JSON.
 */
public class Image {
    public String image;
    public boolean isImage;
    public String name;
}
