/*
 * Opens SongSingleListActivity for the tapped grid cell, sending the row's category name, picture
 * and id as the "title", "img" and "catid" extras.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.SongSingleListActivity;
import com.drabedex.android.songsEnglish.domain.AgeEntity;

import java.util.List;

class AgeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AgeGridFragment fragment;
    /**
     * position is used as a direct index into this list with no bounds check, so the list must
     * stay in the same order as the adapter's rows.
     */
    final List ages;

    AgeItemClickListener(AgeGridFragment fragment, List ages) {
        this.fragment = fragment;
        this.ages = ages;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent intent = new Intent(fragment.getActivity(),
                SongSingleListActivity.class);
        // Each of the three extras reads the same list element again.
        intent.putExtra("title", ((AgeEntity) ages.get(position)).getCatname());
        intent.putExtra("img", ((AgeEntity) ages.get(position)).getCatpic());
        intent.putExtra("catid", ((AgeEntity) ages.get(position)).getCatid());
        fragment.startActivity(intent);
    }
}
