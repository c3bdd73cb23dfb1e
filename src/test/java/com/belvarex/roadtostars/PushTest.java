/*
 * Robolectric tests for push registration and incoming push messages. A GCM-style broadcast
 * reaches the app's receiver, which starts GCMIntentService, and runStartedService runs that
 * service's work on the test thread. The splash test follows the token from registration through
 * the addNewUser.php request into GCMIntentService.regIdStr, then into the sign-in form. The
 * message tests set the activity at the top of the running task, which decides whether a
 * notification is posted and whether the app broadcast is sent.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Push: registration at the splash, and messages as the GCM stand-in delivers them. */
public class PushTest extends AppTestBase {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // regIdStr is static and outlives a test, so it is cleared so that one test's token cannot
        // show up in the next.
        GCMIntentService.regIdStr = "";
    }

    /** Runs the service that GCMBroadcastReceiver started on the intent it was handed. */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand queues onHandleIntent on the service's worker looper, so nothing runs until
        // that looper is idled.
        IntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
        // The looper is a private IntentService field and is reached through reflection; idling it
        // runs the queued work synchronously.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }

    /** GCM's intent, broadcast to the app as GCM sends it: extras in name, value pairs. */
    private void gcm(String action, String... extras) {
        Intent intent = new Intent(action);
        // GCM broadcasts carry the app's package name as their category.
        intent.addCategory(app.getPackageName());
        // Extras are read as name and value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Delivers the broadcast to the receiver, which starts the service that is then run.
        idle();
        runStartedService();
    }

    private void message(String top, String url) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The launcher on top means the app is in the background; HomePage on top means it is in
        // the foreground.
        task.topActivity = ComponentName.unflattenFromString(top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        gcm("com.google.android.c2dm.intent.RECEIVE", "title", "Round 3", "message", "Play now", "url", url);
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private boolean broadcastSent() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Looks for a broadcast whose action is the app's package name.
            if ("com.belvarex.roadtostars".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void splashRegistersAndSignInSendsTheToken() {
        server.reply("getDomain.php", "<links><androidVersion>1</androidVersion><hosting>{BASE}/</hosting></links>");
        server.reply("addNewUser.php", "1");
        // The device id that registration must send as UDID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        idle();
        // The splash started the registration service, which is run here.
        runStartedService();

        Map<String, String> registration = server.requests("addNewUser.php").get(0).parts;
        assertEquals("a1b2c3d4e5f60718", registration.get("UDID"));
        assertEquals("YOUR_APP_ID", registration.get("appId"));
        assertEquals("placeholder-gcm-registration-id", registration.get("Token"));
        assertEquals("placeholder-gcm-registration-id", GCMIntentService.regIdStr);

        server.reply("signIn.php", "<user><userId>42</userId><fname>Sara</fname><userTeam>1</userTeam></user>");
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        ((EditText) connect.findViewById(R.id.userNameInput)).setText("sara");
        ((EditText) connect.findViewById(R.id.passwordInput)).setText("secret1");
        connect.findViewById(R.id.logInBtn).performClick();
        idle();
        // Sign-in sends the token stored in regIdStr during registration.
        assertEquals("placeholder-gcm-registration-id", server.requests("signIn.php").get(0).form.get("token"));
    }

    @Test
    public void tokenNotSentIsLogged() {
        // With the server stopped, uploading the token fails and the service logs it instead.
        server.stop();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        gcm("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "placeholder-gcm-registration-id");
        assertTrue(ShadowLog.getLogsForTag("GCMIntentService").stream().anyMatch(log -> log.msg.startsWith("Token not sent to the push server")));
    }

    @Test
    public void backgroundMessageNotifiesAndOpensTheUrlOrTheSplash() {
        message("com.android.launcher/.Launcher", "https://news.example/round3");
        Notification withUrl = onlyNotification();
        assertEquals("Round 3", withUrl.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Play now", withUrl.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(withUrl.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://news.example/round3", open.getDataString());
        assertTrue(broadcastSent());

        // Cleared so onlyNotification sees only the second message.
        notifications.cancelAll();
        // With an empty url, the notification opens the splash screen instead.
        message("com.android.launcher/.Launcher", "");
        Intent splash = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void foregroundMessageNotifiesOnlyWithAUrl() {
        message("com.belvarex.roadtostars/.HomePage", "");
        // In the foreground, a message without a url posts no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        message("com.belvarex.roadtostars/.HomePage", "https://news.example/round3");
        assertEquals("https://news.example/round3", shadowOf(onlyNotification().contentIntent).getSavedIntent().getDataString());
        // The package broadcast is sent only for a background message.
        assertFalse(broadcastSent());
    }
}
