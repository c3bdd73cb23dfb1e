/*
 * Holds one offer: an id, a description in En and Ar variants, an image, and total and total-won
 * counts, all as plain strings with matching getters and setters.
 */
package com.belvarex.roadtostars.beans;

/**
 * It shares most of the layout of PrizesBean but has no logo field and does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
public class OffersBean {
	String offerId;
	String offerDescEn;
	String offerDescAr;
	String offerImage;
	/**
	 * The totals are text, and a value that was never set stays null rather than "0", so check for
	 * null before parsing.
	 */
	String offerTotal;
	String offerTotalWon;
	
	public String getOfferId() {
		return offerId;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	public String getOfferDescEn() {
		return offerDescEn;
	}
	public void setOfferDescEn(String offerDescEn) {
		this.offerDescEn = offerDescEn;
	}
	public String getOfferDescAr() {
		return offerDescAr;
	}
	public void setOfferDescAr(String offerDescAr) {
		this.offerDescAr = offerDescAr;
	}
	public String getOfferImage() {
		return offerImage;
	}
	public void setOfferImage(String offerImage) {
		this.offerImage = offerImage;
	}
	public String getOfferTotal() {
		return offerTotal;
	}
	public void setOfferTotal(String offerTotal) {
		this.offerTotal = offerTotal;
	}
	public String getOfferTotalWon() {
		return offerTotalWon;
	}
	public void setOfferTotalWon(String offerTotalWon) {
		this.offerTotalWon = offerTotalWon;
	}
	
	

}
