/*
 * Shows the locally stored songs (states = 3) in a ListView whose header holds an image banner and
 * two category entries, all read through FinalDb. The list and header are built only when the
 * "main_data" setting is 2 or 3; otherwise the loading view stays up, and tapping the download
 * hint starts ServiceSongData. onStart registers a receiver for the download-list broadcast and
 * onStop unregisters it. onResume reloads the list, broadcasts the songs to the download service
 * and schedules two delayed tasks on one handler, which onPause and onStop cancel. The helper
 * listeners, receiver and runnables are each built with this fragment and can reach its
 * package-private fields, as StartSongServiceListener does.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.adapter.SongAdapter;
import com.drabedex.android.songsEnglish.adapter.SongViewHolder;
import com.drabedex.android.songsEnglish.adapter.ViewPagerAdapter;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.db.DatabaseProvider;
import com.drabedex.android.songsEnglish.domain.AgeEntity;
import com.drabedex.android.songsEnglish.domain.ClientVersion;
import com.drabedex.android.songsEnglish.domain.SongEntity;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;
import com.drabedex.android.songsEnglish.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class MainPageFragment extends Fragment
{

	String logTag = "==FragmentPage1==";
	
	int pageIndex = 0;
	
	/**
	 * One list object shared with SongAdapter and the onResume broadcast; loadSongs refills it in
	 * place, so reassigning it after setupListView would leave the adapter showing the old list.
	 */
	List<SongEntity> songs;
	FinalDb database;//用来存储数据
	
	Context context;
	View rootView;
	View headerView;
	ListView listView;
	TextView downloadHint;
	TextView loadingText;
	LinearLayout loadingLayout;
	boolean loaded;
	CirclePageIndicator pageIndicator;

	/**
	 * Stays null until setupListView runs, which happens only when main_data is 2 or 3; onResume
	 * checks for that and refreshList relies on it.
	 */
	SongAdapter songAdapter;
	
	int lastPosition;
	/**
	 * A new receiver is created on every onStart and that instance is unregistered in onStop, so
	 * the two calls must stay paired.
	 */
	PlaySongReceiver receiver;
	
	/**
	 * Delay before the load check and the banner rotation first run.
	 */
	int delayMillis = 3000;
	/**
	 * One handler carries both delayed tasks, so removeCallbacks on it cancels exactly the two
	 * runnable instances held below.
	 */
	Handler handler = new LoadStateHandler(this);
	Runnable loadCheckTask = new LoadCheckRunnable(this);
	Runnable bannerRotateTask = new BannerRotateRunnable(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fm_page2, null);
		context = getActivity();
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.fm_page2_listview);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.fm_page2_loading);
		loadingText = (TextView) rootView.findViewById(R.id.loadingText);
		downloadHint = (TextView) rootView.findViewById(R.id.fm_page2_download_hint);
		loadingLayout.setVisibility(View.VISIBLE);//设置正在加载的视图可见
		
		database = DatabaseProvider.getDatabase(getActivity()); //获取database 这个就是FinalDB的数据库辅助类
		songs = new ArrayList<SongEntity>();
		// Any value other than 2 or 3 leaves the loading view visible and songAdapter null.
		int options = DownloadStorageUtils.getIntSettingByKey(context, "main_data");
		if (options==2 || options==3) {
			loadingLayout.setVisibility(View.GONE);
			// setupBanner must run first because it creates headerView, and the header is added
			// before setupListView sets the adapter, as older ListView versions require.
			setupBanner();
			listView.addHeaderView(headerView);//这个就是listView上面漂浮的viewpage
			setupListView();                  //设置ListView列表
		}
		// The hint listener is set whatever main_data holds, so the data service can be started
		// from the loading state.
		downloadHint.setOnClickListener(new StartSongServiceListener(this));
	}

	/**
	 * Registers the receiver for the download-list action on every start, limited to senders
	 * holding the app's command permission.
	 */
	@Override
	public void onStart() {
		//继承BroadcastReceiver
		receiver = new PlaySongReceiver(this);
		//广播接收器
		IntentFilter filter = new IntentFilter("com.drabedex.android.songsEnglish.down.downlist");
		//把接收对象在Context中注册
		getActivity().registerReceiver(receiver, filter, "com.drabedex.android.songsEnglish.permission.COMMAND", null);
		super.onStart();
	}

	@Override
	public void onResume()
	{
		// songAdapter is null when the list was never built, and then there is nothing to refresh.
		if (songAdapter != null) {
			refreshList();
			songAdapter.notifyDataSetChanged();//通知listView数据已经改变
		}
		// Sends the current songs, possibly still empty, wrapped in an AgeEntity with cmd 1 to the
		// serviceDownVideo action on every resume.
		AgeEntity entity = new AgeEntity();
		entity.setCat_contents(songs);
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.songsEnglish.down.serviceDownVideo");
		intent.putExtra("cmd", 1);
		intent.putExtra("age", entity);
		getActivity().sendBroadcast(intent);
		
		// Read again on each resume rather than reused from onActivityCreated.
		int options = DownloadStorageUtils.getIntSettingByKey(context, "main_data");
		// The load check is always posted, while the banner rotation is posted only when the
		// banner exists.
		handler.postDelayed(loadCheckTask, delayMillis);// 延迟3秒后才执行
		if (options==2 || options==3) {
			handler.postDelayed(bannerRotateTask, delayMillis);
		}
		super.onResume();
	}

	@Override
	public void onPause()
	{
		// Both tasks are cancelled so neither runs while the fragment is paused; onResume posts
		// them again.
		handler.removeCallbacks(bannerRotateTask);
		handler.removeCallbacks(loadCheckTask);
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// Unregisters the receiver created in onStart; removing callbacks that onPause already
		// removed does nothing.
		getActivity().unregisterReceiver(receiver);//解除注册
		handler.removeCallbacks(loadCheckTask);
		handler.removeCallbacks(bannerRotateTask);
		super.onStop();
	}

	/**
	 * 返回列表中与entity的conid相同的最后一项的下标，没有则为0
	 */
	int findSongIndex(List<SongEntity> list, SongEntity entity) {
		int size = list.size();
		int index = 0;
		for (int i = 0; i < size; i++) {
			index = list.get(i).getConid() == entity.getConid() ? i : index;
		}
		return index;
	}

	/**
	 * Callable only after setupListView has created songAdapter; it notifies once the shared list
	 * has been refilled.
	 */
	public void refreshList() {
		loadSongs();
		songAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新下载项的进度条 
	 * @param song
	 * @param progress
	 */
	void onDownloadProgress(SongEntity song, int progress, int indexOfSong) {
		updateItemProgress(progress, indexOfSong);
	}
	
	/**
	 * 查询 states = 3 的歌曲，按star降序
	 */
	void loadSongs() {
		// The catid 663 songs (states = 3), sorted by star descending in the query.
		List<SongEntity> songsDb = database.findAllByWhere(SongEntity.class, " states = 3 ", "star desc");
		// An empty query result leaves the previous contents untouched; otherwise the list is
		// cleared and refilled in place so the adapter keeps the same object.
		if (songsDb.size() > 0) {
			songs.clear();
			songs.addAll(DownloadStorageUtils.resolveSongs(database, songsDb));
		}
	}
	
	/**
	 *  找到ListView中对应的item，更新其下载进度
	 * @param progress
	 * @param indexOfSong
	 */
	private void updateItemProgress(int progress, int indexOfSong) {
		// Example: with rows 3 to 8 visible and indexOfSong 4, the header shift gives position 5,
		// which is child 5 - 3 = 2 of the ListView.
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		//ListView中设置了Header
		indexOfSong +=1;
		//如果这个item已经从页面上隐藏，也不需要关心当前的进度
		if (indexOfSong < firstPosition || indexOfSong > lastPosition) {
			return;
		}
		View view = listView.getChildAt(indexOfSong - firstPosition);
		// Views whose tag is not a SongViewHolder are skipped.
		if (view.getTag() instanceof SongViewHolder) {
			SongViewHolder holder = (SongViewHolder) view.getTag();
			holder.status.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.progress.setProgress(progress);
			// At 100 the bar is hidden and the status text shows the downloaded label instead.
			if (progress == 100) {
				holder.progress.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已下载");
			}
		}
	}
	
	/**
	 * Loads songs and binds them to a new SongAdapter; the adapter is created even when the list
	 * is empty, so later refreshList calls can fill it.
	 */
	public void setupListView() {
		loadSongs();
		// With no songs, the banner is hidden and the loading view is shown.
		if (songs.size() == 0) {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);//隐藏了headerView（就是页面上层的循环广告）
			}
			loadingLayout.setVisibility(View.VISIBLE);
			database.deleteByWhere(ClientVersion.class, "");
		}
		// The adapter shares the songs list, so loadSongs updates it in place.
		songAdapter = new SongAdapter(getActivity(), songs);
		listView.setAdapter(songAdapter);
		//设置Item点击事件
		listView.setOnItemClickListener(new SongItemClickListener(this));
	}

	/**
	 * 构建列表头部的轮播图和分类入口
	 */
	void setupBanner() {
		// headerView is kept in a field because onActivityCreated adds it to the ListView and
		// setupListView hides it when no songs load.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fm_page2_header, null);
		ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.viewPager);

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The banner height is the screen width scaled by 230/550 plus one pixel; a 1080-pixel
		// width gives 1080 * 230 / 550 + 1 = 452.6, truncated to 452.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  (int) (screenWidth*230f/550f+1f));
        
		viewPager.setLayoutParams(layoutParams);
		
		List<View> views = new ArrayList<View>();
		ImageView dotView;
		// 获取ListView顶部滚动图片在数据库中的列表
		LayoutInflater li = getActivity().getLayoutInflater();
		// Banner items are songs with states 2 and catid 661; each row gets one page view, and a
		// null entity leaves its page without image or listener.
		List<SongEntity> listIntro = database.findAllByWhere(SongEntity.class, " states = 2 and catid = 661 ");
		int size = listIntro.size();
		FinalBitmap finalBitmap = FinalBitmap.create(getActivity());
		finalBitmap.configLoadingImage(R.drawable.bg_default);
		for (int i = 0; i < size; i++) {
			View listViewLayout = li.inflate(R.layout.fm_page2_header_item, null);
			views.add(listViewLayout);
			dotView = (ImageView) listViewLayout.findViewById(R.id.fm_page2_header_image);
			SongEntity entity = listIntro.get(i);
			if (entity != null) {
				LogUtil.debug("===FragmentPage1===listIntro====="+ entity.getPlayurl());
				finalBitmap.display(dotView, entity.getPic_s());
				// The entity is kept as the view's tag, and a PlayUrlClickListener bound to this
				// fragment is set on the view.
				dotView.setTag(entity);
				dotView.setOnClickListener(new PlayUrlClickListener(this));
			}
		}
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views, viewPager);
		viewPager.setAdapter(vpAdapter);
		
		pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
		// The indicator is bound to the pager at page 0 and forwards page changes to
		// BannerPageChangeListener.
		pageIndicator.setViewPager(viewPager, 0);
		pageIndicator.setCurrentItem(0);
		pageIndicator.setOnPageChangeListener(new BannerPageChangeListener(this));

		// The category entries need at least two catid 662 rows; only the first two are used, and
		// their playurl values serve as the AgeEntity catid in the queries.
		List<SongEntity> listIntro2 = database.findAllByWhere(SongEntity.class, " states = 2 and catid = 662 ");
		if (listIntro2.size() > 1) {
			List<AgeEntity> categories1 = database.findAllByWhere(AgeEntity.class, "  catid = " + listIntro2.get(0).getPlayurl());
			List<AgeEntity> categories2 = database.findAllByWhere(AgeEntity.class, "  catid = " + listIntro2.get(1).getPlayurl());
			// If either catid has no AgeEntity, the category images and texts keep their layout
			// defaults.
			if (categories1.size() > 0 && categories2.size() > 0) {
				FinalBitmap finalBitmap2 = FinalBitmap.create(getActivity());
				finalBitmap2.configLoadingImage(R.drawable.bg_default2);

				AgeEntity entity1 = categories1.get(0);
				AgeEntity entity2 = categories2.get(0);

				String catpic1 = entity1.getCatpic();
				String catpic2 = entity2.getCatpic();
				
				ImageView imageView1 = (ImageView) headerView.findViewById(R.id.fm_page2_header_image);
				finalBitmap2.display(imageView1, catpic1);//异步加载图片
				// Category images use half of a 480:270 box, so a 1080-pixel width gives 1080 *
				// 270 / 480 / 2 = 303.75, truncated to 303; both images share this params object.
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth*270f/480f/2f));
				//这里设置的是长度、宽度
				imageView1.setLayoutParams(layoutParams);

				ImageView imageView2 = (ImageView) headerView.findViewById(R.id.order_list_head_image2);
				imageView2.setLayoutParams(layoutParams);
				finalBitmap2.display(imageView2, catpic2);

				String catname1 = entity1.getCatname();
				String catname2 = entity2.getCatname();
				int catId1 = entity1.getCatid();
				int catId2 = entity2.getCatid();
				TextView text1 = (TextView) headerView.findViewById(R.id.order_list_head_text1);
				text1.setText(catname1);
				TextView text2 = (TextView) headerView.findViewById(R.id.order_list_head_text2);
				text2.setText(catname2);
				TextView intro1 = (TextView) headerView.findViewById(R.id.order_list_head_intro1);
				intro1.setText(entity1.getIntroduction());
				TextView intro2 = (TextView) headerView.findViewById(R.id.order_list_head_intro2);
				intro2.setText(entity2.getIntroduction());
				imageView1.setOnClickListener(new CategoryClickListener(this, catname1, catpic1, catId1));
				imageView2.setOnClickListener(new CategoryTapListener(this, catname2, catpic2, catId2));
				
				// The pager's touch listener is attached only on this path, when both categories
				// resolved.
				viewPager.setOnTouchListener(new AutoScrollTouchListener(this));

			}
		}
	}
}
