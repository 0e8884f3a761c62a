/*
 * Download manager with two pager tabs: index 0 holds the in-progress list and index 1 the
 * finished downloads. initData builds both fragments and hands them to the pager adapter. It opens
 * tab 1 when no playtype 4 or 5 rows exist, and tab 0 otherwise. The select-all and delete methods
 * work through each fragment's adapter: its visibleMap is keyed by play URL, and its selectedSongs
 * count decides whether a confirm dialog or a toast appears.
 */
package com.drabedex.android.songsEnglish;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.adapter.SelectableSongAdapter;
import com.drabedex.android.songsEnglish.adapter.SongDownloadAdapter;
import com.drabedex.android.songsEnglish.adapter.SongPagerAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.PlayEntity;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.fragment.DownloadListFragment;
import com.drabedex.android.songsEnglish.fragment.DownloadedFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDownActivity extends AbsCommonActivity {

	boolean editMode;

	ImageView backButton, editButton;
	TextView titleView;
	LinearLayout selectBar, deleteDownloadingButton, deleteDownloadedButton;
	Context context;

	net.tsz.afinal.FinalDb db;
	TextView tabDownloadingTitle, tabDownloadedTitle;
	View tabDownloadingIndicator, tabDownloadedIndicator;
	RelativeLayout tabDownloadingLayout, tabDownloadedLayout;
	DownloadListFragment downloadingFragment;
	DownloadedFragment downloadedFragment;
	ViewPager viewPager;
	/**
	 * Defaults to 0; initData sets it to 1 when no playtype 4 or 5 rows exist.
	 */
	int currentTab;
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		editButton = (ImageView) findViewById(R.id.clear_button_3);
		viewPager = (ViewPager) findViewById(R.id.my_down_pager);
		selectBar = (LinearLayout) findViewById(R.id.delete_layout);
		deleteDownloadingButton = (LinearLayout) findViewById(R.id.delete_button_downloading);
		deleteDownloadedButton = (LinearLayout) findViewById(R.id.delete_button_downloaded);
		tabDownloadingTitle = (TextView) findViewById(R.id.tab_title_downloading);
		tabDownloadedTitle = (TextView) findViewById(R.id.tab_title_downloaded);
		tabDownloadingIndicator = findViewById(R.id.tab_downloading_indicator);
		tabDownloadedIndicator = findViewById(R.id.tab_downloaded_indicator);
		tabDownloadingLayout = (RelativeLayout) findViewById(R.id.tab_downloading);
		tabDownloadedLayout = (RelativeLayout) findViewById(R.id.tab_downloaded);
	}

	/**
	 * Hands file removal for the song to the storage helper.
	 */
	void deleteSongFile(SongEntity song) {
		song.getPlayurl();
		DownloadStorageUtils.deleteSongFile(song,context);
	}

	/**
	 * Sets every row's flag in visibleMap, keyed by play URL, then redraws; rows sharing a URL
	 * share one entry. Assumes getCount matches the size of adapter.songs.
	 */
	void selectAllDownloading(boolean isShouldSelect) {
		SongDownloadAdapter adapter = downloadingFragment
				.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String key = adapter.songs.get(i).getPlayurl();
			adapter.visibleMap.put(key, isShouldSelect);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		db = DatabaseProvider.getDatabase(context);

		tabDownloadingIndicator.setVisibility(View.VISIBLE);
		tabDownloadedIndicator.setVisibility(View.GONE);

		// 设置标题
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载管理");

		// 初始化Fragment界面
		downloadingFragment = new DownloadListFragment();
		downloadedFragment = new DownloadedFragment();
		fragments.add(downloadingFragment);
		fragments.add(downloadedFragment);
		SongPagerAdapter pagerAdapter = new SongPagerAdapter(
				getSupportFragmentManager(), viewPager, fragments);
		pagerAdapter.setPageChangeListener(new PageChangeListener(this));
		// Checked once at creation; rows added later don't move the pager.
		List<PlayEntity> plays = db.findAllByWhere(PlayEntity.class,
				"(playtype = 5) or (playtype = 4)");
		if (plays.size() == 0) {
			currentTab = 1;

		}
		viewPager.setCurrentItem(currentTab);

	}

	/**
	 * Same as selectAllDownloading, but on the finished-downloads adapter.
	 */
	void selectAllDownloaded(boolean isShouldSelect) {
		SelectableSongAdapter adapter = downloadedFragment
				.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String key = adapter.songs.get(i).getPlayurl();
			adapter.visibleMap.put(key, isShouldSelect);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new DownBackClickListener(this));
		tabDownloadingLayout
				.setOnClickListener(new TabDownloadingClickListener(this));
		tabDownloadedLayout
				.setOnClickListener(new TabDownloadedClickListener(this));
		editButton.setOnClickListener(new EditClickListener(this));
		deleteDownloadingButton
				.setOnClickListener(new DeleteDownloadingClickListener(this));
		deleteDownloadedButton
				.setOnClickListener(new DeleteDownloadedClickListener(this));
	}

	/**
	 * Counts the selected songs once and passes the count and the adapter to the confirm listener,
	 * which runs only on OK. With nothing selected, the user only gets a toast.
	 */
	void deleteSelectedDownloading() {
		SongDownloadAdapter adapter = downloadingFragment
				.getAdapter();
		System.out.println("=下载中==选中的数据==" + adapter.selectedSongs.size());
		final int number = adapter.selectedSongs.size();
		if (number > 0) {
			new AlertDialog.Builder(context)
					.setTitle("删除")
					.setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new ConfirmDeleteDownloadingListener(this, number,
									adapter)).setCancelable(true).create()
					.show();
		} else {
			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mirrors deleteSelectedDownloading for the finished-downloads tab, using its own confirm
	 * listener.
	 */
	void deleteSelectedDownloaded() {
		SelectableSongAdapter adapter = downloadedFragment
				.getAdapter();
		System.out.println("=====已下载==选中的数据==" + adapter.selectedSongs.size());
		final int number = adapter.selectedSongs.size();
		if (number > 0) {
			new AlertDialog.Builder(context)
					.setTitle("删除")
					.setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DeleteConfirmListener(this, number, adapter))
					.setCancelable(true).create().show();
		} else {
			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_download);
		context = this;
		initViews();
		// initData reads the views that initViews finds, so initViews has to run first.
		initData();
		initListeners();
	}
}
