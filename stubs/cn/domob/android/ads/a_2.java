// Stand-in for the Domob ad SDK's banner listener (ad service, not rebuilt): the callbacks DomobAdListener takes.
package cn.domob.android.ads;

import android.content.Context;

public interface a_2 {
	/** The context the banner runs in. */
	Context a();

	/** An ad arrived. */
	void a(AdView adView);

	/** No ad could be had. */
	void a(AdView adView, AdManager$ErrorCode errorCode);

	/** The ad's full-screen view opened. */
	void b(AdView adView);

	/** The ad's full-screen view closed. */
	void c(AdView adView);

	/** The user left the app through the ad. */
	void d(AdView adView);

	/** The ad was clicked. */
	void e(AdView adView);
}
