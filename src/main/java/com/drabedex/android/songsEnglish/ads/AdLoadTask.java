/*
 * Runnable that, when run, asks the owning AdBannerManager to load a banner into the view at
 * adIndex of its bannerViews, either plainly or with an app id and secret passed along.
 */
package com.drabedex.android.songsEnglish.ads;

class AdLoadTask implements Runnable {
 
	 final AdBannerManager owner;

	final boolean withAppKeys;
	final String label;
	final int adIndex;
	final String appSid;
	final String appSec;
 
	AdLoadTask(AdBannerManager adBannerManager,boolean withAppKeys,final String label,final int adIndex,String sid,String sec){
		this.owner=adBannerManager;
		this.withAppKeys=withAppKeys;
		this.label=label;
		this.adIndex=adIndex;
		this.appSid=sid;
		this.appSec=sec;
	}
	@Override
	public void run() {
		// When withAppKeys is false, loadBanner is called and appSid and appSec are ignored; when
		// it is true, both go to loadBannerWithIds.
		if(! withAppKeys){
			com.drabedex.android.songsEnglish.internal.util.LogUtil.debug("==============广告1==="+label);
			   // The view is looked up by adIndex when the task runs, not when it is built, so
			   // bannerViews must hold that index by then.
			   owner.loadBanner(label, owner.bannerViews.get(adIndex));
		}else{
			com.drabedex.android.songsEnglish.internal.util.LogUtil.debug("==============广告2==="+label);
			// the app secret is not written to the log
			com.drabedex.android.songsEnglish.internal.util.LogUtil.debug("==============AppSid=="+appSid+"=====AppSec===***=====");
			  owner.loadBannerWithIds(label, owner.bannerViews.get(adIndex),appSid,appSec);
		}
	}
}
