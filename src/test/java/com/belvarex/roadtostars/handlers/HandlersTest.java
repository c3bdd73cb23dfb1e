package com.belvarex.roadtostars.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belvarex.roadtostars.beans.GetQuestions_Bean;
import com.belvarex.roadtostars.beans.GlobalBean;
import com.belvarex.roadtostars.beans.MyProfileBean;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each handler parses a server reply the way android.util.Xml.parse drives it (a namespace-aware
 * SAX reader), and the test checks what the callers read.
 */
public class HandlersTest {

	static <T extends DefaultHandler> T parse(String xml, T handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		return handler;
	}

	static String prize(String id, String descEn, String total, String won) {
		return "<prize><id>" + id + "</id><descEn>" + descEn + "</descEn><descAr>جائزة</descAr>"
				+ "<image>http://img/p" + id + ".png</image><logo>http://img/l" + id + ".png</logo>"
				+ "<total>" + total + "</total><totalWon>" + won + "</totalWon></prize>";
	}

	@Test
	public void globalHandlerKeepsPrizesPerTournamentAndOneScoreListForAll() throws Exception {
		GlobalHandler h = parse("<data><globalrank>12</globalrank><globaltotal>4500</globaltotal><existing>1</existing>"
				+ "<tournament><tid>1</tid><torder>1</torder><tnameEn>January Cup</tnameEn><tnameAr>كأس يناير</tnameAr>"
				+ "<tstatus>2</tstatus><prizes>" + prize("11", "Signed ball", "10", "3") + prize("12", "Shirt", "5", "5")
				+ "</prizes><score><total>1500</total><team>1</team><rank>7</rank></score></tournament>"
				+ "<tournament><tid>2</tid><torder>2</torder><tnameEn>February Cup</tnameEn><tstatus>1</tstatus>"
				+ "<prizes>" + prize("21", "Tickets", "2", "0") + "</prizes>"
				+ "<score><total>0</total><team>1</team><rank>0</rank></score></tournament></data>", new GlobalHandler());
		assertEquals("12", h.globalRank);
		assertEquals("4500", h.globalTotal);
		assertEquals("1", h.existing);
		assertEquals(2, h.globalArray.size());
		GlobalBean first = h.globalArray.get(0), second = h.globalArray.get(1);
		assertEquals("1", first.getTourOrder());
		assertEquals("January Cup", first.getTourNameEn());
		assertEquals(2, first.getPrizesArray().size());
		assertEquals("Shirt", first.getPrizesArray().get(1).getPrizeDescEn());
		assertEquals("10", first.getPrizesArray().get(0).getPrizeTotal());
		assertEquals("3", first.getPrizesArray().get(0).getPrizeTotalWon());
		assertEquals(1, second.getPrizesArray().size());
		assertEquals("21", second.getPrizesArray().get(0).getPrizeId());
		// Page n of the home pager reads entry n-1 of tournament n-1's list: one list for all.
		assertSame(first.getTournamentArray(), second.getTournamentArray());
		assertEquals("1500", first.getTournamentArray().get(0).getTourn_total());
		assertEquals("7", first.getTournamentArray().get(0).getTourn_rank());
		assertEquals("0", second.getTournamentArray().get(1).getTourn_total());

		// The reply of a booster submit: document-level totals and permissions.
		h = parse("<result><globalrank>9</globalrank><globaltotal>4800</globaltotal><tournamentTotal>1800</tournamentTotal>"
				+ "<globalBoostertotal>600</globalBoostertotal><canAsk>0</canAsk><canPredict>1</canPredict><canPlay>0</canPlay></result>",
				new GlobalHandler());
		assertEquals("9", h.globalRank);
		assertEquals("4800", h.globalTotal);
		assertEquals("1800", h.tournamentTotal);
		assertEquals("600", h.globalBoostertotal);
		assertEquals("0", h.canAsk);
		assertEquals("1", h.canPredict);
		assertEquals("0", h.canPlay);
	}

