// Stand-in for the Baidu ad SDK's banner listener (ad service, not rebuilt): the callbacks BaiduAdListener takes.
package com.baidu.mobads;

import org.json.JSONObject;

public interface b {
	/** The banner was shown. */
	void a(JSONObject json);

	/** The banner switched to another ad. */
	void a();

	/** The banner view is ready. */
	void a(a_2 adView);

	/** No ad could be had. */
	void a(String reason);

	/** The banner was clicked. */
	void b(JSONObject json);
}
