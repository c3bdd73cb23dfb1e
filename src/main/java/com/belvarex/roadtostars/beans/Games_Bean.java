/*
 * Carries one game's data as plain strings. A builder fills it field by field through the setters,
 * and screens read it back through the getters. Because it is Serializable and has only String
 * fields, the whole object can be put into an Intent and read out again on the next screen.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * One game of the predictions list; travels as the "games_bean" extra. Strings start "".
 */
public class Games_Bean implements Serializable {

	/**
	 * An explicit version id: a serialized copy is read back only while this number matches the
	 * class, so it is the number to change if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	String id = "";
	String team1id = "";
	String team2id = "";
	String team1name = "";
	String team2name = "";
	String team1nameAr = "";
	String team2nameAr = "";
	String status = "";
	/**
	 * Kept as text rather than a boolean, so readers compare strings. Nothing here checks which
	 * values it takes.
	 */
	String canPredict = "";
	String endDate = "";
	String startDate = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTeam1id(String team1id) {
		this.team1id = team1id;
	}
	public void setTeam2id(String team2id) {
		this.team2id = team2id;
	}
	public String getTeam1name() {
		return team1name;
	}
	public void setTeam1name(String team1name) {
		this.team1name = team1name;
	}
	public String getTeam2name() {
		return team2name;
	}
	public void setTeam2name(String team2name) {
		this.team2name = team2name;
	}
	public String getTeam1nameAr() {
		return team1nameAr;
	}
	public void setTeam1nameAr(String team1nameAr) {
		this.team1nameAr = team1nameAr;
	}
	public String getTeam2nameAr() {
		return team2nameAr;
	}
	public void setTeam2nameAr(String team2nameAr) {
		this.team2nameAr = team2nameAr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCanPredict() {
		return canPredict;
	}
	public void setCanPredict(String canPredict) {
		this.canPredict = canPredict;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
