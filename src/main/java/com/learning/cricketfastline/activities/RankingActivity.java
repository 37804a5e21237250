/*
 * Hosts the ranking screen: tabs linked to a pager whose swiping is turned off, with pages
 * supplied by RankingPagerAdapter. The root background follows the saved "theme" preference, and
 * the back button finishes the activity.
 */
package com.learning.cricketfastline.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;

import com.learning.cricketfastline.R;
import com.learning.cricketfastline.adapters.RankingPagerAdapter;
import com.learning.cricketfastline.utility.BaseActivity;
import com.learning.cricketfastline.utility.CricketFastLineOne;
import com.learning.cricketfastline.utility.NonSwipeableViewPager;

public class RankingActivity extends BaseActivity {

    /**
     * The activity's support fragment manager, stored here and handed to the pager adapter so the
     * ranking pages live in this activity's fragment state.
     */
    public FragmentManager fragmentManager;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        fragmentManager = getSupportFragmentManager();
        preferences = CricketFastLineOne.getInstance().sharedPreferences;
        applyTheme(RankingActivity.this);

        LinearLayout mainLayout = findViewById(R.id.main_content);
        // With no saved theme no colour is set; "black" gives colorWhite and any other value gives
        // darkBg.
        if (preferences.getString("theme" , null) != null){
            if (!preferences.getString("theme" , null).equals("black"))
                mainLayout.setBackgroundColor(getResources().getColor(R.color.darkBg));
            else
                mainLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                finish();
            }

        });

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        NonSwipeableViewPager viewPager = findViewById(R.id.pager);
        RankingPagerAdapter rankingPagerAdapter = new RankingPagerAdapter(fragmentManager);
        viewPager.setAdapter(rankingPagerAdapter);
        // Runs after setAdapter, so the tab strip is filled from the adapter's pages right away
        // and tab taps move the pager, since swiping does not.
        tabLayout.setupWithViewPager(viewPager);

    }
}
