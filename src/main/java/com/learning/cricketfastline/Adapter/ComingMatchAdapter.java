/*
 * Reuses RecentMatchAdapter's row binding for upcoming matches, then overwrites the row's comment
 * text with the match's date and time, so the parent's binding has to run first.
 */
package com.learning.cricketfastline.Adapter;

import android.content.Context;

import com.learning.cricketfastline.Model.Match;

import java.util.List;

/**
 * Upcoming matches in RecentMatchAdapter's rows, with the match's date and time where a recent
 * row has its final comment.
 */
public class ComingMatchAdapter extends RecentMatchAdapter {
    /**
     * The same list handed to the parent, kept here so the override can read each position's date
     * and time.
     */
    private final List<Match> matchList;

    public ComingMatchAdapter(Context mContext, List<Match> matchList) {
        super(mContext, matchList);
        this.matchList = matchList;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super, so this text replaces whatever the parent put in tvrecentcomment.
        holder.tvrecentcomment.setText(matchList.get(position).getDateTime());
    }
}
