// Stand-in for the Domob ad SDK's banner listener (ad service, not rebuilt): the callbacks DomobAdListener takes.
package cn.domob.android.ads;

import android.content.Context;

public interface AdEventListener {
	/** The context the banner runs in. */
	Context onAdRequiresCurrentContext();

	/** An ad arrived. */
	void onEventAdReturned(AdView adView);

	/** No ad could be had. */
	void onAdFailed(AdView adView, AdManager.ErrorCode errorCode);

	/** The ad's full-screen view opened. */
	void onAdOverlayPresented(AdView adView);

	/** The ad's full-screen view closed. */
	void onAdOverlayDismissed(AdView adView);

	/** The user left the app through the ad. */
	void onLeaveApplication(AdView adView);

	/** The ad was clicked. */
	void onAdClicked(AdView adView);
}
