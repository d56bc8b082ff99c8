/*
 * Callbacks a photo presenter uses to hand compressed image results back to its host.
 */
package com.dornetec.photo.photopickup.presenter;

import com.dornetec.photo.photopickup.util.MediaUtils;

public interface IPhotoResult {

    void showUploadView(String fileName, MediaUtils.ImageProperty imageProperty);
    void callBackUploadViewPath(String path);

    void showUploadFailureView(MediaUtils.ImageProperty imageProperty);
}
