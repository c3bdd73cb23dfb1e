/*
 * Drives the sign-up, code-entry, team-selection and number-change screens under Robolectric
 * against the inherited `server`. Each test queues a reply per endpoint before acting, then checks
 * the recorded requests, toasts, next started intents and stored preferences. `signedIn` seeds the
 * preferences file that `prefs()` reads back, and `click` runs pending work through `idle` so
 * replies land before the assertions. `offline(true)` saves the active network and
 * `offline(false)` restores it, so the two must be called in that order.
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
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.belvarex.roadtostars.standin.StandInServer;

import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone number check with a one-time password, and changing the phone number. */
public class PhoneCheckTest extends AppTestBase {

    /**
     * Local number without the country code; INFO's mobilePhone carries it with a 966 prefix.
     * Every request assertion compares against this exact string.
     */
    private static final String NUMBER = "512345678";
    /**
     * basicInfo reply; String.format fills the single %s with "true" or "false" for blacklisted,
     * which decides whether a correct code is accepted.
     */
    private static final String INFO = "{\"customerStatus\":\"ACTIVE\",\"customerType\":\"PREPAID\",\"blacklisted\":\"%s\",\"name\":\"Salem\",\"mobilePhone\":\"966512345678\"}";
    /**
     * Error body sent with status 401, which the code screen treats as a wrong code.
     */
    private static final String WRONG = "{\"errors\":[{\"code\":\"OTP_INVALID\",\"message\":\"Invalid one time password\"}]}";

    @Before
    public void signedIn() {
        // Base address from the "roadtostars.outside" system property, stored with its trailing
        // slash; USER_ID "55" is what the updateSTCStatus body is later expected to carry as
        // userId.
        prefs().edit().putString("XXX_HOSTING", System.getProperty("roadtostars.outside") + "/").putString("LANG_KEY", "EN")
                .putString("USER_ID", "55").putString("USER_PHOTO_URI", "/sdcard/me.jpg").commit();
    }

    /**
     * Same private "SHARED_NAME" file that signedIn writes, so tests can seed TEAM_KEY or isSTC
     * and read back what the app stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Network that was active before offline(true); calling offline(false) without a prior
     * offline(true) restores null and leaves the app offline.
     */
    private NetworkInfo network;

