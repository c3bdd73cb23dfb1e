/*
 * Robolectric tests for the booster list, the star list with its question filters, the question
 * form and the answer screen. Each test registers canned replies on the shared server under a
 * script name, then opens a screen and checks both its views and the form fields the server
 * recorded. The builders boosters, star, stars and QUESTION assemble those replies, and
 * openBoosters and openStars start screens with the extras the booster list would pass on. The
 * small helpers read views, started intents and recorded posts. signedIn runs before every test
 * and writes the user, team, language and hosting the screens read, and connectivity is switched
 * off and on through the ConnectivityManager shadow to reach the offline box.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.beans.TournamentBean;
import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Collect extra points (the boosters), ask the stars, ask a question, read an answer. */
public class BoostersTest extends AppTestBase {

	/**
	 * Script names that serve as keys for both server.reply and server.requests, so a reply and
	 * its recorded posts share one name.
	 */
	static final String BOOSTERS = "getTournamentsDataNewBooster.php", STARS = "getAllStars.php", QUESTIONS = "getQuestions.php";

	/** A booster reply: one tournament per status, each with a prize and a score entry (totals 300, 200, 100). */
	static String boosters(String... statuses) {
		// The header totals are rank 5, total 4000 and booster total 900; the first test expects
		// them in GlobalClass's rank, score and booster total, and 900 in pointsTxt.
		StringBuilder xml = new StringBuilder("<data><globalrank>5</globalrank><globaltotal>4000</globaltotal>"
				+ "<globalBoostertotal>900</globalBoostertotal>");
		// Entry i gets tid "1"+i, prize id i and score total 300-100*i, so boosters("1", "1", "0")
		// yields tids 10, 11 and 12 with totals 300, 200 and 100, and the third entry, with status
		// 0, is the one shown locked.
		for (int i = 0; i < statuses.length; i++)
			xml.append("<tournament><tid>1").append(i).append("</tid><tnameEn>Booster ").append(i).append("</tnameEn><tstatus>")
					.append(statuses[i]).append("</tstatus><prizes><prize><id>").append(i).append("</id><descEn>Signed ball</descEn>")
					.append("<total>5</total></prize></prizes><score><total>").append(300 - 100 * i)
					.append("</total><team>1</team><rank>3</rank></score></tournament>");
		// Closing the root element completes the reply document.
		return xml.append("</data>").toString();
	}

