package com.drabedex.android.songsEnglish.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图的适配器，每一页就是列表中的一个View
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private ViewPager viewPager;

	public ViewPagerAdapter(List<View> views, ViewPager viewPager) {
		this.views = views;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
