/*
 * Builds the home screen: it picks the background by the stored team, fills the header with the
 * player's name and picture, and starts GlobalData_Async to load the home data, which the retry
 * button runs again. Two broadcast receivers registered in setupView keep the screen current. One
 * refreshes the pager adapter when the language changes; the other reloads data for a tournament
 * after a game. onDestroy unregisters both. onResume re-reads score, rank and team each time the
 * screen returns, and header clicks go through onClick to the pager's first page or to the profile
 * and leaderboard screens.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.GlobalData_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.Tracker;

/**
 * The social callbacks overridden below have empty bodies, so this screen takes no action on
 * session, user, friend, share, request, network or rate events.
 */
public class HomePage extends SocialMedia
{
	/**
	 * Both receivers are kept in fields so that onDestroy can unregister the same instances that
	 * setupView registered.
	 */
	BroadcastReceiver broadcastLanguageReceiver;
	BroadcastReceiver broadcastUpdateSocreReceiver;

	RelativeLayout headerHome;
	LinearLayout playerNameCont, rankBtn, pointsBtn, globalHeader;
	ImageView playerImg;
	ImageView selectedTeamImg;
	TextView playerName,pointsTxt,rankTxt;
	ViewPager pager;

	public static Tracker tracker;

	LazyLoader lazyLoader;
	String isSTC;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_page);
		// The activity is kept in a field so the anonymous receivers and the click listener can
		// hand it to GlobalData_Async and LazyLoader.
		activity = this;

		setupView();

		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_home_act));
	}

	private void setupView()
	{
		RelativeLayout layout = ((RelativeLayout)findViewById(R.id.rootRel)); 
		
		// BG	
		if(GlobalClass.getTeam(activity).equals("REAL"))
		{	layout.setBackgroundResource(R.drawable.rm_background);	}
		else
		{	layout.setBackgroundResource(R.drawable.mu_background);	}

		lazyLoader = new LazyLoader(activity, "3");

		globalHeader = (LinearLayout)findViewById(R.id.header);
		// pointsTxt and rankTxt are only found here; onResume fills them, so they show the stored
		// values again after every return to the screen.
		pointsTxt = (TextView)globalHeader.findViewById(R.id.pointsTxt);
		rankTxt = (TextView)globalHeader.findViewById(R.id.rankTxt);
		
		pager = (ViewPager)findViewById(R.id.pager);
		
		try
		{
			//	REFRESH LIST IF LANGUAGE CHANGE
			broadcastLanguageReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent) 
				{
					try 
					{
						// Notifying the adapter makes the pager pages redraw their text in the new
						// language; if the pager has no adapter yet, the exception is caught and
						// printed.
						pager.getAdapter().notifyDataSetChanged();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.belvarex.roadtostars.changeLanguage");
			registerReceiver(broadcastLanguageReceiver, intentFilter);

		}
		catch(Exception e)
		{	e.printStackTrace();	}
		
		
		
		
		//	UPDATE USER INFORMATION
		try
		{
			broadcastUpdateSocreReceiver = new BroadcastReceiver() 
			{
				@Override
				public void onReceive(Context context, Intent intent) 
				{
					// The sender must put a tournamentId extra, or getString fails on null extras;
					// this call passes true to GlobalData_Async, where the first load passes false
					// and an empty id.
					String tournamentId = intent.getExtras().getString("tournamentId");
					
					new GlobalData_Async(activity, true, tournamentId).execute();
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("UPDATE_SCORE_AFTER_GAME");
			registerReceiver(broadcastUpdateSocreReceiver, intentFilter);
		}
		catch(Exception e)
		{	e.printStackTrace();	}
		
		
		
		playerNameCont = (LinearLayout)globalHeader.findViewById(R.id.playerNameCont);
		// All header views use this activity as their click listener, and onClick tells them apart
		// by view id.
		playerNameCont.setOnClickListener(this);

		rankBtn = (LinearLayout)globalHeader.findViewById(R.id.rankBtn);
		rankBtn.setOnClickListener(this);

		pointsBtn = (LinearLayout)globalHeader.findViewById(R.id.pointsBtn);
		pointsBtn.setOnClickListener(this);

		playerImg = (ImageView)globalHeader.findViewById(R.id.playerImg);
		selectedTeamImg = (ImageView)globalHeader.findViewById(R.id.selectedTeamImg);

		playerName = (TextView)globalHeader.findViewById(R.id.playerName);

		// HOME
		headerHome = (RelativeLayout)globalHeader.findViewById(R.id.headerHome);
		headerHome.setOnClickListener(this);

		// An empty login type is treated like NORMAL: the stored user name is shown, and the
		// picture is loaded through LazyLoader when signed in, or read with decodeFile otherwise.
		// FACEBOOK and TWITTER use their own stored name and image; any other type leaves the name
		// and picture unset.
		if(GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals(""))
		{
			playerName.setText(GlobalClass.get_UserName(activity));

			if(GlobalClass.getSignIn(activity) == true)
			{
				lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg, 1.0f);
			}
			else
			{	playerImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity), 1));		}
		}
		else
		{
			if(GlobalClass.getLoginType(activity).equals("FACEBOOK"))
			{
				playerName.setText(GlobalClass.getFB_Fname(activity) + " " + GlobalClass.getFB_Lname(activity));
				lazyLoader.DisplayImage(GlobalClass.getFB_Img(activity), activity, playerImg, 0.1f);				
			}
			else if(GlobalClass.getLoginType(activity).equals("TWITTER"))
			{
				playerName.setText(GlobalClass.getTwitter_Name(activity));
				lazyLoader.DisplayImage(GlobalClass.getTwitter_Img(activity), activity, playerImg, 0.1f);				
			}
		}

		//	HOME DATA
		new GlobalData_Async(activity, false, "").execute();

		TextView retryBtn = (TextView)activity.findViewById(R.id.retryBtn);
		retryBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{	new GlobalData_Async(activity, false, "").execute();	}
		});
	}

	@Override
	public void onClick(View view)
	{
		// super.onClick runs for every click before the ids handled here are matched.
		super.onClick(view);

		Intent intent;

		switch (view.getId()) 
		{
			case R.id.headerHome:
				pager.setCurrentItem(0);
				break;
	
			case R.id.playerNameCont:
				intent = new Intent(activity, MyProfile.class);
				startActivity(intent);
				break;
	
			// rankBtn and pointsBtn open the same LeaderBoard screen with idForLeaderBoard set to
			// 0.
			case R.id.rankBtn:
				intent = new Intent(activity, LeaderBoard.class);
				intent.putExtra("idForLeaderBoard", 0);
				startActivity(intent);
				break;
	
			case R.id.pointsBtn:
				intent = new Intent(activity, LeaderBoard.class);
				intent.putExtra("idForLeaderBoard", 0);
				startActivity(intent);
				break;
	
			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Score and rank are re-read on every resume, so values updated by the after-game
		// broadcast or by other screens show on return.
		pointsTxt.setText(GlobalClass.getScore(activity));
		rankTxt.setText(GlobalClass.getRank(activity));

		RelativeLayout layout1 = (RelativeLayout)findViewById(R.id.mainRelViewPager);
		if(layout1 != null)
		{
			if(GlobalClass.getTeam(activity).equals("REAL"))
			{	layout1.setBackgroundResource(R.drawable.rm_background);	}
			else
			{	layout1.setBackgroundResource(R.drawable.mu_background);	}
		}
		
		if(GlobalClass.getTeam(activity).equals("REAL"))
		{	selectedTeamImg.setImageResource(R.drawable.barcelona_logo);	}
		else
		{	selectedTeamImg.setImageResource(R.drawable.manchester_logo);	}

		// Each resume reports the home_act string twice, once through SendView and once through
		// Track.
		GlobalFunctions.SendView(activity, getResources().getString(R.string.home_act));
		
		// Analytic Google
		GlobalFunctions.Track(activity, getResources().getString(R.string.home_act));
	}

	@Override
	public void onSessionStateChanged(Session session, SessionState state, Exception exception)
	{	}

	@Override
	public void onUserInfoRecieved(GraphUser user)
	{	}

	@Override
	public void OnReceiveFriends(String friendsID, int size)
	{	}
	
	@Override
	public void onFacebookShare(String postId)
	{	}

	@Override
	public void onFacebookShareError(String error)
	{	}

	@Override
	public void onRequestSent()
	{	}

	@Override
	public void onRequestCanceled()
	{	}

	public void finishActivity()
	{	finish();	}

	@Override
	public void onNetworkError()
	{	}

    int countTimes = 0;
	@Override
    public void onBackPressed() 
    {
    	// The first back press only shows a toast (English when the language is EN) and raises the
    	// counter. The counter is not reset anywhere here, so every later press during this
    	// activity's life leaves the screen.
    	if(countTimes == 0)
    	{
    		Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Click back one more time to leave":"انقر مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
    		
    		countTimes++;
    	}
    	else
    	{	super.onBackPressed();	}
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		try 
		{
			unregisterReceiver(broadcastLanguageReceiver);
			unregisterReceiver(broadcastUpdateSocreReceiver);

			// The music player is a static field on GlobalActivity, so closing the home screen
			// stops it if it is playing.
			if(GlobalActivity.backgroundmusic!=null && GlobalActivity.backgroundmusic.isPlaying())
				GlobalActivity.backgroundmusic.stop();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRateApp() 
	{	}	
}
