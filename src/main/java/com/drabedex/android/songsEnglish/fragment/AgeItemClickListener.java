package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsEnglish.SongSingleListActivity;
import com.drabedex.android.songsEnglish.domain.AgeEntity;

import java.util.List;

class AgeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AgeGridFragment fragment;
    final List ages;

    AgeItemClickListener(AgeGridFragment agefragment1, List list) {
        this.fragment = agefragment1;
        this.ages = list;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i,
                            long l) {
        Intent intent = new Intent(fragment.getActivity(),
                SongSingleListActivity.class);
        intent.putExtra("title", ((AgeEntity) ages.get(i)).getCatname());
        intent.putExtra("img", ((AgeEntity) ages.get(i)).getCatpic());
        intent.putExtra("catid", ((AgeEntity) ages.get(i)).getCatid());
        fragment.startActivity(intent);
    }
}
