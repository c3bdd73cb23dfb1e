package com.belvarex.roadtostars.beans;

/**
 * One entry of the "errors" array of the operator's JSON reply.
 */
public class ResponseBean {

	String code = "";
	String message = "";

	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
