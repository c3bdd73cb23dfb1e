/*
 * Handles the push-messaging callbacks for the app. When the device gets its push token, the
 * service posts the device identifier, an app id and the token as a multipart form to the push
 * server with Apache HttpClient, and keeps the token in the static regIdStr. When a message
 * arrives, it checks whether the app's own activity is in front and chooses both the
 * notification's tap target and whether to show one. The other callbacks only log.
 */
package com.belvarex.roadtostars;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	public static String regIdStr = "";
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		// Register the device token with the push server
		HttpParams httpParameters = new BasicHttpParams();
		// The 20000 ms value goes only to the socket read timeout. No separate connect timeout is
		// set here.
		int timeoutConnection = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		// The base URL is passed through GlobalClass.outside. The current time in milliseconds is
		// then appended after the '?', so the query string is different on every call.
		String connection = com.belvarex.roadtostars.utils.GlobalClass.outside("https://push.example/Push/apple/addNewUser.php?")
				+ System.currentTimeMillis();

		HttpPost httppost = new HttpPost(connection);

		HttpContext httpContext = new BasicHttpContext();

		MultipartEntity entity = new MultipartEntity();

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null. In that case the ANDROID_ID from Settings.Secure is sent as
		// the UDID instead.
		String uuid = tManager.getDeviceId();

		// StringBody's constructor declares UnsupportedEncodingException, which is why the parts
		// are built inside this try.
		try {
			if (uuid == null)
				uuid = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

			entity.addPart("UDID", new StringBody(uuid));
			entity.addPart("appId", new StringBody("YOUR_APP_ID"));
			entity.addPart("Token", new StringBody(registrationId));

			// regIdStr is updated only after all three parts are built. If building any part
			// throws, it keeps its previous value.
			regIdStr = registrationId;

		} catch (UnsupportedEncodingException e1) {

		}

		httppost.setEntity(entity);
		HttpResponse response;
		try {
			// The response body is read line by line and concatenated with the line breaks
			// dropped. Protocol and IO failures are only logged, so registration never retries
			// from here.
			response = httpclient.execute(httppost, httpContext);
			String sResponse = "", aux = "";

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));

			while ((aux = reader.readLine()) != null) {
				sResponse += aux;
			}

		} catch (ClientProtocolException e) {
			Log.i(TAG, "Token not sent to the push server: " + e);
		} catch (IOException e) {
			Log.i(TAG, "Token not sent to the push server: " + e);
		}
		// Because both exceptions are caught above, this shutdown runs whether or not the post
		// succeeded, and it releases the client's connections.
		httpclient.getConnectionManager().shutdown();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");

		// Unregistration only logs. Nothing is sent to the push server.
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		SharedPreferences pref = getSharedPreferences("SHARED_NAME", MODE_PRIVATE);
		String push = pref.getString("push", "");
		
		Bundle extras = intent.getExtras();

		// A message without extras produces no notification and no broadcast.
		if (extras != null) {
			String articleId = extras.getString("articleId");
			String title = extras.getString("title");

			// This is the default tap target. FLAG_ACTIVITY_NEW_TASK is required when starting an
			// activity from a service context, and CLEAR_TASK discards whatever task the app
			// already had.
			Intent newInt = new Intent(getApplicationContext(), LoadingActivity.class);
			newInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			
			ActivityManager am = (ActivityManager) context
					.getSystemService(ACTIVITY_SERVICE);
			
			// The top activity of the most recent running task decides the branch. A class name
			// under the app's package means the app is in the foreground.
			ComponentName cn = (am.getRunningTasks(1).get(0)).topActivity;

			// In the foreground, a notification is shown only when the message carries a non-empty
			// url, and tapping it opens that url. Messages without a url are dropped silently in
			// this branch.
			if (cn.getClassName().contains("com.belvarex.roadtostars")) {
				if (extras.getString("url") != null
						&& !extras.getString("url").equals("")) {
					
					Intent newInt1 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(extras.getString("url")));
					
					// Request code 0 with no flags means the system reuses an existing
					// PendingIntent for an equal intent rather than creating a new one.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, newInt1, 0);

					String ns = Context.NOTIFICATION_SERVICE;
					NotificationManager nm = (NotificationManager) getSystemService(ns);

					Notification n = new Notification(R.drawable.appicon,
							extras.getString("message"), System.currentTimeMillis());

					// AUTO_CANCEL removes the notification when it is tapped. DEFAULT_ALL adds the
					// default sound, vibration and lights.
					n.flags |= Notification.FLAG_AUTO_CANCEL;
					n.defaults |= Notification.DEFAULT_ALL;

					n.setLatestEventInfo(context, title,
							extras.getString("message"), contentIntent);
					// Casting the millisecond time to int keeps only its low 32 bits. This gives
					// each push its own id, so a new notification is added instead of replacing
					// the previous one.
					nm.notify((int) System.currentTimeMillis(), n);
				}
			} else {
				if (extras.getString("url") != null
						&& !extras.getString("url").equals("")) {
					// A non-empty url becomes the tap target; otherwise a tap opens LoadingActivity
					// in a new task that clears the old one.
					newInt = new Intent(Intent.ACTION_VIEW,
							Uri.parse(extras.getString("url")));
				}

				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, newInt, 0);

				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager nm = (NotificationManager) getSystemService(ns);

				Notification n = new Notification(R.drawable.appicon,
						extras.getString("message"), System.currentTimeMillis());

				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.defaults |= Notification.DEFAULT_ALL;

				n.setLatestEventInfo(context, title,
						extras.getString("message"), contentIntent);
				nm.notify((int) System.currentTimeMillis(), n);

				// In the background branch every message is announced with a broadcast whose
				// action is the package name and which carries no extras.
				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction("com.belvarex.roadtostars");
				sendBroadcast(broadcastIntent);

			}
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The superclass's return value is passed through unchanged, so the library's retry
		// decision is kept.
		return super.onRecoverableError(context, errorId);
	}
}
