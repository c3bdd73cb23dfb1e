/*
 * Holds one credits entry as five strings: an id, plus a name and a title, each in an En and an Ar
 * variant, read and written through plain getters and setters.
 */
package com.belvarex.roadtostars.beans;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so the stream ID is computed from the
 * class shape, and any field change stops older serialized copies from being read.
 */
public class CreditsBean implements Serializable{
	
	String crdId;
	String crdNameEn;
	String crdNameAr;
	String crdTitleEn;
	String crdTitleAr;
	
	public String getCrdId() {
		return crdId;
	}
	public void setCrdId(String crdId) {
		this.crdId = crdId;
	}
	public String getCrdNameEn() {
		return crdNameEn;
	}
	public void setCrdNameEn(String crdNameEn) {
		this.crdNameEn = crdNameEn;
	}
	public String getCrdNameAr() {
		return crdNameAr;
	}
	public void setCrdNameAr(String crdNameAr) {
		this.crdNameAr = crdNameAr;
	}
	public String getCrdTitleEn() {
		return crdTitleEn;
	}
	public void setCrdTitleEn(String crdTitleEn) {
		this.crdTitleEn = crdTitleEn;
	}
	public String getCrdTitleAr() {
		return crdTitleAr;
	}
	public void setCrdTitleAr(String crdTitleAr) {
		this.crdTitleAr = crdTitleAr;
	}

}
