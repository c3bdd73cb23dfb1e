/*
 * Hosts a Unity player inside a NativeActivity and feeds it the player's stats from the launching
 * intent and saved settings. After setup, a delayed task sends one comma-joined string to the
 * "_Controller" object's LoadScene. Lifecycle, focus, configuration and multiple-key events are
 * forwarded to the player. UpdateScore turns a comma-separated score string into an
 * UpdatePoints_Async call, and finishActivity closes the screen.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.NativeActivity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvarex.roadtostars.asyncs.UpdatePoints_Async;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity
{
    protected UnityPlayer mUnityPlayer;
	String total,level,rank,teamId,tournamentId,lang,sound,pts1,pts2,pts3,pts4,pts5,pts6,pts7,pts8,isExpired,isStc;
	Activity activity=this;
	ProgressDialog dialog;
	Handler handler = new Handler();

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// These defaults are replaced by the intent values read below. Only the eight point
		// values, total and rank are then reset to "0" when empty.
		total=""; level=""; rank="";teamId="";tournamentId="";lang="";sound="";pts1="0";pts2="0";pts3="0";pts4="0";pts5="0";
		pts6="0";pts7="0";pts8="0";isExpired="";isStc="";

		
		mUnityPlayer = new UnityPlayer(this);
		teamId=GlobalClass.getTeam(this);
		total=getIntent().getStringExtra("total");
		rank=getIntent().getStringExtra("rank");
		level=getIntent().getStringExtra("level");
		tournamentId=getIntent().getStringExtra("tournamentId");
		isExpired=getIntent().getStringExtra("isExpired");
		isStc=getIntent().getStringExtra("isStc");
		
		pts1=getIntent().getStringExtra("points1");
		pts2=getIntent().getStringExtra("points2");
		pts3=getIntent().getStringExtra("points3");
		pts4=getIntent().getStringExtra("points4");
		pts5=getIntent().getStringExtra("points5");
		pts6=getIntent().getStringExtra("points6");
		pts7=getIntent().getStringExtra("points7");
		pts8=getIntent().getStringExtra("points8");
		
		if (pts1.equals(""))pts1="0";
		if (pts2.equals(""))pts2="0";
		if (pts3.equals(""))pts3="0";
		if (pts4.equals(""))pts4="0";
		if (pts5.equals(""))pts5="0";
		if (pts6.equals(""))pts6="0";
		if (pts7.equals(""))pts7="0";
		if (pts8.equals(""))pts8="0";
		if (total.equals(""))total="0";
		if (rank.equals(""))rank="0";
		
		// Anything other than "REAL" maps to "2", so a missing team is sent as team 2.
		teamId=teamId.equals("REAL")?"1":"2";

		// This takes the window surface back from the native side so the Unity view set below can
		// draw into it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		// The status bar is hidden unless the player settings explicitly store false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		// The 8888 flag stays false to match the RGB_565 window format set above.
		mUnityPlayer.init(glesMode, trueColor8888);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
		
		// "EN" maps to "1" and anything else to "2". Sound is "1" when music is on and "2" when it
		// is off.
		lang=GlobalClass.getLanguage(activity).equals("EN")?"1":"2";
		sound=GlobalClass.getMusic(activity)?"1":"2";
		
		// The scene message waits 4000 ms after creation. It carries 18 fields in fixed order:
		// user name, team, total, rank, level, language, points 1 to 8, tournament id, a literal
		// "2", the link and isStc. A team of REAL with music off therefore gives ",1," in the team
		// field and "2" as sound. A comma inside the user name would shift every later field.
		handler.postDelayed(new Runnable() {
			public void run() {
				String androidLink=GlobalClass.getAndroidLinkForUnity(activity);
				UnityPlayer.UnitySendMessage("_Controller", "LoadScene",GlobalClass.get_UserName(activity)+","+teamId+","+total+","+rank+","+level+","+lang+","+pts1+","+pts2+","+pts3+","+pts4+","+pts5+","+pts6+","+pts7+","+pts8+","+tournamentId+","+"2"+","+androidLink+","+isStc);	

			}
		}, 4000);
		
	}

	@Override protected void onDestroy ()
	{
		// The scene message is dropped if it is still waiting, and Unity is shut down before the
		// activity itself is destroyed.
		handler.removeCallbacksAndMessages(null);
		// Unity is stopped before the base class tears the activity down.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override protected void onPause()
	{
		super.onPause();
		// The player is paused after the base class, mirroring the resume order below.
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
		
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	// Multiple key events are handed straight to the Unity player.
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * The string needs at least 11 comma-separated fields. They go to UpdatePoints_Async in order,
	 * any further fields are ignored, and fewer than 11 throws ArrayIndexOutOfBoundsException
	 * before the task is created.
	 */
	public void UpdateScore(String score){
		
		new UpdatePoints_Async(this, score.split(",")[0], score.split(",")[1], score.split(",")[2], score.split(",")[3], score.split(",")[4], score.split(",")[5], score.split(",")[6], score.split(",")[7], score.split(",")[8], score.split(",")[9], score.split(",")[10]).execute();
		
	}
	/**
	 * This is a public entry point that closes the screen, so the player side can end the session.
	 */
	public void finishActivity(){
		finish();
	}
}
