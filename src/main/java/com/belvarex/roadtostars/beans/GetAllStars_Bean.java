/*
 * Holds one star's data as plain strings, filled through the setters when the list is built and
 * read through the getters when it is shown. English and Arabic names sit side by side, so both
 * forms are at hand whichever language is in use.
 */
package com.belvarex.roadtostars.beans;

/**
 * One star of the ask-the-stars list. Strings start "".
 */
public class GetAllStars_Bean {

	String id = "";
	String name = "";
	String lastname = "";
	String nameAr = "";
	String lastnameAr = "";
	String details = "";
	String team = "";
	/**
	 * A flag held as text, not a boolean; nothing here checks its value.
	 */
	String canAsk = "";
	String image = "";
	String status = "";
	String endDate = "";
	String startDate = "";

	public String getId() {
		return id;
	}
	/**
	 * Setters store whatever they are given: passing null replaces the "" default, and the
	 * matching getter then returns null.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getNameAr() {
		return nameAr;
	}
	public void setNameAr(String nameAr) {
		this.nameAr = nameAr;
	}
	public String getLastnameAr() {
		return lastnameAr;
	}
	public void setLastnameAr(String lastnameAr) {
		this.lastnameAr = lastnameAr;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public String getCanAsk() {
		return canAsk;
	}
	public void setCanAsk(String canAsk) {
		this.canAsk = canAsk;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