	@Test
	public void getQuestionsHandlerTakesTheInnerQuestionAsTextAndTheOuterAsRecord() throws Exception {
		String q = "<question><id>%s</id><userId>9</userId><starId>3</starId><teamId>%s</teamId><userName>%s</userName>"
				+ "<userImage>http://img/u.png</userImage><image>http://img/star3.png</image><starName>Star Three</starName>"
				+ "<starNameAr>النجم</starNameAr><question>%s</question><questionDate>2015-03-01 10:00:00</questionDate>"
				+ "<answer>%s</answer><answerDate>2015-03-02 09:00:00</answerDate></question>";
		GetQuestions_Handler h = parse("<questions>" + String.format(q, "5", "1", "Sami", "Who is your idol?", "My father")
				+ String.format(q, "6", "2", "Omar", "Best goal?", "") + "</questions>", new GetQuestions_Handler());
		assertEquals(2, h.getQuestions_array.size());
		GetQuestions_Bean a = h.getQuestions_array.get(0), b = h.getQuestions_array.get(1);
		assertEquals("Who is your idol?", a.getQuestion());
		assertEquals("My father", a.getAnswer());
		assertEquals("1", a.getTeamId());
		assertEquals("Sami", a.getUserName());
		assertEquals("Star Three", a.getStarName());
		assertEquals("http://img/star3.png", a.getImage());
		assertEquals("2015-03-01", a.getQuestionDate().split(" ")[0]);
		assertEquals("Best goal?", b.getQuestion());
		assertEquals("", b.getAnswer());
		assertEquals("2", b.getTeamId());
	}

	@Test
	public void gamesResultsHandlerSplitsResultFromAnswer() throws Exception {
		GamesResults_Handler h = parse("<game><id>77</id><result><team1id>1</team1id><team2id>2</team2id>"
				+ "<team1score>2</team1score><team2score>1</team2score><redCards>1</redCards><yellowCards>3</yellowCards>"
				+ "<penalties>0</penalties></result><answer><teamScore>1</teamScore><generalScore>0</generalScore>"
				+ "<redCards>1</redCards><yellowCards>0</yellowCards><penalties>1</penalties></answer>"
				+ "<totalScore>150</totalScore></game>", new GamesResults_Handler());
		assertEquals("2", h.r_team1score);
		assertEquals("1", h.r_team2score);
		assertEquals("1", h.r_redCards);
		assertEquals("3", h.r_yellowCards);
		assertEquals("0", h.r_penalties);
		assertEquals("1", h.a_teamScore);
		assertEquals("0", h.a_generalScore);
		assertEquals("1", h.a_redCards);
		assertEquals("0", h.a_yellowCards);
		assertEquals("1", h.a_penalties);
		assertEquals("150", h.totalScore);
	}

	@Test
	public void myProfileHandlerSharesTheScoreListAndKeepsPrizeTotalsApart() throws Exception {
		MyProfileHandler h = parse("<profile><globalrank>3</globalrank><globaltotal>900</globaltotal>"
				+ "<tournament><tid>1</tid><tnameEn>January Cup</tnameEn><tnameAr>كأس يناير</tnameAr><tstatus>2</tstatus>"
				+ "<score><total>600</total><team>1</team><level>5</level><rank>10</rank></score></tournament>"
				+ "<tournament><tid>2</tid><tnameEn>February Cup</tnameEn><tnameAr>كأس فبراير</tnameAr><tstatus>1</tstatus>"
				+ "<score><total>300</total><team>1</team><level>2</level><rank>40</rank></score></tournament>"
				+ "<prizes>" + prize("1", "Signed ball", "10", "4") + prize("2", "Shirt", "5", "1") + "</prizes></profile>",
				new MyProfileHandler());
		assertEquals("3", h.globalRank);
		assertEquals("900", h.globalTotal);
		assertEquals(2, h.myProfile_array.size());
		MyProfileBean second = h.myProfile_array.get(1);
		assertEquals("1", second.getTstatus());
		assertEquals("February Cup", second.getTnameEn());
		// MyProfile_Async reads entry i of tournament i's list.
		assertEquals("5", h.myProfile_array.get(0).getMyProfileScore_array().get(0).getProfileLevel());
		assertEquals("300", second.getMyProfileScore_array().get(1).getProfileTotal());
		assertEquals("40", second.getMyProfileScore_array().get(1).getProfileRank());
		assertEquals(2, h.myPrizes_array.size());
		assertEquals("10", h.myPrizes_array.get(0).getMyPrizeTotal());
		assertEquals("Shirt", h.myPrizes_array.get(1).getMyPrizeDescEn());
	}

