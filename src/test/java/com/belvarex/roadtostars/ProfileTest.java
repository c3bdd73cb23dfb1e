/*
 * Robolectric tests that drive the profile screen and the screens it opens, with a local server
 * that replays the XML and JSON replies each test registers and records every request it gets.
 * signedIn stores a user in GlobalClass preferences before each test. A test registers its
 * replies, shows a screen, clicks its views, and then checks texts, drawables, started intents,
 * toasts and the recorded requests. tournament, prize and profileReply build the getMyProfile.php
 * reply, and next turns an intent the app fired into a running activity. server, idle and shown
 * are inherited, and await, prefs, show and text come from BoardsTest.
 */
package com.belvarex.roadtostars;

import static com.belvarex.roadtostars.BoardsTest.await;
import static com.belvarex.roadtostars.BoardsTest.prefs;
import static com.belvarex.roadtostars.BoardsTest.show;
import static com.belvarex.roadtostars.BoardsTest.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.facebook.Session;
import com.twitter.TwitterLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** My profile and its sharing, my prizes, my games, help and information screens, credits. */
public class ProfileTest extends AppTestBase {

	/**
	 * Activity returned by prefs, used as the Context for every GlobalClass read and write and as
	 * the source of the screens' intents.
	 */
	Activity app;

	/**
	 * Runs before each test, so every screen opens with user id 42, a user name and the IsSTC flag
	 * set to "1".
	 */
	@Before
	public void signedIn() {
		app = prefs("EN", "MANCHESTER");
		GlobalClass.set_UserId(app, "42");
		GlobalClass.set_UserName(app, "Sam Lee");
		GlobalClass.set_IsSTC(app, "1");
	}

	/**
	 * The Arabic name is the English one behind a fixed prefix, so an Arabic screen that shows
	 * "بطولة February Cup" proves it read tnameAr. Tests use status 2 for a played tournament, 1
	 * for the current one and 3 for a locked one.
	 */
	static String tournament(String name, String status, String total, String level, String rank) {
		return "<tournament><tid>1</tid><tnameEn>" + name + "</tnameEn><tnameAr>بطولة " + name + "</tnameAr><tstatus>" + status
				+ "</tstatus><score><total>" + total + "</total><team>1</team><level>" + level + "</level><rank>" + rank
				+ "</rank></score></tournament>";
	}

	/**
	 * Image and logo are left empty, and won and total are kept as strings so rows can show them
	 * as given.
	 */
	static String prize(String desc, String won, String total) {
		return "<prize><id>1</id><descEn>" + desc + "</descEn><descAr>جائزة</descAr><image></image><logo></logo><total>"
				+ total + "</total><totalWon>" + won + "</totalWon></prize>";
	}

	/** Three tournaments: one played, the current one, a locked one; prizes as given. */
	void profileReply(String prizes) {
		// Global rank 12 and total 4500, followed by three tournaments whose levels 9, 4 and 0 sum
		// to the 13 levels played that myProfileShowsTheStats expects.
		server.reply("getMyProfile.php", "<profile><globalrank>12</globalrank><globaltotal>4500</globaltotal>"
				+ tournament("January Cup", "2", "1500", "9", "7") + tournament("February Cup", "1", "300", "4", "20")
				+ tournament("March Cup", "3", "0", "0", "0") + "<prizes>" + prizes + "</prizes></profile>");
	}

	/**
	 * Each call builds a new MyProfile, which sends its own getMyProfile.php request, so the reply
	 * must be registered before the call.
	 */
	MyProfile profile() {
		return show(MyProfile.class, new Intent(app, MyProfile.class));
	}

	/**
	 * Robolectric's shadow records which resource id a drawable was inflated from, which lets
	 * tests compare icons by id.
	 */
	static int resource(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The screen the app asked for last, started as Android would start it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each click is matched to
		// its own intent and a second call for the same click finds nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return show(type, intent);
	}

