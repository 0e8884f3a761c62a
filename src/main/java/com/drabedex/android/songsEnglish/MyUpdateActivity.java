/*
 * Hosts the update screen: onCreate sets the network_update layout, then runs initViews, initData
 * and initListeners in that order, and initData schedules an UpdateStartupRunnable to run later.
 * querySongs stands apart from that flow and turns every row of a given table into SongEntity
 * objects.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.drabedex.android.songsEnglish.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新下载页
 */
public class MyUpdateActivity extends BaseActivity {

	Context context;

	/**
	 * Reads all rows of tableName, highest conid first, and maps eight columns by name onto a new
	 * SongEntity per row. If any read throws, the exception is printed and the songs collected so
	 * far are returned; the cursor is closed in every case.
	 */
	public List<SongEntity> querySongs(String tableName, SQLiteDatabase db) {
		Cursor cursor = db.query(tableName, null, null, null, null, null, " conid desc");
		List<SongEntity> list = new ArrayList<SongEntity>();
		try {
			while (cursor.moveToNext()) {
				SongEntity song = new SongEntity();

				int conid_index = cursor.getColumnIndex("conid");
				int catid_index = cursor.getColumnIndex("catid");
				int co_title_index = cursor.getColumnIndex("title");
				int playurl_index = cursor.getColumnIndex("playurl");
				int playurl_h_index = cursor.getColumnIndex("playurl_h");
				int pic_b_index = cursor.getColumnIndex("pic_b");
				int pic_s_index = cursor.getColumnIndex("pic_s");
				int star_index = cursor.getColumnIndex("star");

				song.setConid(cursor.getInt(conid_index));
				song.setTitle(cursor.getString(co_title_index));
				song.setCatid(cursor.getInt(catid_index));
				song.setPlayurl(cursor.getString(playurl_index));
				song.setPlayurl_h(cursor.getString(playurl_h_index));
				song.setPic_b(cursor.getString(pic_b_index));
				song.setPic_s(cursor.getString(pic_s_index));
				song.setStar(cursor.getString(star_index));

				list.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	protected void initViews() {
		super.initViews();

	}

	@Override
	protected void initData() {
		int delay = 200;
		// A Handler built with no arguments posts to the current thread's looper; since onCreate
		// calls this, the runnable runs on the main thread about 200 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new UpdateStartupRunnable(this), delay);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_update);

		context = this;
		initViews();
		initData();
		initListeners();
	}



}
