package com.belvarex.roadtostars;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.belvarex.roadtostars.standin.StandInServer;
import com.facebook.Session;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the job tests: a stand-in server per test (the app's outside addresses point at it),
 * no Facebook session left open by an earlier test, and AsyncTasks that run their background part
 * at once on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        Session.setActiveSession(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is due on the main looper (e.g. an AsyncTask's onPostExecute). */
    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets a screen up as a device shows it: what it requests in onCreate answers once it is on
     * show (the lists find their parts only when attached).
     */
    protected static <T extends Activity> ActivityController<T> shown(ActivityController<T> screen) {
        ArrayList<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        screen.setup();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Runnable request : requests)
            request.run();
        shadowOf(getMainLooper()).idle();
        return screen;
    }
}
