/*
 * Holds one winner: name, fb id, twitter value, a description in En and Ar variants, a logo, an
 * image and points, each a string stored and returned unchanged.
 */
package com.belvarex.roadtostars.beans;

/**
 * Unlike several beans in this package, it does not implement Serializable. Its fields are
 * package-private, so classes in this package can read and write them without the accessors.
 */
public class WinnersBean {
	String winnerName;
	String winnerFbId;
	String winnerTwitter;
	String winnerDescEn;
	String winnerDescAr;
	String winnerLogo;
	String winnerImage;
	/**
	 * Points is text, so ranking winners by it needs parsing first: as strings, "100" sorts before
	 * "95".
	 */
	String winnerPoints;
	
	public String getWinnerName() {
		return winnerName;
	}
	public void setWinnerName(String winnerName) {
		this.winnerName = winnerName;
	}
	public String getWinnerFbId() {
		return winnerFbId;
	}
	public void setWinnerFbId(String winnerFbId) {
		this.winnerFbId = winnerFbId;
	}
	public String getWinnerTwitter() {
		return winnerTwitter;
	}
	public void setWinnerTwitter(String winnerTwitter) {
		this.winnerTwitter = winnerTwitter;
	}
	public String getWinnerDescEn() {
		return winnerDescEn;
	}
	public void setWinnerDescEn(String winnerDescEn) {
		this.winnerDescEn = winnerDescEn;
	}
	public String getWinnerDescAr() {
		return winnerDescAr;
	}
	public void setWinnerDescAr(String winnerDescAr) {
		this.winnerDescAr = winnerDescAr;
	}
	public String getWinnerLogo() {
		return winnerLogo;
	}
	public void setWinnerLogo(String winnerLogo) {
		this.winnerLogo = winnerLogo;
	}
	public String getWinnerImage() {
		return winnerImage;
	}
	public void setWinnerImage(String winnerImage) {
		this.winnerImage = winnerImage;
	}
	public String getWinnerPoints() {
		return winnerPoints;
	}
	public void setWinnerPoints(String winnerPoints) {
		this.winnerPoints = winnerPoints;
	}
	
	
}
