/*
 * Walks the account flows through real screens under Robolectric: sign-in, sign-up, Facebook and
 * Twitter sign-in, team choice, the language and music switches, and retry after going offline.
 * Each test calls reply on the server object to queue an answer under a request key before the tap
 * that sends that request, then calls idle. It then reads back the fields sent, the values stored
 * through GlobalClass, the latest toast and the next screen started. The setup step runs before
 * each test and fixes the host and the English language, so labels and toasts are compared with
 * English text.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.twitter.TwitterLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Sign in, create an account, Facebook and Twitter sign-in, choose a team, language and music. */
public class AccountsTest extends AppTestBase {

    /**
     * A bare activity used only as the Context for reading and writing the values that the screens
     * store through GlobalClass; the assertions depend on those values being shared across
     * activities.
     */
    private Activity any;

    @Before
    public void prefs() {
        any = Robolectric.buildActivity(Activity.class).create().get();
        // The host is the roadtostars.outside system property plus a slash; if the property is
        // unset, string concatenation turns it into "null/".
        GlobalClass.setHosting(any, System.getProperty("roadtostars.outside") + "/");
        GlobalClass.setLanguage(any, "EN");
    }

    /**
     * Builds a sign-in reply for a user with the given id and team id; as the tests below show, an
     * empty team sends the user to team choice. The first test expects the {BASE} in the picture
     * address to come back as the outside address.
     */
    private static String user(String id, String team) {
        return "<user><userId>" + id + "</userId><fname>Sara</fname><lname>Ali</lname>"
                + "<userImage>{BASE}/img/" + id + ".jpg</userImage><userTeam>" + team + "</userTeam><isSTC>1</isSTC></user>";
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the screen's views and listeners exist; passing
        // next(previous) opens the screen that the previous one asked for.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Calling idle right after each start lets any work the screen queued while opening run
        // before the test taps anything.
        idle();
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // one, and null means nothing more was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private StandInServer.Request only(String key) {
        // Exactly one request must match the key, so a second post for the same key, such as one
        // from a double submit, fails here.
        List<StandInServer.Request> found = server.requests(key);
        assertEquals(1, found.size());
        return found.get(0);
    }

    // ---------------------------------------------------------------- 1. sign in

    @Test
    public void signInStoresTheUserAndOpensTheWelcomePage() {
        server.reply("signIn.php", user("42", "2"));
        TapAct tap = start(TapAct.class, null);
        click(tap, R.id.tapRel);
        ConnectActivity connect = start(ConnectActivity.class, next(tap));
        // The spaces around the typed name are expected to be trimmed before sending.
        type(connect, R.id.userNameInput, " sara ");
        type(connect, R.id.passwordInput, "secret1");
        click(connect, R.id.logInBtn);
        idle();

        StandInServer.Request sent = only("signIn.php");
        assertEquals("sara", sent.form.get("username"));
        assertEquals("secret1", sent.form.get("password"));
        // A plain sign-in still sends the facebookId field, left empty.
        assertEquals("", sent.form.get("facebookId"));
        assertEquals("2", sent.form.get("requestPlatformId"));
        assertEquals("42", GlobalClass.get_UserId(any));
        assertEquals("Sara Ali", GlobalClass.get_UserName(any));
        assertEquals(System.getProperty("roadtostars.outside") + "/img/42.jpg", GlobalClass.get_UserImg(any));
        assertTrue(GlobalClass.getSignIn(any));
        // Team id 2 from the reply is stored along with its team name.
        assertEquals("MANCHESTER", GlobalClass.getTeam(any));
        assertEquals("2", GlobalClass.getTeamId(any));
        assertEquals("1", GlobalClass.get_IsSTC(any));
        assertEquals(WelcomeLandPage.class.getName(), next(connect).getComponent().getClassName());
        // The sign-in screen finishes, so it does not stay behind the welcome page.
        assertTrue(connect.isFinishing());
    }

    // ---------------------------------------------------------------- 3. Facebook

    private ConnectActivity facebookSignIn(String signInReply) {
        // The "me" reply supplies the Facebook id, the names and the email; the helper checks that
        // the id reached signIn.php and that the email was stored, and leaves the routing to each
        // test.
        server.reply("me", "{\"id\":\"1001\",\"first_name\":\"Sara\",\"last_name\":\"Ali\",\"email\":\"sara@example.com\"}");
        server.reply("signIn.php", signInReply);
        ConnectActivity connect = start(ConnectActivity.class, null);
        click(connect, R.id.fbBtn);
        idle();
        assertEquals("1001", only("signIn.php").form.get("facebookId"));
        assertEquals("sara@example.com", GlobalClass.getFB_Email(any));
        return connect;
    }

