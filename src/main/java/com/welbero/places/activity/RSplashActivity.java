package com.welbero.places.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.welbero.places.R;
import com.welbero.places.util.CommOpenApi;

/**
 * Online hand-off: shows the splash, then opens the online main page for this device and
 * finishes, so Back does not return here.
 */
public class RSplashActivity extends Activity {

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommOpenApi.getWebMainUrl(RSplashActivity.this)));
				startActivity(intent);
				finish();
			}
		}, 1000);
	}
}
