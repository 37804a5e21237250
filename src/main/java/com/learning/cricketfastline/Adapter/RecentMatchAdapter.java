/*
 * Binds finished match records to RecyclerView rows that show both teams, the series name, match
 * number, ground and final comment. Each row uses one layout. The only bind reads the match from
 * matchList by position and sets plain text with no animation.
 */
package com.learning.cricketfastline.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.R;

import java.util.List;

public class RecentMatchAdapter extends RecyclerView.Adapter<RecentMatchAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Stored by reference; it supplies each row's match and the row count.
     */
    private List<Match> matchList;

    public class MyViewHolder  extends RecyclerView.ViewHolder {

        public TextView tvrecentteam1, tvrecentteam2, tvrecenttour, tvrecentmatchnumber, tvrecentplace, tvrecentcomment;
        public TextView tvnodata;

        public MyViewHolder(View view) {
            super(view);
            tvrecentteam1 = view.findViewById(R.id.tv_recent_team1);
            tvrecentteam2 = view.findViewById(R.id.tv_recent_team2);
            tvrecenttour = view.findViewById(R.id.tv_recent_tour);
            tvrecentmatchnumber = view.findViewById(R.id.tv_recent_matchnumber);
            tvrecentplace = view.findViewById(R.id.tv_recent_place);
            tvrecentcomment = view.findViewById(R.id.tv_recent_comment);
        }
    }

    /**
     * Returns the base default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
            return super.getItemViewType(position);
    }

    public RecentMatchAdapter(Context mContext, List<Match> matchList) {
        this.mContext = mContext;
        this.matchList = matchList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recentmatchitem, parent, false);
            return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position must be within matchList, whose size getItemCount reports.
        Match match = matchList.get(position);
        holder.tvrecentteam1.setText(match.getTeam1());
        holder.tvrecentteam2.setText(match.getTeam2());
        holder.tvrecenttour.setText(match.getSeriesName());
        holder.tvrecentmatchnumber.setText(match.getMatchNumber());
        holder.tvrecentplace.setText(match.getGround());
        holder.tvrecentcomment.setText(match.getFinalComment());

    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

}
