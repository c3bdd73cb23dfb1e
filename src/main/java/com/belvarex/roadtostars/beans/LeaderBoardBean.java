/*
 * Holds one leaderboard row: name, rank, team, points, fb and twitter values, and an image, each a
 * string with a plain getter and setter.
 */
package com.belvarex.roadtostars.beans;

public class LeaderBoardBean {
	/**
	 * The fields start with LB_ and the setter parameters with lB_, so assignments like LB_Name =
	 * lB_Name reach the field without this. Renaming a parameter to match its field exactly would
	 * turn the assignment into a no-op.
	 */
	String LB_Name;
	String LB_rank;
	String LB_team;
	String LB_points;
	String LB_fb;
	String LB_twitter;

	String LB_image;
	
	public String getLB_Name() {
		return LB_Name;
	}
	public void setLB_Name(String lB_Name) {
		LB_Name = lB_Name;
	}
	public String getLB_rank() {
		return LB_rank;
	}
	public void setLB_rank(String lB_rank) {
		LB_rank = lB_rank;
	}
	public String getLB_team() {
		return LB_team;
	}
	public void setLB_team(String lB_team) {
		LB_team = lB_team;
	}
	public String getLB_points() {
		return LB_points;
	}
	public void setLB_points(String lB_points) {
		LB_points = lB_points;
	}
	public String getLB_fb() {
		return LB_fb;
	}
	public void setLB_fb(String lB_fb) {
		LB_fb = lB_fb;
	}
	public String getLB_twitter() {
		return LB_twitter;
	}
	public void setLB_twitter(String lB_twitter) {
		LB_twitter = lB_twitter;
	}
	public String getLB_image() {
		return LB_image;
	}
	public void setLB_image(String lB_image) {
		LB_image = lB_image;
	}
	
	
}
