/*
 * Robolectric tests for the tap and welcome screens and for HomePage, whose ViewPager holds one
 * home page followed by one page per tournament, under a header showing points, rank and the
 * player name. signedIn writes the user, team, language and STC flag through GlobalClass and
 * registers a nine-tournament reply under KEY. Tests may replace that reply before calling home().
 * tournaments and tournament build the reply around NOW, so each tournament's dates agree with its
 * status. page finds a pager child by its content: the home page by its play button, and a
 * tournament page by the number in tourNumber. The tests cover the screens' actions, the display
 * rules, and the broadcasts, dialogs and background music.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The welcome page, the home page with its tournament pager and header. */
public class HomePageTest extends AppTestBase {

    static final String KEY = "getTournamentsDataNew.php";
    /**
     * Captured once at class load, so every generated date and the expected start date share the
     * same base time.
     */
    static final LocalDateTime NOW = LocalDateTime.now().withNano(0);
    /**
     * A TapAct instance that serves only as the Context for reading and writing GlobalClass
     * settings.
     */
    Activity prefs;

    @Before
    public void signedIn() {
        prefs = Robolectric.buildActivity(TapAct.class).get();
        GlobalClass.setHosting(prefs, System.getProperty("roadtostars.outside") + "/");
        GlobalClass.set_UserId(prefs, "77");
        GlobalClass.set_UserName(prefs, "Sami");
        GlobalClass.setTeam(prefs, "REAL");
        GlobalClass.setLanguage(prefs, "EN");
        GlobalClass.set_IsSTC(prefs, "1");
        GlobalClass.set_isFirstLaunch(prefs, false);
        // The default reply: registered (existing 1), total 4500, rank 12, with tournaments 1 to 9
        // in order.
        server.reply(KEY, tournaments("1", "4500", "12", 1, 2, 3, 4, 5, 6, 7, 8, 9));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void welcomeShowsTheTeamAndStartOpensHome() {
        // With the first-launch flag set, tapping the tap screen leads to the welcome screen,
        // which shows the art for the stored team.
        GlobalClass.set_isFirstLaunch(prefs, true);
        TapAct tap = Robolectric.buildActivity(TapAct.class).setup().get();
        tap.findViewById(R.id.tapRel).performClick();
        Intent welcome = shadowOf(tap).getNextStartedActivity();
        WelcomeLandPage page = Robolectric.buildActivity(WelcomeLandPage.class, welcome).setup().get();
        assertEquals(R.drawable.real_wlc_, art(page, R.id.selectedTeam));

        // Start opens HomePage, clears the first-launch flag and finishes the welcome screen.
        page.findViewById(R.id.startBtn).performClick();
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalClass.get_isFirstLaunch(prefs));
        assertTrue(page.isFinishing());

        GlobalClass.setTeam(prefs, "MANCHESTER");
        // Built without an intent, the welcome screen still picks its art from the stored team,
        // here MANCHESTER.
        page = Robolectric.buildActivity(WelcomeLandPage.class).setup().get();
        assertEquals(R.drawable.manchester_wlc, art(page, R.id.selectedTeam));
    }

    @Test
    public void homeLoadsHeaderAndPager() {
        HomePage home = home();
        Map<String, String> form = server.requests(KEY).get(0).form;
        assertEquals("YOUR_DOMAIN_SECRET", form.get("secret"));
        assertEquals("77", form.get("userId"));
        assertEquals("2", form.get("requestPlatformId"));
        // The global total is both stored and shown, and the rank and the stored user name fill
        // the header.
        assertEquals("4500", GlobalClass.getScore(prefs));
        assertEquals("4500", text(home, R.id.pointsTxt));
        assertEquals("12", text(home, R.id.rankTxt));
        assertEquals("Sami", text(home, R.id.playerName));

        View page = page(home, 0);
        // The home page shows the open tournament (3) out of nine. Its start date is NOW plus
        // 30*(3-3)-10 days, that is ten days ago, in day/month/year form.
        assertEquals("3/9", text(page, R.id.tourNumber2));
        assertEquals(NOW.plusDays(-10).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(page, R.id.tourStartDate));
        ViewGroup prizes = page.findViewById(R.id.prizesLin);
        // Only tournament 1 carries prizes, and each row reads won / total, so the shirt shows 3 /
        // 10.
        assertEquals(2, prizes.getChildCount());
        assertEquals("Signed shirt", text(prizes.getChildAt(0), R.id.prizeName));
        assertEquals("3 / 10", text(prizes.getChildAt(0), R.id.prizeTotal));

        page = page(home, 1);
        // Ended tournament 1 shows its month label, and its prizes button reads WINNERS.
        assertEquals("MONTH 1", text(page, R.id.monthTxt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.monthIfExpiredLin).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.daysLin).getVisibility());
        assertEquals("WINNERS", text(page, R.id.prizesLang));

