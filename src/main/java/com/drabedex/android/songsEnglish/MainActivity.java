/*
 * Hosts four tab pages in one container and shows one fragment at a time. Each tab click goes
 * through onClick to selectTab. selectTab greys every tab and hides every created fragment, then
 * highlights the chosen tab and either adds its fragment on first use or shows it again, so each
 * fragment is built once and kept. onCreate builds the screen only when the sort-order check or
 * the library check passes. initData then opens tab 0 and starts push messaging, and leaving the
 * app takes two back presses.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.fragment.AgeGridFragment;
import com.drabedex.android.songsEnglish.fragment.HostActivity;
import com.drabedex.android.songsEnglish.fragment.MainPageFragment;
import com.drabedex.android.songsEnglish.fragment.SongListFragment;
import com.umeng.message.PushAgent;

import io.vov.vitamio.LibsChecker;

import java.util.Timer;

public class MainActivity extends AbsCommonActivity implements View.OnClickListener {
	Context context;
	LinearLayout homeTab, listTab, settingsTab, toolsTab;
	TextView homeLabel, listLabel, settingsLabel, toolsLabel;
	ImageView homeIcon, listIcon, settingsIcon, toolsIcon;
	/**
	 * Each fragment stays null until its tab is first selected, so selectTab and hideFragments
	 * test for null before using it.
	 */
	MainPageFragment homeFragment;
	AgeGridFragment listFragment;
	HostActivity settingsFragment;
	SongListFragment toolsFragment;
	private FragmentManager fragmentManager;
	private Intent pendingIntent;
	/**
	 * Static, so the first-press state outlives a single activity instance and is shared by all of
	 * them.
	 */
	static Boolean backPressedOnce = false;
	Timer exitTimer = new Timer();

	/**
	 * Index 0 is home, 1 list, 2 tools and 3 settings. Any other index runs only the reset and
	 * hide steps, leaving every tab grey and every fragment hidden.
	 */
	private void selectTab(int index) {
		resetTabColors();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every created fragment first ensures that only the chosen one is visible after
		// the commit.
		hideFragments(transaction);
		switch (index) {

		case 0:
			homeLabel.setTextColor(getResources().getColor(
					R.color.primarydark));
			homeIcon.setBackground(DownloadStorageUtils.tintDrawable(context,R.drawable.home_selected));
			if (homeFragment == null) {
				homeFragment = new MainPageFragment();
				transaction.add(R.id.common_activity_layout, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			break;
		case 1:
			listLabel.setTextColor(getResources().getColor(
					R.color.primarydark));
			listIcon.setBackground(DownloadStorageUtils.tintDrawable(context,R.drawable.age_selected));
			if (listFragment == null) {
				listFragment = new AgeGridFragment();
				transaction.add(R.id.common_activity_layout, listFragment);
			} else {
				transaction.show(listFragment);
			}
			break;

		case 2:
			toolsLabel.setTextColor(getResources().getColor(
					R.color.primarydark));
			toolsIcon.setBackground(DownloadStorageUtils.tintDrawable(context,R.drawable.list_selected));
			if (toolsFragment == null) {
				toolsFragment = new SongListFragment();
				transaction.add(R.id.common_activity_layout, toolsFragment);
			} else {
				transaction.show(toolsFragment);
			}
			
            // Refreshes the tools page only once it has an adapter.
            if (toolsFragment != null && toolsFragment.getAdapter() != null) {
            	toolsFragment.refreshIfChanged();
            }
			break;
			
		case 3:
			settingsLabel.setTextColor(getResources().getColor(
					R.color.primarydark));
			settingsIcon.setBackground(DownloadStorageUtils.tintDrawable(context,R.drawable.settings_selected));
			if (settingsFragment == null) {
				settingsFragment = new HostActivity();
				transaction.add(R.id.common_activity_layout, settingsFragment);
			} else {
				transaction.show(settingsFragment);
			}
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, where commit would throw.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Only created fragments can be hidden; any fragment never added is skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (listFragment != null) {
			transaction.hide(listFragment);
		}
		if (settingsFragment != null) {
			transaction.hide(settingsFragment);
		}
		if (toolsFragment != null) {
			transaction.hide(toolsFragment);
		}
	}

	/**
	 * Puts all four tabs in their unselected look, so selectTab only has to highlight one.
	 */
	private void resetTabColors() {
		homeLabel.setTextColor(getResources().getColor(R.color.lightgrey));

		listLabel.setTextColor(getResources().getColor(R.color.lightgrey));
		
		toolsLabel.setTextColor(getResources().getColor(R.color.lightgrey));
		
		settingsLabel.setTextColor(getResources().getColor(R.color.lightgrey));
		
		homeIcon.setBackgroundResource(R.drawable.home_unselected);
		
		listIcon.setBackgroundResource(R.drawable.age_unselected);
		
		toolsIcon.setBackgroundResource(R.drawable.list_unselected);
		
		settingsIcon.setBackgroundResource(R.drawable.settings_unselected);
	}

	@Override
	protected void initViews() {
		homeTab = (LinearLayout) findViewById(R.id.main_tab_home);
		listTab = (LinearLayout) findViewById(R.id.main_tab_list);
		settingsTab = (LinearLayout) findViewById(R.id.main_tab_settings);
		toolsTab = (LinearLayout) findViewById(R.id.main_tab_tools);
		homeLabel = (TextView) findViewById(R.id.main_tab_home_label);
		listLabel = (TextView) findViewById(R.id.main_tab_list_label);
		toolsLabel = (TextView) findViewById(R.id.main_tab_tools_label);
		settingsLabel = (TextView) findViewById(R.id.main_tab_settings_label);
		homeIcon = (ImageView) findViewById(R.id.main_tab_home_icon);
		listIcon = (ImageView) findViewById(R.id.main_tab_list_icon);
		toolsIcon = (ImageView) findViewById(R.id.main_tab_tools_icon);
		settingsIcon = (ImageView) findViewById(R.id.main_tab_settings_icon);
	}

	@Override
	protected void initData() {
		// Must be set before selectTab, which starts a transaction on it.
		fragmentManager = getSupportFragmentManager();
		selectTab(0);
		initPush();
	}

	@Override
	protected void initListeners() {
		homeTab.setOnClickListener(this);
		listTab.setOnClickListener(this);
		settingsTab.setOnClickListener(this);
		toolsTab.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// exitApp finishes it with the other registered activities
		MyApplication.getInstance().registerActivity(this);
		// If both checks fail, no layout is set and the init steps are skipped, so the view fields
		// and fragmentManager stay null.
		if(DownloadStorageUtils.getSortOrder(this)!=0||LibsChecker.checkVitamioLibs(this)){
			setContentView(R.layout.main_activity_layout);
			context = this;
			initViews();
			initData();
			initListeners();
		}
	}

	/**
	 * Reports the app start to the push agent and then enables push delivery.
	 */
	void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
	}

	@Override
	public void onClick(View v) {
		// The tools tab maps to index 2 and the settings tab to 3, matching selectTab's cases.
		if (v.equals(homeTab)) {
			selectTab(0);
		} else if (v.equals(listTab)) {
			selectTab(1);
		} else if (v.equals(toolsTab)) {
			selectTab(2);
		} else if (v.equals(settingsTab)) {
			selectTab(3);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Double-back-to-exit: the first press shows a hint and schedules a new SplashTimerTask after
		// 2000 ms. A second press before that exits the app. The flag is static, so it is
		// shared by every instance.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!backPressedOnce) {
				backPressedOnce = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTimer.schedule(new SplashTimerTask(this), 2000);
			} else {
				MyApplication.getInstance().exitApp();
			}
		} else {
			// Other keys and repeated back events go to the default handling; back presses handled
			// above return true.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored only for onResume, which clears it; nothing else reads the new intent.
		this.pendingIntent = intent;
	}

	@Override
	protected void onResume() {
		if (pendingIntent != null) {
			pendingIntent = null;
		}
		super.onResume();
	}

}
