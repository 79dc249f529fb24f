/*
 * Shows the push message from the intent extra "msg" in a non-cancelable MyDialog built with the
 * "PUSH_ALERT" string, on top of this title-less activity; with no message, the activity finishes
 * at once.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.welbero.places.R;

public class PushDialog extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		String msg = getIntent().getStringExtra("msg");
		if (msg != null) {
			Dialog dialog = new MyDialog(PushDialog.this, R.style.MyDialog, "PUSH_ALERT", msg);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			finish();
		}
	}
}
