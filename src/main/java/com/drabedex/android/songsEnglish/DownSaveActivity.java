/*
 * Lists download storage locations taken from the DownListEntity passed in the "savelist" intent
 * extra. onCreate must set context before initData, because the adapter is built with it. The
 * entity's list is copied into a new list before it is handed to the adapter.
 */
package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.adapter.DownloadListAdapter;
import com.drabedex.android.songsEnglish.domain.DownListEntity;
import com.drabedex.android.songsEnglish.domain.DownSave;

import java.util.ArrayList;
import java.util.List;

public class DownSaveActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	TextView titleView;
	DownloadListAdapter adapter;
	ListView listView;
	List<DownSave> saveList;
	DownListEntity listEntity;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_text_view);
		backButton = (ImageView) findViewById(R.id.button_back_view);
		listView = (ListView) findViewById(R.id.download_listView);
	}

	@Override
	protected void initData() {
		// A missing extra leaves listEntity null, and the getSavelist call below then throws.
		listEntity = (DownListEntity) this.getIntent().getSerializableExtra(
				"savelist");
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载存储位置");
		saveList = new ArrayList<DownSave>();
		saveList.clear();
		saveList.addAll(listEntity.getSavelist());
		adapter = new DownloadListAdapter(context, saveList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new DownSaveCloseListener(this));
		// The back button and item clicks go to listeners that each receive this activity.
		listView.setOnItemClickListener(new DownSaveItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downsave_activity_layout);
		context = this;
		initViews();
		initData();
		initListeners();
	}

}
