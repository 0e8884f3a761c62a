/*
 * Launches SongSingleListActivity for a category whose title, image URL and id are captured at
 * construction. The click ignores the tapped view and only forwards those three values.
 */
package com.drabedex.android.songsEnglish.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsEnglish.SongSingleListActivity;

class CategoryTapListener implements android.view.View.OnClickListener {
    final MainPageFragment page;
    final String title;
    final String imageUrl;
    final int catId;

    CategoryTapListener(MainPageFragment page, String title, String imageUrl,
                        int catId) {
        this.page = page;
        this.title = title;
        this.imageUrl = imageUrl;
        this.catId = catId;
    }

    @Override
    public void onClick(View view) {
        // Uses the same extra keys as the other category launchers in this package, so the target
        // activity receives the same fields whichever listener fired.
        Intent intent = new Intent(page.getActivity(),
                SongSingleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", imageUrl);
        intent.putExtra("catid", catId);
        page.startActivity(intent);
    }
}
