/*
 * Login screen offering username and password sign-in, Facebook, Twitter, account creation, and
 * toggles for language and background music. The Facebook path runs loginRequest from SocialMedia
 * and ends in onUserInfoRecieved, which stores the profile and starts SignIn_Async. The Twitter
 * path runs twitter11.login, returns through onActivityResult with TWITTER_CALLBACK, and then runs
 * TwitterUser_Async, which stores the profile and starts SignIn_Async. Language and music choices
 * live in GlobalClass, and switchLanguage rewrites every label from the stored language at setup,
 * on each toggle and on each resume.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.SignIn_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.twitter.Twitter11;

import java.util.List;

import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.ConfigurationBuilder;

public class ConnectActivity extends SocialMedia implements View.OnClickListener {
	Activity activity = this;

	TextView createAccountBtn, logInBtn, fbLogin, twitterLogin, languageSwitchBtn;
	LinearLayout fbBtn, twitterBtn;
	EditText userNameInput, passwordInput;
	/**
	 * Set to false on every Facebook session state change; no shown code reads it.
	 */
	boolean signedIn = false;
	/**
	 * Assigned only by the Facebook callbacks, so the cancel and network-error handlers dismiss
	 * whichever dialog those callbacks created last.
	 */
	ProgressDialog dialog;
	Intent intent;
	ImageView musicBtn;

	public static final String TAG = ""; 
	/**
	 * MESSAGE_SENT and TWITTER_CALLBACK are request codes matched in onActivityResult; both
	 * branches read the Twitter11.COM_REPLY extra from the returned data.
	 */
	public static final int MESSAGE_SENT = 14;

	// Twitter
	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY", TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	private SharedPreferences prefs;
	public static final int TWITTER_CALLBACK = 31;
	public Twitter11 twitter11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_act);
		setupView();
		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_connect_act));
	}

	private void setupView() {
		createAccountBtn = (TextView) findViewById(R.id.createAccountBtn);
		createAccountBtn.setOnClickListener(this);

		logInBtn = (TextView) findViewById(R.id.logInBtn);
		logInBtn.setOnClickListener(this);

		fbLogin = (TextView) findViewById(R.id.fbLogin);
		fbLogin.setText(Html.fromHtml("CONNECT<br>WITH FACEBOOK"));
		twitterLogin = (TextView) findViewById(R.id.twitterLogin);
		twitterLogin.setText(Html.fromHtml("CONNECT<br>WITH TWITTER"));

		userNameInput = (EditText) findViewById(R.id.userNameInput);
		GlobalFunctions.SetupTextView(userNameInput, activity);
		passwordInput = (EditText) findViewById(R.id.passwordInput);

		// The private "TWITTERTIME" preferences and the consumer key and secret go into Twitter11;
		// TwitterUser_Async reuses the same key and secret with the tokens Twitter11 returns.
		prefs = getSharedPreferences("TWITTERTIME", MODE_PRIVATE);
		twitter11 = new Twitter11(this, R.string.app_name, prefs, TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);

		fbBtn = (LinearLayout) findViewById(R.id.fbBtn);
		fbBtn.setOnClickListener(this);

		twitterBtn = (LinearLayout) findViewById(R.id.twitterBtn);
		twitterBtn.setOnClickListener(this);

		languageSwitchBtn = (TextView) findViewById(R.id.languageSwitchBtn);
		languageSwitchBtn.setOnClickListener(this);

		musicBtn = (ImageView) findViewById(R.id.musicBtn);
		musicBtn.setOnClickListener(this);
		if (GlobalClass.getMusic(activity)) {
			musicBtn.setImageResource(R.drawable.music_on);
		} else {
			musicBtn.setImageResource(R.drawable.music_off);
		}

		// The toggle shows the language the user would switch to: the non-EN label while English
		// is stored, "EN" otherwise. onClick reads this label back to choose the new language, so
		// the label and the stored language must stay in step.
		if (GlobalClass.getLanguage(activity).equals("EN")) {
			languageSwitchBtn.setText(" ع ");
		} else {
			languageSwitchBtn.setText("EN");
		} switchLanguage();
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.languageSwitchBtn:
			// A label of "EN" means the other language is active, so English is stored and the
			// label flips. Any other label text stores "AR".
			if (languageSwitchBtn.getText().toString().equals("EN")) {
				languageSwitchBtn.setText(" ع ");
				GlobalClass.setLanguage(activity, "EN");
				switchLanguage();
			} else {
				languageSwitchBtn.setText("EN");
				GlobalClass.setLanguage(activity, "AR");
				switchLanguage();
			}
			break;
		case R.id.musicBtn:
			// Music is restarted only when the shared player exists and is not playing. It is
			// released and rebuilt from R.raw.background_music because a stopped MediaPlayer
			// cannot be started again without being prepared.
			if (!GlobalClass.getMusic(activity)) {
				musicBtn.setImageResource(R.drawable.music_on);
				GlobalClass.setMusic(activity, true);
				if (GlobalActivity.backgroundmusic != null) {
					if (!GlobalActivity.backgroundmusic.isPlaying()) {
						GlobalActivity.backgroundmusic.release();
						GlobalActivity.backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
						GlobalActivity.backgroundmusic.start();
					}
				}
			} else {
				musicBtn.setImageResource(R.drawable.music_off);
				GlobalClass.setMusic(activity, false);
				// Turning music off stops the shared player only if it is playing and keeps the
				// object, so the next toggle can release and rebuild it.
				if (GlobalActivity.backgroundmusic != null) {
					if (GlobalActivity.backgroundmusic.isPlaying()) {
						GlobalActivity.backgroundmusic.stop();
					}
				}
			}
			break;
		case R.id.fbBtn:
			loginRequest();
			break;
		case R.id.twitterBtn:
			twitter11.login();
			break;
		case R.id.logInBtn:
			// Both trimmed fields must be non-empty, and the trimmed values are what get sent, so
			// " bob " signs in as "bob". Otherwise a prompt appears in the stored language.
			if (!userNameInput.getText().toString().trim().equals("") && !passwordInput.getText().toString().trim().equals("")) {
				String userName = userNameInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				new SignIn_Async(activity, userName, password).execute();
			} else {
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity, "Enter your credentials", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "الرجاء إدخال بياناتك", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.createAccountBtn:
			// The NORMAL login type is stored before CreateAccount starts with request code 112.
			// onActivityResult closes this screen when result code 112 comes back.
			intent = new Intent(activity, CreateAccount.class);
			intent.putExtra("LOGIN_TYPE", "NORMAL");
			GlobalClass.setLoginType(activity, "NORMAL");
			startActivityForResult(intent, 112);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFacebookShare(String post_id) {
	}

	@Override
	public void onFacebookShareError(String error) {
	}

	@Override
	public void onRequestSent() {
	}

	@Override
	public void onRequestCanceled() {
		dialog.dismiss();
	}

	@Override
	public void onNetworkError() {
		dialog.dismiss();
	}

	@Override
	public void onRateApp() {
	}

	@Override
	public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		// On a closed session a progress dialog is created and dismissed at once, which leaves
		// dialog non-null for the later dismiss calls.
		if (!state.isOpened() && state.isClosed()) {
			dialog = GlobalFunctions.ProgressDialog(activity);
			dialog.dismiss();
		}
		signedIn = false;
	}

	@Override
	public void onUserInfoRecieved(GraphUser user) {
		// The profile fields are saved before SignIn_Async starts. Like the Twitter path, it is
		// given empty username and password strings.
		GlobalClass.setFB_Fname(activity, user.getFirstName());
		GlobalClass.setFB_Lname(activity, user.getLastName());
		GlobalClass.setFB_Id(activity, user.getId());
		GlobalClass.setFB_Email(activity, (String) user.getProperty("email"));

		dialog = GlobalFunctions.ProgressDialog(activity);
		dialog.dismiss();

		new SignIn_Async(activity, "", "").execute();

	}

	@Override
	public void OnReceiveFriends(String friendsID, int size) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branch order matters. A cancel with any code other than TWITTER_CALLBACK only dismisses
		// the dialog, and any exception is caught and printed. A Twitter cancel falls to the third
		// branch. Result code 112 is tested last and differs from both RESULT_OK (-1) and
		// RESULT_CANCELED (0), so it reaches its own branch.
		if (resultCode == RESULT_CANCELED && requestCode != TWITTER_CALLBACK) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TWITTER_CALLBACK:
				// With a data URI, logincallback handles the login and then runs the Runnable.
				// Without one, the reply text in the extras is shown instead.
				if (data.getData() != null) {
					twitter11.logincallback(data, new Runnable() {

						@Override
						public void run() {
							if (GlobalClass.getLanguage(activity).equals("EN")) {
								Toast.makeText(activity, isAuthTwitter() ? "Logged In" : "Not Logged In", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(activity, isAuthTwitter() ? "مسجل" : "غير مسجل", Toast.LENGTH_SHORT).show();
							}
							new Intent(activity, CreateAccount.class).putExtra("LOGIN_TYPE", "TWITTER");
							GlobalClass.setLoginType(activity, "TWITTER");
							// The profile lookup starts inside the Runnable, so it runs only after
							// logincallback has run it, once the tokens it reads are available.
							new TwitterUser_Async().execute();
						}
					});
				} else {
					Toast.makeText(this, data.getExtras().getString(Twitter11.COM_REPLY), Toast.LENGTH_SHORT).show();
				}
				break;
			case MESSAGE_SENT:
				String smsg = data.getExtras().getString(Twitter11.COM_REPLY);
				Toast.makeText(this, smsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == TWITTER_CALLBACK) {

				if (GlobalClass.getLanguage(activity).equals("EN")) {
					// Even on cancel, isAuthTwitter may report an earlier login, so the message
					// reflects the current login state, not just the cancel.
					Toast.makeText(activity,isAuthTwitter() ? "Logged In" : "Logged Cancelled",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, isAuthTwitter() ? "مسجل" : "لقد تم إلغاء التسجيل",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (resultCode == 112) {
			finish();
		}
	}

	/**
	 * Stores the signed-in Twitter user's id, name and picture (read with the Twitter11 tokens) for
	 * SignIn_Async and CreateAccount, then signs in.
	 */
	class TwitterUser_Async extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Builds a twitter4j client from the app key and secret plus Twitter11's access
				// tokens and calls verifyCredentials off the UI thread. On any failure the stored
				// values stay unchanged, yet onPostExecute still starts SignIn_Async.
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY).setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET).setOAuthAccessToken(twitter11.getAccess_token()).setOAuthAccessTokenSecret(twitter11.getAccess_token_secret());
				User user = new TwitterFactory(builder.build()).getInstance().verifyCredentials();
				GlobalClass.setTwitter_Id(activity, String.valueOf(user.getId()));
				GlobalClass.setTwitter_Name(activity, user.getName());
				GlobalClass.setTwitter_Img(activity, user.getOriginalProfileImageURL());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			new SignIn_Async(activity, "", "").execute();
		}
	}

	/********************* Twitter Functions *********************/
	// check twitter authorisation
	public boolean isAuthTwitter() {
		// Delegates to Twitter11, so the answer comes from its own stored session.
		return twitter11.isloggedin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Everything is re-applied on resume because another screen may have changed the music or
		// language setting in GlobalClass meanwhile.
		GlobalFunctions.SendView(activity,getResources().getString(R.string.connect_act)); 
		GlobalFunctions.Track(activity,getResources().getString(R.string.connect_act)); 
		
		if (GlobalClass.getMusic(activity)) {
			musicBtn.setImageResource(R.drawable.music_on); 
		} else {
			musicBtn.setImageResource(R.drawable.music_off);
		}

		if (GlobalClass.getLanguage(activity).equals("EN")) {
			languageSwitchBtn.setText(" ع ");
		} else {
			languageSwitchBtn.setText("EN");
		}
		
		switchLanguage();

	}
	
	 @Override
	public void onPause() {
   
	        // getRunningTasks(1) gives the front task. Music stops only when its top activity
	        // belongs to another package, that is, when the app itself has left the foreground.
	        // Moving between this app's own screens keeps it playing.
	        Context context = getApplicationContext();
	        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	        if (!taskInfo.isEmpty()) {
	            ComponentName topActivity = taskInfo.get(0).topActivity;
	            if (!topActivity.getPackageName().equals(context.getPackageName())) {
		            GlobalActivity.backgroundmusic.stop();

	            }
	        }
	 
	    super.onPause();
	 }
	 
	 @Override
	 public void onBackPressed() {
		    // The same foreground check runs before the default back handling closes this screen.
		    Context context = getApplicationContext();
	        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	        if (!taskInfo.isEmpty()) {
	            ComponentName topActivity = taskInfo.get(0).topActivity;
	            if (!topActivity.getPackageName().equals(context.getPackageName())) {
		            GlobalActivity.backgroundmusic.stop();

	            }
	        }
	     super.onBackPressed();
	 }
	
	/**
	 * Only a stored value of "EN" selects English. The other branch writes the other-language
	 * texts, aligns input text right and moves the 5px padding to the right edge, the mirror of
	 * the English left alignment.
	 */
	private void switchLanguage() {
		if (GlobalClass.getLanguage(activity).equals("EN")) {
			((TextView) findViewById(R.id.headerTxt)).setText("CONNECT");
			((TextView) findViewById(R.id.orTxt)).setText("OR");
			((TextView) findViewById(R.id.already)).setText("ALREADY A USER ?");
			
			((EditText) findViewById(R.id.userNameInput)).setHint("USERNAME");
			((EditText) findViewById(R.id.userNameInput)).setGravity(android.view.Gravity.CENTER_VERTICAL+android.view.Gravity.LEFT);
			((EditText) findViewById(R.id.userNameInput)).setPadding(5, 0, 0, 0);
			
			((EditText) findViewById(R.id.passwordInput)).setHint("PASSWORD");
			((EditText) findViewById(R.id.passwordInput)).setGravity(android.view.Gravity.CENTER_VERTICAL+android.view.Gravity.LEFT);
			((EditText) findViewById(R.id.passwordInput)).setPadding(5, 0, 0, 0);
			
			((TextView) findViewById(R.id.logInBtn)).setText("LOGIN NOW!");
			((TextView) findViewById(R.id.createAccountBtn)).setText("CREATE AN ACCOUNT");
		} else {
			((TextView) findViewById(R.id.headerTxt)).setText("إدخل");
			((TextView) findViewById(R.id.orTxt)).setText("أو");
			((TextView) findViewById(R.id.already)).setText("عندك حساب من أول؟");
			
			((EditText) findViewById(R.id.userNameInput)).setHint("الإسم اللي تستخدمه");
			((EditText) findViewById(R.id.userNameInput)).setPadding(0, 0, 5, 0);
			((EditText) findViewById(R.id.userNameInput)).setGravity(android.view.Gravity.CENTER_VERTICAL+android.view.Gravity.RIGHT);
			
			((EditText) findViewById(R.id.passwordInput)).setHint("الرقم السري");
			((EditText) findViewById(R.id.passwordInput)).setGravity(android.view.Gravity.CENTER_VERTICAL+android.view.Gravity.RIGHT);
			((EditText) findViewById(R.id.passwordInput)).setPadding(0, 0, 5, 0);
			
			((TextView) findViewById(R.id.logInBtn)).setText("خش الحين!");
			((TextView) findViewById(R.id.createAccountBtn)).setText("سجل حسابك");
		} 
	}

}
