/*
 * Base activity whose startBaseActivity starts the given intent and then applies the open-up
 * animation pair to that same transition.
 */
package com.eldalor.pad.Acvitity;

import android.app.Activity;
import android.content.Intent;

import com.eldalor.activity.R;

public abstract class BaseActivity extends Activity{

    public void startBaseActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
    }
}