	/** The server's date of now plus the given hours. */
	static String inHours(long hours) {
		// The format matches the date layout the replies use, and the product is long because
		// hours is long. IN_5_DAYS asks for 5*24+1 hours so that the time passing before the card
		// is read still leaves five whole days ("05").
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + hours * 3600 * 1000));
	}

	/**
	 * The card name is built from name and lastname, so id 1 shows "Star No1", while the Arabic
	 * pair gives "نجم 1". In these tests status 1 makes an ASK card and status 2 an EXPLORE card,
	 * and canAsk 0 brings up the limit dialog. The read-answer test expects the {BASE} image path
	 * to arrive as the roadtostars.outside property followed by /star3.png.
	 */
	static String star(String id, String status, String canAsk, String end) {
		return "<player><id>" + id + "</id><name>Star</name><lastname>No" + id + "</lastname><nameAr>نجم</nameAr><lastnameAr>" + id
				+ "</lastnameAr><team>1</team><canAsk>" + canAsk + "</canAsk><image>{BASE}/star" + id + ".png</image><status>" + status
				+ "</status><startDate>2015-03-01 00:00:00</startDate><endDate>" + end + "</endDate></player>";
	}

	/**
	 * With no arguments this yields an empty players element, which the tile and header-button
	 * tests use when they only need the screen open.
	 */
	static String stars(String... players) {
		return "<players>" + String.join("", players) + "</players>";
	}

	/**
	 * The format fields are, in order: question id, teamId, userName, question and answer. In the
	 * tests teamId 1 shows as REAL MADRID and 2 as MANCHESTER, and an empty answer marks the
	 * question as pending.
	 */
	static final String QUESTION = "<question><id>%s</id><userId>9</userId><starId>3</starId><teamId>%s</teamId><userName>%s</userName>"
			+ "<userImage>{BASE}/u.png</userImage><image>{BASE}/star3.png</image><starName>Star No3</starName><starNameAr>نجم</starNameAr>"
			+ "<question>%s</question><questionDate>2015-03-01 10:00:00</questionDate><answer>%s</answer>"
			+ "<answerDate>2015-03-02 09:00:00</answerDate></question>";

	/**
	 * Question 5 is answered with an escaped bold tag, which the answer screen shows as plain "My
	 * father". Question 6 has an empty answer, so its button reads PENDING ANSWER and stays
	 * disabled.
	 */
	static final String QUESTIONS_REPLY = "<questions>" + String.format(QUESTION, "5", "1", "Sami", "Who is your idol?", "&lt;b&gt;My father&lt;/b&gt;")
			+ String.format(QUESTION, "6", "2", "Omar", "Best goal?", "") + "</questions>";

	/**
	 * This is computed once when the class loads, so every star built with it shares the same end
	 * date.
	 */
	static final String IN_5_DAYS = inHours(5 * 24 + 1);

	@Before
	public void signedIn() {
		// A bare Activity serves only as the Context for GlobalClass's stored settings. Tests that
		// switch to Arabic build another one after this method has run.
		Activity prefs = Robolectric.buildActivity(Activity.class).get();
		// The hosting is the roadtostars.outside system property plus a slash; screens read it to
		// reach the server.
		GlobalClass.setHosting(prefs, System.getProperty("roadtostars.outside") + "/");
		GlobalClass.set_UserId(prefs, "42");
		GlobalClass.setTeamId(prefs, "1");
		GlobalClass.setLanguage(prefs, "EN");
		GlobalClass.setMusic(prefs, false);
	}


	/**
	 * The BOOSTERS reply has to be registered before this call, since the first request goes out
	 * as the screen opens and tests read request 0 right afterwards.
	 */
	Activity openBoosters() {
		return shown(Robolectric.buildActivity(CollectExtraPoints.class)).get();
	}

	ActivityController<AskTheStar_Activity> openStars(String reply) {
		// The reply is registered before the screen is built, because the first page of stars is
		// asked for on opening.
		server.reply(STARS, reply);
		ArrayList<PrizesBean> prizes = new ArrayList<>();
		prizes.add(new PrizesBean());
		// booster_id "10" is what the leaderboard and winners buttons must pass on, and the single
		// empty PrizesBean is why the prizes screen receives a list of size 1.
		Intent intent = new Intent().putExtra("booster_id", "10").putExtra("booster_prizes", prizes)
				.putExtra("tournament_array_booster", new TournamentBean());
		// The controller is returned, not the activity, so the ask test can pause and resume the
		// list around a delivered result.
		return shown(Robolectric.buildActivity(AskTheStar_Activity.class, intent));
	}

	static ViewGroup group(Activity activity, int id) {
		return (ViewGroup) activity.findViewById(id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Each call takes the next started intent off the shadow's queue, so successive calls see
	 * successive launches. The class name is asserted before the intent is returned.
	 */
	static Intent next(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static StandInServer.Request last(StandInServer server, String key) {
		// This takes the most recent request for the key; with none recorded the get fails with an
		// index error.
		return server.requests(key).get(server.requests(key).size() - 1);
	}

	static int picture(View view) {
		// This reads the drawable resource the background was created from, which tells apart the
		// per-position tile art such as askthestar_en and booster2_en.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void pull(View list) {
		// The distance is 300 dp converted to pixels with the display density, so the pull covers
		// the same physical length on any screen.
		float far = 300 * list.getResources().getDisplayMetrics().density;
		// The gesture is a down at (10,10) and an up 50 ms later, shifted right by that distance,
		// with no move events in between.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10 + far, 10, 0));
	}

	@Test
	public void boostersStoreTheTotalsShowOneTilePerBoosterAndRefreshOnAPull() {
		// The statuses "1", "1", "0" give two open tiles and one locked tile.
		server.reply(BOOSTERS, boosters("1", "1", "0"));
		Activity activity = openBoosters();

		StandInServer.Request request = server.requests(BOOSTERS).get(0);
		assertNotNull(request.form.get("secret"));
		assertEquals("42", request.form.get("userId"));
		assertEquals("1", request.form.get("teamId"));
		assertEquals("2", request.form.get("requestPlatformId"));
		assertEquals("900", text(activity, R.id.pointsTxt));
		assertEquals("900", GlobalClass.getBoosterTotalScore(activity));
		assertEquals("4000", GlobalClass.getScore(activity));
		assertEquals("5", GlobalClass.getRank(activity));
		ViewGroup tiles = group(activity, R.id.boostersLin);
		assertEquals(3, tiles.getChildCount());
		// The tile art follows position rather than tid: the first tile is the ask-the-star art,
		// then booster2 and booster3.
		assertEquals(R.drawable.askthestar_en, picture(tiles.getChildAt(0)));
		assertEquals(R.drawable.booster2_en, picture(tiles.getChildAt(1)));
		assertEquals(R.drawable.booster3_en, picture(tiles.getChildAt(2)));
		assertTrue(tiles.getChildAt(1).isEnabled());
		assertEquals(View.GONE, tiles.getChildAt(1).findViewById(R.id.lockedBoosterImg).getVisibility());
		assertFalse(tiles.getChildAt(2).isEnabled());
		assertEquals(View.VISIBLE, tiles.getChildAt(2).findViewById(R.id.lockedBoosterImg).getVisibility());

		// After a one-entry reply and a pull, the list holds a single tile, which shows that the
		// refresh replaces the tiles rather than appending to them.
		server.reply(BOOSTERS, boosters("1"));
		pull(activity.findViewById(R.id.boostersList));
		idle();
		assertEquals(2, server.requests(BOOSTERS).size());
		assertEquals(1, tiles.getChildCount());
	}

	@Test
	public void boostersOfflineShowTheBoxAndRetryLoadsInTheChosenLanguage() {
		// Arabic is stored after signedIn has set English, so both the offline message and the
		// tile art come out in Arabic.
		GlobalClass.setLanguage(Robolectric.buildActivity(Activity.class).get(), "AR");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored before the retry.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		server.reply(BOOSTERS, boosters("1", "1", "1"));
		Activity activity = openBoosters();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.retryBtn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.booster_header).getVisibility());
		assertEquals("لا يوجد اتصال بالإنترنت", text(activity, R.id.connMsg1));
		// While offline the box and retry button show, the header is hidden and no tile is built.
		assertEquals(0, group(activity, R.id.boostersLin).getChildCount());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Retry reloads only once the network info is back, and it then builds all three tiles
		// with the Arabic art.
		activity.findViewById(R.id.retryBtn).performClick();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.booster_header).getVisibility());
		assertEquals(3, group(activity, R.id.boostersLin).getChildCount());
		assertEquals(R.drawable.askthestar_ar, picture(group(activity, R.id.boostersLin).getChildAt(0)));
	}

	@Test
	public void aBoosterTileOpensItsScreenWithItsEntryAndItsPointsInTheHeader() {
		// There are four open entries but only three target screens. Replies for the stars, games
		// and trivia scripts are registered so each opened screen has data.
		server.reply(BOOSTERS, boosters("1", "1", "1", "1"));
		server.reply(STARS, stars());
		server.reply("getAllGames.php", "<games/>");
		server.reply("getTriviaCategory.php", "<trivia/>");
		Activity activity = openBoosters();
		Class<?>[] screens = {AskTheStar_Activity.class, PredictionsBoosterGames_Activity.class, KnowYourTeam_Activity.class};
		// For tile i the intent carries booster_id "1"+i, prize id i and the entry's total
		// 300-100*i. The opened screen shows that total in its own header, for example 200 for the
		// second tile.
		for (int i = 0; i < 3; i++) {
			group(activity, R.id.boostersLin).getChildAt(i).performClick();
			Intent intent = next(activity, screens[i]);
			assertEquals("1" + i, intent.getStringExtra("booster_id"));
			// The cast is unchecked; the extra is deserialized as a list of PrizesBean.
			assertEquals(String.valueOf(i), ((ArrayList<PrizesBean>) intent.getSerializableExtra("booster_prizes")).get(0).getPrizeId());
			String total = String.valueOf(300 - 100 * i);
			assertEquals(total, ((TournamentBean) intent.getSerializableExtra("tournament_array_booster")).getTourn_total());
			Activity screen = shown(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent)).get();
			assertEquals(total, text(screen, R.id.pointsTxt));
		}
		// The fourth tile starts nothing, because only three screens are mapped to positions.
		group(activity, R.id.boostersLin).getChildAt(3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void starsListShowsOneCardPerStar() {
		// The first two statuses give one ASK card and one EXPLORE card.
		Activity activity = openStars(stars(star("1", "1", "1", IN_5_DAYS), star("2", "2", "1", IN_5_DAYS))).get();

		StandInServer.Request request = server.requests(STARS).get(0);
		assertNotNull(request.form.get("secret"));
		assertEquals("42", request.form.get("userId"));
		// The first page is asked for with start 0 and end 10.
		assertEquals("0", request.form.get("start"));
		assertEquals("10", request.form.get("end"));
		assertEquals("2", request.form.get("requestPlatformId"));
		ViewGroup cards = group(activity, R.id.parentOne);
		assertEquals(2, cards.getChildCount());
		assertEquals("Star No1", text(cards.getChildAt(0), R.id.starName));
		// The day count is zero-padded to two digits, so five days shows as "05".
		assertEquals("05", text(cards.getChildAt(0), R.id.starDaysLeft));
		assertEquals("DAYS LEFT", text(cards.getChildAt(0), R.id.starDaysLeftLang));
		assertEquals("ASK", text(cards.getChildAt(0), R.id.starStatus));
		assertEquals("EXPLORE", text(cards.getChildAt(1), R.id.starStatus));
	}

	@Test
	public void aStarsStatusDecidesItsCard() {
		// Statuses 1 to 4 each build one card.
		Activity activity = openStars(stars(star("1", "1", "1", IN_5_DAYS), star("2", "2", "1", IN_5_DAYS),
				star("3", "3", "1", IN_5_DAYS), star("4", "4", "1", IN_5_DAYS))).get();
		ViewGroup cards = group(activity, R.id.parentOne);
		// Status 1 and 4 read ASK while 2 and 3 read EXPLORE, but only the first two cards are
		// enabled and at full alpha; the others sit at 0.5. Only status 1 keeps the days-left row
		// visible.
		String[] texts = {"ASK", "EXPLORE", "EXPLORE", "ASK"};
		for (int i = 0; i < 4; i++) {
			View card = cards.getChildAt(i);
			assertEquals(texts[i], text(card, R.id.starStatus));
			assertEquals(i < 2, card.isEnabled());
			assertEquals(i < 2 ? 1f : 0.5f, card.getAlpha(), 0f);
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, card.findViewById(R.id.daysLeftLin).getVisibility());
		}
	}

	@Test
	public void daysLeftShowPaddedWhileTheStarIsOpenAndHideOnceItEnds() {
		GlobalClass.setLanguage(Robolectric.buildActivity(Activity.class).get(), "AR");
		// End dates 12 days and 1 hour ahead, 1 hour ahead and 30 hours past give "12", a visible
		// "00", and a hidden row.
		Activity activity = openStars(stars(star("1", "1", "1", inHours(12 * 24 + 1)), star("2", "1", "1", inHours(1)),
				star("3", "1", "1", inHours(-30)))).get();
		ViewGroup cards = group(activity, R.id.parentOne);
		// In Arabic the name comes from the Arabic name and lastname fields, here "نجم" and the
		// id.
		assertEquals("نجم 1", text(cards.getChildAt(0), R.id.starName));
		assertEquals("12", text(cards.getChildAt(0), R.id.starDaysLeft));
		assertEquals("إيام متبقية", text(cards.getChildAt(0), R.id.starDaysLeftLang));
		assertEquals("00", text(cards.getChildAt(1), R.id.starDaysLeft));
		assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.daysLeftLin).getVisibility());
		assertEquals(View.INVISIBLE, cards.getChildAt(2).findViewById(R.id.daysLeftLin).getVisibility());
	}

	@Test
	public void tappingAnAskStarOpensTheQuestionOrTheLimitAndAnExploreStarListsItsQuestions() {
		Activity activity = openStars(stars(star("1", "1", "1", IN_5_DAYS), star("2", "1", "0", IN_5_DAYS),
				star("3", "2", "1", IN_5_DAYS))).get();
		ViewGroup cards = group(activity, R.id.parentOne);

		// A status-1 card with canAsk 1 starts the question form for result with request code 111
		// and passes the star's id.
		cards.getChildAt(0).performClick();
		assertEquals(111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals("1", next(activity, AskTheStarsQuestion.class).getStringExtra("starId"));

		// The same status with canAsk 0 starts nothing and shows the limit dialog instead.
		cards.getChildAt(1).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("You have already asked this star the maximum number of questions",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		server.reply(QUESTIONS, QUESTIONS_REPLY);
		// An EXPLORE card loads that star's questions with type 1, starId 3 and start 0. The rows
		// replace the cards inside the same parentOne container, hence a child count of 2.
		cards.getChildAt(2).performClick();
		idle();
		StandInServer.Request request = server.requests(QUESTIONS).get(0);
		assertEquals("1", request.form.get("type"));
		assertEquals("3", request.form.get("starId"));
		assertEquals("0", request.form.get("start"));
		assertEquals(2, cards.getChildCount());
		View answered = cards.getChildAt(0), pending = cards.getChildAt(1);
		assertEquals("Sami", text(answered, R.id.ats_userName));
		assertEquals("Star No3", text(answered, R.id.ats_starName));
		assertEquals("REAL MADRID", text(answered, R.id.ats_userTeam));
		assertEquals("Who is your idol?", text(answered, R.id.ats_questionAsked));
		// Only the date part of the question date is shown.
		assertEquals("2015-03-01", text(answered, R.id.ats_questionDate));
		assertEquals("READ ANSWER", text(answered, R.id.readAnswerBtn));
		assertTrue(answered.findViewById(R.id.readAnswerBtn).isEnabled());
		assertEquals("MANCHESTER", text(pending, R.id.ats_userTeam));
		assertEquals("PENDING ANSWER", text(pending, R.id.readAnswerBtn));
		assertFalse(pending.findViewById(R.id.readAnswerBtn).isEnabled());
	}

	@Test
	public void filtersLoadRecentMineFriendsQuestionsAndTheStarsAgain() {
		Activity activity = openStars(stars(star("1", "1", "1", IN_5_DAYS))).get();
		ViewGroup rows = group(activity, R.id.parentOne);
		// The "me" and "friends" replies serve the social lookups that the friends filter makes.
		server.reply(QUESTIONS, QUESTIONS_REPLY);
		server.reply("me", "{\"id\":\"7\",\"name\":\"Me\"}");
		server.reply("friends", "{\"data\":[{\"id\":\"11\",\"name\":\"Ali\",\"installed\":true},{\"id\":\"22\",\"name\":\"Badr\"}]}");

		// Explore and Recent both ask for type 2, Mine asks for type 4 with the user id, and
		// Friends asks for type 3.
		activity.findViewById(R.id.filterByExplore).performClick();
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.filterExplore).getVisibility());
		assertEquals("2", last(server, QUESTIONS).form.get("type"));
		assertEquals(2, rows.getChildCount());
		activity.findViewById(R.id.filterByRecent).performClick();
		idle();
		assertEquals("2", last(server, QUESTIONS).form.get("type"));
		activity.findViewById(R.id.filterByMine).performClick();
		idle();
		assertEquals("4", last(server, QUESTIONS).form.get("type"));
		assertEquals("42", last(server, QUESTIONS).form.get("userId"));
		activity.findViewById(R.id.filterByFriends).performClick();
		idle();
		assertEquals("3", last(server, QUESTIONS).form.get("type"));
		// Only Ali's entry has installed set to true, so friendsId carries 11 and Badr is left
		// out.
		assertEquals("11", last(server, QUESTIONS).form.get("friendsId"));
		assertEquals(2, rows.getChildCount());

		// The stars filter hides the filter bar and posts a second stars request, and the single
		// star card replaces the question rows.
		activity.findViewById(R.id.filterByStars).performClick();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.filterExplore).getVisibility());
		assertEquals(2, server.requests(STARS).size());
		assertEquals(1, rows.getChildCount());
		assertEquals("Star No1", text(rows.getChildAt(0), R.id.starName));
	}

	@Test
	public void readAnswerShowsTheQuestionTheAnswerAndTheStarAndCloses() {
		Activity activity = openStars(stars(star("3", "2", "1", IN_5_DAYS))).get();
		server.reply(QUESTIONS, QUESTIONS_REPLY);
		// Tapping the EXPLORE star replaces the card with question rows, so child 0 is the
		// answered question.
		group(activity, R.id.parentOne).getChildAt(0).performClick();
		idle();
		group(activity, R.id.parentOne).getChildAt(0).findViewById(R.id.readAnswerBtn).performClick();
		Intent intent = next(activity, AnswerDisplayActivity.class);
		assertEquals(System.getProperty("roadtostars.outside") + "/star3.png", intent.getStringExtra("star_img"));

		// The same intent is reused further down to reopen the screen, so both the close button
		// and the back button can be checked to finish it.
		Activity answer = shown(Robolectric.buildActivity(AnswerDisplayActivity.class, intent)).get();
		assertEquals("Who is your idol?", text(answer, R.id.question_display));
		assertEquals("My father", text(answer, R.id.answer_display));
		answer.findViewById(R.id.closeBtn).performClick();
		assertTrue(answer.isFinishing());
		answer = shown(Robolectric.buildActivity(AnswerDisplayActivity.class, intent)).get();
		answer.findViewById(R.id.ats_backBtn).performClick();
		assertTrue(answer.isFinishing());
	}

	@Test
	public void askingAQuestionSendsItStoresTheTotalsAndTheListShowsTheNewStatusAndPoints() {
		// One ASK star with canAsk 1 gives a card that opens the question form.
		ActivityController<AskTheStar_Activity> stars = openStars(stars(star("1", "1", "1", IN_5_DAYS)));
		// The card reference is kept and clicked again at the end, so the final dialog proves the
		// existing card was updated in place.
		View card = group(stars.get(), R.id.parentOne).getChildAt(0);
		card.performClick();
		Intent open = shadowOf(stars.get()).getNextStartedActivity();
		Activity ask = shown(Robolectric.buildActivity(AskTheStarsQuestion.class, open)).get();
		EditText input = (EditText) ask.findViewById(R.id.questionInput);
		// The counter shows 140 minus the input length, so "Who?" (4 characters) leaves 136.
		assertEquals("140 characters", text(ask, R.id.charactNumber));
		input.setText("Who?");
		assertEquals("136 characters", text(ask, R.id.charactNumber));

		// An empty submit shows a toast and posts nothing.
		input.setText("");
		ask.findViewById(R.id.submitBtn).performClick();
		idle();
		assertEquals("You haven't asked any question", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests("submitQuestion.php").size());

		// The reply carries new totals, a tournament total of 450, and canAsk 0 for this star.
		server.reply("submitQuestion.php", "<result><globalrank>9</globalrank><globaltotal>4800</globaltotal>"
				+ "<tournamentTotal>450</tournamentTotal><globalBoostertotal>1000</globalBoostertotal><canAsk>0</canAsk></result>");
		input.setText("Who is your idol?");
		ask.findViewById(R.id.submitBtn).performClick();
		idle();
		StandInServer.Request request = server.requests("submitQuestion.php").get(0);
		assertNotNull(request.form.get("secret"));
		assertEquals("2", request.form.get("requestPlatformId"));
		assertEquals("42", request.form.get("userId"));
		assertEquals("1", request.form.get("starId"));
		assertEquals("Who is your idol?", request.form.get("question"));
		assertEquals("Your question has been successfully submitted", ShadowToast.getTextOfLatestToast());
		// The totals are stored through GlobalClass before the form finishes with result code 111.
		// The result extras hand canAsk, starId and tournamentTotal back to the list.
		assertEquals("1000", GlobalClass.getBoosterTotalScore(ask));
		assertEquals("4800", GlobalClass.getScore(ask));
		assertEquals("9", GlobalClass.getRank(ask));
		assertTrue(ask.isFinishing());
		assertEquals(111, shadowOf(ask).getResultCode());
		Intent result = shadowOf(ask).getResultIntent();
		assertEquals("0", result.getStringExtra("canAsk"));
		assertEquals("1", result.getStringExtra("starId"));
		assertEquals("450", result.getStringExtra("tournamentTotal"));

		// The list is paused before the result is delivered and resumed afterwards, the order in
		// which a result reaches an activity that had another screen on top.
		stars.pause();
		shadowOf(stars.get()).receiveResult(open, 111, result);
		stars.resume();
		assertEquals("450", text(stars.get(), R.id.pointsTxt));
		card.performClick();
		assertEquals("You have already asked this star the maximum number of questions",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void scrollingToTheEndAsksForTheNextPageOfStarsWhileTheLastWasFull() {
		// Ten stars fill the first page; the fourth one is an EXPLORE star.
		Activity activity = openStars(tenStars()).get();
		HorizontalScrollView scroll = (HorizontalScrollView) group(activity, R.id.starsListView).getChildAt(0);

		// This reply is registered before scrolling, because reaching the end posts the next page
		// request.
		server.reply(STARS, stars(star("10", "1", "1", IN_5_DAYS)));
		scroll.scrollTo(100000, 0);
		idle();
		assertEquals(2, server.requests(STARS).size());
		// The second page starts at 10. Although an EXPLORE star is present, no questions request
		// is made, and the one new card brings the total to 11.
		assertEquals("10", last(server, STARS).form.get("start"));
		assertTrue(server.requests(QUESTIONS).isEmpty());
		assertEquals(11, group(activity, R.id.parentOne).getChildCount());

		int at = scroll.getScrollX();
		// The second page held only one star, fewer than a full page, so scrolling to the end
		// again posts no third request even though the view moved further.
		scroll.scrollTo(100000, 0);
		idle();
		assertTrue(scroll.getScrollX() > at);
		assertEquals(2, server.requests(STARS).size());
	}

	/** A full page of stars; the fourth is one to explore. */
	static String tenStars() {
		String[] ten = new String[10];
		for (int i = 0; i < 10; i++)
			ten[i] = star(String.valueOf(i), i == 3 ? "2" : "1", "1", IN_5_DAYS);
		return stars(ten);
	}

	@Test
	public void aConnectionLostWhileLoadingLetsTheNextScrollAndRetryLoadAgain() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Both pages reuse the ten-star reply, so a successful next page adds ten cards.
		Activity activity = openStars(tenStars()).get();
		View list = activity.findViewById(R.id.starsListView);
		HorizontalScrollView scroll = (HorizontalScrollView) group(activity, R.id.starsListView).getChildAt(0);

		scroll.scrollTo(100000, 0);
		// The network is cut after the scroll starts the load but before idle(), so the load meets
		// a lost connection: the box appears and the load-more view is hidden.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.loadmore).getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Scrolling back and to the end again starts a new load once online. This makes three
		// stars requests in all, the last with start 10, and 20 cards.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(100000, 0);
		idle();
		assertEquals(3, server.requests(STARS).size());
		assertEquals("10", last(server, STARS).form.get("start"));
		assertEquals(20, group(activity, R.id.parentOne).getChildCount());

		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Choosing Explore while offline hides the list. After the network is back, Retry repeats
		// that questions load (type 2) and shows the list, the bottom bar and the two rows.
		activity.findViewById(R.id.filterByExplore).performClick();
		idle();
		assertEquals(View.GONE, list.getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		server.reply(QUESTIONS, QUESTIONS_REPLY);
		activity.findViewById(R.id.retryBtn).performClick();
		idle();
		assertEquals(2, server.requests(QUESTIONS).size());
		assertEquals("2", last(server, QUESTIONS).form.get("type"));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomLin).getVisibility());
		assertEquals(2, group(activity, R.id.parentOne).getChildCount());
	}

	@Test
	public void headerButtonsOpenThisBoostersBoardsAndAboutAndBackCloses() {
		// The header buttons work with an empty star list.
		Activity activity = openStars(stars()).get();
		Class<?>[] screens = {LeaderBoard.class, Winners.class};
		int[] buttons = {R.id.leaderBoardBtn, R.id.winnersBtn};
		// The leaderboard and winners screens both get this booster's id "10" and flagFromAsk set
		// to true.
		for (int i = 0; i < 2; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent intent = next(activity, screens[i]);
			assertEquals("10", intent.getStringExtra("booster_id"));
			assertTrue(intent.getBooleanExtra("flagFromAsk", false));
		}
		activity.findViewById(R.id.prizesBtn).performClick();
		// The prizes screen gets the single PrizesBean that openStars passed in as booster_prizes.
		assertEquals(1, ((ArrayList<?>) next(activity, Prizes.class).getSerializableExtra("prizesArray")).size());
		activity.findViewById(R.id.aboutImg).performClick();
		next(activity, HelpAndAbout.class);
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
	}
}
