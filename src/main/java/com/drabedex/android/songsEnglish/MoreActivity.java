/*
 * Settings screen. Two toggle icons show stored on/off settings, six rows hand their clicks to
 * separate listener objects, and a text field shows which download storage is selected. The
 * storage list is rebuilt on every resume, so the title follows the current storage entries and
 * the saved index.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {

	ImageView backButton,settingOneIcon,settingTwoIcon;
	TextView titleView, storageTitle;
	RelativeLayout layoutItem1, layoutItem2, layoutItem3,layoutItem4,layoutItem5,layoutItem6;
	Context context;
	List<DownSave> downloads;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		layoutItem1 = (RelativeLayout) findViewById(R.id.setting_item_one_layout);
		layoutItem2 = (RelativeLayout) findViewById(R.id.setting_item_two_layout);
		layoutItem3 = (RelativeLayout) findViewById(R.id.setting_item_three_layout);
		layoutItem6 = (RelativeLayout) findViewById(R.id.setting_item_six_layout);
		layoutItem5 = (RelativeLayout) findViewById(R.id.setting_item_five_layout);
		layoutItem4 = (RelativeLayout) findViewById(R.id.setting_item_four_layout);
		settingOneIcon = (ImageView) findViewById(R.id.setting_one_image);
		settingTwoIcon = (ImageView) findViewById(R.id.setting_two_image);
		storageTitle = (TextView) findViewById(R.id.key_down);
	}

	@Override
	protected void initData() {
		// Created here because onResume, which runs after onCreate, clears and refills it.
		downloads = new ArrayList<DownSave>();

		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("设置");
		
		// The icons are set once here from the stored values; nothing in this class refreshes them
		// later.
		if (DownloadStorageUtils.is3GEnabled(context)) {
			settingOneIcon.setImageResource(R.drawable.toggle_on);
		}else {
			settingOneIcon.setImageResource(R.drawable.toggle_off);
		}
		if (DownloadStorageUtils.isDownloadListEnabled(context)) {
			settingTwoIcon.setImageResource(R.drawable.toggle_on);
		}else {
			settingTwoIcon.setImageResource(R.drawable.toggle_off);
		}

	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new MoreCloseListener(this));
		layoutItem1.setOnClickListener(new MoreToggleListener(this));
		layoutItem2.setOnClickListener(new MoreSecondToggleListener(this));
		layoutItem3.setOnClickListener(new MoreDownSaveListener(this));
		layoutItem4.setOnClickListener(new MoreConversationListener(this));
		layoutItem5.setOnClickListener(new MoreMyAppListener(this));
		layoutItem6.setOnClickListener(new LayoutItem6ClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	/**
	 * Picks the storage title from the saved index. Index 0 shows the first entry. Any other index
	 * shows the second entry when at least two exist, and the first entry otherwise. Example:
	 * index 1 with one entry shows entry 0, so get(1) is never called on a one-item list. An empty
	 * list leaves the title unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume(); 
		downloads.clear();
		downloads.addAll(DownloadStorageUtils.buildStorageList(context));
		if (downloads.size() > 0) {
			if (DownloadStorageUtils
					.getDownloadSaveIndex(context) == 0) {
				storageTitle.setText(downloads.get(0).getTitle());
			} else {
				if (downloads.size() > 1) {
					// Re-reads the saved index; reaching here means the first read was non-zero.
					if (DownloadStorageUtils
							.getDownloadSaveIndex(context) == 0) {
						System.out.println("=====0=====");
						storageTitle.setText(downloads.get(0).getTitle());
					} else {
						System.out.println("=====1=====");
						storageTitle.setText(downloads.get(1).getTitle());
					}
				} else {
					storageTitle.setText(downloads.get(0).getTitle());
				}
			}
		}
	}

}
