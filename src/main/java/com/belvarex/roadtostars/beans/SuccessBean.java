/*
 * Holds the fields of a successful verification reply as plain strings, each filled through its
 * setter. Only the blacklisted flag has a getter, so it is the one value this class hands back
 * out; the rest are stored but cannot be read through it.
 */
package com.belvarex.roadtostars.beans;

/**
 * The operator's JSON reply on a verified code. Strings start "".
 */
public class SuccessBean {

	String customerStatus = "";
	String customerType = "";
	String blacklisted = "";
	String token = "";
	String name = "";
	String email = "";
	String mobilePhone = "";
	String homePhone = "";
	String dateOfBirth = "";
	String gender = "";
	String avatarId = "";

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	/**
	 * Returns the flag exactly as the reply gave it, or "" when it was never set.
	 */
	public String getBlacklisted() {
		return blacklisted;
	}
	public void setBlacklisted(String blacklisted) {
		this.blacklisted = blacklisted;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}
}
