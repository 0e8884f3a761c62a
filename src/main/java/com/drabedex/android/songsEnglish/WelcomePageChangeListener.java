/*
 * Shows the welcome page's start button only while the last page is selected and sets it to GONE
 * on every other page. The scroll callbacks do nothing.
 */
package com.drabedex.android.songsEnglish;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final WelcomePage page;

    WelcomePageChangeListener(WelcomePage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, with five pages only position 4 reveals the button.
        if (position == page.pages.length - 1) {
            page.startButton.setVisibility(View.VISIBLE);
        } else {
            page.startButton.setVisibility(View.GONE);
        }

    }

}
