package com.dornetec.photo.photopickup.util;

import java.io.Serializable;

/**
 * Media helpers of the photo picker.
 */
public class MediaUtils {

    /**
     * One picked or shown image. It travels between screens inside an ArrayList extra, so it is
     * Serializable.
     */
    public static class ImageProperty implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The original: a path on the device, or an image address for remote images. */
        public String fullPath;
        /** The compressed copy of a picked image (a local file path); empty until it is made. */
        public String url;

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }
    }
}
