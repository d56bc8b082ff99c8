/*
 * Callback that receives one photo path as a string.
 */
package com.eldalor.StudentNormal.Interface;

public interface CallBackPhotoPathListener {
    void callBackPath(String path);
}
