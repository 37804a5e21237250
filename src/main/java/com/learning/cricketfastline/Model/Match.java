/*
 * Holds a snapshot of one cricket match as plain text: teams and venue, the two batters and the
 * bowler, team totals and chase figures, rate and session values, and hold or info messages. Every
 * field is a String with a getter that returns it unchanged and a setter that overwrites it
 * without checks. The class computes nothing and keeps no rule between fields. Callers fill an
 * instance through the setters and read it back through the getters. It implements Serializable
 * and declares no transient field, so every value travels with the object.
 */
package com.learning.cricketfastline.Model;

import java.io.Serializable;

public class Match implements Serializable {

    /**
     * All fields share one String declaration and have no initial value. A new instance from the
     * implicit no-argument constructor has every getter returning null until the matching setter
     * is called. Fields are package-private, so other classes in this package can read or write
     * them directly and skip the accessors.
     */
    String team1UpRate,team1DownRate,totalOver,team2UpRate,team2DownRate,currentBallStatus,favouriteTeam,ballRemaining,teamRequiredRunRate,teamRunNeeded,teamWicket,teamRun,target,bowlerBall,bowlerRun,bowlerName,player2Ball,player2Run,isPlayer2OnStrike,player2Name,player1Ball,player1Run,isPlayer1OnStrike,player1Name,matchInning,matchNumber,finalComment,seriesName,team2,team1,ground,matchStatus,dateTime,_id,sessionOver,sessionN,sessionY,sessionRun,sessionWeather,sessionBall,currentOver,info,onHold,holdMsg;

    /**
     * equals and hashCode are not overridden, so two Match objects with the same _id string still
     * compare unequal; callers that match records must compare get_id() values themselves.
     */
    public String get_id() {
        return _id;
    }

    /**
     * Stores any string, including null or empty; nothing here enforces uniqueness.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returned exactly as set; no date parsing or format check happens here.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getFinalComment() {
        return finalComment;
    }

    public void setFinalComment(String finalComment) {
        this.finalComment = finalComment;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public String getMatchInning() {
        return matchInning;
    }

    public void setMatchInning(String matchInning) {
        this.matchInning = matchInning;
    }

    public String getPlayer1Name() {
        return player1Name;
    }

    public void setPlayer1Name(String player1Name) {
        this.player1Name = player1Name;
    }

    /**
     * The strike flag is text, not a boolean, so callers must compare strings. It is independent
     * of isPlayer2OnStrike: nothing stops both flags holding the same value.
     */
    public String getIsPlayer1OnStrike() {
        return isPlayer1OnStrike;
    }

    public void setIsPlayer1OnStrike(String isPlayer1OnStrike) {
        this.isPlayer1OnStrike = isPlayer1OnStrike;
    }

    /**
     * Runs and balls are kept as text. Any numeric use, such as a strike rate, needs parsing by
     * the caller, which must handle null or non-numeric input.
     */
    public String getPlayer1Run() {
        return player1Run;
    }

    public void setPlayer1Run(String player1Run) {
        this.player1Run = player1Run;
    }

    public String getPlayer1Ball() {
        return player1Ball;
    }

    public void setPlayer1Ball(String player1Ball) {
        this.player1Ball = player1Ball;
    }

    public String getPlayer2Name() {
        return player2Name;
    }

    public void setPlayer2Name(String player2Name) {
        this.player2Name = player2Name;
    }

    /**
     * Set separately from player 1's flag; changing one does not clear the other.
     */
    public String getIsPlayer2OnStrike() {
        return isPlayer2OnStrike;
    }

    public void setIsPlayer2OnStrike(String isPlayer2OnStrike) {
        this.isPlayer2OnStrike = isPlayer2OnStrike;
    }

    public String getPlayer2Run() {
        return player2Run;
    }

    public void setPlayer2Run(String player2Run) {
        this.player2Run = player2Run;
    }

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    /**
     * Sits after the bowler accessors but reads the second batter's ball count.
     */
    public String getPlayer2Ball() {
        return player2Ball;
    }

    public void setPlayer2Ball(String player2Ball) {
        this.player2Ball = player2Ball;
    }

    public String getBowlerRun() {
        return bowlerRun;
    }

    public void setBowlerRun(String bowlerRun) {
        this.bowlerRun = bowlerRun;
    }

    public String getBowlerBall() {
        return bowlerBall;
    }

    public void setBowlerBall(String bowlerBall) {
        this.bowlerBall = bowlerBall;
    }

