/*
 * Binds a list of live match records to RecyclerView rows that show the score, batsmen, bowler,
 * rates, session figures, weather and a scrolling info line. There are two bind paths. The full
 * bind reads the match from matchList by position. The payload bind reads it from the list carried
 * in the first payload, and it also animates changed values by comparing them with the last values
 * stored in the holder. Colour flashes are undone by a Handler callback 300 ms later. Tapping the
 * comment view on either path opens a dialog with the match's final comment.
 */
package com.learning.cricketfastline.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchAdapter extends RecyclerView.Adapter<LiveMatchAdapter.MyViewHolder> {

    /**
     * Used to load the holder's font, the row animations and the comment dialog, so it must be
     * able to host a dialog, such as an Activity.
     */
    private Context mContext;
    /**
     * Stored by reference, so the caller's later changes to this list show after a notify call; it
     * sets the item count and feeds the full bind.
     */
    private List<Match> matchList;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is looked up once per holder and reused whenever RecyclerView recycles the
         * row.
         */
        public TextView tvteamname, tvteaminning, tvcomment, tvplayer1name, tvplayer1strick, tvplayer1run, tvplayer2name, tvplayer2strick, tvplayer2run, tvbowlername, tvbowlerrun, tvtarget, tvballbyrun, tvfav1, tvfav2, tvteam1up, tvteam1down, tvteam2up, tvteam2down, tvteamrun, tvteamover, tvrunneed, tvrunrate, tvballremaing, tvsessionover, tvsessionN, tvsessionY, tvsessionrun, tvsessionball, tvweather, tvinfo;
        public ImageView ivblink;
        /**
         * Overlay shown over the row while the match is on hold.
         */
        public RelativeLayout rlhide;
        public TextView tvrlinfo;
        public LinearLayout llfwdlmb;
        /**
         * One slot each per row. Each holds the last value seen by a payload bind on this row.
         * Starting at "" means the first non-empty value always counts as a change.
         */
        private String laststatus="",fwdlambi="",sessionny="",team1fav="",team2fav="";

        /**
         * This is an inner, non-static class because the font load reads the adapter's mContext.
         */
        public MyViewHolder(View view) {
            super(view);
            tvteamname = view.findViewById(R.id.tv_teamname);
            tvteaminning = view.findViewById(R.id.tv_teaminning);
            tvcomment = view.findViewById(R.id.tv_comment);
            tvplayer1name = view.findViewById(R.id.tv_player1name);
            tvplayer1strick = view.findViewById(R.id.tv_player1strick);
            tvplayer1run = view.findViewById(R.id.tv_player1run);
            tvplayer2name = view.findViewById(R.id.tv_player2name);
            tvplayer2strick = view.findViewById(R.id.tv_player2strick);
            tvplayer2run = view.findViewById(R.id.tv_player2run);
            tvbowlername = view.findViewById(R.id.tv_bowlername);
            tvbowlerrun = view.findViewById(R.id.tv_bowlerrun);
            tvtarget = view.findViewById(R.id.tv_target);
            tvballbyrun = view.findViewById(R.id.tv_ballbyrun);
            tvfav1 = view.findViewById(R.id.tv_fav1);
            tvfav2 = view.findViewById(R.id.tv_fav2);
            tvteam1up = view.findViewById(R.id.tv_team1up);
            tvteam1down = view.findViewById(R.id.tv_team1down);
            tvteam2up = view.findViewById(R.id.tv_team2up);
            tvteam2down = view.findViewById(R.id.tv_team2down);
            tvteamrun = view.findViewById(R.id.tv_teamrun);
            tvteamover = view.findViewById(R.id.tv_teamover);
            tvrunneed = view.findViewById(R.id.tv_runneed);
            tvrunrate = view.findViewById(R.id.tv_runrate);
            tvballremaing = view.findViewById(R.id.tv_ballremaing);
            tvsessionover = view.findViewById(R.id.tv_sessionover);
            tvsessionN = view.findViewById(R.id.tv_sessionN);
            tvsessionY = view.findViewById(R.id.tv_sessionY);
            tvsessionrun = view.findViewById(R.id.tv_sessionrun);
            tvsessionball = view.findViewById(R.id.tv_sessionball);
            tvweather = view.findViewById(R.id.tv_weather);
            tvinfo = view.findViewById(R.id.tv_info);
            ivblink = view.findViewById(R.id.iv_blink);
            rlhide = view.findViewById(R.id.rl_hide);

            tvrlinfo = view.findViewById(R.id.tv_rlinfo);
            // The font is read from assets each time a holder is created, not once per adapter.
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/PlayfairDisplaySC-Bold.ttf");
            tvrlinfo.setTypeface(face);
            llfwdlmb = view.findViewById(R.id.ll_fwdlmb);
        }

    }

    public LiveMatchAdapter(Context mContext, List<Match> matchList) {
        this.mContext = mContext;
        this.matchList = matchList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.livematchlistitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position, List<Object> payloads) {

        // A call like notifyItemChanged(pos, newList) arrives with payloads [newList] and takes
        // this branch. A plain notifyItemChanged(pos) or notifyDataSetChanged arrives with no
        // payloads and falls to super. If RecyclerView merges several payloads, only the first is
        // read. That list must hold an entry at this position, because the index is not checked
        // against it.
        if (payloads.size() != 0) {
            // the first payload carries the refreshed match list
            final Match match = (Match) ((ArrayList<Object>) payloads.get(0)).get(position);

            holder.tvteamname.setText(match.getTeam1() + " Vs " + match.getTeam2());
            holder.tvteaminning.setText(match.getMatchInning());
            holder.tvplayer1name.setText(match.getPlayer1Name());
            // Runs, then balls in brackets, e.g. 45 and 30 give "45(30)"; the same format is used
            // for player 2.
            holder.tvplayer1run.setText(match.getPlayer1Run() + "(" + match.getPlayer1Ball() + ")");
            holder.tvplayer2name.setText(match.getPlayer2Name());
            holder.tvplayer2run.setText(match.getPlayer2Run() + "(" + match.getPlayer2Ball() + ")");
            holder.tvbowlername.setText(match.getBowlerName());

            // The check is case-insensitive, so "TRUE" also shows the overlay; any other value
            // hides it with GONE, so it takes no space.
            if (match.getOnHold().equalsIgnoreCase("true")) {
                holder.rlhide.setVisibility(View.VISIBLE);
                holder.tvrlinfo.setText(match.getHoldMsg());
            } else {
                holder.rlhide.setVisibility(View.GONE);
            }

            // An empty bowler ball value blanks the cell instead of showing "(run)" alone.
            // Otherwise it shows ball(run), e.g. "3.2" and "18" give "3.2(18)".
            if (match.getBowlerBall().equalsIgnoreCase(""))
                holder.tvbowlerrun.setText("");
            else
                holder.tvbowlerrun.setText(match.getBowlerBall() + "(" + match.getBowlerRun() + ")");
            holder.tvtarget.setText(match.getTarget());

            // The zoom plays only when the ball status differs from the previous payload bind on
            // this holder. The full bind never writes laststatus, so the comparison ignores full
            // binds.
            if (!holder.laststatus.equals(match.getCurrentBallStatus())) {
                holder.laststatus = match.getCurrentBallStatus();
                Animation animzoomin = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
                holder.tvballbyrun.startAnimation(animzoomin);
            }

            holder.tvballbyrun.setText(match.getCurrentBallStatus());
            holder.tvfav1.setText(match.getTeam1());
            holder.tvfav2.setText(match.getTeam2());

            // The parent still draws a view while its animation runs, so setting INVISIBLE right
            // after start shows the icon only for the length of the blink.
            Animation animblink = AnimationUtils.loadAnimation(mContext, R.anim.blink);
            holder.ivblink.startAnimation(animblink);
            holder.ivblink.setVisibility(View.INVISIBLE);

            // The favourite is matched case-insensitively against either team name. The matched
            // side shows its up and down rates and the other side shows "-".
            if (match.getFavouriteTeam().equalsIgnoreCase(match.getTeam1())) {
                // The flash is keyed only on the up rate, so a change in the down rate alone does
                // not flash.
                if (!holder.team1fav.equals(match.getTeam1UpRate())) {
                    holder.team1fav = match.getTeam1UpRate();
                    holder.tvteam1up.setBackgroundResource(R.color.green);
                    holder.tvteam1down.setBackgroundResource(R.color.green);
                    // The no-argument Handler posts to the current thread's looper, the UI thread
                    // during a bind. The reset runs on this holder after 300 ms even if the holder
                    // has been rebound to another row by then.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.tvteam1up.setBackgroundResource(R.color.colorPrimary);
                            holder.tvteam1down.setBackgroundResource(R.color.colorAccent);
                        }
                    }, 300);
                }
                holder.tvteam1up.setText(match.getTeam1UpRate());
                holder.tvteam1down.setText(match.getTeam1DownRate());
                holder.tvteam2up.setText("-");
                holder.tvteam2down.setText("-");

            } else if (match.getFavouriteTeam().equalsIgnoreCase(match.getTeam2())) {
                // This mirrors the team 1 branch, using team2fav and team 2's up rate.
                if (!holder.team2fav.equals(match.getTeam2UpRate())) {
                    holder.team2fav = match.getTeam2UpRate();
                    holder.tvteam2up.setBackgroundResource(R.color.green);
                    holder.tvteam2down.setBackgroundResource(R.color.green);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.tvteam2up.setBackgroundResource(R.color.colorPrimary);
                            holder.tvteam2down.setBackgroundResource(R.color.colorAccent);
                        }
                    }, 300);
                }
                holder.tvteam1up.setText("-");
                holder.tvteam1down.setText("-");
                holder.tvteam2up.setText(match.getTeam2UpRate());
                holder.tvteam2down.setText(match.getTeam2DownRate());
            } else {
                holder.tvteam1up.setBackgroundResource(R.color.green);
                holder.tvteam2up.setBackgroundResource(R.color.green);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvteam1up.setBackgroundResource(R.color.colorPrimary);
                        holder.tvteam2up.setBackgroundResource(R.color.colorPrimary);
                    }
                }, 300);
                holder.tvteam1up.setText(match.getTeam1UpRate());
                holder.tvteam1down.setText("-");
                holder.tvteam2up.setText(match.getTeam2UpRate());
                holder.tvteam2down.setText("-");
            }

            // Any value other than "true" (case-insensitive) puts the strike marker on player 2,
            // so exactly one marker is visible.
            if (match.getIsPlayer1OnStrike().equalsIgnoreCase("true")) {
                holder.tvplayer1strick.setVisibility(View.VISIBLE);
                holder.tvplayer1strick.setText("*");
                holder.tvplayer2strick.setVisibility(View.INVISIBLE);
            } else {
                holder.tvplayer2strick.setVisibility(View.VISIBLE);
                holder.tvplayer2strick.setText("*");
                holder.tvplayer1strick.setVisibility(View.INVISIBLE);
            }

            // Runs/wickets, e.g. 145 and 3 give "145/3"; the line below builds current/total overs
            // the same way.
            holder.tvteamrun.setText(match.getTeamRun() + "/" + match.getTeamWicket());
            holder.tvteamover.setText(match.getCurrentOver() + "/" + match.getTotalOver());
            holder.tvrunneed.setText(match.getTeamRunNeeded());
            holder.tvrunrate.setText(match.getTeamRequiredRunRate());
            holder.tvballremaing.setText(match.getBallRemaining());
            holder.tvsessionover.setText(match.getSessionOver());

            // The comparison is exact and case-sensitive. The blink restarts on every payload bind
            // while the weather is "Rainy", and it is cleared otherwise so a recycled row does not
            // keep blinking.
            if (match.getSessionWeather().equals("Rainy")) {
                Animation animblinkweather = AnimationUtils.loadAnimation(mContext, R.anim.blinkweather);
                holder.tvweather.startAnimation(animblinkweather);
            } else {
                holder.tvweather.clearAnimation();
            }
            holder.tvweather.setText(match.getSessionWeather());

            // Only the N value is compared, yet both N and Y flash. A change to Y alone gives no
            // flash.
            if (!holder.sessionny.equals(match.getSessionN())) {
                holder.sessionny = match.getSessionN();
                holder.tvsessionN.setBackgroundResource(R.color.green);
                holder.tvsessionY.setBackgroundResource(R.color.green);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvsessionN.setBackgroundResource(R.color.colorPrimary);
                        holder.tvsessionY.setBackgroundResource(R.color.colorAccent);
                    }
                }, 300);
            }
            holder.tvsessionN.setText(match.getSessionN());
            holder.tvsessionY.setText(match.getSessionY());

            // fwdlambi tracks the session run value. A change flashes both the run and ball cells,
            // but a change to the ball value alone does not.
            if (!holder.fwdlambi.equals(match.getSessionRun())) {
                holder.fwdlambi = match.getSessionRun();
                holder.tvsessionrun.setBackgroundResource(R.color.green);
                holder.tvsessionball.setBackgroundResource(R.color.green);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.tvsessionrun.setBackgroundResource(R.color.colorPrimary);
                        holder.tvsessionball.setBackgroundResource(R.color.colorAccent);
                    }
                }, 300);
            }
            holder.tvsessionrun.setText(match.getSessionRun());
            holder.tvsessionball.setText(match.getSessionBall());

            // Marquee scrolling needs the view to be single-line and selected; -1 repeats the
            // scroll without end.
            holder.tvinfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.tvinfo.setSingleLine(true);
            holder.tvinfo.setMarqueeRepeatLimit(-1);
            holder.tvinfo.setSelected(true);
            holder.tvinfo.setText(match.getInfo());

            // The listener is replaced on each bind, so the dialog shows the match captured in
            // this bind. It is not cancelable, so back presses and outside taps do not close it
            // and only Close dismisses it.
            holder.tvcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle("Info");
                    alertDialogBuilder
                            .setMessage(match.getFinalComment())
                            .setCancelable(false)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialogBuilder.create().show();
                }
            });
        } else {
            // The base adapter sends an empty-payload bind to the two-argument onBindViewHolder
            // below.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Full bind from matchList. It sets the same text as the payload path but starts no zoom,
        // blink or colour flash, and it does not update the holder's last-value slots.
        final Match match = matchList.get(position);

        holder.tvteamname.setText(match.getTeam1() + " Vs " + match.getTeam2());
        holder.tvteaminning.setText(match.getMatchInning());
        holder.tvplayer1name.setText(match.getPlayer1Name());
        holder.tvplayer1run.setText(match.getPlayer1Run() + "(" + match.getPlayer1Ball() + ")");
        holder.tvplayer2name.setText(match.getPlayer2Name());
        holder.tvplayer2run.setText(match.getPlayer2Run() + "(" + match.getPlayer2Ball() + ")");
        holder.tvbowlername.setText(match.getBowlerName());

        if (match.getOnHold().equalsIgnoreCase("true")) {
            holder.rlhide.setVisibility(View.VISIBLE);
            holder.tvrlinfo.setText(match.getHoldMsg());
        } else {
            holder.rlhide.setVisibility(View.GONE);
        }

        if (match.getBowlerBall().equalsIgnoreCase(""))
            holder.tvbowlerrun.setText("");
        else
            holder.tvbowlerrun.setText(match.getBowlerBall() + "(" + match.getBowlerRun() + ")");
        holder.tvtarget.setText(match.getTarget());
        holder.tvballbyrun.setText(match.getCurrentBallStatus());
        holder.tvfav1.setText(match.getTeam1());
        holder.tvfav2.setText(match.getTeam2());
        // The blink icon is hidden with no animation, so it stays invisible until a payload bind.
        holder.ivblink.setVisibility(View.INVISIBLE);

        if (match.getFavouriteTeam().equalsIgnoreCase(match.getTeam1())) {
            holder.tvteam1up.setText(match.getTeam1UpRate());
            holder.tvteam1down.setText(match.getTeam1DownRate());
            holder.tvteam2up.setText("-");
            holder.tvteam2down.setText("-");

        } else if (match.getFavouriteTeam().equalsIgnoreCase(match.getTeam2())) {
            holder.tvteam1up.setText("-");
            holder.tvteam1down.setText("-");
            holder.tvteam2up.setText(match.getTeam2UpRate());
            holder.tvteam2down.setText(match.getTeam2DownRate());
        } else {
            holder.tvteam1up.setText(match.getTeam1UpRate());
            holder.tvteam1down.setText("-");
            holder.tvteam2up.setText(match.getTeam2UpRate());
            holder.tvteam2down.setText("-");
        }

        if (match.getIsPlayer1OnStrike().equalsIgnoreCase("true")) {
            holder.tvplayer1strick.setVisibility(View.VISIBLE);
            holder.tvplayer1strick.setText("*");
            holder.tvplayer2strick.setVisibility(View.INVISIBLE);
        } else {
            holder.tvplayer2strick.setVisibility(View.VISIBLE);
            holder.tvplayer2strick.setText("*");
            holder.tvplayer1strick.setVisibility(View.INVISIBLE);
        }

        holder.tvteamrun.setText(match.getTeamRun() + "/" + match.getTeamWicket());
        holder.tvteamover.setText(match.getCurrentOver() + "/" + match.getTotalOver());
        holder.tvrunneed.setText(match.getTeamRunNeeded());
        holder.tvrunrate.setText(match.getTeamRequiredRunRate());
        holder.tvballremaing.setText(match.getBallRemaining());
        holder.tvsessionover.setText(match.getSessionOver());
        holder.tvsessionN.setText(match.getSessionN());
        holder.tvsessionY.setText(match.getSessionY());
        holder.tvsessionrun.setText(match.getSessionRun());
        holder.tvsessionball.setText(match.getSessionBall());
        // Stops a rainy blink that a recycled holder may carry from an earlier bind.
        holder.tvweather.clearAnimation();
        holder.tvweather.setText(match.getSessionWeather());

        holder.tvinfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tvinfo.setSingleLine(true);
        holder.tvinfo.setMarqueeRepeatLimit(-1);
        holder.tvinfo.setSelected(true);
        holder.tvinfo.setText(match.getInfo());

        holder.tvcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("Info");
                alertDialogBuilder
                        .setMessage(match.getFinalComment())
                        .setCancelable(false)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from matchList even on the payload path, so the payload list needs at
        // least this many entries.
        return matchList.size();
    }

}