	@Test
	public void triviaHandlerListsCategories() throws Exception {
		String c = "<category><id>%s</id><categoryName>%s</categoryName><categoryNameAr>فئة</categoryNameAr><status>%s</status>"
				+ "<canPlay>%s</canPlay><startDate>2015-03-01</startDate><endDate>2015-03-20</endDate></category>";
		Trivia_Handler h = parse("<trivia><answerScorePts>300</answerScorePts>" + String.format(c, "4", "History", "1", "1")
				+ String.format(c, "5", "Stadiums", "2", "0") + "</trivia>", new Trivia_Handler());
		assertEquals("300", h.answerScorePts);
		assertEquals(2, h.trivia_list.size());
		assertEquals("4", h.trivia_list.get(0).getId());
		assertEquals("History", h.trivia_list.get(0).getCategoryName());
		assertEquals("1", h.trivia_list.get(0).getCanPlay());
		assertEquals("Stadiums", h.trivia_list.get(1).getCategoryName());
		assertEquals("2", h.trivia_list.get(1).getStatus());
		assertEquals("2015-03-20", h.trivia_list.get(1).getEndDate());
	}

	@Test
	public void triviaQuizQuestionsHandlerListsQuestionsWithTheirAnswer() throws Exception {
		String q = "<question><id>%s</id><description>%s</description><descriptionAr>سؤال</descriptionAr>"
				+ "<option1>Madrid</option1><option1Ar>مدريد</option1Ar><option2>Paris</option2><option2Ar>باريس</option2Ar>"
				+ "<option3>London</option3><option3Ar>لندن</option3Ar><option4>Rome</option4><option4Ar>روما</option4Ar>"
				+ "<answer>%s</answer></question>";
		TriviaQuizQuestions_Handler h = parse("<quiz><hasAnswered>0</hasAnswered><correctAnswers>2</correctAnswers>"
				+ String.format(q, "1", "Where is the Bernabeu?", "1") + String.format(q, "2", "Where is Old Trafford?", "3")
				+ "</quiz>", new TriviaQuizQuestions_Handler());
		assertEquals("0", h.hasAnswered);
		assertEquals("2", h.correctAnswers);
		assertEquals(2, h.triviaQuizQuestions_list.size());
		assertEquals("Where is the Bernabeu?", h.triviaQuizQuestions_list.get(0).getDescription());
		assertEquals("1", h.triviaQuizQuestions_list.get(0).getAnswer());
		assertEquals("2", h.triviaQuizQuestions_list.get(1).getId());
		assertEquals("3", h.triviaQuizQuestions_list.get(1).getAnswer());
		assertEquals("London", h.triviaQuizQuestions_list.get(1).getOption3());
		assertEquals("روما", h.triviaQuizQuestions_list.get(1).getOption4Ar());
	}

	@Test
	public void gamesHandlerListsGamesAndReadsBoosterPoints() throws Exception {
		String g = "<game><id>%s</id><team1id>1</team1id><team2id>2</team2id><team1name>%s</team1name><team2name>Chelsea</team2name>"
				+ "<team1nameAr>فريق</team1nameAr><team2nameAr>تشيلسي</team2nameAr><status>%s</status><canPredict>%s</canPredict>"
				+ "<startDate>2015-03-01</startDate><endDate>2015-03-08</endDate></game>";
		Games_Handler h = parse("<games><teamScorePts>100</teamScorePts><generalScorePts>50</generalScorePts>"
				+ "<redCardsPts>20</redCardsPts><yellowCardsPts>10</yellowCardsPts><penaltiesPts>30</penaltiesPts>"
				+ String.format(g, "31", "Real Madrid", "1", "1") + String.format(g, "32", "Manchester", "2", "0") + "</games>",
				new Games_Handler());
		assertEquals(2, h.games_list.size());
		assertEquals("31", h.games_list.get(0).getId());
		assertEquals("Real Madrid", h.games_list.get(0).getTeam1name());
		assertEquals("Chelsea", h.games_list.get(0).getTeam2name());
		assertEquals("1", h.games_list.get(0).getCanPredict());
		assertEquals("Manchester", h.games_list.get(1).getTeam1name());
		assertEquals("2", h.games_list.get(1).getStatus());
		assertEquals("0", h.games_list.get(1).getCanPredict());
		assertEquals("2015-03-08", h.games_list.get(1).getEndDate());
		assertEquals("100", h.pointsPerBooster_bean.getA_teamScorePts());
		assertEquals("50", h.pointsPerBooster_bean.getA_generalScorePts());
		assertEquals("30", h.pointsPerBooster_bean.getA_penaltiesPts());
	}