	@Test
	public void myProfileShowsTheStats() throws Exception {
		// Facebook login with a picture path under the roadtostars.outside system property; the
		// screen fetches fb.png, which is checked at the end.
		GlobalClass.setLoginType(app, "FACEBOOK");
		GlobalClass.setFB_Img(app, System.getProperty("roadtostars.outside") + "/fb.png");
		profileReply(prize("Signed ball", "1", "10") + prize("Shirt", "1", "5"));
		MyProfile profile = profile();

		// The first recorded request carries the user id from signedIn and the secret as form
		// fields.
		StandInServer.Request request = server.requests("getMyProfile.php").get(0);
		assertEquals("42", request.form.get("userId"));
		assertEquals("YOUR_DOMAIN_SECRET", request.form.get("secret"));
		assertEquals("MY PROFILE", text(profile, R.id.headerTxt));
		assertEquals("SAM LEE", text(profile, R.id.profileUserNameTxt));
		assertEquals("4500", text(profile, R.id.profileGlobalEarningPoints));
		assertEquals("12", text(profile, R.id.profileGlobalRank));
		// 9 + 4 + 0 levels across the three tournaments.
		assertEquals("13", text(profile, R.id.profileLevelPlayed));
		assertEquals("2/9", text(profile, R.id.profileTournamentNumber));
		assertEquals(R.drawable.select_star, resource(profile.findViewById(R.id.star2)));
		assertNull(((ImageView) profile.findViewById(R.id.star3)).getDrawable());
		assertEquals("FEBRUARY CUP", text(profile, R.id.profileCurrentTournamentName));
		// Name and rank come from the tournament with status 1: February Cup, rank 20.
		assertEquals("20 RANK", text(profile, R.id.profileCurrentTournamentRank));
		// Two prize elements, each won once, give 2 prizes.
		assertEquals("I'VE WON \n2 PRIZES", text(profile, R.id.profilePrizeNumber));
		// A Manchester player gets the Manchester logo behind the picture.
		assertEquals(R.drawable.manchester_logo, shadowOf(profile.findViewById(R.id.profileUserTeam).getBackground()).getCreatedFromResId());
		// The picture loads off the main thread, so await waits until the server has seen one
		// fb.png request.
		assertEquals(1, await(server, "fb.png", 1).size());
	}

	@Test
	public void myProfileWithoutPrizesDisablesThePrizesTile() {
		// An empty prizes element means no prizes.
		profileReply("");
		MyProfile profile = profile();
		assertEquals("I DIDN'T WIN \nANY PRIZES", text(profile, R.id.profilePrizeNumber));
		// The prizes tile is disabled, so it cannot open MyPrizes.
		assertFalse(profile.findViewById(R.id.profileMyPrizesLin).isEnabled());

		// A tournament without a level adds nothing to the levels played.
		server.reply("getMyProfile.php", "<profile>" + tournament("January Cup", "2", "1500", "9", "7")
				+ tournament("February Cup", "1", "300", "", "20") + "<prizes></prizes></profile>");
		// A new screen picks up the new reply: 9 from January, and nothing from the empty level of
		// February.
		assertEquals("9", text(profile(), R.id.profileLevelPlayed));
	}