    @Test
    public void facebookKnownUserOpensTeamChoice() {
        // A known user with no team goes to team choice, carrying isSTC from the reply.
        ConnectActivity connect = facebookSignIn(user("42", ""));
        Intent team = next(connect);
        assertEquals(SelectTeam.class.getName(), team.getComponent().getClassName());
        assertEquals("1", team.getStringExtra("isSTC"));
        assertEquals("42", GlobalClass.get_UserId(any));
    }

    @Test
    public void facebookNewUserSignsUpWithTheFacebookId() {
        // An empty user element means no account exists for that Facebook id, so the sign-up form
        // opens prefilled, with the username, password and photo locked.
        ConnectActivity connect = facebookSignIn("<user></user>");
        Intent form = next(connect);
        assertEquals("FACEBOOK", form.getStringExtra("LOGIN_TYPE"));
        CreateAccount create = start(CreateAccount.class, form);
        assertEquals("Sara", text(create, R.id.firstNameInput));
        assertEquals("Ali", text(create, R.id.lastNameInput));
        assertEquals("sara@example.com", text(create, R.id.emailInput));
        assertFalse(create.findViewById(R.id.userNameInput).isEnabled());
        assertFalse(create.findViewById(R.id.passwordInput).isEnabled());
        assertFalse(create.findViewById(R.id.userPhoto).isEnabled());

        // The profile picture is fetched under the key "picture"; the assertions below expect the
        // account post to go through with this short body.
        server.reply("picture", "png");
        server.reply("addUserNew.php", "77");
        // A phone-check reply of "0" still leads on to team choice.
        server.reply("checkSTCStatus.php", "0");
        type(create, R.id.phoneNumberInput, "512345678");
        click(create, R.id.createAccountBtn);
        idle();
        StandInServer.Request sent = only("addUserNew.php");
        // Sign-up fields are read from sent.parts rather than sent.form, because the form goes up
        // as parts.
        assertEquals("1001", sent.parts.get("facebookId"));
        assertEquals("Sara", sent.parts.get("fname"));
        assertEquals("512345678", sent.parts.get("phone"));
        assertEquals("77", GlobalClass.get_UserId(any));
        assertEquals("Sara Ali", GlobalClass.get_UserName(any));
        assertEquals(SelectTeam.class.getName(), next(create).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- 4. Twitter

    private ConnectActivity twitterSignIn(String signInReply) {
        // The verify_credentials reply carries the Twitter id and a picture address; the sign-up
        // later fetches that picture under its file name.
        server.reply("verify_credentials.json", "{\"id\":3003,\"id_str\":\"3003\",\"name\":\"Sara Ali\",\"screen_name\":\"sara\","
                + "\"profile_image_url\":\"{BASE}/tw/sara_normal.png\",\"profile_image_url_https\":\"{BASE}/tw/sara_normal.png\"}");
        server.reply("signIn.php", signInReply);
        ConnectActivity connect = start(ConnectActivity.class, null);
        click(connect, R.id.twitterBtn);
        // Robolectric does not run the login screen that was started, so the test builds it from
        // the same intent and hands its result back to the sign-in screen by hand.
        Intent login = shadowOf(connect).getNextStartedActivityForResult().intent;
        TwitterLoginActivity page = Robolectric.buildActivity(TwitterLoginActivity.class, login).create().get();
        shadowOf(connect).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        assertEquals("3003", only("signIn.php").form.get("twitterId"));
        return connect;
    }

    @Test
    public void twitterKnownUserOpensTeamChoice() {
        ConnectActivity connect = twitterSignIn(user("42", "1"));
        assertEquals(SelectTeam.class.getName(), next(connect).getComponent().getClassName());
    }

    @Test
    public void twitterNewUserSignsUpWithTheTwitterIdNameAndPicture() {
        ConnectActivity connect = twitterSignIn("<user></user>");
        Intent form = next(connect);
        assertEquals("TWITTER", form.getStringExtra("LOGIN_TYPE"));
        CreateAccount create = start(CreateAccount.class, form);
        assertEquals("Sara", text(create, R.id.firstNameInput));
        assertEquals("Ali", text(create, R.id.lastNameInput));

        // Keyed by the picture's file name from the verify_credentials reply.
        server.reply("sara.png", "png");
        server.reply("addUserNew.php", "78");
        server.reply("checkSTCStatus.php", "0");
        type(create, R.id.phoneNumberInput, "512345678");
        type(create, R.id.emailInput, "sara@example.com");
        click(create, R.id.createAccountBtn);
        idle();
        StandInServer.Request sent = only("addUserNew.php");
        assertEquals("3003", sent.parts.get("twitterId"));
        assertEquals("Sara", sent.parts.get("fname"));
        assertEquals("Ali", sent.parts.get("lname"));
        // The fetched picture goes up in the "uploaded" part.
        assertTrue(sent.parts.containsKey("uploaded"));
        assertEquals("Sara Ali", GlobalClass.get_UserName(any));
        assertEquals(SelectTeam.class.getName(), next(create).getComponent().getClassName());
    }

    @Test
    public void twitterNameWithATrailingSpaceFillsTheFirstName() {
        // A stored name with a trailing space gives a first name only and leaves the last name
        // empty.
        GlobalClass.setTwitter_Name(any, "Sara ");
        CreateAccount create = start(CreateAccount.class, new Intent().putExtra("LOGIN_TYPE", "TWITTER"));
        assertEquals("Sara", text(create, R.id.firstNameInput).trim());
        assertEquals("", text(create, R.id.lastNameInput));
    }

    /**
     * Steps through four outcomes in order on one screen, so each step depends on the fields typed
     * in the steps before it.
     */
    @Test
    public void signInRoutesByTheReply() {
        ConnectActivity connect = start(ConnectActivity.class, null);
        type(connect, R.id.userNameInput, "sara");
        click(connect, R.id.logInBtn);
        // An empty password is refused before any request, so no idle is needed and signIn.php is
        // never sent.
        assertEquals("Enter your credentials", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("signIn.php").isEmpty());

        type(connect, R.id.passwordInput, "wrong");
        server.reply("signIn.php", "<user></user>");
        click(connect, R.id.logInBtn);
        idle();
        // An empty user reply counts as a wrong login: the toast shows, nothing starts and the
        // screen stays open for another try.
        assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
        assertNull(next(connect));
        assertFalse(connect.isFinishing());

        server.reply("signIn.php", user("42", "1"));
        click(connect, R.id.logInBtn);
        idle();
        // Team id 1 is stored with its name, and the welcome page opens.
        assertEquals("REAL", GlobalClass.getTeam(any));
        assertEquals(WelcomeLandPage.class.getName(), next(connect).getComponent().getClassName());

        // Clearing the stored team first means the last assertion shows that a reply without a
        // team stores none.
        GlobalClass.setTeam(any, "");
        ConnectActivity again = start(ConnectActivity.class, null);
        type(again, R.id.userNameInput, "sara");
        type(again, R.id.passwordInput, "secret1");
        server.reply("signIn.php", user("42", ""));
        click(again, R.id.logInBtn);
        idle();
        Intent team = next(again);
        assertEquals(SelectTeam.class.getName(), team.getComponent().getClassName());
        // Reaching team choice through sign-in sets FROM_SIGN_IN to true on the intent.
        assertTrue(team.getBooleanExtra("FROM_SIGN_IN", false));
        assertEquals("1", team.getStringExtra("isSTC"));
        assertEquals("", GlobalClass.getTeam(any));
    }

    // ---------------------------------------------------------------- 2. create an account

    private CreateAccount signUpForm() {
        ConnectActivity connect = start(ConnectActivity.class, null);
        // The create button on the sign-in screen opens the form for a result, with LOGIN_TYPE set
        // to NORMAL.
        click(connect, R.id.createAccountBtn);
        Intent form = shadowOf(connect).getNextStartedActivityForResult().intent;
        assertEquals("NORMAL", form.getStringExtra("LOGIN_TYPE"));
        return start(CreateAccount.class, form);
    }

    /**
     * Fills every field with valid values, including a 9-digit phone number and a matching
     * password pair; no photo is picked here.
     */
    private static void fill(CreateAccount create) {
        type(create, R.id.phoneNumberInput, "512345678");
        type(create, R.id.firstNameInput, "Sara");
        type(create, R.id.lastNameInput, "Ali");
        type(create, R.id.emailInput, "sara@example.com");
        type(create, R.id.passwordInput, "secret1");
        type(create, R.id.confirmPassInput, "secret1");
    }

    private File pickPhoto(CreateAccount create) throws Exception {
        // A real 8 by 8 JPEG is written so the screen has an image to decode, and the pick result
        // is handed back as a file Uri.
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        click(create, R.id.userPhoto);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    @Test
    public void createAccountPostsTheFormAndPhotoThenChecksThePhone() throws Exception {
        CreateAccount create = signUpForm();
        File photo = pickPhoto(create);
        ImageView shown = (ImageView) create.findViewById(R.id.userPhoto);
        // The bitmap shown was decoded from the picked file, and that file's path is stored as the
        // user's picture.
        assertEquals(photo.getPath(), shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromPath());
        assertEquals(photo.getPath(), GlobalClass.get_UserImg(any));

        fill(create);
        server.reply("addUserNew.php", "77");
        server.reply("checkSTCStatus.php", "0");
        click(create, R.id.createAccountBtn);
        idle();

        StandInServer.Request sent = only("addUserNew.php");
        // The email address is sent as the username.
        assertEquals("sara@example.com", sent.parts.get("username"));
        assertEquals("secret1", sent.parts.get("password"));
        assertEquals("Sara", sent.parts.get("fname"));
        assertEquals("Ali", sent.parts.get("lname"));
        assertEquals("512345678", sent.parts.get("phone"));
        assertEquals("", sent.parts.get("facebookId"));
        assertTrue(sent.parts.containsKey("uploaded"));
        assertEquals("77", GlobalClass.get_UserId(any));
        assertEquals("Sara Ali", GlobalClass.get_UserName(any));
        assertEquals("512345678", only("checkSTCStatus.php").form.get("phoneNumber"));
        // A "0" from the phone check shows this toast, yet team choice still opens with isSTC set
        // to "0".
        assertEquals("Phone number already exists", ShadowToast.getTextOfLatestToast());
        Intent team = next(create);
        assertEquals(SelectTeam.class.getName(), team.getComponent().getClassName());
        assertEquals("0", team.getStringExtra("isSTC"));
    }

    @Test
    public void createAccountFormChecksEachField() throws Exception {
        CreateAccount create = signUpForm();
        // Each row gives a field, a value written over the valid form, and the toast expected;
        // fill runs again before each row, so only that field is wrong. The last row leaves every
        // field valid, so the missing photo is what gets reported.
        String[][] cases = {
                { "firstNameInput", "", "Fill all mandatory fields" },
                { "lastNameInput", "", "Fill all mandatory fields" },
                { "emailInput", "", "Fill all mandatory fields" },
                { "passwordInput", "", "Fill all mandatory fields" },
                { "phoneNumberInput", "51234567", "Phone number should be 9 digits" },
                { "emailInput", "sara@", "Invalid email address" },
                { "confirmPassInput", "secret2", "Passwords don't match" },
                { "firstNameInput", "Sara", "Choose a photo" } };
        for (String[] c : cases) {
            fill(create);
            // Turns the field name in the row into its view id.
            type(create, create.getResources().getIdentifier(c[0], "id", create.getPackageName()), c[1]);
            click(create, R.id.createAccountBtn);
            // The field name is the failure message, so a failing row names itself.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.requests("addUserNew.php").isEmpty());
    }

    @Test
    public void createAccountRepliesEmailTakenOrError() throws Exception {
        CreateAccount create = signUpForm();
        pickPhoto(create);
        fill(create);
        // A sign-up reply of "-2" means the email is already taken.
        server.reply("addUserNew.php", "-2");
        click(create, R.id.createAccountBtn);
        idle();
        assertEquals("Email already exists", ShadowToast.getTextOfLatestToast());

        // A reply of "-1" gives the general error: no user id is stored, the phone check is never
        // sent and the form stays open.
        server.reply("addUserNew.php", "-1");
        click(create, R.id.createAccountBtn);
        idle();
        assertEquals("Something went wrong...try again later", ShadowToast.getTextOfLatestToast());
        assertEquals("", GlobalClass.get_UserId(any));
        assertTrue(server.requests("checkSTCStatus.php").isEmpty());
        assertFalse(create.isFinishing());

        // Reset so that the next toast check cannot pass on the identical text left from the step
        // before.
        ShadowToast.reset();
        server.reply("addUserNew.php", "55");
        // A user id comes back, but the phone check fails with status 500, so the error shows and
        // no one-time password is requested.
        server.reply("checkSTCStatus.php", 500, "");
        click(create, R.id.createAccountBtn);
        idle();
        assertEquals("Something went wrong...try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("oneTimePassword").isEmpty());
        assertFalse(create.isFinishing());
    }

    // ---------------------------------------------------------------- 5. choose a team

    private SelectTeam teamChoice() {
        // Stores user id 42 and opens team choice as if coming from sign-in, with isSTC set to
        // "1".
        GlobalClass.set_UserId(any, "42");
        Intent intent = new Intent(any, SelectTeam.class).putExtra("FROM_SIGN_IN", true).putExtra("isSTC", "1");
        return start(SelectTeam.class, intent);
    }

    private static void touch(View v) {
        // A single ACTION_DOWN at (10, 10), inside the view, which counts as picking that team.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static int shown(Activity a, int id) {
        // Returns the resource id that the view's drawable was loaded from, which tells the tests
        // which image a view shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseATeamStoresItAndPostsIt() {
        SelectTeam select = teamChoice();
        // Accepting with no team chosen only shows a toast and posts nothing.
        click(select, R.id.acceptBtn);
        assertEquals("Select your team", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("updateTournamentTeam.php").isEmpty());
        View real = select.findViewById(R.id.realImg);
        // The moves at x -5 and at width + 5 fall outside the image, so they pick nothing and the
        // team stays empty.
        real.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5, 10, 0));
        real.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, real.getWidth() + 5, 10, 0));
        assertEquals("", GlobalClass.getTeam(any));

        touch(select.findViewById(R.id.realImg));
        // Picking one team shows it as selected and the other as not selected; picking the other
        // team swaps both images.
        assertEquals(R.drawable.blue_, shown(select, R.id.realImg));
        assertEquals(R.drawable.manchester_notselected, shown(select, R.id.manchesterImg));
        touch(select.findViewById(R.id.manchesterImg));
        assertEquals(R.drawable.red, shown(select, R.id.manchesterImg));
        assertEquals(R.drawable.real_notselected, shown(select, R.id.realImg));

        // A reply of "1" to the team update stores the team and opens the welcome page.
        server.reply("updateTournamentTeam.php", "1");
        click(select, R.id.acceptBtn);
        idle();
        assertEquals("MANCHESTER", GlobalClass.getTeam(any));
        assertEquals("2", GlobalClass.getTeamId(any));
        StandInServer.Request sent = only("updateTournamentTeam.php");
        assertEquals("42", sent.form.get("userId"));
        assertEquals("2", sent.form.get("teamId"));
        assertEquals("1", sent.form.get("tournamentId"));
        assertEquals("YOUR_DOMAIN_SECRET", sent.form.get("secret"));
        assertEquals("2", sent.form.get("requestPlatformId"));
        assertEquals(WelcomeLandPage.class.getName(), next(select).getComponent().getClassName());
    }

    @Test
    public void failedTeamUpdateHidesTheOverlayAndSaysSo() {
        SelectTeam select = teamChoice();
        // The team is stored directly, so accept passes its check without a touch.
        GlobalClass.setTeam(any, "REAL");
        server.reply("updateTournamentTeam.php", 500, "");
        click(select, R.id.acceptBtn);
        idle();
        // After the 500 reply the progress overlay is gone, the error shows and no screen opens.
        assertEquals(View.GONE, select.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Something went wrong...try again later", ShadowToast.getTextOfLatestToast());
        assertNull(next(select));
    }

    // ---------------------------------------------------------------- 6. language and music

    @Test
    public void languageSwitchRelabelsEachScreenAndIsStored() {
        ConnectActivity connect = start(ConnectActivity.class, null);
        // The screens start in English, so the switch offers Arabic; a click stores AR and
        // relabels the open screen in place.
        assertEquals(" ع ", text(connect, R.id.languageSwitchBtn));
        assertEquals("CONNECT", text(connect, R.id.headerTxt));
        click(connect, R.id.languageSwitchBtn);
        assertEquals("AR", GlobalClass.getLanguage(any));
        assertEquals("EN", text(connect, R.id.languageSwitchBtn));
        assertEquals("إدخل", text(connect, R.id.headerTxt));
        assertEquals("خش الحين!", text(connect, R.id.logInBtn));
        assertEquals("الرقم السري", ((EditText) connect.findViewById(R.id.passwordInput)).getHint().toString());

        // The language is read from storage, so this next screen opens in Arabic without another
        // switch.
        CreateAccount create = start(CreateAccount.class, new Intent().putExtra("LOGIN_TYPE", "NORMAL"));
        assertEquals("سجل حسابك", text(create, R.id.mtextView1));
        click(create, R.id.languageSwitchBtn);
        assertEquals("EN", GlobalClass.getLanguage(any));
        assertEquals(" ع ", text(create, R.id.languageSwitchBtn));
        assertEquals("CREATE ACCOUNT", text(create, R.id.createAccountBtn));
        assertEquals("FIRST NAME", ((EditText) create.findViewById(R.id.firstNameInput)).getHint().toString());

        ValidationCode code = start(ValidationCode.class, new Intent().putExtra("phoneNumber", "512345678").putExtra("isSTC", "1"));
        assertEquals("VERIFICATION CODE", text(code, R.id.headerTxt));
        click(code, R.id.languageSwitchBtn);
        assertEquals("AR", GlobalClass.getLanguage(any));
        assertEquals("رمز التأكيد", text(code, R.id.headerTxt));
        assertEquals("إرفع", text(code, R.id.submitBtn));
    }

    @Test
    public void musicButtonTurnsTheMusicOffAndOn() {
        ConnectActivity connect = start(ConnectActivity.class, null);
        // The shared background player is already running when the sign-in screen opens.
        assertTrue(GlobalActivity.backgroundmusic.isPlaying());
        click(connect, R.id.musicBtn);
        assertFalse(GlobalClass.getMusic(any));
        assertFalse(GlobalActivity.backgroundmusic.isPlaying());
        assertEquals(R.drawable.music_off, shown(connect, R.id.musicBtn));

        // Turning the music back on from a different screen shows that the setting and the player
        // are shared rather than kept per screen.
        ValidationCode code = start(ValidationCode.class, new Intent().putExtra("phoneNumber", "512345678").putExtra("isSTC", "1"));
        click(code, R.id.musicBtn);
        assertTrue(GlobalClass.getMusic(any));
        assertTrue(GlobalActivity.backgroundmusic.isPlaying());
        assertEquals(R.drawable.music_on, shown(code, R.id.musicBtn));
    }

    // ---------------------------------------------------------------- 7. offline

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) any.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real active network from the first call so that turning the network back on
        // can restore it; going offline sets a null active network.
        if (online == null)
            online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    private NetworkInfo online;

    @Test
    public void offlineShowsTheBoxAndRetrySignsIn() {
        network(false);
        ConnectActivity connect = start(ConnectActivity.class, null);
        type(connect, R.id.userNameInput, "sara");
        type(connect, R.id.passwordInput, "secret1");
        click(connect, R.id.logInBtn);
        idle();
        // While offline, the sign-in shows the connection box in place of the form and starts no
        // screen.
        assertEquals(View.VISIBLE, connect.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(View.GONE, connect.findViewById(R.id.scrollView).getVisibility());
        assertEquals("NO INTERNET CONNECTION", text(connect, R.id.connMsg1));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(next(connect));

        network(true);
        server.reply("signIn.php", user("42", "1"));
        // Retry sends the sign-in again with the fields still filled in, and hides the box.
        click(connect, R.id.retryBtn);
        idle();
        assertEquals(View.GONE, connect.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(WelcomeLandPage.class.getName(), next(connect).getComponent().getClassName());
    }

    @Test
    public void offlineSignUpAndTeamChoiceRetry() throws Exception {
        CreateAccount create = signUpForm();
        pickPhoto(create);
        fill(create);
        network(false);
        click(create, R.id.createAccountBtn);
        idle();
        // An offline sign-up hides the header behind the connection box; retry sends the form
        // again, which here is answered with email taken.
        assertEquals(View.VISIBLE, create.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.headerRel).getVisibility());
        network(true);
        server.reply("addUserNew.php", "-2");
        click(create, R.id.retryBtn);
        idle();
        assertEquals(View.GONE, create.findViewById(R.id.connectionBox).getVisibility());
        assertEquals("Email already exists", ShadowToast.getTextOfLatestToast());

        SelectTeam select = teamChoice();
        GlobalClass.setTeam(any, "REAL");
        network(false);
        click(select, R.id.acceptBtn);
        idle();
        // Team choice hides its body while offline; retry brings the body back and posts the team.
        assertEquals(View.VISIBLE, select.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.bodyRel).getVisibility());
        network(true);
        server.reply("updateTournamentTeam.php", "1");
        click(select, R.id.retryBtn);
        idle();
        assertEquals(View.VISIBLE, select.findViewById(R.id.bodyRel).getVisibility());
        assertEquals(WelcomeLandPage.class.getName(), next(select).getComponent().getClassName());
    }
}