	@Test
	public void getAllStarsHandlerListsPlayers() throws Exception {
		String p = "<player><id>%s</id><name>%s</name><lastname>%s</lastname><nameAr>لاعب</nameAr><lastnameAr>نجم</lastnameAr>"
				+ "<details>Forward</details><team>%s</team><canAsk>%s</canAsk><image>http://img/s%s.png</image><status>1</status>"
				+ "<startDate>2015-03-01</startDate><endDate>2015-03-15</endDate></player>";
		GetAllStars_Handler h = parse("<players>" + String.format(p, "3", "Karim", "Star", "1", "1", "3")
				+ String.format(p, "4", "Wayne", "Striker", "2", "0", "4") + "</players>", new GetAllStars_Handler());
		assertEquals(2, h.getAllStars_list.size());
		assertEquals("Karim", h.getAllStars_list.get(0).getName());
		assertEquals("Star", h.getAllStars_list.get(0).getLastname());
		assertEquals("1", h.getAllStars_list.get(0).getCanAsk());
		assertEquals("4", h.getAllStars_list.get(1).getId());
		assertEquals("2", h.getAllStars_list.get(1).getTeam());
		assertEquals("0", h.getAllStars_list.get(1).getCanAsk());
		assertEquals("http://img/s4.png", h.getAllStars_list.get(1).getImage());
		assertEquals("1", h.getAllStars_list.get(1).getStatus());
	}

	@Test
	public void pointsByTournamentHandlerFillsTheStanding() throws Exception {
		StringBuilder xml = new StringBuilder("<points><total>1500</total><team>1</team><level>4</level><rank>12</rank>");
		for (int i = 1; i <= 8; i++)
			xml.append("<points" + i + ">" + (i * 10) + "</points" + i + ">");
		PointsByTournamentHandler h = parse(xml + "</points>", new PointsByTournamentHandler());
		assertEquals("1500", h.bean.getTotal());
		assertEquals("1", h.bean.getTeam());
		assertEquals("4", h.bean.getLevel());
		assertEquals("12", h.bean.getRank());
		assertEquals("10", h.bean.getPoints1());
		assertEquals("80", h.bean.getPoints8());
	}

	@Test
	public void linksForUnityHandlerReadsLinksAndLeavesAbsentOnesEmpty() throws Exception {
		LinksForUnityHandler h = parse("<domain><androidLink>https://play.example/app</androidLink><androidVersion>7</androidVersion>"
				+ "<appleLink>https://apps.example/app</appleLink><youtube>https://video.example/en</youtube>"
				+ "<youtubeAr>https://video.example/ar</youtubeAr><hosting>http://127.0.0.1:8080/api/</hosting></domain>",
				new LinksForUnityHandler());
		assertEquals("https://play.example/app", h.androidLink);
		assertEquals(7, h.androidVersion);
		assertEquals("https://apps.example/app", h.appleLink);
		assertEquals("https://video.example/en", h.youtube);
		assertEquals("https://video.example/ar", h.youtube_ar);
		assertEquals("http://127.0.0.1:8080/api/", h.hosting);

		h = parse("<domain><hosting>http://127.0.0.1:8080/api/</hosting></domain>", new LinksForUnityHandler());
		assertEquals("", h.androidLink);
		assertEquals(0, h.androidVersion);
		assertEquals("", h.youtube_ar);
	}

	@Test
	public void signInHandlerReadsTheUser() throws Exception {
		SignInHandler h = parse("<user><userId>42</userId><fname>Sara</fname><lname>Ali</lname>"
				+ "<userImage>http://img/u42.png</userImage><userTeam>2</userTeam><isSTC>1</isSTC></user>", new SignInHandler());
		assertEquals("42", h.userId);
		assertEquals("Sara Ali", h.fName + " " + h.lName);
		assertEquals("http://img/u42.png", h.userImage);
		assertEquals("2", h.userTeam);
		assertEquals("1", h.isSTC);
	}

