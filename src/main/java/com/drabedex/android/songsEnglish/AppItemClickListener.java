/*
 * Opens the recommended app at the clicked position in activity.songs.
 */
package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.domain.SongEntity;

/**
 * 应用推荐点击事件：已安装（catid 1，包名在 pic_b）则打开应用，否则打开下载链接 playurl。
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {

	final MyAppActivity activity;

	AppItemClickListener(MyAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SongEntity app = activity.songs.get(position);
		Intent intent = null;
		if (app.getCatid() == 1) {
			// Returns null when no launchable package has that name, which falls through to the
			// download link; entries with any other catid always use the link.
			intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPic_b());
		}
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPlayurl()));
		}
		activity.startActivity(intent);
	}

}
