/*
 * Shows the ad view when an ad arrives; on a failed first request it hides the view and sets the
 * request interval to 0, while refreshed-ad callbacks do nothing.
 */
package com.eltaza.drinking.common;

import android.view.View;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

public class MyAdListener implements AdListener{
	@Override
	public void onFailedToReceiveAd(final AdView adView) {
		adView.setRequestInterval(0);
		adView.setVisibility(View.GONE);
	}
	
	@Override
	public void onFailedToReceiveRefreshedAd(final AdView adView) {
	}
	
	@Override
	public void onReceiveAd(final AdView adView) {
		adView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onReceiveRefreshedAd(final AdView adView) {
	}
}
