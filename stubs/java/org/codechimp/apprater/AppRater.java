// Stands in for the AppRater library's rate dialog: a plain stand-in, written from the app's calls.
// A plain dialog in the given language ("EN" English, else Arabic): rate opens the store page,
// later and no thanks close it.
package org.codechimp.apprater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppRater
{
	public static void showRateDialog(final Activity activity, String language)
	{
		boolean english = "EN".equals(language);
		new AlertDialog.Builder(activity)
				.setTitle(english ? "Rate this app" : "قيّم التطبيق")
				.setMessage(english ? "If you enjoy this app, please take a moment to rate it." : "إذا أعجبك التطبيق، نرجو أن تقيّمه.")
				.setPositiveButton(english ? "Rate" : "قيّم", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						}
						catch (ActivityNotFoundException e)
						{
							e.printStackTrace();
						}
					}
				})
				.setNeutralButton(english ? "Later" : "لاحقاً", null)
				.setNegativeButton(english ? "No, thanks" : "لا، شكراً", null)
				.show();
	}
}
