/*
 * Plays tournament games from HomePage through to UnityPlayerNativeActivity. Before each test,
 * user 77 with team REAL and English is written to the preferences and Unity's message list is
 * cleared. HomePage is built from a canned getTournamentsDataNew.php reply, and each JOIN button
 * is found by the tournament id in its tag. After JOIN come the points request, the team prompt or
 * expired notice, the game intent, the delayed scene load, and the score update with its
 * broadcasts and header refresh. Timed steps are driven by advancing the main looper in set steps,
 * so the tests pin down each delay.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.view.MotionEvent;
import android.widget.TextView;

import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A tournament played in the Unity game. The test plays Unity's part: it reads what the app
 * sent (UnityPlayer.sentMessages) and calls the methods Unity calls (UpdateScore, finishActivity).
 */
public class UnityGameTest extends AppTestBase {

	/** Any activity opens the app's one preferences file. */
	Activity prefs;

	@Before
	public void signedInUser() {
		// sentMessages is static and outlives a test, so it is cleared to make index 0 mean this
		// test's first message.
		UnityPlayer.sentMessages.clear();
		prefs = Robolectric.buildActivity(Activity.class).get();
		GlobalClass.setHosting(prefs, System.getProperty("roadtostars.outside") + "/");
		GlobalClass.set_UserId(prefs, "77");
		GlobalClass.set_UserName(prefs, "Sami");
		GlobalClass.setLanguage(prefs, "EN");
		GlobalClass.setTeam(prefs, "REAL");
		GlobalClass.set_IsSTC(prefs, "1");
		GlobalClass.set_isFirstLaunch(prefs, false);
		GlobalClass.setAndroidLinkForUnity(prefs, "https://play.example/rts");
	}

	/** getTournamentsDataNew.php: nine tournaments with the given statuses, one score each. */
	static String tournaments(String total, String rank, String... statuses) {
		// Statuses apply to tournaments 1..n in order, and the rest get "3". openHome("2", "1")
		// gives tournament 1 status 2, tournament 2 status 1 and tournaments 3 to 9 status 3.
		StringBuilder x = new StringBuilder("<data><globalrank>" + rank + "</globalrank><globaltotal>" + total
				+ "</globaltotal><existing>1</existing>");
		for (int i = 1; i <= 9; i++) {
			x.append("<tournament><tid>" + i + "</tid><torder>" + i + "</torder><tnameEn>Round " + i
					+ "</tnameEn><tnameAr>جولة</tnameAr><tdescEn>Play</tdescEn><tdescAr>العب</tdescAr>"
					+ "<tmonthExp>March</tmonthExp><tmonthExpAr>مارس</tmonthExpAr><tstart>2025-01-01 00:00:00</tstart>"
					+ "<tend>2099-01-31 23:59:59</tend><tstatus>" + (i <= statuses.length ? statuses[i - 1] : "3")
					+ "</tstatus><prizes></prizes><score><total>0</total><team>1</team><rank>0</rank></score></tournament>");
		}
		return x.append("</data>").toString();
	}

	/** getPointsByTournamentNew.php */
	static String points(String team, String total, String rank) {
		// points3 is left empty on purpose: the game intent keeps it as "", and the LoadScene
		// message carries 0 in its place.
		return "<data><total>" + total + "</total><team>" + team + "</team><level>3</level><rank>" + rank
				+ "</rank><points1>10</points1><points2>20</points2><points3></points3><points4>40</points4>"
				+ "<points5>50</points5><points6>60</points6><points7>70</points7><points8>80</points8></data>";
	}

	/**
	 * Kept so a test can pause, stop and restart the home screen around a game.
	 */
	ActivityController<HomePage> home;

	HomePage openHome(String... statuses) {
		server.reply("getTournamentsDataNew.php", tournaments("500", "40", statuses));
		home = Robolectric.buildActivity(HomePage.class).setup();
		idle();
		return home.get();
	}

