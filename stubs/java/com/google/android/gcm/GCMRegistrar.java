// Stands in for the GCM client library's GCMRegistrar: a plain stand-in, written from the app's
// calls. register() does what GCM does on success: it sends the app a REGISTRATION intent with a
// registration id (a placeholder made up here) through GCMBroadcastReceiver.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar
{
	private GCMRegistrar()
	{
	}

	public static void register(Context context, String... senderIds)
	{
		Intent intent = new Intent(GCMBaseIntentService.REGISTRATION);
		intent.setClassName(context, GCMBroadcastReceiver.class.getName());
		intent.addCategory(context.getPackageName());
		intent.putExtra("registration_id", "placeholder-gcm-registration-id");
		context.sendBroadcast(intent);
	}

	/** Nothing in the app marks the device as registered on its server, so this stays false. */
	public static boolean isRegisteredOnServer(Context context)
	{
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false);
	}
}
