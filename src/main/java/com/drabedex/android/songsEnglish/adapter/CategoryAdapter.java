package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.AgeEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 分年龄网格的适配器，每格显示分类名和图片
 */
public class CategoryAdapter extends BaseAdapter {
	private List<AgeEntity> ages;
	private Context context;
	FinalBitmap imageLoader;

	public CategoryAdapter(Context context, List<AgeEntity> ages) {
		this.context = context;
		this.ages = ages;
		imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.loading_image_fade);
	}

	@Override
	public int getCount() {
		return ages.size();
	}

	@Override
	public Object getItem(int position) {
		return ages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_age_grid, null);
		}
		AgeEntity age = ages.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(age.getCatname());
		imageLoader.display((ImageView) convertView.findViewById(R.id.image), age.getCatpic());
		return convertView;
	}
}
