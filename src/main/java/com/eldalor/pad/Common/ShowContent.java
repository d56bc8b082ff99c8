package com.eldalor.pad.Common;

import com.dornetec.photo.photopickup.util.MediaUtils;

import java.util.List;

/**
 * The parsed content of a posted message: its text, its image addresses, and the same images as
 * ImageProperty entries (fullPath = address) for the image viewer.
 */
public class ShowContent {

    private String text;
    private List<String> image;
    private List<MediaUtils.ImageProperty> imageProperty;

    public ShowContent(String text, List<String> image, List<MediaUtils.ImageProperty> imageProperty) {
        this.text = text;
        this.image = image;
        this.imageProperty = imageProperty;
    }

    public String getText() {
        return text;
    }

    public List<String> getImage() {
        return image;
    }

    public List<MediaUtils.ImageProperty> getImageProperty() {
        return imageProperty;
    }
}
