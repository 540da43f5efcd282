package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad SDK's banner view, which cannot be had here. It inflates from a layout,
 * shows nothing and fetches no ad.
 */
public class AdView extends RelativeLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
	}
}
