/*
 * Splash screen that shows vas_first_load for five seconds, then opens the lesson viewer at page1
 * and finishes itself so Back does not return to it.
 */
package com.valrelia.vyazanieuroki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class VasStartELite extends Activity {
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vas_first_load);
		// Posted to this activity's own handler so onDestroy can remove it; 5000 ms sets the
		// splash length.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(VasStartELite.this,
						VasFirstPageActivity.class);
				intent.putExtra("page", "page1");
				startActivity(intent);
				finish();
			}
		}, 5000);
	}

	// Leaving the splash early cancels the pending first page.
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
