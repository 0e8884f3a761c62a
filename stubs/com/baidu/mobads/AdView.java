// Stand-in for the Baidu ad SDK's banner view (ad service, not rebuilt): a plain box that reports itself ready and shown.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
	static String appSid = "";
	static String appSec = "";

	public AdView(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context context, String sec) {
		appSec = sec;
	}

	public void setListener(final AdViewListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady(AdView.this);
				listener.onAdShow(new JSONObject());
			}
		});
	}
}
