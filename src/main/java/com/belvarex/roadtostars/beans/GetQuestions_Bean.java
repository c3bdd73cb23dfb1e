/*
 * Holds one question put to a star, with who asked it, which star and team it concerns, and the
 * answer once given, all as plain strings. The object is filled through the setters and shown
 * through the getters. The ids of the question, user and star, and the answer date, have setters
 * only, so they can be stored but not read back through this class.
 */
package com.belvarex.roadtostars.beans;

/**
 * One question asked to a star, with its answer ("" while unanswered). Strings start "".
 */
public class GetQuestions_Bean {

	String questId = "";
	String userId = "";
	String starId = "";
	String teamId = "";
	String userName = "";
	String userImage = "";
	String image = "";
	String answerDate = "";
	String starName = "";
	String starNameAr = "";
	String question = "";
	String questionDate = "";
	String answer = "";

	public void setQuestId(String questId) {
		this.questId = questId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setAnswerDate(String answerDate) {
		this.answerDate = answerDate;
	}
	public String getStarName() {
		return starName;
	}
	public void setStarName(String starName) {
		this.starName = starName;
	}
	public String getStarNameAr() {
		return starNameAr;
	}
	public void setStarNameAr(String starNameAr) {
		this.starNameAr = starNameAr;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestionDate() {
		return questionDate;
	}
	public void setQuestionDate(String questionDate) {
		this.questionDate = questionDate;
	}
	public String getAnswer() {
		return answer;
	}
	/**
	 * Stored as given. An answer set to null makes getAnswer return null rather than the "" of an
	 * unanswered question, so readers that test for "" would miss it.
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
