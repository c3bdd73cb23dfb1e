/*
 * Exercises the predictions games list, the prediction form and a game's result screen under
 * Robolectric against the inherited `server`. Game lists are XML built from `game` and POINTS.
 * `tapGame` opens the list and clicks a card, returning the intent that the next screen is then
 * built from, so those screens receive exactly the extras the list sends. Connectivity is switched
 * by setting the shadow's active NetworkInfo to null and back, and `idle` lets queued replies
 * arrive before assertions.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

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

/** Predictions: the games list, predicting a game, and a game's result. */
public class PredictionsTest extends AppTestBase {

	/**
	 * Per-category points; the result screen is expected to show them row by row in this order:
	 * 300, 100, 50, 40, 60.
	 */
	static final String POINTS = "<points><teamScorePts>300</teamScorePts><generalScorePts>100</generalScorePts>"
			+ "<penaltiesPts>50</penaltiesPts><yellowCardsPts>40</yellowCardsPts><redCardsPts>60</redCardsPts></points>";

	static String game(String id, String team1, String team2, String status, String canPredict) {
		// End date is now plus 5 days and 1 hour, so the list's days-left label reads "05"; the
		// extra hour keeps a full 5 days left while the test runs. The start date is fixed in the
		// past.
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.format(new Date(System.currentTimeMillis() + 5L * 24 * 3600 * 1000 + 3600 * 1000));
		return "<game><id>" + id + "</id><team1id>1</team1id><team2id>2</team2id><team1name>" + team1 + "</team1name>"
				+ "<team2name>" + team2 + "</team2name><team1nameAr>فريق</team1nameAr><team2nameAr>نادي</team2nameAr>"
				+ "<status>" + status + "</status><canPredict>" + canPredict + "</canPredict>"
				+ "<startDate>2024-01-01 00:00:00</startDate><endDate>" + end + "</endDate></game>";
	}

	@Before
	public void signedIn() {
		// A bare Activity serves only as the Context for GlobalClass's setters.
		Activity prefs = Robolectric.buildActivity(Activity.class).get();
		GlobalClass.setHosting(prefs, System.getProperty("roadtostars.outside") + "/");
		GlobalClass.set_UserId(prefs, "42");
		GlobalClass.setLanguage(prefs, "EN");
		GlobalClass.setMusic(prefs, false);
	}

	ActivityController<PredictionsBoosterGames_Activity> openGames() {
		// The list needs a booster id, a prize list and a tournament; empty ones are enough here.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("booster_id", "2")
				.putExtra("booster_prizes", new ArrayList<>()).putExtra("tournament_array_booster", new TournamentBean());
		return shown(Robolectric.buildActivity(PredictionsBoosterGames_Activity.class, intent));
	}


	/**
	 * parentOne holds one card per game on the list, and one row per category on the form and
	 * result screens.
	 */
	static ViewGroup cards(Activity activity) {
		return (ViewGroup) activity.findViewById(R.id.parentOne);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Card behaviour by index: 0 (status 1, canPredict 1) opens the form, 1 (status 1, canPredict
	 * 0) shows the already-predicted dialog, 2 (status 2) opens results, 3 and 4 (status 3 and 4)
	 * are dimmed and disabled, even with canPredict 1 on game 11.
	 */
	static final String GAMES = "<games>" + POINTS + game("7", "Hilal", "Nassr", "1", "1")
			+ game("8", "Ahli", "Ittihad", "1", "0") + game("9", "Shabab", "Fateh", "2", "0")
			+ game("10", "Taawoun", "Raed", "3", "0") + game("11", "Fayha", "Hazem", "4", "1") + "</games>";

	/**
	 * WHITE marks the highlighted winner label and GREY the others.
	 */
	static final int WHITE = Color.parseColor("#ffffff"), GREY = Color.parseColor("#504C56");

	/** Opens the games list and taps the card at index; returns the screen it asked for. */
	Intent tapGame(int index) {
		server.reply("getAllGames.php", GAMES);
		Activity games = openGames().get();
		cards(games).getChildAt(index).performClick();
		return shadowOf(games).getNextStartedActivity();
	}

	ActivityController<PredictionsSubmit_Activity> openSubmit() {
		// Card 0 is game 7, the one open for prediction.
		return shown(Robolectric.buildActivity(PredictionsSubmit_Activity.class, tapGame(0)));
	}

	/**
	 * Counter buttons update their text at once, so no idle is needed between taps.
	 */
	static void tap(Activity activity, int id, int times) {
		for (int i = 0; i < times; i++)
			activity.findViewById(id).performClick();
	}

	static int color(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	static void pull(View list) {
		// Drags 300dp to the right in 50 ms; density turns dp into pixels, for example 600 pixels
		// at density 2.0. The drag is horizontal because the list scrolls sideways.
		float far = 300 * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10 + far, 10, 0));
	}

