/*
 * Shows the player's profile screen and lets them change language and music or share a screenshot
 * of the screen. setupView wires the views, picks team-specific art and starts MyProfile_Async,
 * which is started again on every language switch. onClick routes each button. The Facebook and
 * Twitter buttons capture the content view, save it as a JPEG and post the bitmap. Twitter posting
 * first needs a login, which returns through onActivityResult and then retries the screenshot. The
 * Twitter11 helper holds the tokens that uploadTwitterPic reads.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.MyProfile_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.twitter.Twitter11;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * SocialMedia supplies the click handling, uploadPhoto, TWITTER_CALLBACK and the social callbacks
 * overridden below as empty bodies.
 */
public class MyProfile extends SocialMedia {

    ImageView selectedTeamImg;

    ImageView homeBtn;
    LinearLayout friendsTopBtn;
    ImageView infoBtn;
    TextView languageSwitchBtn;
    ImageView musicBtn;
    ImageView fbProfile;
    ImageView twitterProfile;
    RelativeLayout bar;
    LinearLayout profileMyPrizesLin;
    private SharedPreferences prefs;

    /**
     * Twitter11 helper built in setupView; it handles login and the login check, and supplies the
     * access token pair used for posting.
     */
    public Twitter11 twitter11;
    /**
     * Holds this activity for use inside the anonymous and inner classes below, where a bare this
     * would refer to those objects.
     */
    Activity activity = this;

