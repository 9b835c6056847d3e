package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's ad view (the SDK and its ad network cannot be had here). Layouts
 * inflate it like the real view; having no ad network, it tells a listener, once one is set, that
 * no ad came.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No ad is ever requested, so there is no interval to keep.
	 */
	public void setRequestInterval(int seconds) {
	}

	public void setAdListener(AdListener listener) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