	@Test
	public void gamesListShowsOneCardPerGameOpensByStatusAndRefreshes() {
		server.reply("getAllGames.php", GAMES);
		Activity activity = openGames().get();

		StandInServer.Request request = server.requests("getAllGames.php").get(0);
		assertEquals("42", request.form.get("userId"));
		// The first page asks for start 0 and end 10, so a page holds ten games.
		assertEquals("0", request.form.get("start"));
		assertEquals("10", request.form.get("end"));
		assertEquals("2", request.form.get("requestPlatformId"));
		assertNotNull(request.form.get("secret"));
		ViewGroup cards = cards(activity);
		assertEquals(5, cards.getChildCount());
		View open = cards.getChildAt(0);
		assertEquals("HILAL", text(open, R.id.team_one));
		assertEquals("NASSR", text(open, R.id.team_two));
		assertEquals("PREDICT", text(open, R.id.gameStatus));
		// Days left is zero-padded to two digits.
		assertEquals("05", text(open, R.id.gameDaysLeft));
		assertEquals("VIEW", text(cards.getChildAt(2), R.id.gameStatus));
		for (int dimmed = 3; dimmed < 5; dimmed++) {
			assertFalse(cards.getChildAt(dimmed).isEnabled());
			assertEquals(0.5f, cards.getChildAt(dimmed).getAlpha(), 0f);
		}

		open.performClick();
		// The form is opened for result with request code 112, the code it later returns with.
		assertEquals(112, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		Intent submit = shadowOf(activity).getNextStartedActivity();
		assertEquals(PredictionsSubmit_Activity.class.getName(), submit.getComponent().getClassName());
		assertEquals("7", submit.getStringExtra("game_id"));

		cards.getChildAt(1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You have already predicted this game",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		cards.getChildAt(2).performClick();
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(PredictionsResults_Activity.class.getName(), result.getComponent().getClassName());
		assertEquals("9", result.getStringExtra("game_id"));

		// A pull refresh asks again from start 0 and replaces the cards instead of appending,
		// leaving one card here.
		server.reply("getAllGames.php", "<games>" + POINTS + game("12", "Wehda", "Khaleej", "1", "1") + "</games>");
		pull(activity.findViewById(R.id.predictionList));
		idle();
		assertEquals("0", server.requests("getAllGames.php").get(1).form.get("start"));
		assertEquals(1, cards.getChildCount());
		assertEquals("WEHDA", text(cards.getChildAt(0), R.id.team_one));
	}

	@Test
	public void gamesListOfflineShowsTheBoxAndRetryLoads() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The online NetworkInfo is kept so it can be restored before the retry.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		server.reply("getAllGames.php", GAMES);
		Activity activity = openGames().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals("No Internet Connection", text(activity.getWindow().getDecorView(), R.id.connMsg1));
		// Offline, nothing is requested and no cards are built.
		assertEquals(0, cards(activity).getChildCount());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		activity.findViewById(R.id.retryBtn).performClick();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(5, cards(activity).getChildCount());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageWhileTheLastWasFullAlsoAfterALostConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A full page of ten games, so reaching the end asks for the next page.
		StringBuilder ten = new StringBuilder("<games>" + POINTS);
		for (int i = 0; i < 10; i++)
			ten.append(game(String.valueOf(i), "Hilal", "Nassr", "1", "1"));
		server.reply("getAllGames.php", ten + "</games>");
		Activity activity = openGames().get();
		View list = activity.findViewById(R.id.predictionList);
		HorizontalScrollView scroll = (HorizontalScrollView) ((ViewGroup) list).getChildAt(0);

		// Scrolling past the end clamps to it and sends the next-page request with start 10 at
		// once, before any idle.
		scroll.scrollTo(100000, 0);
		assertEquals(2, server.requests("getAllGames.php").size());
		assertEquals("10", server.requests("getAllGames.php").get(1).form.get("start"));
		// The network drops before that reply is handled, so the connection box shows and the
		// load-more footer is hidden.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.loadmore).getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Leaving the end and reaching it again retries; start is still 10 because the failed page
		// was never counted, and afterwards the 20 cards are the first page plus the retried one.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(100000, 0);
		idle();
		assertEquals(3, server.requests("getAllGames.php").size());
		assertEquals("10", server.requests("getAllGames.php").get(2).form.get("start"));
		assertEquals(20, cards(activity).getChildCount());
	}

	@Test
	public void predictingAGamePostsTheCountsAndTheListKnowsItIsPredicted() {
		server.reply("getAllGames.php", GAMES);
		ActivityController<PredictionsBoosterGames_Activity> games = openGames();
		cards(games.get()).getChildAt(0).performClick();
		Intent open = shadowOf(games.get()).getNextStartedActivity();
		Activity submit = shown(Robolectric.buildActivity(PredictionsSubmit_Activity.class, open)).get();

		assertEquals(5, ((ViewGroup) submit.findViewById(R.id.parentOne)).getChildCount());
		assertEquals("HILAL", text(submit.getWindow().getDecorView(), R.id.team1Name));
		// Counts entered: team 1 → 2, team 2 → 1, penalties → 1, yellow → 3, red → 1; each must
		// appear as its own form field.
		tap(submit, R.id.increaseTeam1, 2);
		tap(submit, R.id.increaseTeam2, 1);
		tap(submit, R.id.increasePenalties, 1);
		tap(submit, R.id.increaseYellowCards, 3);
		tap(submit, R.id.increaseRedCards, 1);
		// The reply marks the game as no longer predictable and carries the totals that are stored
		// afterwards.
		server.reply("submitPrediction.php", "<response><canPredict>0</canPredict><tournamentTotal>1500</tournamentTotal>"
				+ "<globalBoostertotal>2500</globalBoostertotal><globaltotal>9000</globaltotal><globalrank>4</globalrank></response>");
		submit.findViewById(R.id.submitPredictions).performClick();
		// Submitting first asks for confirmation; nothing is posted until the positive button is
		// pressed.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to submit these results", shadowOf(confirm).getMessage().toString());
		assertTrue(server.requests("submitPrediction.php").isEmpty());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		StandInServer.Request request = server.requests("submitPrediction.php").get(0);
		assertEquals("42", request.form.get("userId"));
		assertEquals("7", request.form.get("gameId"));
		assertEquals("2", request.form.get("team_1_score"));
		assertEquals("1", request.form.get("team_2_score"));
		assertEquals("1", request.form.get("penalties_count"));
		assertEquals("3", request.form.get("yellow_cards_count"));
		assertEquals("1", request.form.get("red_cards_count"));
		assertEquals("Your predictions has been successfully submitted", ShadowToast.getTextOfLatestToast());
		// The tournament total 1500 is read back through GlobalClass under "1", and the global
		// total and rank as score and rank.
		assertEquals("1500", GlobalClass.getBoosterByTournScore(submit, "1"));
		assertEquals("9000", GlobalClass.getScore(submit));
		assertEquals("4", GlobalClass.getRank(submit));
		assertTrue(submit.isFinishing());
		// The form returns 112 with canPredict "0" and the game id, which the list uses to update
		// that card.
		assertEquals(112, shadowOf(submit).getResultCode());
		Intent back = shadowOf(submit).getResultIntent();
		assertEquals("0", back.getStringExtra("canPredict"));
		assertEquals("7", back.getStringExtra("gameId"));

		// Feeding the result back to the list makes card 0 show the already-predicted dialog
		// instead of opening the form.
		shadowOf(games.get()).receiveResult(open, 112, back);
		cards(games.get()).getChildAt(0).performClick();
		assertNull(shadowOf(games.get()).getNextStartedActivity());
		assertEquals("You have already predicted this game",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void eachCounterStaysBetween0And99() {
		Activity submit = openSubmit().get();
		int[][] rows = { { R.id.decreaseTeam1, R.id.increaseTeam1, R.id.scoreTeam1 },
				{ R.id.decreaseTeam2, R.id.increaseTeam2, R.id.scoreTeam2 },
				{ R.id.decreasePenalties, R.id.increasePenalties, R.id.penaltiesNumber },
				{ R.id.decreaseYellowCards, R.id.increaseYellowCards, R.id.yellowCardsNumber },
				{ R.id.decreaseRedCards, R.id.increaseRedCards, R.id.redCardsNumber } };
		for (int[] row : rows) {
			// Up once then down twice shows the lower bound: 1 → 0 → still 0. Then 100 taps up
			// stop at 99.
			tap(submit, row[1], 1);
			tap(submit, row[0], 2);
			assertEquals("0", text(submit.getWindow().getDecorView(), row[2]));
			tap(submit, row[1], 100);
			assertEquals("99", text(submit.getWindow().getDecorView(), row[2]));
		}
	}

	@Test
	public void theWinnerLabelFollowsTheScore() {
		Activity submit = openSubmit().get();
		int[] labels = { R.id.team1Win, R.id.drawTeams, R.id.team2Win };
		// At 0–0 the draw label is highlighted; 1–0 highlights team 1, 1–2 team 2, and 1–1 the
		// draw again.
		assertColors(submit, labels, GREY, WHITE, GREY);
		tap(submit, R.id.increaseTeam1, 1);
		assertColors(submit, labels, WHITE, GREY, GREY);
		tap(submit, R.id.increaseTeam2, 2);
		assertColors(submit, labels, GREY, GREY, WHITE);
		tap(submit, R.id.decreaseTeam2, 1);
		assertColors(submit, labels, GREY, WHITE, GREY);
	}

	static void assertColors(Activity activity, int[] ids, int... colors) {
		for (int i = 0; i < ids.length; i++)
			assertEquals(colors[i], color(activity, ids[i]));
	}

	/**
	 * Real result 2–1 with 1 penalty, 4 yellow and 0 red cards; `<data>` is left open for each
	 * test to add its answers, total and closing tag.
	 */
	static final String RESULT = "<data><result><team1score>2</team1score><team2score>1</team2score><penalties>1</penalties>"
			+ "<yellowCards>4</yellowCards><redCards>0</redCards></result>";

	@Test
	public void aGamesResultShowsTheRealResultAVerdictPerRowAndThePoints() {
		// Answer flags 1,1,0,1,0 give CORRECT, CORRECT, WRONG, CORRECT, WRONG and the "3 / 5"
		// count of correct rows; totalScore 440 is shown as "440 pts".
		server.reply("getGameResult.php", RESULT + "<answer><teamScore>1</teamScore><generalScore>1</generalScore>"
				+ "<penalties>0</penalties><yellowCards>1</yellowCards><redCards>0</redCards></answer><totalScore>440</totalScore></data>");
		Activity result = shown(Robolectric.buildActivity(PredictionsResults_Activity.class, tapGame(2))).get();

		StandInServer.Request request = server.requests("getGameResult.php").get(0);
		assertEquals("42", request.form.get("userId"));
		assertEquals("9", request.form.get("gameId"));
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.parentOne);
		assertEquals(5, rows.getChildCount());
		assertEquals("2", text(rows.getChildAt(0), R.id.scoreTeam1));
		assertEquals("1", text(rows.getChildAt(0), R.id.scoreTeam2));
		// The second row highlights team 1 because the real score is 2–1.
		assertEquals(WHITE, ((TextView) rows.getChildAt(1).findViewById(R.id.team1Win)).getCurrentTextColor());
		assertEquals("1", text(rows.getChildAt(2), R.id.penaltiesNumber));
		assertEquals("4", text(rows.getChildAt(3), R.id.yellowCardsNumber));
		assertEquals("0", text(rows.getChildAt(4), R.id.redCardsNumber));
		// The result rows are read-only, so their increase buttons are invisible.
		assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.increaseTeam1).getVisibility());
		String[] verdicts = { "CORRECT", "CORRECT", "WRONG", "CORRECT", "WRONG" };
		String[] points = { "300", "100", "50", "40", "60" };
		// Every row shows its points from POINTS, including rows judged WRONG.
		for (int i = 0; i < 5; i++) {
			assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.relativeLayout1).getVisibility());
			assertEquals(verdicts[i], text(rows.getChildAt(i), R.id.resultTxt));
			assertEquals(points[i], text(rows.getChildAt(i), R.id.scorePoints));
		}
		assertEquals("3 / 5", text(result.getWindow().getDecorView(), R.id.totalWonTxt));
		assertEquals("440 pts", text(result.getWindow().getDecorView(), R.id.pointsTxt));
	}

	@Test
	public void aGameWithoutTheUsersAnswersShowsNoVerdicts() {
		// Without an answer element, every verdict box and invisibleView stay INVISIBLE while the
		// five real-result rows are still built.
		server.reply("getGameResult.php", RESULT + "<totalScore>0</totalScore></data>");
		Activity result = shown(Robolectric.buildActivity(PredictionsResults_Activity.class, tapGame(2))).get();

		ViewGroup rows = (ViewGroup) result.findViewById(R.id.parentOne);
		assertEquals(5, rows.getChildCount());
		for (int i = 0; i < 5; i++)
			assertEquals(View.INVISIBLE, rows.getChildAt(i).findViewById(R.id.relativeLayout1).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.invisibleView).getVisibility());
	}
}