    /**
     * After the layout is inflated, setupView must run before anything reads the view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);

        setupView();

        GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_myprofile_act));
    }

    private void setupView() {
        // The stored team decides the background; any value other than "REAL" falls through to the
        // second drawable.
        if (GlobalClass.getTeam(activity).equals("REAL")) {
            ((RelativeLayout) findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.rm_background);
        } else {
            ((RelativeLayout) findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.mu_background);
        }
        selectedTeamImg = (ImageView) findViewById(R.id.selectedTeamImg);

        homeBtn = (ImageView) findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);
        friendsTopBtn = (LinearLayout) findViewById(R.id.friendsTopBtn);
        friendsTopBtn.setOnClickListener(this);
        infoBtn = (ImageView) findViewById(R.id.infoBtn);
        infoBtn.setOnClickListener(this);
        languageSwitchBtn = (TextView) findViewById(R.id.languageSwitchBtn);
        languageSwitchBtn.setOnClickListener(this);
        musicBtn = (ImageView) findViewById(R.id.musicBtn);
        musicBtn.setOnClickListener(this);
        // The tag follows the stored music preference and decides which branch the next click
        // takes: 0 turns music on, anything else turns it off.
        musicBtn.setTag(GlobalClass.getMusic(activity) ? 1 : 0);
        if (GlobalClass.getMusic(activity)) {
            musicBtn.setImageResource(R.drawable.music_on);
        } else {
            musicBtn.setImageResource(R.drawable.music_off);
        }
        fbProfile = (ImageView) findViewById(R.id.fbProfile);
        fbProfile.setOnClickListener(this);
        twitterProfile = (ImageView) findViewById(R.id.twitterProfile);
        twitterProfile.setOnClickListener(this);
        bar = (RelativeLayout) findViewById(R.id.progressBar);

        // Private preferences file passed to Twitter11.
        prefs = getSharedPreferences("TWITTERTIME", Context.MODE_PRIVATE);
        twitter11 = new Twitter11(activity, R.string.app_name, prefs, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // Fills the static labels before the async task loads the profile data.
        switchLanguage();
        if (GlobalClass.getTeam(activity).equals("REAL")) {
            selectedTeamImg.setImageResource(R.drawable.barcelona_logo);
        } else {
            selectedTeamImg.setImageResource(R.drawable.manchester_logo);
        }
        // Loads the profile data for the current language in the background.
        new MyProfile_Async(activity).execute();

        // The button shows the language it switches to, not the current one: in English it shows
        // the Arabic letter, otherwise "EN".
        if (GlobalClass.getLanguage(activity).equals("EN")) {
            languageSwitchBtn.setText(" ع ");
        } else {
            languageSwitchBtn.setText("EN");
        }
    }

    /**
     * Runs SocialMedia's own click handling first, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.languageSwitchBtn:
                // A label of "EN" means the screen is in Arabic, so the click stores "EN", shows
                // the Arabic letter and reloads; the other branch does the reverse, storing "AR".
                if (languageSwitchBtn.getText().toString().equals("EN")) {
                    languageSwitchBtn.setText(" ع ");
                    GlobalClass.setLanguage(activity, "EN");
                    switchLanguage();
                    new MyProfile_Async(activity).execute();
                } else {
                    languageSwitchBtn.setText("EN");
                    GlobalClass.setLanguage(activity, "AR");
                    switchLanguage();
                    new MyProfile_Async(activity).execute();
                }
                // Announces the change with a fixed action so any receiver registered for it can
                // react to the new language.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.belvarex.roadtostars.changeLanguage");
                activity.sendBroadcast(broadcastIntent);
                break;
            case R.id.musicBtn:
                // getTag returns a boxed Integer and equals(0) autoboxes 0, so this compares by
                // value.
                if (musicBtn.getTag().equals(0)) {
                    musicBtn.setTag(1);
                    musicBtn.setImageResource(R.drawable.music_on);
                    GlobalClass.setMusic(activity, true);
                    // Only restarts when a player exists and is not already playing, so a second
                    // click cannot start a second track.
                    if (GlobalActivity.backgroundmusic != null && !GlobalActivity.backgroundmusic.isPlaying()) {
                        // A stopped MediaPlayer cannot start again without being prepared, so it
                        // is released and a fresh player is created.
                        backgroundmusic.release();
                        backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
                        backgroundmusic.start();
                    }
                } else {
                    musicBtn.setTag(0);
                    musicBtn.setImageResource(R.drawable.music_off);
                    GlobalClass.setMusic(activity, false);
                    // Stops only a playing player; the stored preference is updated either way.
                    if (GlobalActivity.backgroundmusic != null && GlobalActivity.backgroundmusic.isPlaying()) {
                        GlobalActivity.backgroundmusic.stop();
                    }
                }
                break;
            case R.id.infoBtn:
                Intent intent = new Intent(activity, HelpAndAbout.class);
                startActivity(intent);
                break;
            case R.id.friendsTopBtn:
                Intent friendsTopIntent = new Intent(activity, LeaderBoard.class);
                // Extra that tells LeaderBoard it was opened from this screen.
                friendsTopIntent.putExtra("FROM_MYPROFILE", "FROM_MYPROFILE");
                startActivity(friendsTopIntent);
                break;
            case R.id.homeBtn:
                // Closes this activity, returning to whatever started it.
                finish();
                break;
            case R.id.fbProfile:

                // The progress bar is shown here for Facebook; for Twitter it is shown by the
                // upload task's onPreExecute.
                bar.setVisibility(View.VISIBLE);
                TakeScreenShot(true);
                break;
            case R.id.twitterProfile:
                if (isAuthTwitter()) {
                    TakeScreenShot(false);
                } else {
                    // When not logged in, login starts; the result comes back through
                    // onActivityResult under TWITTER_CALLBACK, which calls TakeScreenShot(false)
                    // once authenticated.
                    twitter11.login();
                }

                break;
        }
    }

    /**
     * Captures the content view, writes it to external storage, asks the media scanner to index
     * it, then posts the captured bitmap to Facebook or Twitter. The posting step, not the file,
     * decides what is shared.
     */
    private void TakeScreenShot(boolean isFacebook) {

        // Screenshots collect in one folder under the external storage root.
        String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString() + "/Road_To_The_Stars/";

        File cacheDir = new File(SCREENSHOTS_LOCATIONS);

        // mkdirs creates any missing parent folders too; its result is not checked, so a failure
        // only shows up when the file is written.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The bitmap is rendered from the view hierarchy rather than read from the screen, so it
        // matches the layout measured at display size.
        Bitmap bitmap = loadBitmapFromView(this, findViewById(android.R.id.content));

        // The current time in milliseconds makes each file name unique per capture, e.g. "RTS_"
        // plus the millis plus ".jpeg".
        String mPath = SCREENSHOTS_LOCATIONS + "RTS_" + System.currentTimeMillis() + ".jpeg";

        File imageFile = new File(mPath);

        OutputStream fout = null;

        // A write failure is only printed here; the second block still runs and fails when it
        // decodes the file.
        try {
            fout = new FileOutputStream(imageFile);
            // Quality 90 of 100 keeps the saved file smaller than the lossless-looking setting
            // used below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Registers the new file with the media scanner so it appears in gallery apps.
            scanMedia(mPath);


            Bundle parameters = new Bundle();

            // decodeFile returns null if the file was not written, and the resulting exception
            // stops the block before any upload; the catch below hides the bar and says so.
            Bitmap bmp = BitmapFactory.decodeFile(mPath);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();


            parameters.putByteArray("uploadScreenshot", data);

            // Both share paths post the in-memory bitmap captured above, not the bitmap decoded
            // from the file.
            if (isFacebook) {
                Bundle bun = new Bundle(1);
                // uploadPhoto receives the bitmap under the key "picture".
                bun.putParcelable("picture", bitmap);

                uploadPhoto(bun);
            } else {
                // The Twitter post runs on a background thread because it does network work.
                new uploadProfileScrrenshot(bitmap).execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
            bar.setVisibility(View.GONE);
            Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN") ? "Error posting story" : "خطأ في نشر الخبر"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Forces the view to the full display size with EXACTLY specs, lays it out at the origin and
     * draws it onto a new bitmap. At 1080 by 1920 pixels with ARGB_8888 at 4 bytes each, that is
     * 8,294,400 bytes per capture.
     */
    public Bitmap loadBitmapFromView(Context context, View v) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        // Layout must follow measure so the children have positions before draw; without it they
        // draw at stale or zero bounds.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap returnedBitmap =
                Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(returnedBitmap);

        v.draw(c);

        return returnedBitmap;
    }

    /**
     * Sends the scan broadcast for a single file URI built from the path.
     */
    private void scanMedia(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scanFileIntent);
    }

    /**
     * Required by SocialMedia; the Facebook, session, friends, request, network and rating
     * callbacks here are all left empty.
     */
    @Override
    public void onFacebookShare(String post_id) {

    }

    @Override
    public void onFacebookShareError(String error) {

    }

    @Override
    public void onSessionStateChanged(Session session, SessionState state, Exception exception) {

    }

    @Override
    public void onUserInfoRecieved(GraphUser user) {

    }

    @Override
    public void OnReceiveFriends(String friendsID, int size) {

    }

    @Override
    public void onRequestSent() {

    }

    @Override
    public void onRequestCanceled() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onRateApp() {

    }

    /**
     * Posts a bitmap to Twitter off the main thread and reports the outcome with a toast in the
     * current language.
     */
    class uploadProfileScrrenshot extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        /**
         * Set only when uploadTwitterPic returns without throwing, so any exception leads to the
         * error toast.
         */
        boolean posted;

        public uploadProfileScrrenshot(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {
                // The status text is fixed and the same for both languages.
                uploadTwitterPic(bitmap, "Play \"Road to the stars\" and win trips to Manchester United and Real Madrid");
                posted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hides the bar on success and on failure alike.
            bar.setVisibility(View.GONE);
            if (posted) {
                Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN") ? "Profile screenshot posted" : "لقد تم نشر صورة الملف الشخصي بنجاح"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN") ? "Error posting story" : "خطأ في نشر الخبر"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new Twitter client on each call from the fixed consumer pair and the tokens held by
     * twitter11, encodes the bitmap as PNG in memory and posts it with the message as one status
     * update.
     */
    public void uploadTwitterPic(Bitmap file, String message) throws Exception {

        try {

            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
            builder.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET").setOAuthAccessToken(twitter11.getAccess_token()).setOAuthAccessTokenSecret(twitter11.getAccess_token_secret());
            Configuration configuration = builder.build();

            TwitterFactory twi = new TwitterFactory(configuration);
            Twitter twitter = twi.getInstance();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG ignores the quality argument since it is lossless; the bytes are read back
            // through a stream for setMedia.
            file.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);

            StatusUpdate status = new StatusUpdate(message);
            status.setMedia("newyear", bis);
            twitter.updateStatus(status);

        } catch (TwitterException e) {

            throw e;
        }

    }

    /**
     * Delegates to Twitter11; the Twitter button and the login callback both use this to choose
     * between posting and logging in.
     */
    public boolean isAuthTwitter() {
        return twitter11.isloggedin();
    }

    /**
     * Handles the Twitter login result and the message-sent result; any other code, and any result
     * that is neither OK nor cancelled, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case TWITTER_CALLBACK:
                    // A data URI means the login page returned; without one, the reply text in the
                    // extras is shown instead.
                    if (data.getData() != null) {
                        // The Runnable given to logincallback posts the screenshot if login
                        // succeeded and always shows the login status in the current language.
                        twitter11.logincallback(data, new Runnable() {

                            @Override
                            public void run() {
                                Log.i("", "after ActivityResult ");
                                if (isAuthTwitter()) {
                                    TakeScreenShot(false);
                                }
                                if (GlobalClass.getLanguage(activity).equals("EN")) {
                                    Toast.makeText(activity, (isAuthTwitter() ? "Logged In" : "Not Logged In"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, (isAuthTwitter() ? "مسجل" : "غير مسجل"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, data.getExtras().getString(Twitter11.COM_REPLY), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Shows the reply text that ConnectActivity returned under Twitter11.COM_REPLY.
                case ConnectActivity.MESSAGE_SENT:
                    String smsg = data.getExtras().getString(Twitter11.COM_REPLY);
                    Toast.makeText(this, smsg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case TWITTER_CALLBACK:
                    if (GlobalClass.getLanguage(activity).equals("EN")) {
                        Toast.makeText(activity, (isAuthTwitter() ? "Logged In" : "Logged Cancelled"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, (isAuthTwitter() ? "مسجل" : "لقد تم إلغاء التسجيل"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }

    }

    /**
     * Sets only the fixed labels for the stored language; the profile values come from
     * MyProfile_Async, which callers start right after this.
     */
    private void switchLanguage() {
        if (GlobalClass.getLanguage(activity).equals("EN")) {
            ((TextView) findViewById(R.id.headerTxt)).setText("MY PROFILE");
            ((TextView) findViewById(R.id.friendsTopLang)).setText("FRIENDS");
            ((TextView) findViewById(R.id.checkPrizesLang)).setText("CHECK PRIZES");
            ((TextView) findViewById(R.id._tourn_lang)).setText("TOURNAMENTS");
            ((TextView) findViewById(R.id.earningsLang)).setText("EARNINGS");
            ((TextView) findViewById(R.id.lvlPlayedLang)).setText("LEVEL PLAYED");
            ((TextView) findViewById(R.id.rankLang)).setText("RANK");
            ((TextView) findViewById(R.id.statsLang)).setText("CHAMPIONSHIP STATS");
            ((TextView) findViewById(R.id.currentLang)).setText("CURRENT TOURNAMENT");
            ((TextView) findViewById(R.id.viewAllGamesLang)).setText("VIEW ALL TOURNAMENTS");
        } else {
            ((TextView) findViewById(R.id.headerTxt)).setText("نبذة");
            ((TextView) findViewById(R.id.friendsTopLang)).setText("أخوياك");
            ((TextView) findViewById(R.id.checkPrizesLang)).setText("عرض الجوائز");
            ((TextView) findViewById(R.id._tourn_lang)).setText("جولات");
            ((TextView) findViewById(R.id.earningsLang)).setText("الأرباح");
            ((TextView) findViewById(R.id.lvlPlayedLang)).setText("المراحل");
            ((TextView) findViewById(R.id.rankLang)).setText("الترتيب");
            ((TextView) findViewById(R.id.statsLang)).setText("إحصائيات الجولة");
            ((TextView) findViewById(R.id.currentLang)).setText("الجولة الحالية");
            ((TextView) findViewById(R.id.viewAllGamesLang)).setText("مشاهدة كل الألعاب");
        }
    }

    /**
     * Runs on every return to the screen, so each resume is recorded as a new view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalFunctions.SendView(activity, getResources().getString(R.string.myprofile_act));
        GlobalFunctions.Track(activity, getResources().getString(R.string.myprofile_act));
    }
}
