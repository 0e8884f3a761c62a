package com.drabedex.android.songsEnglish.ads;

import android.content.Context;

import cn.domob.android.ads.AdManager$ErrorCode;
import cn.domob.android.ads.AdView;
import cn.domob.android.ads.a_2;

/**
 * Domob banner callbacks, handled the same way as the Baidu listener: a received ad shows the
 * banners, an error stops refresh.
 */
class DomobAdListener implements a_2 {
	final AdBannerManager owner;

	DomobAdListener(AdBannerManager owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#a()
	 */
	@Override
	public Context a() {
		// The SDK takes its Context from here, so owner.activity must be set before an ad loads.
		return owner.activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#a(cn.domob.android.ads.AdView)
	 */
	@Override
	public void a(AdView adview) {
		owner.showBanners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#a(cn.domob.android.ads.AdView,
	 * cn.domob.android.ads.AdManager.ErrorCode)
	 */
	@Override
	public void a(AdView adview, AdManager$ErrorCode errorCode) {
		// The error code is ignored; every Domob error stops the refresh.
		owner.stopRefresh();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#b(cn.domob.android.ads.AdView)
	 */
	@Override
	public void b(AdView arg0) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#c(cn.domob.android.ads.AdView)
	 */
	@Override
	public void c(AdView arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#d(cn.domob.android.ads.AdView)
	 */
	@Override
	public void d(AdView arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.domob.android.ads.a_2#e(cn.domob.android.ads.AdView)
	 */
	@Override
	public void e(AdView arg0) {
	}

}
