/*
 * Runs the app's start-up under Robolectric. The test resolves the launcher activity from the
 * manifest, answers its getDomain.php request with a canned XML reply from the shared server, and
 * then checks the stored links, the version prompt and the offline retry box. The last test covers
 * how TapAct routes by the stored user state. Each test queues its reply before launching, because
 * the launch itself sends the request, and calls idle() before asserting on what came back.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start job: the launcher fetches getDomain.php, stores the links and goes on to TapAct. */
public class StartTest extends AppTestBase {

    /**
     * Builds the getDomain.php reply, and only androidVersion varies. Version 1 launches straight
     * on, while 2 brings up the update dialog. The stored hosting is expected to equal the
     * roadtostars.outside system property plus "/", so the {BASE} text does not reach the
     * preferences as written.
     */
    private static String domain(int version) {
        return "<links><androidLink>https://play.example/rts</androidLink><androidVersion>" + version
                + "</androidVersion><appleLink>https://apps.example/rts</appleLink>"
                + "<youtube>https://video.example/en</youtube><youtubeAr>https://video.example/ar</youtubeAr>"
                + "<hosting>{BASE}/</hosting></links>";
    }

    /** Starts the activity the manifest names as launcher, as the system does, and runs its tasks. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns the MAIN/LAUNCHER intent declared in the manifest, so the splash class is not
        // hard-coded; with no launcher entry this is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity, which fails the test early with a clear cause.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the splash sends its request here.
        Activity splash = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return splash;
    }

    /**
     * Each call removes one intent from the shadow's started queue, so a second call sees the next
     * launch, or null when nothing was started.
     */
    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStoresTheLinksAndArrivesAtTapAct() throws Exception {
        server.reply("getDomain.php", domain(1));
        Activity splash = launch();

        // requestPlatformId "2" is the form field the app sends with this request, checked on the
        // first recorded call.
        assertEquals("2", server.requests("getDomain.php").get(0).form.get("requestPlatformId"));
        assertEquals(System.getProperty("roadtostars.outside") + "/", GlobalClass.getHosting(splash));
        assertEquals("https://play.example/rts", GlobalClass.getAndroidLinkForUnity(splash));
        assertEquals("https://apps.example/rts", GlobalClass.getAppleLinkForUnity(splash));
        assertEquals("https://video.example/en", GlobalClass.getYoutube(splash));
        assertEquals("https://video.example/ar", GlobalClass.getYoutube_ar(splash));
        // The XML text "1" is stored and read back as an int version code.
        assertEquals(1, GlobalClass.getAndroidVersionCode(splash));
        assertEquals(TapAct.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The splash finishes after starting TapAct, so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aHigherVersionAsksForTheUpdate() throws Exception {
        server.reply("getDomain.php", domain(2));
        Activity splash = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version is available", shadowOf(dialog).getTitle());
        // The update dialog cannot be cancelled, so the user must use its button.
        assertFalse(shadowOf(dialog).isCancelable());
        // While the dialog is up, nothing has been started yet.
        assertNull(nextStarted(splash));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW of the app's store page built from the package id, not the
        // androidLink from the reply.
        assertEquals("https://play.google.com/store/apps/details?id=com.belvarex.roadtostars", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheConnectionBoxAndRetryGoesOn() throws Exception {
        server.reply("getDomain.php", domain(1));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before retrying.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the app treats the device as offline and shows the connection box
        // instead of sending the request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retryBtn).getVisibility());
        // This test sets no language, and the message is expected in Arabic.
        assertEquals("لا يوجد اتصال بالإنترنت", ((TextView) splash.findViewById(R.id.connMsg1)).getText().toString());
        assertNull(nextStarted(splash));

        // The network must be restored before the click, or the retry would show the box again.
        shadowOf(cm).setActiveNetworkInfo(network);
        splash.findViewById(R.id.retryBtn).performClick();
        idle();
        // A successful retry hides the box and goes on exactly as a normal launch does.
        assertEquals(View.GONE, splash.findViewById(R.id.connectionBox).getVisibility());
        assertEquals(TapAct.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** Opens TapAct with the stored state and taps it; returns the screen it asks for. */
    private Intent tap(String userId, String team, boolean firstLaunch) {
        // TapAct is set up before the state is written, so the route comes from the preferences as
        // they stand at tap time, not at creation.
        Activity tapAct = Robolectric.buildActivity(TapAct.class).setup().get();
        GlobalClass.set_UserId(tapAct, userId);
        GlobalClass.setTeam(tapAct, team);
        // isSTC is stored as "1" so the test can see it passed on as an extra to SelectTeam.
        GlobalClass.set_IsSTC(tapAct, "1");
        GlobalClass.set_isFirstLaunch(tapAct, firstLaunch);
        tapAct.findViewById(R.id.tapRel).performClick();
        assertTrue(tapAct.isFinishing());
        return nextStarted(tapAct);
    }

    @Test
    public void tapGoesOnByTheStoredState() {
        // An empty user id leads to ConnectActivity, whatever the team or first-launch flag.
        assertEquals(ConnectActivity.class.getName(), tap("", "", true).getComponent().getClassName());

        // With a user id but no team, the tap goes to SelectTeam, marked as coming from sign-in.
        Intent selectTeam = tap("42", "", true);
        assertEquals(SelectTeam.class.getName(), selectTeam.getComponent().getClassName());
        assertTrue(selectTeam.getBooleanExtra("FROM_SIGN_IN", false));
        assertEquals("1", selectTeam.getStringExtra("isSTC"));

        // With both set, the first-launch flag alone picks WelcomeLandPage (true) or HomePage
        // (false).
        assertEquals(WelcomeLandPage.class.getName(), tap("42", "REAL", true).getComponent().getClassName());
        assertEquals(HomePage.class.getName(), tap("42", "REAL", false).getComponent().getClassName());
    }
}
