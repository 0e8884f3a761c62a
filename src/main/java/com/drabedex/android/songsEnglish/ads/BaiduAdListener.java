/*
 * Listener for a Baidu banner that logs each ad event under the tag AdView and forwards two of
 * them to the owning AdBannerManager. A shown ad calls showBanners and a failed ad calls
 * stopRefresh.
 */
package com.drabedex.android.songsEnglish.ads;

import android.util.Log;

import com.baidu.mobads.AdView;

import org.json.JSONObject;

class BaiduAdListener implements com.baidu.mobads.AdViewListener{

	final AdBannerManager owner;
	
	BaiduAdListener(AdBannerManager owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.AdViewListener#onAdShow(org.json.JSONObject)
	 */
	@Override
	public void onAdShow(JSONObject json) {
		// showBanners runs before logging, so a null json, which would throw in toString, does not
		// keep the banners from being shown.
		owner.showBanners();
		Log.w("AdView", "onAdShow " + json.toString());
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.AdViewListener#onAdSwitch()
	 */
	@Override
	public void onAdSwitch() {
		Log.w("AdView", "onAdSwitch");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.AdViewListener#onAdReady(com.baidu.mobads.AdView)
	 */
	@Override
	public void onAdReady(AdView adView) {
		Log.w("AdView", "onAdReady " + adView);
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.AdViewListener#onAdFailed(java.lang.String)
	 */
	@Override
	public void onAdFailed(String reason) {
		Log.w("AdView", "onAdFailed " + reason);
		// The reason is logged first, then the owner's refresh is halted. onAdSwitch, onAdReady
		// and onAdClick only log.
		owner.stopRefresh();
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.AdViewListener#onAdClick(org.json.JSONObject)
	 */
	@Override
	public void onAdClick(JSONObject json) {
		Log.w("AdView", "onAdClick " + json.toString());
	}

}
