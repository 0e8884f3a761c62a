/*
 * Listener for a Domob banner that ties the ad library to the owning AdBannerManager. It hands
 * over the owner's activity when the library asks for a context, calls showBanners when an ad
 * returns and calls stopRefresh when loading fails. Overlay, leave-application and click events
 * have empty bodies, so they change nothing.
 */
package com.drabedex.android.songsEnglish.ads;

import android.content.Context;

import cn.domob.android.ads.AdView;
import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;

class DomobAdListener implements AdEventListener {
	/**
	 * The owner's activity is read on each context request, so the library gets whatever the owner
	 * holds at that moment.
	 */
	final AdBannerManager owner;

	DomobAdListener(AdBannerManager owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onAdRequiresCurrentContext()
	 */
	@Override
	public Context onAdRequiresCurrentContext() {
		return owner.activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onEventAdReturned(cn.domob.android.ads.AdView)
	 */
	@Override
	public void onEventAdReturned(AdView adview) {
		// The returned adview is not used; what appears is left to the owner's showBanners.
		owner.showBanners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onAdFailed(cn.domob.android.ads.AdView,
	 * cn.domob.android.ads.AdManager.ErrorCode)
	 */
	@Override
	public void onAdFailed(AdView adview, AdManager.ErrorCode errorCode) {
		// The error code is ignored, so every failure reason leads to the same stopRefresh call.
		owner.stopRefresh();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onAdOverlayPresented(cn.domob.android.ads.AdView)
	 */
	@Override
	public void onAdOverlayPresented(AdView adview) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onAdOverlayDismissed(cn.domob.android.ads.AdView)
	 */
	@Override
	public void onAdOverlayDismissed(AdView adview) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onLeaveApplication(cn.domob.android.ads.AdView)
	 */
	@Override
	public void onLeaveApplication(AdView adview) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.AdEventListener#onAdClicked(cn.domob.android.ads.AdView)
	 */
	@Override
	public void onAdClicked(AdView adview) {
	}

}
