package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.lists.LeaderBoard_List;
import com.belvarex.roadtostars.lists.WinnersList;
import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Leaderboard, friends on the boards, winners and prizes. */
public class BoardsTest extends AppTestBase {

	/**
	 * Built but never taken through its lifecycle; it serves only as the Context for the prefs and
	 * as the source of each Intent.
	 */
	Activity app;

	@Before
	public void signedIn() {
		app = prefs("EN", "REAL");
		GlobalClass.set_IsSTC(app, "1");
	}

	/** Prefs as a signed-in user has them; the game server is the stand-in server. */
	static Activity prefs(String language, String team) {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		GlobalClass.setHosting(app, System.getProperty("roadtostars.outside") + "/");
		GlobalClass.setLanguage(app, language);
		GlobalClass.setTeam(app, team);
		return app;
	}

	/**
	 * Starts a screen and lets its loads answer once it is on screen, as on a phone, where a
	 * reply comes after the first layout (the lists find their parts when attached).
	 */
	static <T extends Activity> T show(Class<T> type, Intent intent) {
		// Passes the controller through the base class's shown, which holds the onCreate requests
		// back until setup is done, then runs them and idles the main looper.
		return shown(Robolectric.buildActivity(type, intent)).get();
	}

	static String text(View root, int id) {
		// Throws if the id is missing from the view tree or if the view it names is not a
		// TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The requests for a key once there are count of them (the image loader fetches on its own threads), or after 30 s. */
	static List<StandInServer.Request> await(StandInServer server, String key, int count) throws InterruptedException {
		// Polls at most 600 times with a 50 ms sleep, which is about 30 s. When the count is still
		// short it returns what has arrived, so the caller's assertion reports the shortfall
		// instead of hanging.
		for (int i = 0; i < 600 && server.requests(key).size() < count; i++)
			Thread.sleep(50);
		return server.requests(key);
	}

	static String user(String name, String rank, String points, String fbId) {
		// The team is fixed at 1, and twitterId and image are empty. The fbId sets the Facebook
		// picture path the screen fetches; for example, fbId "4" leads to a request for
		// /4/picture.
		return "<user><name>" + name + "</name><rank>" + rank + "</rank><team>1</team><points>" + points
				+ "</points><fbId>" + fbId + "</fbId><twitterId></twitterId><image></image></user>";
	}

	static String winner(String name, String points, String prize) {
		// The fbId is fixed at 1, and the caller's prize text goes into descEn beside a fixed
		// Arabic description.
		return "<winner><name>" + name + "</name><fbId>1</fbId><twitterId></twitterId><descEn>" + prize
				+ "</descEn><descAr>جائزة</descAr><logo></logo><image></image><points>" + points + "</points></winner>";
	}

	/** Facebook answers who the user is and their friends, two of whom have the app. */
	void facebookFriends() {
		// Of the three friends, only ids 11 and 33 carry installed:true. The screens are expected
		// to send these two in list order, as "11,33", and to leave 22 out.
		server.reply("me", "{\"id\":\"7\",\"first_name\":\"Sam\",\"last_name\":\"Lee\"}");
		server.reply("friends", "{\"data\":[{\"id\":\"11\",\"name\":\"Ann\",\"installed\":true},"
				+ "{\"id\":\"22\",\"name\":\"Bob\"},{\"id\":\"33\",\"name\":\"Cy\",\"installed\":true}]}");
	}

	Intent leaderboard() {
		// The extra 3 reaches the server as tournamentId "3".
		return new Intent(app, LeaderBoard.class).putExtra("idForLeaderBoard", 3);
	}

	@Test
	public void leaderboardShowsACardPerPlayerPagesOnAndRefreshes() throws Exception {
		server.reply("getLeaderboardNew.php", "<data>" + user("Sam", "1", "900", "4") + user("Ali", "2", "800", "5") + "</data>");
		LeaderBoard board = show(LeaderBoard.class, leaderboard());

		StandInServer.Request first = server.requests("getLeaderboardNew.php").get(0);
		// The first page runs from 0 to 10 with no friend ids. Names are shown upper-cased, and
		// points are shown with a " PTS" suffix.
		assertEquals("YOUR_DOMAIN_SECRET", first.form.get("secret"));
		assertEquals("3", first.form.get("tournamentId"));
		assertEquals("0", first.form.get("start"));
		assertEquals("10", first.form.get("end"));
		assertEquals("", first.form.get("friendIds"));
		assertEquals("2", first.form.get("requestPlatformId"));
		assertEquals("LEADERBOARD", text(board, R.id.headerTxt));
		ViewGroup cards = board.findViewById(R.id.parentone);
		assertEquals(2, cards.getChildCount());
		assertEquals("SAM", text(cards.getChildAt(0), R.id.userNameLeaderB));
		assertEquals("900 PTS", text(cards.getChildAt(0), R.id.userPointsLeaderB));
		assertEquals("2", text(cards.getChildAt(1), R.id.userRank));
		Set<String> pictures = new HashSet<>();
		// Pictures are fetched on the image loader's own threads, so the test waits for both
		// requests rather than idling the looper.
		for (StandInServer.Request picture : await(server, "picture", 2))
			pictures.add(picture.path);
		assertEquals(new HashSet<>(Arrays.asList("/4/picture", "/5/picture")), pictures);

		LeaderBoard_List list = board.findViewById(R.id.leaderBoardList);
		list.BottomReched();
		idle();
		assertEquals("10", server.requests("getLeaderboardNew.php").get(1).form.get("start"));
		assertEquals(4, cards.getChildCount());

		// A down event at x 0 followed by an up event at x 400, 10 ms later, counts as a sideways
		// swipe. It reloads from start 0 and replaces the cards, so the count returns to 2.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 400, 50, 0));
		idle();
		assertEquals("0", server.requests("getLeaderboardNew.php").get(2).form.get("start"));
		assertEquals(2, cards.getChildCount());
	}

	@Test
	public void leaderboardNextPageThatFailsAddsNoCardsAndIsAskedForAgain() {
		server.reply("getLeaderboardNew.php", "<data>" + user("Sam", "1", "900", "4") + user("Ali", "2", "800", "5") + "</data>");
		LeaderBoard board = show(LeaderBoard.class, leaderboard());
		LeaderBoard_List list = board.findViewById(R.id.leaderBoardList);
		ViewGroup cards = board.findViewById(R.id.parentone);

		// A 500 reply adds no cards, and it does not move the page offset forward. The retry
		// therefore asks for start 10 again, and its single user brings the count to 3.
		server.reply("getLeaderboardNew.php", 500, "");
		list.BottomReched();
		idle();
		assertEquals(2, cards.getChildCount());

		server.reply("getLeaderboardNew.php", "<data>" + user("Moe", "3", "700", "6") + "</data>");
		list.BottomReched();
		idle();
		assertEquals("10", server.requests("getLeaderboardNew.php").get(2).form.get("start"));
		assertEquals(3, cards.getChildCount());
	}

	@Test
	public void leaderboardOfflineShowsTheBoxAndRetryLoads() {
		server.reply("getLeaderboardNew.php", "<data>" + user("Sam", "1", "900", "4") + "</data>");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The active network is cleared before the screen opens, so its first load finds no
		// connection; the saved network info is put back before Retry is pressed.
		shadowOf(cm).setActiveNetworkInfo(null);
		LeaderBoard board = show(LeaderBoard.class, leaderboard());
		assertEquals(View.VISIBLE, board.findViewById(R.id.connectionBox).getVisibility());
		assertEquals("NO INTERNET CONNECTION", text(board, R.id.connMsg1));
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(online);
		board.findViewById(R.id.retryBtn).performClick();
		idle();
		// Once Retry succeeds, the connection box is hidden again and the one user is shown.
		assertEquals(View.GONE, board.findViewById(R.id.connectionBox).getVisibility());
		assertEquals(1, ((ViewGroup) board.findViewById(R.id.parentone)).getChildCount());
	}

	@Test
	public void leaderboardPutsTheStcNoticeOnTopForANonStcUser() {
		GlobalClass.set_IsSTC(app, "0");
		LeaderBoard board = show(LeaderBoard.class, leaderboard());
		// With the STC flag set to "0", the leaderboard starts the STC notice screen.
		assertEquals(STC_Notification.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leaderboardEmptyAndFailedRepliesSayNoResults() {
		server.reply("getLeaderboardNew.php", "<data></data>");
		LeaderBoard board = show(LeaderBoard.class, leaderboard());
		assertEquals(0, ((ViewGroup) board.findViewById(R.id.parentone)).getChildCount());
		assertEquals("No results found", ShadowToast.getTextOfLatestToast());

		// The toast record is cleared between the two screens. Without that, the second assertion
		// could pass on the toast left by the first screen.
		ShadowToast.reset();
		server.reply("getLeaderboardNew.php", 500, "");
		show(LeaderBoard.class, leaderboard());
		assertEquals("No results found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendsToggleReloadsTheLeaderboardWithTheFriendsWhoHaveTheApp() {
		facebookFriends();
		server.reply("getLeaderboardNew.php", "<data>" + user("Ann", "4", "500", "11") + "</data>");
		LeaderBoard board = show(LeaderBoard.class, leaderboard());

		// The toggle first fetches /me/friends, then reloads the same tournament using only the
		// friends who have the app. The header changes to FRIENDS, and the toggle's label changes
		// to the board it would switch back to.
		board.findViewById(R.id.friendsTopBtn).performClick();
		idle();
		assertEquals("/me/friends", server.requests("friends").get(0).path);
		StandInServer.Request friends = server.requests("getLeaderboardNew.php").get(1);
		assertEquals("11,33", friends.form.get("friendIds"));
		assertEquals("3", friends.form.get("tournamentId"));
		assertEquals("FRIENDS", text(board, R.id.headerTxt));
		assertEquals("LEADERBOARD", text(board, R.id.friendsTopLang));

		board.findViewById(R.id.friendsTopBtn).performClick();
		idle();
		// Switching back sends empty friendIds. The reload replaces the cards rather than adding
		// to them, which leaves a single card.
		assertEquals("", server.requests("getLeaderboardNew.php").get(2).form.get("friendIds"));
		assertEquals("LEADERBOARD", text(board, R.id.headerTxt));
		assertEquals(1, ((ViewGroup) board.findViewById(R.id.parentone)).getChildCount());
	}

	@Test
	public void leaderboardFromMyProfileStartsWithFriends() {
		facebookFriends();
		server.reply("getLeaderboardNew.php", "<data>" + user("Ann", "4", "500", "11") + "</data>");
		LeaderBoard board = show(LeaderBoard.class, new Intent(app, LeaderBoard.class).putExtra("FROM_MYPROFILE", "FROM_MYPROFILE"));
		// Coming from the profile, the very first and only load already carries the friend ids, so
		// no unfiltered load happens before it.
		assertEquals(1, server.requests("getLeaderboardNew.php").size());
		assertEquals("11,33", server.requests("getLeaderboardNew.php").get(0).form.get("friendIds"));
		assertEquals("FRIENDS", text(board, R.id.headerTxt));
		assertEquals(1, ((ViewGroup) board.findViewById(R.id.parentone)).getChildCount());
	}

	@Test
	public void winnersShowsACardPerWinnerInThreeRows() {
		server.reply("getWinnersByTournament.php", "<data>" + winner("Sam", "900", "Signed ball") + winner("Ali", "800", "Shirt")
				+ winner("Moe", "700", "Cap") + winner("Kim", "600", "Scarf") + "</data>");
		Winners winners = show(Winners.class, new Intent(app, Winners.class).putExtra("tournamentId", "5"));

		StandInServer.Request request = server.requests("getWinnersByTournament.php").get(0);
		assertEquals("5", request.form.get("tournamentId"));
		assertEquals("", request.form.get("friendIds"));
		assertEquals("WINNERS", text(winners, R.id.headerTxt));
		// Winners are dealt across the three columns in turn: Sam goes to one, Ali to two, Moe to
		// three, and Kim back to one. Unlike leaderboard names, winner names are kept in their
		// original case.
		ViewGroup one = winners.findViewById(R.id.parentone), two = winners.findViewById(R.id.parentTwo),
				three = winners.findViewById(R.id.parentThree);
		assertEquals(2, one.getChildCount());
		assertEquals(1, two.getChildCount());
		assertEquals(1, three.getChildCount());
		assertEquals("Sam", text(one.getChildAt(0), R.id.winnerName));
		assertEquals("900 PTS", text(one.getChildAt(0), R.id.winnerScore));
		assertEquals("Signed ball", text(one.getChildAt(0), R.id.winnerPrize));
		assertEquals("Kim", text(one.getChildAt(1), R.id.winnerName));
		assertEquals("Ali", text(two.getChildAt(0), R.id.winnerName));
	}

	@Test
	public void winnersAskForTheNextPageAtTheEndAndAnEmptyOneKeepsThem() {
		server.reply("getWinnersByTournament.php", "<data>" + winner("Sam", "900", "Cap") + winner("Ali", "800", "Shirt") + "</data>");
		Winners winners = show(Winners.class, new Intent(app, Winners.class).putExtra("tournamentId", "5"));
		WinnersList list = winners.findViewById(R.id.winnersList);
		ViewGroup one = winners.findViewById(R.id.parentone);
		assertEquals("0", server.requests("getWinnersByTournament.php").get(0).form.get("start"));

		server.reply("getWinnersByTournament.php", "<data>" + winner("Moe", "700", "Scarf") + "</data>");
		list.BottomReched();
		idle();
		StandInServer.Request next = server.requests("getWinnersByTournament.php").get(1);
		// On the next page, start advances by 10 while end stays 10. The appended winner lands in
		// the first column, so that column grows from 1 to 2 cards.
		assertEquals("10", next.form.get("start"));
		assertEquals("10", next.form.get("end"));
		assertEquals(2, one.getChildCount());

		server.reply("getWinnersByTournament.php", "<data></data>");
		list.BottomReched();
		idle();
		// An empty page still advances start to 20. It adds nothing and leaves the existing cards
		// in place.
		assertEquals("20", server.requests("getWinnersByTournament.php").get(2).form.get("start"));
		assertEquals(2, one.getChildCount());
	}

	@Test
	public void winnersFriendsToggle() {
		facebookFriends();
		server.reply("getWinnersByTournament.php", "<data>" + winner("Ann", "500", "Cap") + "</data>");
		Winners winners = show(Winners.class, new Intent(app, Winners.class).putExtra("tournamentId", "5"));

		winners.findViewById(R.id.friendsTopBtn).performClick();
		idle();
		assertEquals("11,33", server.requests("getWinnersByTournament.php").get(1).form.get("friendIds"));
		assertEquals("FRIENDS", text(winners, R.id.headerTxt));
		assertEquals("WINNERS", text(winners, R.id.friendsTopLang));

		winners.findViewById(R.id.friendsTopBtn).performClick();
		idle();
		assertEquals("", server.requests("getWinnersByTournament.php").get(2).form.get("friendIds"));
		assertEquals("WINNERS", text(winners, R.id.headerTxt));
	}

	@Test
	public void winnersEmptyReplySaysNoResultsAndAFailedOneSaysSomethingWentWrong() {
		server.reply("getWinnersByTournament.php", "<data></data>");
		show(Winners.class, new Intent(app, Winners.class).putExtra("tournamentId", "5"));
		assertEquals("No results found", ShadowToast.getTextOfLatestToast());

		server.reply("getWinnersByTournament.php", 500, "");
		Winners winners = show(Winners.class, new Intent(app, Winners.class).putExtra("tournamentId", "5"));
		// For winners, a failed load shows a different toast from an empty one, and no card is
		// added.
		assertEquals("Something went wrong...try again later", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) winners.findViewById(R.id.parentone)).getChildCount());
	}

	static PrizesBean prize(String desc, String won, String total) {
		// Logo and image are empty, and the Arabic description is fixed; only the English text and
		// the won and total counts vary between prizes.
		PrizesBean prize = new PrizesBean();
		prize.setPrizeDescEn(desc);
		prize.setPrizeDescAr("جائزة");
		prize.setPrizeTotalWon(won);
		prize.setPrizeTotal(total);
		prize.setPrizeLogo("");
		prize.setPrizeImage("");
		return prize;
	}

	@Test
	public void prizesShowsARowPerPrize() {
		ArrayList<PrizesBean> prizes = new ArrayList<PrizesBean>();
		prizes.add(prize("Signed ball", "3", "10"));
		prizes.add(prize("Shirt", "5", "5"));
		prizes.add(prize("Cap", "0", "2"));
		Prizes screen = show(Prizes.class, new Intent(app, Prizes.class).putExtra("prizesArray", prizes).putExtra("fromPrize", "0"));
		assertEquals("TOURNAMENT PRIZES", text(screen, R.id.headerTxt));
		// Prizes alternate between two columns: the first and third go to one and the second to
		// two. Each row shows won and total as "won / total", for example "3 / 10".
		ViewGroup one = screen.findViewById(R.id.prizesLinOne), two = screen.findViewById(R.id.prizesLinTwo);
		assertEquals(2, one.getChildCount());
		assertEquals(1, two.getChildCount());
		assertEquals("Signed ball", text(one.getChildAt(0), R.id.prizeName));
		assertEquals("3 / 10", text(one.getChildAt(0), R.id.prizeTotal));
		assertEquals("Shirt", text(two.getChildAt(0), R.id.prizeName));

		// An empty list, sent without the fromPrize extra, adds no rows and shows the "No prizes
		// found" toast.
		show(Prizes.class, new Intent(app, Prizes.class).putExtra("prizesArray", new ArrayList<PrizesBean>()));
		assertEquals("No prizes found", ShadowToast.getTextOfLatestToast());
	}
}
