// Stands in for the MobileAppTracker install and session tracking SDK: a plain stand-in, written
// from the app's calls. It tracks nothing.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker
{
	private static final MobileAppTracker instance = new MobileAppTracker();

	public static void init(Context context, String advertiserId, String conversionKey)
	{
	}

	public static MobileAppTracker getInstance()
	{
		return instance;
	}

	public void setReferralSources(Activity activity)
	{
	}

	public void measureSession()
	{
	}
}