    private void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved only when going offline; two offline(true) calls in a row would save null and lose
        // the real network.
        if (off)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    private void click(Activity activity, int id) {
        // idle after the click lets queued server replies and their callbacks run, so the toast,
        // intents and visibility checks that follow see the finished result.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets text only and runs nothing; the value is read when a later click submits the form.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The JSON in the "body" field, read back through encryptData's cipher and placeholder key. */
    private static JSONObject decrypt(StandInServer.Request request) throws Exception {
        // Uses the standard Base64 decoder, so the "body" form field must be plain Base64 with no
        // line breaks, and the UTF-8 key bytes must match the app's encryption key exactly or
        // doFinal fails on padding.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES"));
        return new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(request.form.get("body"))), "UTF-8"));
    }

    /** Date, Authorization (HMAC-SHA1 of the date under the code's key) and User-Agent. */
    private static void assertSigned(StandInServer.Request request, String key) throws Exception {
        String date = request.headers.get("date");
        // Date header must be in RFC 1123 form: three-letter day, two-digit day of month,
        // three-letter month, four-digit year, 24-hour time and "GMT".
        assertTrue(date, date.matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT"));
        // Recomputes HMAC-SHA1 over the exact date header bytes, so the request only passes if it
        // was signed with the same date it carries and with the given key.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        assertEquals("STCWS RoadToStars:" + Base64.getEncoder().encodeToString(mac.doFinal(date.getBytes("UTF-8"))),
                request.headers.get("authorization"));
        // User-Agent joins the device release, the literal "1.0" and the device model with
        // semicolons.
        assertEquals("RoadToStars.Android;" + Build.VERSION.RELEASE + ";1.0;" + Build.MODEL, request.headers.get("user-agent"));
    }

    /**
     * The code request sends JSON as its raw body rather than a form, with the number in both
     * username and phoneNumber.
     */
    private static void assertOtpBody(StandInServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        assertEquals(NUMBER, body.getString("username"));
        assertEquals(NUMBER, body.getString("phoneNumber"));
    }

    /** Fills the sign-up form with +966 512345678 and submits it. */
    private CreateAccount signUp() {
        // Callers queue checkSTCStatus and oneTimePassword replies before calling; this adds the
        // addUserNew reply "55", matching the seeded USER_ID.
        server.reply("addUserNew.php", "55");
        CreateAccount activity = Robolectric.buildActivity(CreateAccount.class,
                new Intent().putExtra("LOGIN_TYPE", "NORMAL")).setup().get();
        type(activity, R.id.phoneNumberInput, NUMBER);
        type(activity, R.id.firstNameInput, "Salem");
        type(activity, R.id.lastNameInput, "Ali");
        type(activity, R.id.emailInput, "salem@example.com");
        type(activity, R.id.passwordInput, "secret1");
        // Confirmation equals the password, so the form passes local checks and the create request
        // is sent.
        type(activity, R.id.confirmPassInput, "secret1");
        click(activity, R.id.createAccountBtn);
        return activity;
    }

    /**
     * Code screen for NUMBER with isSTC "1" and fromUpdate false, the extras sign-up passes on its
     * way to validation.
     */
    private ValidationCode validation() {
        return Robolectric.buildActivity(ValidationCode.class, new Intent().putExtra("phoneNumber", NUMBER)
                .putExtra("isSTC", "1").putExtra("fromUpdate", false)).setup().get();
    }

    private Update_PhoneNumber updateNumber() {
        return Robolectric.buildActivity(Update_PhoneNumber.class,
                new Intent().putExtra("fromLeaderboard", true)).setup().get();
    }

    @Test
    public void signUpAsksForACodeAndOpensValidation() throws Exception {
        // checkSTCStatus "1" lets the flow go on; an empty 204 reply to oneTimePassword counts as
        // a code sent.
        server.reply("checkSTCStatus.php", "1");
        server.reply("oneTimePassword", 204, "");
        CreateAccount activity = signUp();

        // The status check sends the number as a form field, unlike the JSON body of the code
        // request.
        assertEquals(NUMBER, server.requests("checkSTCStatus.php").get(0).form.get("phoneNumber"));
        StandInServer.Request otp = server.requests("oneTimePassword").get(0);
        assertEquals("POST", otp.method);
        assertOtpBody(otp);
        // The code request is signed with "YOUR_HMAC_KEY"; the basicInfo check below uses a
        // different key, so each endpoint has its own signing key.
        assertSigned(otp, "YOUR_HMAC_KEY");
        assertEquals("Use the code in order to continue", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValidationCode.class.getName(), next.getComponent().getClassName());
        assertEquals(NUMBER, next.getStringExtra("phoneNumber"));
        assertEquals("1", next.getStringExtra("isSTC"));
    }

    @Test
    public void signUpGoesOnAsNonStcWhenTheNumberIsTakenOrTheCodeIsRefused() {
        // A "0" status means the number is taken: no code is requested and sign-up goes on to
        // SelectTeam with isSTC "0".
        server.reply("checkSTCStatus.php", "0");
        CreateAccount taken = signUp();
        assertEquals("Phone number already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("oneTimePassword").isEmpty());
        Intent next = shadowOf(taken).getNextStartedActivity();
        assertEquals(SelectTeam.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isSTC"));

        // Status "1" but a 403 from oneTimePassword: the number is refused and sign-up still
        // finishes into SelectTeam as non-STC, with isFromValidation false.
        server.reply("checkSTCStatus.php", "1");
        server.reply("oneTimePassword", 403, "");
        CreateAccount refused = signUp();
        assertEquals("Your number is not an STC number", ShadowToast.getTextOfLatestToast());
        next = shadowOf(refused).getNextStartedActivity();
        assertEquals(SelectTeam.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isSTC"));
        assertFalse(next.getBooleanExtra("isFromValidation", true));
        assertTrue(refused.isFinishing());
    }

    @Test
    public void enteringTheCodeVerifiesItAndStoresTheStcStatus() throws Exception {
        // An empty code is rejected locally with a toast, before any request is made.
        ValidationCode activity = validation();
        click(activity, R.id.submitBtn);
        assertEquals("Enter your verfication code", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        // Both replies are queued because a correct code leads first to basicInfo and then to
        // updateSTCStatus.
        server.reply("basicInfo", String.format(INFO, "false"));
        server.reply("updateSTCStatus.php", "1");
        type(activity, R.id.verificationCodeInput, "4321");
        click(activity, R.id.submitBtn);

        StandInServer.Request info = server.requests("basicInfo").get(0);
        assertEquals("GET", info.method);
        // The code is checked by a GET on /users/<number>/basicInfo, with number and code joined
        // by ":" in the x-stcws-user header.
        assertTrue(info.path, info.path.endsWith("/users/" + NUMBER + "/basicInfo"));
        assertEquals(NUMBER + ":4321", info.headers.get("x-stcws-user"));
        assertSigned(info, "HMAC_SECRET_KEY_PLACEHOLDER");
        // The status update is encrypted; once decrypted it holds secret2, the stored userId "55",
        // isSTC "1" and the number.
        JSONObject body = decrypt(server.requests("updateSTCStatus.php").get(0));
        assertEquals("YOUR_SECRET2", body.getString("secret2"));
        assertEquals("55", body.getString("userId"));
        assertEquals("1", body.getString("isSTC"));
        assertEquals(NUMBER, body.getString("phoneNumber"));
        // A successful update stores isSTC "1"; the screen then opens SelectTeam with
        // isFromValidation true and finishes.
        assertEquals("1", prefs().getString("isSTC", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTeam.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromValidation", false));
        assertEquals(NUMBER, next.getStringExtra("phoneNumber"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codeRepliesGoBackWithATeamAndRefuseBlacklistedOrWrongCodes() {
        // With TEAM_KEY already stored, a correct code still posts one status update but finishes
        // without starting SelectTeam.
        server.reply("updateSTCStatus.php", "1");
        server.reply("basicInfo", String.format(INFO, "false"));
        prefs().edit().putString("TEAM_KEY", "REAL").commit();
        ValidationCode withTeam = validation();
        type(withTeam, R.id.verificationCodeInput, "4321");
        click(withTeam, R.id.submitBtn);
        assertNull(shadowOf(withTeam).getNextStartedActivity());
        assertTrue(withTeam.isFinishing());
        assertEquals(1, server.requests("updateSTCStatus.php").size());

        // TEAM_KEY stays "REAL" in this test; blacklisted "true" shows a toast and opens
        // SelectTeam, and the unchanged count of 1 shows no new status update was posted.
        server.reply("basicInfo", String.format(INFO, "true"));
        ValidationCode blacklisted = validation();
        type(blacklisted, R.id.verificationCodeInput, "4321");
        click(blacklisted, R.id.submitBtn);
        assertEquals("This user is not verified", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectTeam.class.getName(), shadowOf(blacklisted).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.requests("updateSTCStatus.php").size());

        // A 401 error body keeps the user on the screen to try again: no new screen, not
        // finishing.
        server.reply("basicInfo", 401, WRONG);
        ValidationCode wrong = validation();
        type(wrong, R.id.verificationCodeInput, "0000");
        click(wrong, R.id.submitBtn);
        assertEquals("You have entered a wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());

        // The same address, but nothing answers there: the request is refused.
        String address = System.getProperty("roadtostars.outside");
        server.stop();
        // The property is set again after stop, so the new screen still points at the now-closed
        // address.
        System.setProperty("roadtostars.outside", address);
        ValidationCode unanswered = validation();
        type(unanswered, R.id.verificationCodeInput, "4321");
        click(unanswered, R.id.submitBtn);
        // A refused connection gives the same toast as having no network, and the progress bar is
        // hidden again.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(unanswered, R.id.progressBar));
        assertNull(shadowOf(unanswered).getNextStartedActivity());
    }

    /**
     * Opens SelectTeam with the extras the code screen sends on success: isSTC "1", the number and
     * isFromValidation true.
     */
    private SelectTeam selectTeamFromValidation() {
        return Robolectric.buildActivity(SelectTeam.class, new Intent().putExtra("isSTC", "1")
                .putExtra("phoneNumber", NUMBER).putExtra("isFromValidation", true)).setup().get();
    }

    @Test
    public void selectTeamFromValidationSendsTheNumberAndStoresTheStatus() throws Exception {
        // With a team stored, SelectTeam posts the encrypted status update on its own when
        // created; idle lets the reply arrive before the body and the stored isSTC are checked.
        server.reply("updateSTCStatus.php", "1");
        prefs().edit().putString("TEAM_KEY", "REAL").commit();
        selectTeamFromValidation();
        idle();
        JSONObject body = decrypt(server.requests("updateSTCStatus.php").get(0));
        assertEquals("1", body.getString("isSTC"));
        assertEquals(NUMBER, body.getString("phoneNumber"));
        assertEquals("1", prefs().getString("isSTC", ""));

        // isSTC is preset to "0" so the final check shows a "0" reply does not store "1"; only the
        // toast reports it.
        server.reply("updateSTCStatus.php", "0");
        prefs().edit().putString("isSTC", "0").commit();
        selectTeamFromValidation();
        idle();
        assertEquals("Phone number already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("isSTC", ""));
    }

    @Test
    public void changingTheNumberAsksForACodeAndOpensValidation() throws Exception {
        // The button on the notification opens the number-change screen, and that same intent is
        // used to build it below.
        STC_Notification notice = Robolectric.buildActivity(STC_Notification.class).setup().get();
        click(notice, R.id.playBtnExpired);
        Intent open = shadowOf(notice).getNextStartedActivity();
        assertEquals(Update_PhoneNumber.class.getName(), open.getComponent().getClassName());

        Locale before = Locale.getDefault();
        // Runs under an Arabic locale and restores the default in finally so later tests keep
        // theirs; the sent number must still equal NUMBER exactly.
        Locale.setDefault(new Locale("ar", "SA"));
        try {
            Update_PhoneNumber activity = Robolectric.buildActivity(Update_PhoneNumber.class, open).setup().get();
            // Four digits are rejected locally, so no request reaches the server.
            type(activity, R.id.phoneNumberInput, "5123");
            click(activity, R.id.updatePhoneNumberBtn);
            assertTrue(server.requests().isEmpty());

            server.reply("checkSTCStatus.php", "1");
            server.reply("oneTimePassword", 204, "");
            type(activity, R.id.phoneNumberInput, NUMBER);
            click(activity, R.id.updatePhoneNumberBtn);

            assertEquals(NUMBER, server.requests("checkSTCStatus.php").get(0).form.get("phoneNumber"));
            StandInServer.Request otp = server.requests("oneTimePassword").get(0);
            assertOtpBody(otp);
            assertSigned(otp, "YOUR_HMAC_KEY");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ValidationCode.class.getName(), next.getComponent().getClassName());
            // The change flow marks the code screen with fromUpdate true, unlike sign-up.
            assertTrue(next.getBooleanExtra("fromUpdate", false));
            assertEquals("1", next.getStringExtra("isSTC"));
            assertEquals(NUMBER, next.getStringExtra("phoneNumber"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void changingTheNumberStopsWhenItIsTakenOrTheServerDoesNotAnswer() {
        // With no checkSTCStatus reply queued, the generic error toast shows and the progress bar
        // is hidden.
        Update_PhoneNumber activity = updateNumber();
        type(activity, R.id.phoneNumberInput, NUMBER);
        click(activity, R.id.updatePhoneNumberBtn);
        assertEquals("Something went wrong...Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, R.id.progressBar));

        // A reply that is not a status digit is handled the same as no answer.
        server.reply("checkSTCStatus.php", "<error>busy</error>");
        // Toast history is cleared so the next assertion proves this click raised the toast again.
        ShadowToast.reset();
        click(activity, R.id.updatePhoneNumberBtn);
        assertEquals("Something went wrong...Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, R.id.progressBar));

        // Status "0" stops the change with a toast: no code is requested and no screen opens.
        server.reply("checkSTCStatus.php", "0");
        click(activity, R.id.updatePhoneNumberBtn);
        assertEquals("Phone number already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("oneTimePassword").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheConnectionBoxAndRetryTriesAgain() {
        // Both screens are created while offline, so their submit clicks hit the network check.
        offline(true);
        ValidationCode validation = validation();
        type(validation, R.id.verificationCodeInput, "4321");
        click(validation, R.id.submitBtn);
        // Offline, the connection box replaces the form body.
        assertTrue(shown(validation, R.id.connectionBox));
        assertFalse(shown(validation, R.id.bodyLin));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        Update_PhoneNumber update = updateNumber();
        type(update, R.id.phoneNumberInput, NUMBER);
        click(update, R.id.updatePhoneNumberBtn);
        assertTrue(shown(update, R.id.connectionBox));
        assertFalse(shown(update, R.id.bodyLin));

        // Retry repeats the pending action with the code already typed; here the 401 reply ends it
        // with the wrong-code toast and hides the box.
        offline(false);
        server.reply("basicInfo", 401, WRONG);
        click(validation, R.id.retryBtn);
        assertFalse(shown(validation, R.id.connectionBox));
        assertEquals("You have entered a wrong code", ShadowToast.getTextOfLatestToast());

        // Retry on the change screen resends the status check for the number already typed.
        server.reply("checkSTCStatus.php", "0");
        click(update, R.id.retryBtn);
        assertFalse(shown(update, R.id.connectionBox));
        assertEquals("Phone number already exists", ShadowToast.getTextOfLatestToast());
    }
}
