/*
 * Carries one set of game answers: two team scores, red and yellow card counts, and penalties, all
 * kept as strings that callers must parse themselves.
 */
package com.belvarex.roadtostars.beans;

public class GameAnswers_bean {

	/**
	 * The fields are public, so code can write them directly and skip the setters. Nothing checks
	 * the text or rejects null, and null is each field's starting value.
	 */
	public String a_team1score;
	public String a_team2score;
	public String a_redCards;
	public String a_yellowCards;
	public String a_penalties;
	
	public String getA_team1score() {
		return a_team1score;
	}
	public void setA_team1score(String a_team1score) {
		this.a_team1score = a_team1score;
	}
	public String getA_team2score() {
		return a_team2score;
	}
	public void setA_team2score(String a_team2score) {
		this.a_team2score = a_team2score;
	}
	public String getA_redCards() {
		return a_redCards;
	}
	public void setA_redCards(String a_redCards) {
		this.a_redCards = a_redCards;
	}
	public String getA_yellowCards() {
		return a_yellowCards;
	}
	public void setA_yellowCards(String a_yellowCards) {
		this.a_yellowCards = a_yellowCards;
	}
	public String getA_penalties() {
		return a_penalties;
	}
	public void setA_penalties(String a_penalties) {
		this.a_penalties = a_penalties;
	}
}
