/*
 * Click listener that opens MyFavActivity through the host fragment's context, which stays null
 * until that fragment's onCreateView has run.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.MyFavActivity;

class OpenMyFavListener implements View.OnClickListener {
	final HostActivity fragment;
	 
	OpenMyFavListener(HostActivity fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(fragment.context,
				MyFavActivity.class);
		fragment.context.startActivity(intent);
	}
	
}
