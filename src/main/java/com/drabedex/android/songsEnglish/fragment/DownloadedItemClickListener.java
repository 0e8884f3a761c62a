/*
 * Row click handler for DownloadedFragment: toggles selection when the row's status view is
 * showing, otherwise starts playback at that position.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;

class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadedFragment fragment;
	DownloadedItemClickListener(DownloadedFragment fragment){
		this.fragment = fragment;
	}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	if (view.findViewById(R.id.status).getVisibility() == View.VISIBLE) {
		System.out.println("=====选择===" + fragment.adapter.songs.size());
		try {
			// Selection is keyed by the row's playurl; a missing or false entry becomes true, a
			// true one becomes false, and any exception leaves it false.
			if (Boolean.TRUE.equals(fragment.adapter.selectedMap.get(fragment.adapter.songs.get(position).getPlayurl()))) {
				fragment.adapter.selectedMap.put(fragment.adapter.songs.get(position).getPlayurl(), false);
			} else {
				fragment.adapter.selectedMap.put(fragment.adapter.songs.get(position).getPlayurl(), true);
			}
		} catch (Exception e) {
			fragment.adapter.selectedMap.put(fragment.adapter.songs.get(position).getPlayurl(), false);
		}
		fragment.adapter.notifyDataSetChanged();
	} else {
		System.out.println("播放");
		// Playback receives the fragment's songs list, while selection reads the adapter's.
		DownloadStorageUtils.startPlayback( fragment.db, fragment.songs,  fragment.context, position);
	}

}
}