	@Test
	public void myProfileButtonsOpenTheirScreens() {
		profileReply("");
		MyProfile profile = profile();
		// One shadow is kept, so each getNextStartedActivity call reads the intent queue in click
		// order.
		ShadowActivity shadow = shadowOf(profile);

		profile.findViewById(R.id.viewAllGamesLang).performClick();
		assertEquals(MyGames.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		profile.findViewById(R.id.infoBtn).performClick();
		assertEquals(HelpAndAbout.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		profile.findViewById(R.id.friendsTopBtn).performClick();
		Intent friends = shadow.getNextStartedActivity();
		assertEquals(LeaderBoard.class.getName(), friends.getComponent().getClassName());
		// The extra's value is the same string as its key.
		assertEquals("FROM_MYPROFILE", friends.getStringExtra("FROM_MYPROFILE"));
		profile.findViewById(R.id.homeBtn).performClick();
		// Home finishes the screen rather than starting another one.
		assertTrue(profile.isFinishing());
	}

	@Test
	public void myProfileLanguageSwitchReloadsInArabicAndTellsTheHomePage() {
		profileReply("");
		MyProfile profile = profile();
		profile.findViewById(R.id.languageSwitchBtn).performClick();
		// Runs the reload request and the language broadcast that the click queued.
		idle();
		assertEquals("AR", GlobalClass.getLanguage(app));
		// A second profile request shows that the screen reloaded itself instead of being
		// restarted.
		assertEquals(2, server.requests("getMyProfile.php").size());
		assertEquals("نبذة", text(profile, R.id.headerTxt));
		assertEquals("بطولة February Cup", text(profile, R.id.profileCurrentTournamentName));
		// After the switch, the button offers the other language.
		assertEquals("EN", text(profile, R.id.languageSwitchBtn));
		assertEquals("com.belvarex.roadtostars.changeLanguage",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void myProfileMusicSwitch() {
		profileReply("");
		// Music is stored as off before the screen opens, so the first icon must read off; each
		// click then flips both the preference and the icon.
		GlobalClass.setMusic(app, false);
		MyProfile profile = profile();
		ImageView music = profile.findViewById(R.id.musicBtn);
		assertEquals(R.drawable.music_off, resource(music));
		music.performClick();
		assertTrue(GlobalClass.getMusic(app));
		assertEquals(R.drawable.music_on, resource(music));
		music.performClick();
		assertFalse(GlobalClass.getMusic(app));
		assertEquals(R.drawable.music_off, resource(music));
	}

	@Test
	public void myProfileSharesAScreenshotOnFacebook() {
		profileReply("");
		// An open Facebook session lets the click post without a login.
		Session.openActiveSession(Arrays.asList("email"));
		// Kept as a controller so the lifecycle can be driven after the share.
		ActivityController<MyProfile> screen = shown(Robolectric.buildActivity(MyProfile.class, new Intent(app, MyProfile.class)));
		MyProfile profile = screen.get();
		server.reply("photos", "{\"id\":\"99\"}");

		profile.findViewById(R.id.fbProfile).performClick();
		idle();
		StandInServer.Request post = server.requests("photos").get(0);
		assertEquals("POST", post.method);
		assertEquals("/me/photos", post.path);
		assertTrue(post.parts.containsKey("picture"));
		assertEquals("Photo successfully posted", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, profile.findViewById(R.id.progressBar).getVisibility());
		// The screenshot is also saved to the Road_To_The_Stars folder on external storage under
		// an RTS_ name.
		String[] saved = new File(Environment.getExternalStorageDirectory(), "Road_To_The_Stars").list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].startsWith("RTS_"));
		// Two pause and resume cycles, followed by a count of still one photo, show that resuming
		// does not post again.
		screen.pause().resume().pause().resume();
		idle();
		assertEquals(1, server.requests("photos").size());
	}

	@Test
	public void myProfileSharesOnFacebookAfterTheLoginAndSaysOnceWhenThePostFails() {
		profileReply("");
		MyProfile profile = profile();
		// The reply to the login's user lookup, so the login can finish before the photo is
		// posted.
		server.reply("me", "{\"id\":\"7\",\"first_name\":\"Sam\",\"last_name\":\"Lee\"}");
		server.reply("photos", "{\"id\":\"99\"}");

		// Not signed in: the login comes first, then the photo goes.
		profile.findViewById(R.id.fbProfile).performClick();
		// One idle runs the login and then the post.
		idle();
		assertEquals(1, server.requests("photos").size());
		assertEquals("Photo successfully posted", ShadowToast.getTextOfLatestToast());

		// The second post fails with status 500 and an error body.
		server.reply("photos", 500, "{\"error\":{\"message\":\"denied\"}}");
		profile.findViewById(R.id.fbProfile).performClick();
		// A bounded run: a post that retries itself would never let the looper idle.
		for (int i = 0; i < 5; i++)
			shadowOf(getMainLooper()).runOneTask();
		// Exactly one more request shows that the failed post was not retried, and the toast shows
		// the error once.
		assertEquals(2, server.requests("photos").size());
		assertEquals("Error posting story", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, profile.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void myProfileSharesAScreenshotOnTwitterAfterTheLogin() {
		profileReply("");
		server.reply("update_with_media.json", "{\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\",\"id\":1,\"text\":\"Play\","
				+ "\"user\":{\"id\":7,\"screen_name\":\"sam\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\"}}");
		MyProfile profile = profile();

		profile.findViewById(R.id.twitterProfile).performClick();
		// The click starts the Twitter login for a result; the test runs TwitterLoginActivity on
		// that intent and hands its result back, as Android would.
		Intent login = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity twitter = Robolectric.buildActivity(TwitterLoginActivity.class, login).setup().get();
		shadowOf(profile).receiveResult(login, shadowOf(twitter).getResultCode(), shadowOf(twitter).getResultIntent());
		idle();
		StandInServer.Request post = server.requests("update_with_media.json").get(0);
		assertEquals("/1.1/statuses/update_with_media.json", post.path);
		assertTrue(post.parts.get("status").startsWith("Play \"Road to the stars\""));
		assertTrue(post.parts.containsKey("media[]"));
		// The status is posted with the access token obtained by the login.
		assertTrue(post.headers.get("authorization").contains("placeholder-twitter-access-token"));
		assertEquals("Profile screenshot posted", ShadowToast.getTextOfLatestToast());
	}

	/** Native graphics: as on a device, a screenshot file that was not written decodes to null. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myProfileSaysSoWhenASharedScreenshotFails() throws Exception {
		profileReply("");
		// The upload is rejected with status 401.
		server.reply("update_with_media.json", 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		MyProfile profile = profile();
		profile.findViewById(R.id.twitterProfile).performClick();
		Intent login = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity twitter = Robolectric.buildActivity(TwitterLoginActivity.class, login).setup().get();
		shadowOf(profile).receiveResult(login, shadowOf(twitter).getResultCode(), shadowOf(twitter).getResultIntent());
		idle();
		// A rejected upload is sent once and not retried.
		assertEquals(1, server.requests("update_with_media.json").size());
		assertEquals("Error posting story", ShadowToast.getTextOfLatestToast());

		// A file where the screenshots' folder should be: the screenshot cannot be written.
		File folder = new File(Environment.getExternalStorageDirectory(), "Road_To_The_Stars");
		// The Twitter share above left a screenshot in the folder, so listFiles is not null. The
		// folder has to be empty before delete can remove it.
		for (File shot : folder.listFiles())
			shot.delete();
		// A plain file takes the folder's name, so the next screenshot cannot be written.
		assertTrue(folder.delete() && folder.createNewFile());
		// Cleared so the toast checked next comes from this click.
		ShadowToast.reset();
		profile.findViewById(R.id.fbProfile).performClick();
		idle();
		assertEquals("Error posting story", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, profile.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void myPrizesAndMyGamesListTheProfileRows() {
		// The second prize has been won twice out of five.
		profileReply(prize("Signed ball", "1", "10") + prize("Shirt", "2", "5"));
		MyProfile profile = profile();

		profile.findViewById(R.id.profileMyPrizesLin).performClick();
		MyPrizes prizes = next(profile, MyPrizes.class);
		ViewGroup rows = prizes.findViewById(R.id.myPrizesDetailsLin);
		assertEquals(2, rows.getChildCount());
		assertEquals("Shirt", text(rows.getChildAt(1), R.id.prizeName));
		// Row text is won, then total.
		assertEquals("2 / 5", text(rows.getChildAt(1), R.id.prizeTotal));

		profile.findViewById(R.id.myGamesLin).performClick();
		MyGames games = next(profile, MyGames.class);
		ViewGroup cards = games.findViewById(R.id.coverFlowLin);
		// One card for each tournament, in reply order.
		assertEquals(3, cards.getChildCount());
		// The played tournament's card hides the current-tournament label.
		assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.currentTournamentTxt).getVisibility());
		assertEquals("1500 PTS", text(cards.getChildAt(0), R.id.myGamesTournPts));
		assertEquals("RANK 7", text(cards.getChildAt(0), R.id.myGamesRank));
		assertEquals("CURRENT TOURNAMENT", text(cards.getChildAt(1), R.id.currentTournamentTxt));
		assertEquals("February Cup", text(cards.getChildAt(1), R.id.myGamesTournName));
		assertEquals("RANK 20", text(cards.getChildAt(1), R.id.myGamesRank));
		// The locked one: the card without a name.
		assertEquals(View.GONE, cards.getChildAt(2).findViewById(R.id.tournName).getVisibility());
	}

	@Test
	public void failedProfileReplyLeavesTilesThatSaySomethingWentWrong() {
		// A 500 reply still shows the screen, and each tile opens its screen, which then shows the
		// error toast.
		server.reply("getMyProfile.php", 500, "");
		MyProfile profile = profile();
		profile.findViewById(R.id.profileMyPrizesLin).performClick();
		next(profile, MyPrizes.class);
		assertEquals("Something went wrong...Try again later", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		profile.findViewById(R.id.myGamesLin).performClick();
		next(profile, MyGames.class);
		assertEquals("Something went wrong...Try again later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpAndAboutShowsItsTextsAndOpensTheVideoTermsAndAbout() {
		// The English video link, which the help video button opens.
		GlobalClass.setYoutube(app, "https://www.youtube.com/watch?v=en");
		HelpAndAbout help = show(HelpAndAbout.class, new Intent(app, HelpAndAbout.class));
		assertEquals("HELP AND ABOUT", text(help, R.id.headerText));
		assertEquals("TERMS AND CONDITIONS", text(help, R.id.termOfUseTitle));
		assertTrue(text(help, R.id.termOfUseTxt).startsWith("1. Contestants must be customers"));

		help.findViewById(R.id.helpVid).performClick();
		Intent video = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://www.youtube.com/watch?v=en", video.getDataString());

		help.findViewById(R.id.termsAndCond).performClick();
		TermsAndConditions terms = next(help, TermsAndConditions.class);
		assertEquals("TERMS AND CONDITIONS", text(terms, R.id.headerText));
		assertTrue(text(terms, R.id.termsTxt1).contains("3. Any attempt to cheat"));
		terms.findViewById(R.id.backBtn).performClick();
		assertTrue(terms.isFinishing());

		help.findViewById(R.id.aboutTheChampBtn).performClick();
		AboutTheChampionship about = next(help, AboutTheChampionship.class);
		assertEquals("ABOUT THE CHAMPIONSHIP", text(about, R.id.headerText));
		assertTrue(text(about, R.id.aboutTxt1).contains("8. In order to improve the score"));

		help.findViewById(R.id.creditsBtn).performClick();
		assertEquals("CREDITS", text(help, R.id.creditsLang));
		// The credits button starts the Credits screen.
		assertEquals(Credits.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

		// Back finishes the help screen.
		help.findViewById(R.id.backBtn).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpAndAboutInArabic() {
		// With Arabic stored, headers come out in Arabic and the video button uses the Arabic
		// link.
		GlobalClass.setLanguage(app, "AR");
		GlobalClass.setYoutube_ar(app, "https://www.youtube.com/watch?v=ar");
		HelpAndAbout help = show(HelpAndAbout.class, new Intent(app, HelpAndAbout.class));
		assertEquals("فزعة/عن البطولة", text(help, R.id.headerText));
		help.findViewById(R.id.helpVid).performClick();
		assertEquals("https://www.youtube.com/watch?v=ar", shadowOf(help).getNextStartedActivity().getDataString());
		help.findViewById(R.id.termsAndCond).performClick();
		assertEquals("الشروط والأحكام", text(next(help, TermsAndConditions.class), R.id.headerText));
		help.findViewById(R.id.aboutTheChampBtn).performClick();
		assertEquals("عن البطولة", text(next(help, AboutTheChampionship.class), R.id.headerText));
		assertEquals("فريق العمل", text(help, R.id.creditsLang));
	}

	@Test
	public void creditsShowAGridOfFourColumnsInTheChosenLanguage() {
		GlobalClass.setLanguage(app, "AR");
		// Each credit is filled from one value that is used for the id, the English name and the
		// Arabic name.
		String credit = "<credit><id>%s</id><nameEn>Name %s</nameEn><nameAr>اسم %s</nameAr><titleEn>Title</titleEn><titleAr>مطور</titleAr></credit>";
		server.reply("getCredits.php", "<credits>" + String.format(credit, "1", "1", "1") + String.format(credit, "2", "2", "2")
				+ String.format(credit, "3", "3", "3") + String.format(credit, "4", "4", "4") + String.format(credit, "5", "5", "5") + "</credits>");
		Credits credits = show(Credits.class, new Intent(app, Credits.class));

		assertEquals("YOUR_DOMAIN_SECRET", server.requests("getCredits.php").get(0).form.get("secret"));
		GridView grid = credits.findViewById(R.id.creditsGrid);
		// Four columns hold five credits, so the second row has one cell.
		assertEquals(4, grid.getNumColumns());
		assertEquals(5, grid.getAdapter().getCount());
		// Position 4 is the fifth credit, shown with its Arabic title and name.
		View cell = grid.getAdapter().getView(4, null, grid);
		assertEquals("مطور", text(cell, R.id.creditTitle));
		assertEquals("اسم 5", text(cell, R.id.creditName));
		// 800 pixels over 4 columns gives 200 per column, so the fourth cell (index 3) starts at 3
		// × 200 = 600.
		assertEquals(800, grid.getWidth());
		assertEquals(600, grid.getChildAt(3).getLeft());
		// The progress bar is hidden once the credits have loaded.
		assertEquals(View.GONE, credits.findViewById(R.id.progressBar).getVisibility());
	}
}
