/*
 * Fragment that shows a menu layout and, once the activity exists, wires its four rows to click
 * listeners that each receive this fragment. onCreateView must run first, since onActivityCreated
 * looks the rows up in rootView and OpenMyFavListener reads the context set there.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabedex.android.songsEnglish.R;

public class HostActivity extends Fragment {
	Context context;
	View rootView;
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RelativeLayout myfavLayout=(RelativeLayout)rootView.findViewById(R.id.myfav_layout);
		RelativeLayout downLayout=(RelativeLayout)rootView.findViewById(R.id.down_layout);
		RelativeLayout recentlyPlayLayout=(RelativeLayout)rootView.findViewById(R.id.recently_layout);
		RelativeLayout moreLayout=(RelativeLayout)rootView.findViewById(R.id.more_layout);
		myfavLayout.setOnClickListener(new OpenMyFavListener(this));
		downLayout.setOnClickListener(new OpenMyDownListener(this));
		recentlyPlayLayout.setOnClickListener(new OpenRecentlyPlayListener(this));
		moreLayout.setOnClickListener(new OpenMoreListener( this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating without a parent means no container layout parameters are applied to the root
		// view.
		rootView=inflater.inflate(R.layout.fragment_host, null);
		context=getActivity();
		return rootView;
	}
	
	/**
	 * onPause and onResume only call the superclass.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
