/*
 * Activity that only inflates the browse-picture layout when created and adds no other behaviour
 * of its own.
 */
package com.eldalor.pad.Acvitity;

import android.app.Activity;
import android.os.Bundle;

import com.eldalor.activity.R;

/**
 * 浏览图片
 */

public class BrowsePictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_picture);
    }
}
