/*
 * Click handler for the fragment's download hint. It hides the hint, shows a loading message and
 * starts ServiceSongData, reaching the views through the fragment's package-private fields.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.down.ServiceSongData;

class StartSongServiceListener implements View.OnClickListener {

	final MainPageFragment fragment;
	
	StartSongServiceListener(MainPageFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.downloadHint.setVisibility(View.GONE);
		fragment.loadingText.setText("儿歌加载中...");
		fragment.getActivity().startService(new Intent(fragment.getActivity(), ServiceSongData.class));
		
	}

}
