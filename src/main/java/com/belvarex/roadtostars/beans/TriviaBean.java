/*
 * Holds one quiz category as plain strings, filled through the setters and read through the
 * getters. Names come in both English and Arabic forms.
 */
package com.belvarex.roadtostars.beans;

/**
 * One trivia quiz category. Strings start "".
 */
public class TriviaBean {

	String id = "";
	String categoryName = "";
	String categoryNameAr = "";
	String status = "";
	/**
	 * Held as text, not a boolean; nothing here checks which values it takes.
	 */
	String canPlay = "";
	String startDate = "";
	String endDate = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryNameAr() {
		return categoryNameAr;
	}
	public void setCategoryNameAr(String categoryNameAr) {
		this.categoryNameAr = categoryNameAr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCanPlay() {
		return canPlay;
	}
	public void setCanPlay(String canPlay) {
		this.canPlay = canPlay;
	}
	/**
	 * The start date has a setter only, while the end date can also be read back.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
