// Stands in for the Twitter sign-in helper com.twitter.Twitter11: a plain stand-in, written from
// the app's calls. login() starts TwitterLoginActivity for request 31; its result comes back to
// the calling activity's onActivityResult, whose logincallback keeps placeholder tokens in the
// preferences it was given.
package com.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

public class Twitter11
{
	public static final String COM_REPLY = "COM_REPLY";
	private static final int LOGIN_REQUEST = 31;
	private static final String TOKEN_KEY = "twitter_access_token";
	private static final String SECRET_KEY = "twitter_access_token_secret";

	private final Activity activity;
	private final SharedPreferences prefs;

	/** The app name and the consumer key and secret are not needed by the stand-in. */
	public Twitter11(Activity activity, int appNameId, SharedPreferences prefs, String consumerKey, String consumerSecret)
	{
		this.activity = activity;
		this.prefs = prefs;
	}

	public void login()
	{
		activity.startActivityForResult(new Intent(activity, TwitterLoginActivity.class), LOGIN_REQUEST);
	}

	/** Completes the login from the callback URI (signed in when it carries an oauth_verifier). */
	public void logincallback(Intent data, Runnable onDone)
	{
		if (data.getData().getQueryParameter("oauth_verifier") != null)
		{
			prefs.edit().putString(TOKEN_KEY, "placeholder-twitter-access-token")
					.putString(SECRET_KEY, "placeholder-twitter-access-token-secret").commit();
		}
		activity.runOnUiThread(onDone);
	}

	public boolean isloggedin()
	{
		return prefs.getString(TOKEN_KEY, null) != null;
	}

	public String getAccess_token()
	{
		return prefs.getString(TOKEN_KEY, null);
	}

	public String getAccess_token_secret()
	{
		return prefs.getString(SECRET_KEY, null);
	}
}
