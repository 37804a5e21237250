/*
 * A FragmentPagerAdapter that reports zero pages; getItem returns null for any position, so a
 * pager bound to it shows nothing.
 */
package com.learning.cricketfastline.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * No file of the project says which pages this shows, so it has none.
 */
public class SeriesPagerAdapter extends FragmentPagerAdapter {

    public SeriesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
