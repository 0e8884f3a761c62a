package com.drabedex.android.songsEnglish.ads;

import android.util.Log;

import com.baidu.mobads.a_2;

import org.json.JSONObject;

/**
 * Listener for the Baidu banner SDK: a shown ad makes the banners visible, a failed ad stops the
 * refresh cycle.
 */
class BaiduAdListener implements com.baidu.mobads.b{

	final AdBannerManager owner;
	
	BaiduAdListener(AdBannerManager owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.b#a(org.json.JSONObject)
	 */
	@Override
	public void a(JSONObject json) {
		// Banners are shown only once an ad has actually displayed, so no empty view appears.
		owner.showBanners();
		Log.w("AdView", "onAdShow " + json.toString());
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.b#a()
	 */
	@Override
	public void a() {
		Log.w("AdView", "onAdSwitch");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.b#a(com.baidu.mobads.a_2)
	 */
	@Override
	public void a(a_2 arg0) {
		Log.w("AdView", "onAdReady " + arg0);
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.b#a(java.lang.String)
	 */
	@Override
	public void a(String arg0) {
		Log.w("AdView", "onAdFailed " + arg0);
		// Any failure stops refreshing; nothing here restarts it.
		owner.stopRefresh();
	}
	/*
	 * (non-Javadoc)
	 * @see com.baidu.mobads.b#b(org.json.JSONObject)
	 */
	@Override
	public void b(JSONObject json) {
		Log.w("AdView", "onAdClick " + json.toString());
	}

}
