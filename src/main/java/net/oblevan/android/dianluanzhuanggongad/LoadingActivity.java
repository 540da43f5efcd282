/*
 * Splash screen: about 1.5 seconds after onCreate the layout fades out over 700 ms, and when the
 * fade ends MainActivity starts and this activity finishes.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class LoadingActivity extends Activity implements Runnable {


	private static final String TAG = LoadingActivity.class.getSimpleName();
	
	private View layout;
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);

		final Intent intent = new Intent(this, MainActivity.class);

		layout = findViewById(R.id.layout);
		animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(700);
		// Keeps the layout at the end state of the fade, fully transparent, so it does not
		// reappear before the next activity shows.
		animation.setFillAfter(true);

		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				startActivity(intent);
				finish();
			}
		});

		new Thread(this).start();

	}

	/**
	 * Created during construction on the main thread, so it is bound to that thread's looper and
	 * startAnimation runs there, even though run sends the message from a worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			layout.startAnimation(animation);
		}
	};

	public void run() {
		try {
			handler.sendEmptyMessageDelayed(0, 1500);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
