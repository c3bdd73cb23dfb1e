// Stands in for the Facebook SDK 3.x UiLifecycleHelper: a plain stand-in, written from the app's
// calls. While its activity is resumed, session state changes reach its StatusCallback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper
{
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback)
	{
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState)
	{
	}

	public void onResume()
	{
		Session.resumedCallback = callback;
	}

	/** The stand-in's login needs no activity result. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void onPause()
	{
		if (Session.resumedCallback == callback)
			Session.resumedCallback = null;
	}

	public void onDestroy()
	{
	}

	public void onSaveInstanceState(Bundle outState)
	{
	}
}
