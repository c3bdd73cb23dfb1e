/*
 * Holds one tournament entry with team, rank and total as strings. GlobalBean stores a list of
 * these.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

public class TournamentBean implements Serializable{

	/**
	 * Fixed at 1 so the stream ID does not change when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Rank and total are text, so ordering entries needs parsing first: as strings, "10" comes
	 * before "2".
	 */
	String tourn_team;
	String tourn_rank;
	String tourn_total;
	
	
	
	public String getTourn_total() {
		return tourn_total;
	}

	public void setTourn_total(String tourn_total) {
		this.tourn_total = tourn_total;
	}

	public String getTourn_rank() {
		return tourn_rank;
	}

	public void setTourn_rank(String tourn_rank) {
		this.tourn_rank = tourn_rank;
	}

	public String getTourn_team() {
		return tourn_team;
	}

	public void setTourn_team(String tourn_team) {
		this.tourn_team = tourn_team;
	}
		
}
