/*
 * Gathers one tournament's data: id, order, name and description in En and Ar variants, start,
 * end, status, the tmonthExp pair, a score, a list of PrizesBean and a list of TournamentBean.
 * Every value is stored and returned as given, with no checks or defaults, so a field never set
 * reads as null.
 */
package com.belvarex.roadtostars.beans;

import java.util.ArrayList;

public class GlobalBean {

	 String tourId;
	 /**
	  * The order is text, so sorting by it as a string puts "10" before "2". Parse it before
	  * sorting.
	  */
	 String tourOrder;
	 String tourNameEn;
	 String tourNameAr;
	 String tourDescEn;
	 String tourDescAr;
	 /**
	  * Start and end are plain strings, so no date format is enforced, and they must be parsed
	  * before they can be compared as times.
	  */
	 String tourStart;
	 String tourEnd;
	 String tourStatus;
	 String tmonthExp;
	 String tmonthExpAr;
	 String tourScore;
	 /**
	  * The list getters return the stored list itself, not a copy, so adding to what
	  * getPrizesArray returns changes this bean. The setters likewise keep the caller's list, and
	  * a bean never given one returns null.
	  */
	 ArrayList<PrizesBean> prizesArray;
	 ArrayList<TournamentBean> tournamentArray;
	 
	
	public String getTmonthExpAr() {
		return tmonthExpAr;
	}
	public void setTmonthExpAr(String tmonthExpAr) {
		this.tmonthExpAr = tmonthExpAr;
	}
	public String getTmonthExp() {
		return tmonthExp;
	}
	public void setTmonthExp(String tmonthExp) {
		this.tmonthExp = tmonthExp;
	}
	public String getTourOrder() {
		return tourOrder;
	}
	public void setTourOrder(String tourOrder) {
		this.tourOrder = tourOrder;
	}
	public String getTourDescAr() {
		return tourDescAr;
	}
	public void setTourDescAr(String tourDescAr) {
		this.tourDescAr = tourDescAr;
	}
	public String getTourScore() {
		return tourScore;
	}
	public void setTourScore(String tourScore) {
		this.tourScore = tourScore;
	}
	public ArrayList<PrizesBean> getPrizesArray() {
		return prizesArray;
	}
	public void setPrizesArray(ArrayList<PrizesBean> prizesArray) {
		this.prizesArray = prizesArray;
	}
	public ArrayList<TournamentBean> getTournamentArray() {
		return tournamentArray;
	}
	public void setTournamentArray(ArrayList<TournamentBean> tournamentArray) {
		this.tournamentArray = tournamentArray;
	}
	public String getTourId() {
		return tourId;
	}
	public void setTourId(String tourId) {
		this.tourId = tourId;
	}
	public String getTourNameEn() {
		return tourNameEn;
	}
	public void setTourNameEn(String tourNameEn) {
		this.tourNameEn = tourNameEn;
	}
	public String getTourNameAr() {
		return tourNameAr;
	}
	public void setTourNameAr(String tourNameAr) {
		this.tourNameAr = tourNameAr;
	}
	public String getTourDescEn() {
		return tourDescEn;
	}
	public void setTourDescEn(String tourDescEn) {
		this.tourDescEn = tourDescEn;
	}
	public String getTourStart() {
		return tourStart;
	}
	public void setTourStart(String tourStart) {
		this.tourStart = tourStart;
	}
	public String getTourEnd() {
		return tourEnd;
	}
	public void setTourEnd(String tourEnd) {
		this.tourEnd = tourEnd;
	}
	public String getTourStatus() {
		return tourStatus;
	}
	public void setTourStatus(String tourStatus) {
		this.tourStatus = tourStatus;
	}
	
	
	
	
}
