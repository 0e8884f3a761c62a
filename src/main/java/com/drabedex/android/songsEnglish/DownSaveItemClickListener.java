/*
 * Handles taps on a DownSaveActivity's location list. Tapping a row whose status view is hidden
 * sets every entry to state 1, saves the tapped position as the index, sets that row to state 0
 * and refreshes the list.
 */
package com.drabedex.android.songsEnglish;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.internal.util.LogUtil;

//下载位置列表Item点击监听
class DownSaveItemClickListener implements AdapterView.OnItemClickListener {

    final DownSaveActivity activity;

    DownSaveItemClickListener(DownSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        View locationView = view.findViewById(R.id.status);
        if (locationView.getVisibility() != View.VISIBLE) {
            // The loop is bounded by getCount but indexes downloads, so the two must stay the same
            // length.
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                activity.adapter.downloads.get(i).setState(1);
            }

            LogUtil.log("======Tools.downfileSave(mContext)======="
                    + DownloadStorageUtils.getDownloadSaveIndex(activity.context));
            /* 选择之后保存 */
            DownloadStorageUtils.saveDownloadSaveIndex(activity.context, position + "");
            activity.adapter.downloads.get(position).setState(0);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
