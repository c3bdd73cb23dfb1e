/*
 * Base screen for the app's activities: it makes each subclass full screen, plays paired slide
 * transitions, and shares one static looping music player across all screens. onCreate registers
 * two receivers, one that writes broadcast score and rank into a HomePage's text views and one
 * that pauses or resumes the music with the screen, and onDestroy unregisters both. onResume
 * starts or stops the player from the stored music setting, while onPause (after 500 ms) and
 * onBackPressed stop it once the top task belongs to another package.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvarex.roadtostars.HomePage;
import com.belvarex.roadtostars.R;
import com.mobileapptracker.MobileAppTracker;

import java.util.List;

public class GlobalActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so every subclass instance uses one player; onResume may replace it with a new one.
	 */
	public static MediaPlayer backgroundmusic;
	Activity activity = this;
	public boolean wasScreenOn = true;
	BroadcastReceiver broadcastReceiver;
	BroadcastReceiver screenReceiver;
	private MobileAppTracker mobileAppTracker;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void finish() {
		super.finish();
		// The reverse of the pair used in onCreate, so closing a screen animates opposite to
		// opening it.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the window is already full screen when a subclass attaches
		// its content.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		try {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						String globalScore = intent.getStringExtra("globalScore");
						String globalRank = intent.getStringExtra("globalRank");
						// The cast succeeds only when this instance is a HomePage; elsewhere the
						// ClassCastException is printed, so only the home screen shows the update.
						TextView points = (TextView) ((HomePage) activity)
								.findViewById(R.id.pointsTxt);
						TextView rank = (TextView) ((HomePage) activity)
								.findViewById(R.id.rankTxt);
						points.setText(globalScore);
						rank.setText(globalRank);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.belvarex.roadtostars.updateScores");
			registerReceiver(broadcastReceiver, intentFilter);
			screenReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						KeyguardManager km = (KeyguardManager) context
								.getSystemService(Context.KEYGUARD_SERVICE);
						// Screen off always pauses. Screen on restarts only above JELLY_BEAN (API
						// 17+) with a secure lock; otherwise the player stays paused until
						// onResume.
						if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
							backgroundmusic.pause();
							wasScreenOn = false;
						} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
								&& (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)) {
							if (km.isKeyguardSecure()) {
								backgroundmusic.start();
								wasScreenOn = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(screenReceiver, filter);

			// Mobile app tracking code - Begin
			MobileAppTracker.init(activity.getApplicationContext(), "YOUR_ADVERTISER_ID",
					"YOUR_CONVERSION_KEY");
			// Tracker setup comes after both registerReceiver calls, so if it throws, both
			// receivers are already registered for onDestroy.
			this.mobileAppTracker = MobileAppTracker.getInstance();
			// Mobile app tracking code - End

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(screenReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (GlobalClass.getMusic(activity)) {
			// A player paused by the screen receiver also counts as not playing, so it is released
			// and a new one starts from the beginning.
			if ((backgroundmusic == null) || (!backgroundmusic.isPlaying())) {
				// A stopped player cannot start again unprepared, so the old one is released.
				if (backgroundmusic != null)
					backgroundmusic.release();
				backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
				backgroundmusic.setLooping(true);
				backgroundmusic.start();
			}
		} else {
			// With music off a player is still created if missing, so the stop() calls elsewhere
			// always have an object.
			if (backgroundmusic == null)
				backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
			backgroundmusic.stop();
		}

		// Mobile app tracking code - Begin
		this.mobileAppTracker.setReferralSources(this);
		this.mobileAppTracker.measureSession();
		// Mobile app tracking code - End
	}

	@Override
	protected void onPause() {
		// The 500 ms delay lets the next screen come up first: if the top activity still belongs
		// to this package the music keeps playing, otherwise it stops.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Context context = getApplicationContext();
				ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				if (!taskInfo.isEmpty()) {
					ComponentName topActivity = taskInfo.get(0).topActivity;
					if (!topActivity.getPackageName().equals(context.getPackageName())) {
						backgroundmusic.stop();
					} else {
						// getClass().toString() gives "class " plus the full class name, so any
						// subclass whose name contains "TapAct" matches.
						if (!taskInfo.isEmpty() && activity
								.getClass().toString().contains("TapAct")) {
							if (!topActivity.getPackageName().equals(context.getPackageName())) {
								backgroundmusic.stop();
							}
						}
					}
				}
			}
		}, 500);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				backgroundmusic.stop();
			} else {
				// Going back from a "TapAct" screen stops the music even though the top task is
				// still this app.
				if (!taskInfo.isEmpty() && activity
						.getClass().toString().contains("TapAct")) {
					topActivity.getPackageName().equals(context.getPackageName());
					backgroundmusic.stop();
				}
			}
		}
		// Default back handling calls finish(), so the reverse transition from the override plays.
		super.onBackPressed();
	}

}
