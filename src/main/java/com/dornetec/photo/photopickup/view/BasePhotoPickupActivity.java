package com.dornetec.photo.photopickup.view;

import android.app.Activity;

/**
 * Base of the photo picker screens.
 */
public abstract class BasePhotoPickupActivity extends Activity {

    /**
     * How many photos the picker lets the user choose. Callers set it before starting the picker;
     * it stays set for every later start in this process.
     */
    public static int MAX_SELETED_PHOTOS = 9;
}