    /**
     * Target, teamRun and teamRunNeeded are stored separately, so they can disagree. For example,
     * setting target "150" and teamRun "120" leaves getTeamRunNeeded() at whatever was last set,
     * or null, not "30".
     */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTeamRun() {
        return teamRun;
    }

    public void setTeamRun(String teamRun) {
        this.teamRun = teamRun;
    }

    public String getTeamWicket() {
        return teamWicket;
    }

    public void setTeamWicket(String teamWicket) {
        this.teamWicket = teamWicket;
    }

    public String getTeamRunNeeded() {
        return teamRunNeeded;
    }

    public void setTeamRunNeeded(String teamRunNeeded) {
        this.teamRunNeeded = teamRunNeeded;
    }

    /**
     * Not derived from teamRunNeeded and ballRemaining. If those are set to "30" and "12", this
     * getter still returns only the value last passed to its own setter.
     */
    public String getTeamRequiredRunRate() {
        return teamRequiredRunRate;
    }

    public void setTeamRequiredRunRate(String teamRequiredRunRate) {
        this.teamRequiredRunRate = teamRequiredRunRate;
    }

    public String getBallRemaining() {
        return ballRemaining;
    }

    public void setBallRemaining(String ballRemaining) {
        this.ballRemaining = ballRemaining;
    }

    /**
     * The session fields, sessionOver, sessionN, sessionY, sessionRun, sessionWeather and
     * sessionBall, are opaque strings that this class only stores and returns.
     */
    public String getSessionOver() {
        return sessionOver;
    }

    public void setSessionOver(String sessionOver) {
        this.sessionOver = sessionOver;
    }

    public String getSessionN() {
        return sessionN;
    }

    public void setSessionN(String sessionN) {
        this.sessionN = sessionN;
    }

    public String getSessionY() {
        return sessionY;
    }

    public void setSessionY(String sessionY) {
        this.sessionY = sessionY;
    }

    public String getSessionRun() {
        return sessionRun;
    }

    public void setSessionRun(String sessionRun) {
        this.sessionRun = sessionRun;
    }

    public String getSessionWeather() {
        return sessionWeather;
    }

    public void setSessionWeather(String sessionWeather) {
        this.sessionWeather = sessionWeather;
    }

    public String getSessionBall() {
        return sessionBall;
    }

    public void setSessionBall(String sessionBall) {
        this.sessionBall = sessionBall;
    }

    /**
     * Each team has separate up and down rate strings; no ordering or pairing between them is
     * enforced.
     */
    public String getTeam1UpRate() {
        return team1UpRate;
    }

    public void setTeam1UpRate(String team1UpRate) {
        this.team1UpRate = team1UpRate;
    }

    public String getTeam1DownRate() {
        return team1DownRate;
    }

    public void setTeam1DownRate(String team1DownRate) {
        this.team1DownRate = team1DownRate;
    }

    public String getTeam2UpRate() {
        return team2UpRate;
    }

    public void setTeam2UpRate(String team2UpRate) {
        this.team2UpRate = team2UpRate;
    }

    public String getTeam2DownRate() {
        return team2DownRate;
    }

    public void setTeam2DownRate(String team2DownRate) {
        this.team2DownRate = team2DownRate;
    }

    /**
     * favouriteTeam is free text and is not checked against team1 or team2.
     */
    public String getFavouriteTeam() {
        return favouriteTeam;
    }

    public void setFavouriteTeam(String favouriteTeam) {
        this.favouriteTeam = favouriteTeam;
    }

    public String getCurrentBallStatus() {
        return currentBallStatus;
    }

    public void setCurrentBallStatus(String currentBallStatus) {
        this.currentBallStatus = currentBallStatus;
    }

    /**
     * totalOver and currentOver are unrelated here, so currentOver may exceed totalOver if callers
     * set it so.
     */
    public String getTotalOver() {
        return totalOver;
    }

    public void setTotalOver(String totalOver) {
        this.totalOver = totalOver;
    }

    public String getCurrentOver() {
        return currentOver;
    }

    public void setCurrentOver(String currentOver) {
        this.currentOver = currentOver;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * onHold is text, like the strike flags, and is not tied to holdMsg: a message can be set
     * while onHold is unset, or the reverse.
     */
    public String getOnHold() {
        return onHold;
    }

    public void setOnHold(String onHold) {
        this.onHold = onHold;
    }

    public String getHoldMsg() {
        return holdMsg;
    }

    /**
     * Last setter in the class; like the rest, it overwrites with no validation.
     */
    public void setHoldMsg(String holdMsg) {
        this.holdMsg = holdMsg;
    }
}
