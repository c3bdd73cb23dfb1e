/*
 * Holds one prize: an id, a description in En and Ar variants, an image, a logo, and total and
 * total-won counts. GlobalBean keeps a list of these, so each prize is carried inside its
 * tournament bean.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so the stream ID follows the class shape,
 * and field changes stop older serialized copies from being read.
 */
public class PrizesBean implements Serializable{
	
	String prizeId;
	String prizeDescEn;
	String prizeDescAr;
	String prizeImage;
	String prizeLogo;
	/**
	 * The counts are text, so compute with them only after parsing: as strings, "10" sorts before
	 * "3".
	 */
	String prizeTotal;
	String prizeTotalWon;
	
	public String getPrizeLogo() {
		return prizeLogo;
	}
	public void setPrizeLogo(String prizeLogo) {
		this.prizeLogo = prizeLogo;
	}
	public String getPrizeId() {
		return prizeId;
	}
	public void setPrizeId(String prizeId) {
		this.prizeId = prizeId;
	}
	public String getPrizeDescEn() {
		return prizeDescEn;
	}
	public void setPrizeDescEn(String prizeDescEn) {
		this.prizeDescEn = prizeDescEn;
	}
	public String getPrizeDescAr() {
		return prizeDescAr;
	}
	public void setPrizeDescAr(String prizeDescAr) {
		this.prizeDescAr = prizeDescAr;
	}
	public String getPrizeImage() {
		return prizeImage;
	}
	public void setPrizeImage(String prizeImage) {
		this.prizeImage = prizeImage;
	}
	public String getPrizeTotal() {
		return prizeTotal;
	}
	public void setPrizeTotal(String prizeTotal) {
		this.prizeTotal = prizeTotal;
	}
	public String getPrizeTotalWon() {
		return prizeTotalWon;
	}
	public void setPrizeTotalWon(String prizeTotalWon) {
		this.prizeTotalWon = prizeTotalWon;
	}
	
}
