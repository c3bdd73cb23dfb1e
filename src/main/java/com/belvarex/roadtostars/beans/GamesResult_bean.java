/*
 * Records one game result between two teams, given by id, with the same score, card and penalty
 * fields as GameAnswers_bean under an r_ prefix, each stored and returned unchanged.
 */
package com.belvarex.roadtostars.beans;

public class GamesResult_bean {

    /**
     * All fields are public strings that start as null. The ids are text, so an id of "7" matches
     * only the string "7" and not "07".
     */
    public String id;
    public String r_team1id;
    public String r_team2id;
    /**
     * The scores are strings too, so parse them before any arithmetic or ordering: compared as
     * text, "10" comes before "9".
     */
    public String r_team1score;
    public String r_team2score;
    public String r_redCards;
    public String r_yellowCards;
    public String r_penalties;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getR_team1id() {
        return r_team1id;
    }
    public void setR_team1id(String r_team1id) {
        this.r_team1id = r_team1id;
    }
    public String getR_team2id() {
        return r_team2id;
    }
    public void setR_team2id(String r_team2id) {
        this.r_team2id = r_team2id;
    }
    public String getR_team1score() {
        return r_team1score;
    }
    public void setR_team1score(String r_team1score) {
        this.r_team1score = r_team1score;
    }
    public String getR_team2score() {
        return r_team2score;
    }
    public void setR_team2score(String r_team2score) {
        this.r_team2score = r_team2score;
    }
    public String getR_redCards() {
        return r_redCards;
    }
    public void setR_redCards(String r_redCards) {
        this.r_redCards = r_redCards;
    }
    public String getR_yellowCards() {
        return r_yellowCards;
    }
    public void setR_yellowCards(String r_yellowCards) {
        this.r_yellowCards = r_yellowCards;
    }
    public String getR_penalties() {
        return r_penalties;
    }
    public void setR_penalties(String r_penalties) {
        this.r_penalties = r_penalties;
    }

}
