/*
 * Holds one trivia question as plain strings: its text and its options in English and Arabic, plus
 * the answer. Every field has a getter and setter, and nothing is checked or converted. Any
 * comparison between a chosen option and the answer is therefore made on text, outside this class.
 */
package com.belvarex.roadtostars.beans;

/**
 * One trivia question with its four options; answer is the number of the right option. Strings start "".
 */
public class TriviaQuizQuestions_Bean {

	String id = "";
	String description = "";
	String descriptionAr = "";
	/**
	 * Each option has an English and an Arabic field. The two are kept apart, so setting one
	 * language leaves the other as it was.
	 */
	String option1 = "";
	String option1Ar = "";
	String option2 = "";
	String option2Ar = "";
	String option3 = "";
	String option3Ar = "";
	String option4 = "";
	String option4Ar = "";
	String answer = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescriptionAr() {
		return descriptionAr;
	}
	public void setDescriptionAr(String descriptionAr) {
		this.descriptionAr = descriptionAr;
	}
	public String getOption1() {
		return option1;
	}
	public void setOption1(String option1) {
		this.option1 = option1;
	}
	public String getOption1Ar() {
		return option1Ar;
	}
	public void setOption1Ar(String option1Ar) {
		this.option1Ar = option1Ar;
	}
	public String getOption2() {
		return option2;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}
	public String getOption2Ar() {
		return option2Ar;
	}
	public void setOption2Ar(String option2Ar) {
		this.option2Ar = option2Ar;
	}
	public String getOption3() {
		return option3;
	}
	public void setOption3(String option3) {
		this.option3 = option3;
	}
	public String getOption3Ar() {
		return option3Ar;
	}
	public void setOption3Ar(String option3Ar) {
		this.option3Ar = option3Ar;
	}
	public String getOption4() {
		return option4;
	}
	public void setOption4(String option4) {
		this.option4 = option4;
	}
	public String getOption4Ar() {
		return option4Ar;
	}
	public void setOption4Ar(String option4Ar) {
		this.option4Ar = option4Ar;
	}
	public String getAnswer() {
		return answer;
	}
	/**
	 * Stored as given; nothing here checks that it names one of the four options.
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
