/*
 * Lists DownSave records, one row each, showing the title with its remaining and total counts, the
 * path, and a status icon. Rows are recycled through a DownloadListHolder kept in the row's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.DownSave;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
	public List<DownSave> downloads;
	private Context context;

	public DownloadListAdapter(Context context, List<DownSave> downloads) {
		this.downloads = downloads;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.downloads.size();
	}

	@Override
	public Object getItem(int position) {
		return this.downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadListHolder holder;
		if (convertView == null) {
			holder = new DownloadListHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_downloadlist, null);
			holder.image = (ImageView) convertView.findViewById(R.id.status);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.path = (TextView) convertView.findViewById(R.id.category);
			convertView.setTag(holder);
		} else {
			holder = (DownloadListHolder) convertView.getTag();
		}

		DownSave down = downloads.get(position);
		// For a title Song with surplus 3 and total 10 this shows "Song(剩余3/总共10)", with both
		// counts appended as given.
		holder.title.setText(down.getTitle()+"(剩余"+down.getSurplus()+"/总共"+down.getTotal()+")");
		holder.path.setText(down.getPath());
		// The icon shows only for state 0 and is hidden for every other state; setting it both
		// ways clears the icon left on a recycled row.
		if(down.getState()==0){
			holder.image.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