	@Test
	public void updateScoreHandlerReadsTotalsAndLeavesTotalEmptyOnFailure() throws Exception {
		UpdateScoreHandler h = parse("<result><total>5200</total><rank>8</rank><tournamentRank>3</tournamentRank></result>",
				new UpdateScoreHandler());
		assertEquals("5200", h.total);
		assertEquals("8", h.rank);
		assertEquals("3", h.tournamentRank);
		assertEquals("", parse("<result><error>1</error></result>", new UpdateScoreHandler()).total);
	}

	@Test
	public void leaderBoardHandlerListsUsers() throws Exception {
		String u = "<user><name>%s</name><rank>%s</rank><team>%s</team><points>%s</points><fbId>%s</fbId>"
				+ "<twitterId></twitterId><image>%s</image></user>";
		LeaderBoard_Handler h = parse("<users>" + String.format(u, "Sara", "1", "1", "9000", "", "http://img/u1.png")
				+ String.format(u, "Omar", "2", "2", "8500", "10001", "") + String.format(u, "Lina", "3", "1", "8000", "", "http://img/u3.png")
				+ "</users>", new LeaderBoard_Handler());
		assertEquals(3, h.leaderBoard_array.size());
		assertEquals("Sara", h.leaderBoard_array.get(0).getLB_Name());
		assertEquals("9000", h.leaderBoard_array.get(0).getLB_points());
		assertEquals("http://img/u1.png", h.leaderBoard_array.get(0).getLB_image());
		assertEquals("2", h.leaderBoard_array.get(1).getLB_rank());
		assertEquals("2", h.leaderBoard_array.get(1).getLB_team());
		assertEquals("", h.leaderBoard_array.get(1).getLB_image());
		assertEquals("10001", h.leaderBoard_array.get(1).getLB_fb());
		assertEquals("Lina", h.leaderBoard_array.get(2).getLB_Name());
	}

	@Test
	public void winnersHandlerListsWinnersAndGivesAnEmptyListForNone() throws Exception {
		String w = "<winner><name>%s</name><fbId></fbId><twitterId></twitterId><descEn>%s</descEn><descAr>جائزة</descAr>"
				+ "<logo>http://img/l.png</logo><image>http://img/%s.png</image><points>%s</points></winner>";
		WinnersHandler h = parse("<winners>" + String.format(w, "Sara", "Signed ball", "w1", "9000")
				+ String.format(w, "Omar", "Shirt", "w2", "8500") + "</winners>", new WinnersHandler());
		assertEquals(2, h.winners_array.size());
		assertEquals("Sara", h.winners_array.get(0).getWinnerName());
		assertEquals("Signed ball", h.winners_array.get(0).getWinnerDescEn());
		assertEquals("9000", h.winners_array.get(0).getWinnerPoints());
		assertEquals("http://img/w2.png", h.winners_array.get(1).getWinnerImage());
		assertEquals("http://img/l.png", h.winners_array.get(1).getWinnerLogo());
		assertEquals("جائزة", h.winners_array.get(1).getWinnerDescAr());
		assertEquals(0, parse("<winners></winners>", new WinnersHandler()).winners_array.size());
	}

	@Test
	public void creditsHandlerListsCredits() throws Exception {
		CreditsHandler h = parse("<credits><credit><id>1</id><nameEn>Sara Ali</nameEn><nameAr>سارة</nameAr>"
				+ "<titleEn>Design</titleEn><titleAr>تصميم</titleAr></credit><credit><id>2</id><nameEn>Omar Said</nameEn>"
				+ "<nameAr>عمر</nameAr><titleEn>Development</titleEn><titleAr>برمجة</titleAr></credit></credits>",
				new CreditsHandler());
		assertEquals(2, h.creditsArray.size());
		assertEquals("Sara Ali", h.creditsArray.get(0).getCrdNameEn());
		assertEquals("Design", h.creditsArray.get(0).getCrdTitleEn());
		assertEquals("Omar Said", h.creditsArray.get(1).getCrdNameEn());
		assertEquals("برمجة", h.creditsArray.get(1).getCrdTitleAr());
	}
}
