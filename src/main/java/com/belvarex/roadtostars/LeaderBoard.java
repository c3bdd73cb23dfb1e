/*
 * Runs a leaderboard screen that switches one list between a general board, loaded by id, and a
 * board of the user's friends who use the app. setupView reads the launching extras, sets the team
 * background and language texts, and loads whichever board the extras ask for. The tag on
 * friendsTopBtn tracks the mode, and onClick flips between the two boards. Friends mode asks the
 * SocialMedia base class for friends, and the list is filled later, when OnReceiveFriends is
 * called back. The other social callbacks are left empty.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.lists.LeaderBoard_List;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

public class LeaderBoard extends SocialMedia {

	TextView headerText, languageSwitchBtn;
	ImageView selectedTeamImg, backBtn, infoBtn;
	LeaderBoard_List leaderBoardList;
	LinearLayout friendsTopBtn;
	String idForLeaderBoard, booster_id;
	ProgressDialog dialog;
	/**
	 * Holds this activity so the GlobalClass and GlobalFunctions helpers can use it as their
	 * Context.
	 */
	Activity activity = this;
	Bundle bundle2;
	LoginButton loginButton;
	boolean flagFromAsk = false;
	boolean flagFromPrediction = false;
	boolean flagFromTrivia = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This enter transition is paired with the reverse one that finish() applies below.
		overridePendingTransition(R.anim.open_next, R.anim.close_main);
		setContentView(R.layout.leaderboard);
		setupView();
		GlobalFunctions.ImplementTagManager(this,	getResources().getString(R.string.GTM_leaderboard_act));
		
	}

	private void setupView() {
		// Any stored team other than "REAL" gets the second background.
		if (GlobalClass.getTeam(activity).equals("REAL"))	
			((RelativeLayout) findViewById(R.id.leaderBoard_layout))
					.setBackgroundResource(R.drawable.rm_background);
		else
			((RelativeLayout) findViewById(R.id.leaderBoard_layout))
					.setBackgroundResource(R.drawable.mu_background);
		
		// The launching intent must carry extras, because bundle2 is read straight away with no
		// check.
		bundle2 = getIntent().getExtras();
		// getInt returns 0 when the key is missing, so 0 means "no id": a missing key gives 0,
		// then "0", then "".
		idForLeaderBoard = String.valueOf(bundle2.getInt("idForLeaderBoard"));
		if (idForLeaderBoard.equals("0"))idForLeaderBoard="";  // if nothing is passed from previous page
		booster_id = bundle2.getString("booster_id");
		// A missing flag reads as false. When any flag is true, the booster id replaces the id
		// read above.
		flagFromAsk = bundle2.getBoolean("flagFromAsk");
		flagFromPrediction = bundle2.getBoolean("flagFromPrediction");
		flagFromTrivia = bundle2.getBoolean("flagFromTrivia");

		// Use the booster id if coming from the ask, prediction or trivia
		// activity
		if (flagFromAsk)
			idForLeaderBoard = booster_id;
		if (flagFromPrediction)
			idForLeaderBoard = booster_id;
		if (flagFromTrivia)
			idForLeaderBoard = booster_id;

		// open the STC notification if the user isn't flagged as STC
		if (GlobalClass.get_IsSTC(activity).equals("0")) {
			// The notification is started over this screen, and setup below carries on regardless.
			Intent intent = new Intent(activity, STC_Notification.class);
			startActivity(intent);
		}

		headerText = (TextView) findViewById(R.id.headerTxt);
		// Any language other than "EN" gets the Arabic texts with larger text sizes.
		if (GlobalClass.getLanguage(activity).equals("EN")) {
			headerText.setText("LEADERBOARD");
			((TextView) findViewById(R.id.friendsTopLang)).setText("FRIENDS");
		} else {
			headerText.setText("المتصدرين");
			headerText.setTextSize(24);
			((TextView) findViewById(R.id.friendsTopLang)).setText("أخوياك");
			((TextView) findViewById(R.id.friendsTopLang)).setTextSize(22);
		}
		
		leaderBoardList = (LeaderBoard_List) findViewById(R.id.leaderBoardList);
		selectedTeamImg = (ImageView) findViewById(R.id.selectedTeamImg);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		// This activity is the click listener, and onClick dispatches on the view id.
		backBtn.setOnClickListener(this);

		friendsTopBtn = (LinearLayout) findViewById(R.id.friendsTopBtn);
		friendsTopBtn.setOnClickListener(this);
		// Tag "1" means the general board is showing and the next tap switches to friends; tag "0"
		// means the reverse.
		friendsTopBtn.setTag("1");
		
		if (GlobalClass.getTeam(activity).equals("REAL"))
			selectedTeamImg.setImageResource(R.drawable.barcelona_logo);
		 else
			selectedTeamImg.setImageResource(R.drawable.manchester_logo);

		
		//It comes from myprofile activity
		if (bundle2.getString("FROM_MYPROFILE") != null)
			if (bundle2.getString("FROM_MYPROFILE").equals("FROM_MYPROFILE")) {
				// Friends mode starts at once; the rows appear only when OnReceiveFriends delivers
				// the friend ids.
				requestMyAppFacebookFriends(); //get the user's friends who use the app
				friendsTopBtn.setTag("0");
				// The header and button labels swap, so the header names the board shown and the
				// button names the other one.
				if (GlobalClass.getLanguage(activity).equals("EN")){
					((TextView) findViewById(R.id.headerTxt)).setText("FRIENDS");
					((TextView) findViewById(R.id.friendsTopLang)).setText("LEADERBOARD");}
				else{
					((TextView) findViewById(R.id.headerTxt)).setText("أخوياك");
					((TextView) findViewById(R.id.friendsTopLang)).setText("المتصدرين");}
				}
			 else 
				// Load leaderboard list with passed id 
				leaderBoardList.LoadList(idForLeaderBoard, "");			
			 else 
			 leaderBoardList.LoadList(idForLeaderBoard, "");

	}

	@Override
	public void onClick(View v) {
		// The base class gets the click before the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.friendsTopBtn:
			if (v.getTag().equals("0")) {
				// Clearing first keeps friend rows from staying under the general list.
				leaderBoardList.clearView();
				leaderBoardList.LoadList(idForLeaderBoard, "");
				friendsTopBtn.setTag("1");
				if (GlobalClass.getLanguage(activity).equals("EN")){
					((TextView) findViewById(R.id.headerTxt)).setText("LEADERBOARD");
					((TextView) findViewById(R.id.friendsTopLang)).setText("FRIENDS");}
				else{
					((TextView) findViewById(R.id.headerTxt)).setText("المتصدرين");
					((TextView) findViewById(R.id.friendsTopLang)).setText("أخويائك");}
				
			}
			else if (v.getTag().equals("1")) {	
				// No clear here, because OnReceiveFriends clears the list when the results arrive.
				requestMyAppFacebookFriends();
				friendsTopBtn.setTag("0");
				if (GlobalClass.getLanguage(activity).equals("EN")){
					((TextView) findViewById(R.id.headerTxt)).setText("FRIENDS");
					((TextView) findViewById(R.id.friendsTopLang)).setText("LEADERBOARD");}
				else{
					((TextView) findViewById(R.id.headerTxt)).setText("أخويائك");
					((TextView) findViewById(R.id.friendsTopLang)).setText("المتصدرين");}
			
			}
			
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drawables are unbound from the root layout after the base teardown, and a collection is
		// then requested.
		GlobalFunctions.unbindDrawables((RelativeLayout) findViewById(R.id.leaderBoard_layout), activity);
		System.gc();
	}

	/**
	 * The share, request, network, rating, session and user-info callbacks do nothing on this
	 * screen.
	 */
	@Override
	public void onFacebookShare(String post_id) {

	}

	@Override
	public void onFacebookShareError(String error) {

	}

	@Override
	public void onRequestSent() {

	}

	@Override
	public void onRequestCanceled() {

	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void onRateApp() {

	}

	@Override
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {

	}

	@Override
	public void onUserInfoRecieved(GraphUser user) {
	}

	@Override
	public void OnReceiveFriends(String friendsID, int length) {
		// The list is rebuilt from scratch with the friend ids as one string. The length argument
		// is not used here.
		leaderBoardList.clearView();
		leaderBoardList.loadListWithFriends(idForLeaderBoard, friendsID);
		WaitScreenOff();
		
	}

	@Override
	public void finish() {
		super.finish();
		// Because finish() itself is overridden, the back button and any other call to finish()
		// both get the reverse transition.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The view is reported and tracked each time the screen comes to the front, not only on
		// first creation.
		GlobalFunctions.SendView(activity,getResources().getString(R.string.leaderboard_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.leaderboard_act));
	
		
	};



}