	/**
	 * The JOIN button's R.string.rate_ar tag holds its tournament id. Only pages the pager has
	 * attached are searched, and the helper throws if none matches.
	 */
	static View joinButton(HomePage page, String tournId) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View join = pager.getChildAt(i).findViewById(R.id.joinBtn);
			if (join != null && tournId.equals(join.getTag(R.string.rate_ar)))
				return join;
		}
		throw new AssertionError("no JOIN for tournament " + tournId);
	}

	static Intent gameIntent(String tournamentId) {
		Intent game = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerNativeActivity.class);
		// All extras are Strings in name/value pairs, the shape HomePage's game intent has, with
		// isExpired "1".
		String[] extras = { "total", "900", "rank", "5", "level", "3", "tournamentId", tournamentId, "isExpired", "1",
				"isStc", "1", "points1", "10", "points2", "20", "points3", "30", "points4", "40", "points5", "50",
				"points6", "60", "points7", "70", "points8", "80" };
		for (int i = 0; i < extras.length; i += 2)
			game.putExtra(extras[i], extras[i + 1]);
		return game;
	}

	/**
	 * The first ten fields go out as points, level and points1..points8 in the encrypted body
	 * checked in the score test.
	 */
	static final String SCORE = "1200,4,100,200,300,400,500,600,700,800,1";

	@Test
	public void joinOpenTournamentOpensGameAndLoadsScene() {
		HomePage page = openHome("1");
		server.reply("getPointsByTournamentNew.php", points("1", "900", ""));
		joinButton(page, "1").performClick();
		// The loading dialog appears on the click itself, so it is captured before idle() handles
		// the reply.
		Dialog loading = ShadowDialog.getLatestDialog();
		idle();

		// The dialog stays up after the points reply and is closed only once the scene is loaded.
		assertTrue(loading.isShowing());
		assertFalse(GlobalActivity.backgroundmusic.isPlaying());
		StandInServer.Request ask = server.requests("getPointsByTournamentNew.php").get(0);
		assertEquals("YOUR_DOMAIN_SECRET|77|1|2", ask.form.get("secret") + "|" + ask.form.get("userId") + "|"
				+ ask.form.get("tournamentId") + "|" + ask.form.get("requestPlatformId"));
		Intent game = shadowOf(page).getNextStartedActivity();
		assertEquals(UnityPlayerNativeActivity.class.getName(), game.getComponent().getClassName());
		// total, level and the points come from the points reply. The empty rank becomes "0",
		// while the empty points3 stays "".
		assertEquals("Bundle[{isExpired=1, points1=10, points2=20, points3=, points4=40, points5=50, points6=60, "
				+ "points7=70, points8=80, rank=0, isStc=1, level=3, total=900, tournamentId=1}]", game.getExtras().toString());

		Robolectric.buildActivity(UnityPlayerNativeActivity.class, game).setup();
		// The scene message is sent 4000 ms after the game starts: nothing at 3900 ms, and it is
		// there after 100 ms more.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("_Controller|LoadScene|Sami,1,900,0,3,1,10,20,0,40,50,60,70,80,1,2,https://play.example/rts,1",
				String.join("|", UnityPlayer.sentMessages.get(0)));
		assertFalse(loading.isShowing());
	}

	@Test
	public void failedPointsRequestClosesTheLoadingAndSaysSo() {
		HomePage page = openHome("1");
		// A 500 reply closes the loading dialog, shows a toast and starts no game.
		server.reply("getPointsByTournamentNew.php", 500, "");
		joinButton(page, "1").performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		idle();

		assertFalse(loading.isShowing());
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void teamZeroAsksForTeamThenOpensGameWithThatScore() {
		HomePage page = openHome("1");
		// team "0" in the points reply clears the stored team and sends the user to SelectTeam
		// before the game.
		server.reply("getPointsByTournamentNew.php", points("0", "900", "6"));
		joinButton(page, "1").performClick();
		idle();

		assertEquals("", GlobalClass.getTeam(prefs));
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(SelectTeam.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("NEEDS_TEAM_UPDATE_FLAG", false));
		SelectTeam select = Robolectric.buildActivity(SelectTeam.class, pick).setup().get();
		View real = select.findViewById(R.id.realImg);
		// A touch-down at the centre of the image is enough to pick REAL and store it, before the
		// accept button is pressed.
		real.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, real.getWidth() / 2, real.getHeight() / 2, 0));
		assertEquals("REAL", GlobalClass.getTeam(prefs));
		server.reply("updateTournamentTeam.php", "1");
		select.findViewById(R.id.acceptBtn).performClick();
		idle();

		StandInServer.Request update = server.requests("updateTournamentTeam.php").get(0);
		// Accept sends the new team (1 for REAL) for tournament 1 and then opens the game.
		assertEquals("77|1|1", update.form.get("userId") + "|" + update.form.get("teamId") + "|" + update.form.get("tournamentId"));
		Intent game = shadowOf(select).getNextStartedActivity();
		assertEquals(UnityPlayerNativeActivity.class.getName(), game.getComponent().getClassName());
		// The game intent still carries the points reply's values: total 900, rank 6 and level 3.
		assertEquals("900|6|3|1|1", game.getStringExtra("total") + "|" + game.getStringExtra("rank") + "|"
				+ game.getStringExtra("level") + "|" + game.getStringExtra("tournamentId") + "|" + game.getStringExtra("isExpired"));
		assertEquals("80", game.getStringExtra("points8"));
		assertTrue(select.isFinishing());
	}

	@Test
	public void endedTournamentWarnsThenJoinsAsExpired() {
		HomePage page = openHome("2", "1");
		// With status 2 the JOIN goes straight to the expired notice and sends no points request.
		joinButton(page, "1").performClick();
		Intent notice = shadowOf(page).getNextStartedActivity();
		assertEquals(Expired_Notification.class.getName(), notice.getComponent().getClassName());

		Expired_Notification closed = Robolectric.buildActivity(Expired_Notification.class, notice).setup().get();
		assertTrue(((TextView) closed.findViewById(R.id.notif_text)).getText().toString().startsWith("THIS GAME WON'T ENTITLE YOU"));
		// The close button only finishes the notice.
		closed.findViewById(R.id.closeNoti_Btn).performClick();
		assertTrue(closed.isFinishing());

		Expired_Notification expired = Robolectric.buildActivity(Expired_Notification.class, notice).setup().get();
		server.reply("getPointsByTournamentNew.php", points("1", "900", "6"));
		expired.findViewById(R.id.playBtnExpired).performClick();
		// The progress bar shows at once, but the points request waits 3000 ms: none at 2900, sent
		// after 100 ms more.
		assertEquals(View.VISIBLE, expired.findViewById(R.id.progressBar).getVisibility());
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertTrue(server.requests("getPointsByTournamentNew.php").isEmpty());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent game = shadowOf(expired).getNextStartedActivity();
		assertEquals(UnityPlayerNativeActivity.class.getName(), game.getComponent().getClassName());
		// Playing from the notice marks the game with isExpired "2" instead of "1".
		assertEquals("2|1", game.getStringExtra("isExpired") + "|" + game.getStringExtra("tournamentId"));
		// The notice finishes by itself within four more seconds after starting the game.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(expired.isFinishing());
	}

	@Test
	public void scoreFromGameIsStoredSentToUnityAndBroadcast() {
		UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, gameIntent("1")).setup().get();
		server.reply("updateTournamentPointsNew.php", "<data><total>1700</total><rank>12</rank><tournamentRank>3</tournamentRank></data>");
		game.UpdateScore(SCORE);
		idle();

		StandInServer.Request sent = server.requests("updateTournamentPointsNew.php").get(0);
		// secret and requestPlatformId go as plain form fields, and the rest goes as an encrypted
		// JSON body.
		assertEquals("YOUR_DOMAIN_SECRET|2", sent.form.get("secret") + "|" + sent.form.get("requestPlatformId"));
		// The expected body is encrypted here with the app's own function, which works only
		// because encryptData gives the same output for the same input.
		assertEquals(GlobalFunctions.encryptData("{\"secret2\":\"YOUR_SECRET2\",\"userId\":\"77\",\"tournamentId\":\"1\","
				+ "\"points\":\"1200\",\"teamId\":\"1\",\"level\":\"4\",\"points1\":\"100\",\"points2\":\"200\","
				+ "\"points3\":\"300\",\"points4\":\"400\",\"points5\":\"500\",\"points6\":\"600\",\"points7\":\"700\","
				+ "\"points8\":\"800\"}"), sent.form.get("body"));
		// The reply's total and rank become the stored global score and rank.
		assertEquals("1700|12", GlobalClass.getScore(prefs) + "|" + GlobalClass.getRank(prefs));
		// tournamentRank from the reply is passed back to Unity as the last message.
		assertEquals("_Controller|SetRank|3", String.join("|", UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)));
		List<Intent> sentOut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Two broadcasts go out in order: first the global score and rank, then the finished
		// tournament's id.
		assertEquals("com.belvarex.roadtostars.updateScores", sentOut.get(0).getAction());
		assertEquals("1700|12", sentOut.get(0).getStringExtra("globalScore") + "|" + sentOut.get(0).getStringExtra("globalRank"));
		assertEquals("UPDATE_SCORE_AFTER_GAME", sentOut.get(1).getAction());
		assertEquals("1", sentOut.get(1).getStringExtra("tournamentId"));

		// A reply that carries an error element shows a toast.
		server.reply("updateTournamentPointsNew.php", "<data><error>1</error></data>");
		game.UpdateScore(SCORE);
		idle();
		assertEquals("Something went wrong...try again later.", ShadowToast.getTextOfLatestToast());
		game.finishActivity();
		assertTrue(game.isFinishing());
	}

	@Test
	public void homeHeaderShowsNewScoreAndRankAfterGame() {
		HomePage page = openHome("1");
		server.reply("getPointsByTournamentNew.php", points("1", "900", "5"));
		joinButton(page, "1").performClick();
		idle();
		// The home screen is paused and stopped as it would be behind the game.
		home.pause().stop();
		UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		server.reply("updateTournamentPointsNew.php", "<data><total>1700</total><rank>12</rank><tournamentRank>3</tournamentRank></data>");
		game.UpdateScore(SCORE);
		// The home page's own data refresh is still on its way when the player comes back.
		ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
		idle();
		game.finishActivity();
		// The header is checked after the home screen resumes; since its refresh never returns,
		// the 1700 and 12 come from the game's score update.
		home.restart().resume();

		assertEquals("1700", ((TextView) page.findViewById(R.id.pointsTxt)).getText().toString());
		assertEquals("12", ((TextView) page.findViewById(R.id.rankTxt)).getText().toString());
	}
}
