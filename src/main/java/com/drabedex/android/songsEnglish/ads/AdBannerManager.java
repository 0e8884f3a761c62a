package com.drabedex.android.songsEnglish.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The players' ad banners. The "banner" setting names one ad network per banner view, comma
 * separated ("baidu" or "domob"); the "mybanner" setting, when it holds "sid,sec", gives the app
 * keys the banners load with. The banners load again every refreshDelay until stopRefresh.
 */
public class AdBannerManager {
	final Activity activity;
	final List<View> bannerViews;
	final ImageView adImage;
	private final Handler handler = new Handler();
	// The ad each banner view holds, replaced on every load.
	private final Map<View, View> ads = new HashMap<View, View>();
	private final long refreshDelay = 30000;
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			startRefresh();
		}
	};

	public AdBannerManager(Activity activity, List<View> views, ImageView adImage) {
		this.activity = activity;
		this.bannerViews = views;
		this.adImage = adImage;
	}

	public void startRefresh() {
		stopRefresh();
		String[] labels = PreferenceStore.getInstance(activity).getString("banner").split(",");
		String[] keys = PreferenceStore.getInstance(activity).getString("mybanner").split(",");
		for (int i = 0; i < labels.length && i < bannerViews.size(); i++) {
			if (labels[i].trim().length() > 0)
				handler.post(keys.length == 2 ? new AdLoadTask(this, true, labels[i].trim(), i, keys[0].trim(), keys[1].trim())
						: new AdLoadTask(this, false, labels[i].trim(), i, null, null));
		}
		handler.postDelayed(refresh, refreshDelay);
	}

	public void stopRefresh() {
		handler.removeCallbacksAndMessages(null);
	}

	public void showBanners() {
		for (View view : bannerViews)
			view.setVisibility(View.VISIBLE);
		adImage.setVisibility(View.VISIBLE);
	}

	public void loadBanner(String label, View view) {
		ViewGroup group = (ViewGroup) view;
		group.removeView(ads.remove(view));
		if ("domob".equals(label)) {
			cn.domob.android.ads.AdView adView = new cn.domob.android.ads.AdView(activity);
			adView.setAdEventListener(new DomobAdListener(this));
			ads.put(view, adView);
		} else {
			com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(activity);
			adView.setListener(new BaiduAdListener(this));
			ads.put(view, adView);
		}
		group.addView(ads.get(view), 0);
	}

	public void loadBannerWithIds(String label, View view, String sid, String sec) {
		com.baidu.mobads.AdView.setAppSid(activity, sid);
		com.baidu.mobads.AdView.setAppSec(activity, sec);
		loadBanner(label, view);
	}
}