        page = page(home, 3);
        assertEquals("Round 3", text(page, R.id.tournNameLang));
        assertEquals("Play round 3", text(page, R.id.textPresentation));
        // Tournament 3 ends 22 days 12 hours after a start ten days ago, so 12 days remain and the
        // two digits show as "1" and "2".
        assertEquals("1", text(page, R.id.days1));
        assertEquals("2", text(page, R.id.days2));
        assertEquals("PRIZES", text(page, R.id.prizesLang));

        page = page(home, 4);
        // A locked tournament shows the unavailable text and its number, and its page has no join
        // button.
        assertEquals("THIS TOURNAMENT IS UNAVAILABLE RIGHT NOW.", text(page, R.id.tournNameLang));
        assertEquals("TOURNAMENT 4", text(page, R.id.tourNumber));
        assertNull(page.findViewById(R.id.joinBtn));

        ViewGroup icons = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
        // Ten indicator icons appear: one for the home page plus one per tournament.
        assertEquals(10, icons.getChildCount());
    }

    @Test
    public void headerNameFollowsTheLoginType() {
        // With FACEBOOK as login type the header joins the first and last names; with TWITTER it
        // shows the Twitter name. Each case builds a new HomePage.
        GlobalClass.setLoginType(prefs, "FACEBOOK");
        GlobalClass.setFB_Fname(prefs, "Sami");
        GlobalClass.setFB_Lname(prefs, "Nasser");
        assertEquals("Sami Nasser", text(home(), R.id.playerName));
        GlobalClass.setLoginType(prefs, "TWITTER");
        GlobalClass.setTwitter_Name(prefs, "sami_tw");
        assertEquals("sami_tw", text(home(), R.id.playerName));
    }

    @Test
    public void swipingShowsThatTournamentsTotalAndRank() {
        HomePage home = home();
        ViewPager pager = home.findViewById(R.id.pager);
        // With tournaments in order, pager item 3 is tournament 3, whose score is 3*100 with rank
        // 3. Item 0 restores the global total and rank.
        pager.setCurrentItem(3);
        assertEquals("300", text(home, R.id.pointsTxt));
        assertEquals("3", text(home, R.id.rankTxt));
        pager.setCurrentItem(0);
        assertEquals("4500", text(home, R.id.pointsTxt));
        assertEquals("12", text(home, R.id.rankTxt));
    }

    @Test
    public void headerButtons() {
        HomePage home = home();
        assertEquals(MyProfile.class.getName(), click(home, home.findViewById(R.id.playerNameCont)).getComponent().getClassName());
        // The rank and points buttons both open the leaderboard with idForLeaderBoard 0, meaning
        // the global board.
        for (int id : new int[] {R.id.rankBtn, R.id.pointsBtn}) {
            Intent board = click(home, home.findViewById(id));
            assertEquals(LeaderBoard.class.getName(), board.getComponent().getClassName());
            assertEquals(0, board.getIntExtra("idForLeaderBoard", -1));
        }
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(5);
        // The header's home control returns the pager to the home page from any item.
        home.findViewById(R.id.headerHome).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homePageButtons() {
        HomePage home = home();
        View page = page(home, 0);
        Intent prizes = click(home, page.findViewById(R.id.prizesLin));
        assertEquals(Prizes.class.getName(), prizes.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) prizes.getSerializableExtra("prizesArray")).size());
        Intent board = click(home, page.findViewById(R.id.leaderBoardBtn));
        assertEquals(LeaderBoard.class.getName(), board.getComponent().getClassName());
        assertEquals(0, board.getIntExtra("idForLeaderBoard", -1));
        assertEquals(CollectExtraPoints.class.getName(), click(home, page.findViewById(R.id.collectExtraBtn)).getComponent().getClassName());
        assertEquals(HelpAndAbout.class.getName(), click(home, page.findViewById(R.id.helpAndAbout)).getComponent().getClassName());
        // Play moves the pager to the open tournament, which is item 3 in this reply.
        page.findViewById(R.id.playTour).performClick();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void openAndEndedPageButtons() {
        Session.openActiveSession(null);
        // A non-STC user makes the first load start the STC notice, and the next line takes it off
        // the queue so later clicks read their own intents.
        GlobalClass.set_IsSTC(prefs, "0");
        HomePage home = home();
        shadowOf(home).getNextStartedActivity();
        View open = page(home, 3);
        Intent board = click(home, open.findViewById(R.id.leaderBoardBtn));
        assertEquals(LeaderBoard.class.getName(), board.getComponent().getClassName());
        // The open tournament's leaderboard is asked for with its tournament id, 3.
        assertEquals(3, board.getIntExtra("idForLeaderBoard", -1));
        assertEquals(Prizes.class.getName(), click(home, open.findViewById(R.id.prizesBtn)).getComponent().getClassName());
        // Without a signed-in social account the challenge button shows a dialog whose message is
        // the app name.
        open.findViewById(R.id.challengeFriends).performClick();
        assertEquals("Road To The Stars", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        View ended = page(home, 2);
        // On ended tournament 2 the prizes button leads to Winners with that id. The leaderboard
        // button leads to Winners_Notification, whose own button then opens Winners for the same
        // id.
        Intent winners = click(home, ended.findViewById(R.id.prizesBtn));
        assertEquals(Winners.class.getName(), winners.getComponent().getClassName());
        assertEquals("2", winners.getStringExtra("tournamentId"));
        Intent notice = click(home, ended.findViewById(R.id.leaderBoardBtn));
        assertEquals(Winners_Notification.class.getName(), notice.getComponent().getClassName());
        Winners_Notification note = Robolectric.buildActivity(Winners_Notification.class, notice).setup().get();
        note.findViewById(R.id.notif_winners_btn).performClick();
        Intent next = shadowOf(note).getNextStartedActivity();
        assertEquals(Winners.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tournamentId"));
    }

    @Test
    public void signedInFacebookUserGetsTheRequestAndTheStoryOnceTheSessionAllows() {
        // Setting this flag in the package-named preferences makes the challenge button take the
        // signed-in path and show the "Send a request" dialog.
        prefs.getSharedPreferences(prefs.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(SocialMedia.ALL_READY_SIGNED_IN_KEY, true).commit();
        HomePage home = home();
        page(home, 3).findViewById(R.id.challengeFriends).performClick();
        idle();
        assertEquals("Send a request", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Without publish permission the story waits for the grant.
        home.publishStory(null);
        idle();
        assertEquals("Post to Facebook", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void playWithNoOpenTournamentGoesToTheFirst() {
        // replace swaps every "<tstatus>1<", and only tournament 3 had that status, so no
        // tournament is open and Play falls back to pager item 1.
        server.reply(KEY, tournaments("1", "4500", "12", 1, 2, 3, 4, 5, 6, 7, 8, 9).replace("<tstatus>1<", "<tstatus>2<"));
        HomePage home = home();
        page(home, 0).findViewById(R.id.playTour).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void notRegisteredAsksToSignUp() {
        // existing "0" makes the load show the sign-up dialog.
        server.reply(KEY, tournaments("0", "4500", "12", 1, 2, 3, 4, 5, 6, 7, 8, 9));
        HomePage home = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are no longer registered. Sign up", shadowOf(dialog).getMessage().toString());
        // The positive button clears the user id but keeps the hosting, opens ConnectActivity and
        // finishes the home screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConnectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", GlobalClass.get_UserId(prefs));
        assertEquals(System.getProperty("roadtostars.outside") + "/", GlobalClass.getHosting(prefs));
        assertTrue(home.isFinishing());

        // The user id is restored so the next load can post again; the neutral button then just
        // dismisses the dialog and finishes.
        GlobalClass.set_UserId(prefs, "77");
        home = home();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void noTournamentOrNoNetwork() {
        // A registered user with no tournament entries gets the error toast, and so does an HTTP
        // 500 with an empty body. The toast is reset between the two so the second check cannot
        // read the first toast.
        server.reply(KEY, "<data><globalrank>0</globalrank><globaltotal>0</globaltotal><existing>1</existing></data>");
        home();
        assertEquals("Something went wrong....try again later", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        server.reply(KEY, 500, "");
        home();
        assertEquals("Something went wrong....try again later", ShadowToast.getTextOfLatestToast());

        server.reply(KEY, tournaments("1", "4500", "12", 1, 2, 3, 4, 5, 6, 7, 8, 9));
        GlobalClass.setLanguage(prefs, "AR");
        ConnectivityManager cm = (ConnectivityManager) prefs.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // While offline in Arabic, the connection box shows the Arabic message, and Retry reloads
        // the header once the network is back.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomePage home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.connectionBox).getVisibility());
        assertEquals("لا يوجد اتصال بالإنترنت", text(home, R.id.connMsg1));
        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.retryBtn).performClick();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.connectionBox).getVisibility());
        assertEquals("4500", text(home, R.id.pointsTxt));
    }

    @Test
    public void firstLoadOfANonStcUserOpensTheNotice() {
        GlobalClass.set_IsSTC(prefs, "0");
        // A non-STC user gets the notice on the first load. It is rebuilt from the same intent so
        // both of its buttons can be checked: close finishes it, and the expired-play button opens
        // Update_PhoneNumber.
        HomePage home = home();
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(STC_Notification.class.getName(), notice.getComponent().getClassName());
        STC_Notification note = Robolectric.buildActivity(STC_Notification.class, notice).setup().get();
        note.findViewById(R.id.closeNoti_Btn).performClick();
        assertTrue(note.isFinishing());
        note = Robolectric.buildActivity(STC_Notification.class, notice).setup().get();
        note.findViewById(R.id.playBtnExpired).performClick();
        assertEquals(Update_PhoneNumber.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broadcastsUpdateTheHome() {
        HomePage home = home();
        // The updateScores broadcast puts its extras straight into the header without a request.
        home.sendBroadcast(new Intent("com.belvarex.roadtostars.updateScores").putExtra("globalScore", "4800").putExtra("globalRank", "9"));
        idle();
        assertEquals("4800", text(home, R.id.pointsTxt));
        assertEquals("9", text(home, R.id.rankTxt));

        server.reply(KEY, tournaments("1", "5100", "8", 1, 2, 3, 4, 5, 6, 7, 8, 9));
        // After a game, the broadcast posts a second tournaments request, moves the pager to the
        // named tournament and stores the new global total.
        home.sendBroadcast(new Intent("UPDATE_SCORE_AFTER_GAME").putExtra("tournamentId", "3"));
        idle();
        assertEquals(2, server.requests(KEY).size());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("5100", GlobalClass.getScore(prefs));

        // The language change broadcast makes the pages show their Arabic text.
        GlobalClass.setLanguage(prefs, "AR");
        home.sendBroadcast(new Intent("com.belvarex.roadtostars.changeLanguage"));
        idle();
        assertEquals("إلعب", text(page(home, 0), R.id.playTourTxt));
    }

    @Test
    public void backTwiceLeavesAndMusicStopsWithHome() {
        // backgroundmusic is a static shared across screens, so it is cleared to make this
        // HomePage create its own player.
        GlobalActivity.backgroundmusic = null;
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage home = controller.get();
        idle();
        assertTrue(GlobalActivity.backgroundmusic.isPlaying());
        // The first back press only shows a toast, and the second one finishes; destroying the
        // screen then stops the music.
        home.onBackPressed();
        assertEquals("Click back one more time to leave", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(GlobalActivity.backgroundmusic.isPlaying());
    }

    @Test
    public void resumingReleasesOrReusesTheOldPlayer() {
        GlobalActivity.backgroundmusic = null;
        ActivityController<HomePage> screen = Robolectric.buildActivity(HomePage.class).setup();
        idle();
        // Resuming with the player paused releases it (END state) and starts a playing one in its
        // place.
        MediaPlayer paused = GlobalActivity.backgroundmusic;
        paused.pause();
        screen.pause().resume();
        assertTrue(GlobalActivity.backgroundmusic.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        MediaPlayer playing = GlobalActivity.backgroundmusic;
        // With music turned off, resuming keeps the same player object and leaves it silent.
        GlobalClass.setMusic(prefs, false);
        screen.pause().resume();
        assertSame(playing, GlobalActivity.backgroundmusic);
        assertFalse(playing.isPlaying());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void tournamentsAreSortedByTourOrder() {
        // With the reply in reverse order, the pages are still numbered by torder.
        server.reply(KEY, tournaments("1", "4500", "12", 9, 8, 7, 6, 5, 4, 3, 2, 1));
        HomePage home = home();
        assertEquals("TOURNAMENT 1", text(page(home, 1), R.id.tourNumber));
        assertEquals("TOURNAMENT 3", text(page(home, 3), R.id.tourNumber));
    }

    @Test
    public void rankIsBlankOnAZeroTotal() {
        // With a zero total and rank the rank field stays blank, both on the home page and on
        // tournament 2, which also has zero.
        server.reply(KEY, tournaments("1", "0", "0", 1, 2, 3, 4, 5, 6, 7, 8, 9));
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage home = controller.get();
        idle();
        assertEquals("0", text(home, R.id.pointsTxt));
        assertEquals("", text(home, R.id.rankTxt));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("0", text(home, R.id.pointsTxt));
        assertEquals("", text(home, R.id.rankTxt));
    }

    @Test
    public void rateDialogOnEveryThirdFirstLoad() {
        GlobalClass.setLanguage(prefs, "AR");
        // The first two loads show no dialog. The third load shows the Arabic rate title and
        // resets the stored count to 0, and a broadcast reload does not increase that count.
        home();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        HomePage home = home();
        assertEquals(0, GlobalClass.getRateCount(prefs));
        assertEquals("قيّم التطبيق", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        home.sendBroadcast(new Intent("UPDATE_SCORE_AFTER_GAME").putExtra("tournamentId", "3"));
        idle();
        assertEquals(0, GlobalClass.getRateCount(prefs));
    }

    // ---------------------------------------------------------------- helpers

    HomePage home() {
        // Building through setup runs the full lifecycle, and the idle() call follows before the
        // screen is returned so that the asserts read the loaded screen.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        idle();
        return home;
    }

    /** The pager's page at position (0 home, else the page of tournament "position"). */
    static View page(HomePage home, int position) {
        ViewGroup pager = home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The home page is the only page with a play button; every other page is recognized by
            // the number at the end of its tourNumber.
            boolean isHome = page.findViewById(R.id.playTour) != null;
            // The leading space keeps "TOURNAMENT 11" from matching position 1, since it ends in
            // "11" and not " 1".
            if (position == 0 ? isHome : !isHome && text(page, R.id.tourNumber).endsWith(" " + position))
                return page;
        }
        // Reached when no attached page matches the position.
        throw new AssertionError("no page " + position);
    }

    static Intent click(Activity activity, View view) {
        // The click runs first, then the next started intent is taken from the shadow's queue; the
        // result is null if nothing started.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static int art(Activity activity, int id) {
        // Returns the resource id the ImageView's drawable was created from, which identifies the
        // team art.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A getTournamentsDataNew.php reply with the nine tournaments in the given order: 1-2 ended,
     * 3 open, 4-9 locked; each with its score (tournament 2 at a zero total), prizes on the first.
     */
    static String tournaments(String existing, String total, String rank, int... order) {
        // existing, total and rank fill the header fields, and order only decides the sequence of
        // the entries.
        StringBuilder xml = new StringBuilder("<data><globalrank>" + rank + "</globalrank><globaltotal>" + total
                + "</globaltotal><existing>" + existing + "</existing>");
        for (int i : order)
            xml.append(tournament(i, i <= 2 ? "2" : i == 3 ? "1" : "3"));
        return xml.append("</data>").toString();
    }

    static String tournament(int i, String status) {
        // Starts are 30 days apart, with tournament 3 starting ten days ago. Tournament 2 thus
        // runs from 40 days ago to 17.5 days ago, and tournament 4 starts 20 days from now.
        LocalDateTime start = NOW.plusDays(30L * (i - 3) - 10);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Only tournament 1 gets prizes: the shirt with 3 of 10 won and the tickets with 0 of 5.
        String prizes = i != 1 ? "" : "<prizes>" + prize(11, "Signed shirt", 10, 3) + prize(12, "Match tickets", 5, 0) + "</prizes>";
        // Names, descriptions and months carry the number, so each page can be identified. The
        // score is i*100 with rank i, except tournament 2, where both are 0.
        return "<tournament><tid>" + i + "</tid><torder>" + i + "</torder><tnameEn>Round " + i + "</tnameEn><tnameAr>الجولة " + i
                + "</tnameAr><tdescEn>Play round " + i + "</tdescEn><tdescAr>العب الجولة " + i + "</tdescAr><tmonthExp>Month " + i
                + "</tmonthExp><tmonthExpAr>شهر " + i + "</tmonthExpAr><tstart>" + start.format(f) + "</tstart><tend>"
                + start.plusDays(22).plusHours(12).format(f) + "</tend><tstatus>" + status + "</tstatus>" + prizes
                + "<score><total>" + (i == 2 ? 0 : i * 100) + "</total><team>1</team><rank>" + (i == 2 ? 0 : i) + "</rank></score></tournament>";
    }

    static String prize(int id, String descEn, int total, int won) {
        // Image and logo paths use the {BASE} placeholder followed by the prize id, such as
        // p11.png.
        return "<prize><id>" + id + "</id><descEn>" + descEn + "</descEn><descAr>جائزة</descAr><image>{BASE}/p" + id
                + ".png</image><logo>{BASE}/l" + id + ".png</logo><total>" + total + "</total><totalWon>" + won + "</totalWon></prize>";
    }
}
