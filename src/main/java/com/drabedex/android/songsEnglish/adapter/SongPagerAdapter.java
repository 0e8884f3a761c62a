/*
 * Pages a fixed list of fragments in a ViewPager, using each fragment's own view as the page, and
 * also serves as the pager's page-change listener. The constructor installs the adapter and the
 * listener on the pager. instantiateItem adds a fragment without a container when needed and puts
 * its view in the pager if that view has no parent. onPageSelected calls onPause and onResume on
 * the fragments directly, then passes each event to an optional PageChangeListener.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SongPagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private int currentPosition = 0;
	private PageChangeListener listener;
	
	public SongPagerAdapter(FragmentManager fm,ViewPager vp, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.viewPager = vp;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the fragment stays added to the manager and its view is put
		// back by instantiateItem.
		container.removeView(this.fragments.get(position).getView());
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		Fragment fragment = fragments.get(position);

		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager
					.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			// Running the pending add right away creates the fragment's view before getView is
			// read below.
			fragmentManager.executePendingTransactions();
		}
		// A view that already has a parent is left in place, because adding it to a second parent
		// throws IllegalStateException.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment.getView();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page is matched by the fragment view that instantiateItem returns.
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position,
			float positionOffset,
			int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// currentPosition starts at 0, so the first selection pauses fragment 0; the new fragment
		// is resumed only if it is already added.
		fragments.get(currentPosition).onPause();
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}
		currentPosition = position;
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
