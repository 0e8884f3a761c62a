// Stand-in for the Baidu ad SDK's banner listener (ad service, not rebuilt): the callbacks BaiduAdListener takes.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	/** The banner was shown. */
	void onAdShow(JSONObject json);

	/** The banner switched to another ad. */
	void onAdSwitch();

	/** The banner view is ready. */
	void onAdReady(AdView adView);

	/** No ad could be had. */
	void onAdFailed(String reason);

	/** The banner was clicked. */
	void onAdClick(JSONObject json);
}
