/*
 * Holds a user's result in one tournament: total, team, level, rank and eight separate point
 * counts, all as text. Every field has a getter and setter. Serializable lets the filled object be
 * put into an Intent and rebuilt on the screen that reads it.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * The user's standing in one tournament; travels as the "TournamentHandler" extra. Strings start "".
 */
public class PointsByTournamentBean implements Serializable {

	/**
	 * An explicit version id: a serialized copy is accepted only while this number matches the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	String total = "";
	String team = "";
	String level = "";
	String rank = "";
	/**
	 * The eight point counts are kept as text. A reader that adds or compares them must parse them
	 * itself, and "" means the value was never set.
	 */
	String points1 = "";
	String points2 = "";
	String points3 = "";
	String points4 = "";
	String points5 = "";
	String points6 = "";
	String points7 = "";
	String points8 = "";

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getPoints1() {
		return points1;
	}
	public void setPoints1(String points1) {
		this.points1 = points1;
	}
	public String getPoints2() {
		return points2;
	}
	public void setPoints2(String points2) {
		this.points2 = points2;
	}
	public String getPoints3() {
		return points3;
	}
	public void setPoints3(String points3) {
		this.points3 = points3;
	}
	public String getPoints4() {
		return points4;
	}
	public void setPoints4(String points4) {
		this.points4 = points4;
	}
	public String getPoints5() {
		return points5;
	}
	public void setPoints5(String points5) {
		this.points5 = points5;
	}
	public String getPoints6() {
		return points6;
	}
	public void setPoints6(String points6) {
		this.points6 = points6;
	}
	public String getPoints7() {
		return points7;
	}
	public void setPoints7(String points7) {
		this.points7 = points7;
	}
	public String getPoints8() {
		return points8;
	}
	public void setPoints8(String points8) {
		this.points8 = points8;
	}
}
