/*
 * Shows the about screen: a banner with rounded corners, a version line, and a title with a back
 * button. onCreate sets the layout and then must run initViews, initData and initListeners in that
 * order, because the last two use the views the first one finds.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

public class AboutActivity extends BaseActivity {
	Context context;
	ImageView backButton, bannerView;
	TextView titleView, feedbackView, versionView;
	String label = "";

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_text_view);
		feedbackView = (TextView) findViewById(R.id.about_feedback_view);
		backButton = (ImageView) findViewById(R.id.button_back_view);
		bannerView = (ImageView) findViewById(R.id.about_banner);
		versionView = (TextView) findViewById(R.id.about_app_info);

	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("关于我们");
		// The banner drawable is converted to a bitmap, and its corners are rounded with a 30 px
		// radius before display.
		Drawable bannerD = getResources().getDrawable(R.drawable.about_ad_banner);
		Bitmap plainBannerBitmap=DownloadStorageUtils.drawableToBitmap(bannerD);
        int roundPx = 30;
        Bitmap bannerBitmap = DownloadStorageUtils.roundCorners(plainBannerBitmap, roundPx);
		bannerView.setImageBitmap(bannerBitmap);
		String year=" @"+getResources().getString(R.string.app_company)+" 2016";
		// If the package lookup fails, versionName stays empty and the line reads "V" followed
		// straight by the company and year suffix.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionView.setText("V" + versionName + year);

	}

	@Override
	protected void initListeners() {

		// Each listener receives this activity; the banner and the feedback text get separate
		// click handlers.
		backButton.setOnClickListener(new OnAboutTitleClick(this));
		bannerView.setOnClickListener(new AboutClickListener(this));
		
		feedbackView.setOnClickListener(new AboutSecretClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity_layout);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	
}
