package com.admob.android.ads;

/**
 * Stand-in for the AdMob SDK's ad listener (the SDK cannot be had here): the four callbacks that
 * an AdView reports to.
 */
public interface AdListener {
	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);

	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);
}
