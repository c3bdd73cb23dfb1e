// Stands in for Twitter's sign-in page that com.twitter.Twitter11 opens: a plain stand-in, written
// from the app's calls. It approves at once: RESULT_OK with the callback URI carrying a placeholder
// oauth_token and oauth_verifier.
package com.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TwitterLoginActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().setData(Uri.parse("twitter11://callback?oauth_token=placeholder&oauth_verifier=placeholder")));
		finish();
	}
}
