/*
 * Shows the tabs for one series: the toolbar title comes from the "SeriesTitle" extra, the
 * navigation arrow finishes the activity, and the tab strip follows a pager whose swiping is
 * turned off and whose pages come from SeriesPagerAdapter.
 */
package com.learning.cricketfastline.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.learning.cricketfastline.R;
import com.learning.cricketfastline.adapters.SeriesPagerAdapter;
import com.learning.cricketfastline.utility.BaseActivity;
import com.learning.cricketfastline.utility.NonSwipeableViewPager;

public class SeriesDetailActivity extends BaseActivity
{

    public String seriesTitle;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);
        seriesTitle = getIntent().getStringExtra("SeriesTitle");
        applyTheme(SeriesDetailActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Places a back arrow in the toolbar; its listener below closes the screen instead of
        // moving up a task.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SeriesDetailActivity.this.finish();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(seriesTitle);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        NonSwipeableViewPager viewPager = findViewById(R.id.pager);
        SeriesPagerAdapter matchPagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(matchPagerAdapter);
        // The adapter is set first so the tabs can take their titles from it.
        tabLayout.setupWithViewPager(viewPager);
    }
}
