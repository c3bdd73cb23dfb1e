/*
 * Holds one score line for a profile: total, team, rank and level, each a string stored and
 * returned unchanged.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * It has no declared serialVersionUID and is written out whenever a MyProfileBean holding it is
 * serialized. Changing its fields therefore breaks reading older serialized copies of both
 * classes.
 */
public class MyProfileScoreBean implements Serializable{

	String profileTotal;
	String profileTeam;
	String profileRank;
	String profileLevel;
	
	public String getProfileTotal() {
		return profileTotal;
	}
	public void setProfileTotal(String profileTotal) {
		this.profileTotal = profileTotal;
	}
	public String getProfileTeam() {
		return profileTeam;
	}
	public void setProfileTeam(String profileTeam) {
		this.profileTeam = profileTeam;
	}
	public String getProfileRank() {
		return profileRank;
	}
	public void setProfileRank(String profileRank) {
		this.profileRank = profileRank;
	}
	public String getProfileLevel() {
		return profileLevel;
	}
	public void setProfileLevel(String profileLevel) {
		this.profileLevel = profileLevel;
	}
}
