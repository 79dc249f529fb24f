/*
 * A screen with no content that finishes immediately, first launching IntroActivity only when
 * SystemConst.isAppActive is false, so the app starts through its intro when not already marked
 * active.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.welbero.places.util.SystemConst;

public class NotificationCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!SystemConst.isAppActive) {
            Intent intent = new Intent();
            intent.setClass(NotificationCheckActivity.this, IntroActivity.class);
            startActivity(intent);
        }

        finish();
    }


}
