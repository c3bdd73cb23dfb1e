/*
 * Holds one profile entry: an id, a name in En and Ar variants, a status string, and a list of
 * MyProfileScoreBean items.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class MyProfileBean implements Serializable{
	
	String tid;
	String tnameEn;
	String tnameAr;
	String tstatus;
	/**
	 * The getter returns this same list, not a copy, and it stays null until
	 * setMyProfileScore_array is called. The list is serialized along with the bean, so its items
	 * must be serializable too, which MyProfileScoreBean is.
	 */
	ArrayList<MyProfileScoreBean> myProfileScore_array;

	public ArrayList<MyProfileScoreBean> getMyProfileScore_array() {
		return myProfileScore_array;
	}
	public void setMyProfileScore_array(
			ArrayList<MyProfileScoreBean> myProfileScore_array) {
		this.myProfileScore_array = myProfileScore_array;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTnameEn() {
		return tnameEn;
	}
	public void setTnameEn(String tnameEn) {
		this.tnameEn = tnameEn;
	}
	public String getTnameAr() {
		return tnameAr;
	}
	public void setTnameAr(String tnameAr) {
		this.tnameAr = tnameAr;
	}
	public String getTstatus() {
		return tstatus;
	}
	public void setTstatus(String tstatus) {
		this.tstatus = tstatus;
	}
}
