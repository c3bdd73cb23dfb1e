/*
 * Holds one prize entry: an id, a description in En and Ar variants, an image, a logo, and total
 * and total-won counts. It has the same layout as PrizesBean under a myPrize prefix.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so adding, removing or renaming a field
 * changes the computed stream ID, and older serialized copies can then no longer be read.
 */
public class MyPrizes_Bean implements Serializable{
	
	String myPrizeId;
	String myPrizeDescEn;
	String myPrizeDescAr;
	String myPrizeImage;
	String myPrizeLogo;
	/**
	 * Both counts are strings, so they must be parsed before comparing: as text, "5" counts as
	 * greater than "12".
	 */
	String myPrizeTotal;
	String myPrizeTotalWon;
	
	public String getMyPrizeId() {
		return myPrizeId;
	}
	public void setMyPrizeId(String myPrizeId) {
		this.myPrizeId = myPrizeId;
	}
	public String getMyPrizeDescEn() {
		return myPrizeDescEn;
	}
	public void setMyPrizeDescEn(String myPrizeDescEn) {
		this.myPrizeDescEn = myPrizeDescEn;
	}
	public String getMyPrizeDescAr() {
		return myPrizeDescAr;
	}
	public void setMyPrizeDescAr(String myPrizeDescAr) {
		this.myPrizeDescAr = myPrizeDescAr;
	}
	public String getMyPrizeImage() {
		return myPrizeImage;
	}
	public void setMyPrizeImage(String myPrizeImage) {
		this.myPrizeImage = myPrizeImage;
	}
	public String getMyPrizeLogo() {
		return myPrizeLogo;
	}
	public void setMyPrizeLogo(String myPrizeLogo) {
		this.myPrizeLogo = myPrizeLogo;
	}
	public String getMyPrizeTotal() {
		return myPrizeTotal;
	}
	public void setMyPrizeTotal(String myPrizeTotal) {
		this.myPrizeTotal = myPrizeTotal;
	}
	public String getMyPrizeTotalWon() {
		return myPrizeTotalWon;
	}
	public void setMyPrizeTotalWon(String myPrizeTotalWon) {
		this.myPrizeTotalWon = myPrizeTotalWon;
	}

}
