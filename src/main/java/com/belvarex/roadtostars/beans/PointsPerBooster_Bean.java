/*
 * Holds five point values as strings: team score, general score, red cards, yellow cards and
 * penalties. Apart from the general score, these match by name the answer fields of
 * GameAnswers_bean.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

public class PointsPerBooster_Bean implements Serializable {

	/**
	 * The stream ID is fixed at 1, so it stays the same when fields are added. Older serialized
	 * copies can still be read, with any new fields coming back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The points are strings, so totalling them means parsing each one, and Integer.parseInt
	 * throws NumberFormatException on a field that is still null.
	 */
	String a_teamScorePts;
	String a_generalScorePts;
	String a_redCardsPts;
	String a_yellowCardsPts;
	String a_penaltiesPts;
	
	public String getA_teamScorePts() {
		return a_teamScorePts;
	}
	public void setA_teamScorePts(String a_teamScorePts) {
		this.a_teamScorePts = a_teamScorePts;
	}
	public String getA_generalScorePts() {
		return a_generalScorePts;
	}
	public void setA_generalScorePts(String a_generalScorePts) {
		this.a_generalScorePts = a_generalScorePts;
	}
	public String getA_redCardsPts() {
		return a_redCardsPts;
	}
	public void setA_redCardsPts(String a_redCardsPts) {
		this.a_redCardsPts = a_redCardsPts;
	}
	public String getA_yellowCardsPts() {
		return a_yellowCardsPts;
	}
	public void setA_yellowCardsPts(String a_yellowCardsPts) {
		this.a_yellowCardsPts = a_yellowCardsPts;
	}
	public String getA_penaltiesPts() {
		return a_penaltiesPts;
	}
	public void setA_penaltiesPts(String a_penaltiesPts) {
		this.a_penaltiesPts = a_penaltiesPts;
	}
	
}
