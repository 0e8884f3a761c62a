package com.drabedex.android.songsEnglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabedex.android.songsEnglish.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：左右滑动浏览，最后一页显示开始体验按钮
 */
public class WelcomePage extends BaseActivity {

	Context context;
	int[] pages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
	Button startButton;
	ViewPager viewPager;

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.welcome_pager);
		startButton = (Button) findViewById(R.id.welcome_start);
	}

	@Override
	protected void initData() {
		List<View> views = new ArrayList<View>();
		for (int page : pages) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(page);
			views.add(imageView);
		}
		viewPager.setAdapter(new ViewPagerAdapter(views, viewPager));
	}

	@Override
	protected void initListeners() {
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		startButton.setOnClickListener(new WelcomeStartClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
		context = this;
		initViews();
		initData();
		initListeners();
	}
}
