/*
 * Shows a winners list for a tournament or booster and lets the user switch between all winners
 * and their social-network friends. setupView works out the list id from the intent, styles the
 * screen for the stored team and language, and loads the overall list. The friendsTopBtn tag
 * records which list is showing ("1" overall, "0" friends). onClick flips the tag and relabels the
 * header and button, while the friends list itself arrives through OnReceiveFriends. The other
 * callbacks inherited from SocialMedia are left empty, and finish plays a custom closing
 * animation.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.lists.WinnersList;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

public class Winners extends SocialMedia{
	Activity activity = this;

	ImageView backBtn;
	LinearLayout friendsTopBtn;
	TextView headerText;
	String tournamentId;
    String booster_id;
	WinnersList winnersList;
	ImageView selectedTeamImg;
    boolean flagFromAsk = false;
    boolean flagFromPrediction = false;
    boolean flagFromTrivia = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winners);
		setupView();
        GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_winners_act));
	}

	private void setupView() {
		tournamentId = getIntent().getExtras().getString("tournamentId");
        booster_id = getIntent().getExtras().getString("booster_id");
        flagFromAsk = getIntent().getExtras().getBoolean("flagFromAsk");
        flagFromPrediction = getIntent().getExtras().getBoolean("flagFromPrediction");
        flagFromTrivia = getIntent().getExtras().getBoolean("flagFromTrivia");

        // Any one of the three flags replaces the tournament id with booster_id; getBoolean
        // returns false for a missing key, so without flags the tournament id stays.
        if(flagFromAsk)
            tournamentId = booster_id;
        if(flagFromPrediction)
            tournamentId = booster_id;
        if(flagFromTrivia)
            tournamentId = booster_id;

        backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		if(GlobalClass.getTeam(activity).equals("REAL"))
			((RelativeLayout)findViewById(R.id.leaderBoard_layout)).setBackgroundResource(R.drawable.rm_background);
		else
			((RelativeLayout)findViewById(R.id.leaderBoard_layout)).setBackgroundResource(R.drawable.mu_background);

		headerText = (TextView)findViewById(R.id.headerTxt);

        if(GlobalClass.getLanguage(activity).equals("EN")){
            headerText.setText("WINNERS");
            ((TextView)findViewById(R.id.friendsTopLang)).setText("FRIENDS");
        }
        else{
            // Arabic labels are enlarged to size 24.
            headerText.setText("الفايزين");
            headerText.setTextSize(24);
            ((TextView)findViewById(R.id.friendsTopLang)).setText("أخوياءك");
            ((TextView)findViewById(R.id.friendsTopLang)).setTextSize(24);

        }

		winnersList = (WinnersList)findViewById(R.id.winnersList);
		// An empty second argument loads the overall list, not a friends subset.
		winnersList.LoadList(tournamentId, "");

		selectedTeamImg = (ImageView)findViewById(R.id.selectedTeamImg);
		backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		friendsTopBtn = (LinearLayout)findViewById(R.id.friendsTopBtn);
		friendsTopBtn.setOnClickListener(this);
		// Starts at "1": the overall list is showing and the button offers friends.
		friendsTopBtn.setTag("1");

		if(GlobalClass.getTeam(activity).equals("REAL"))
			selectedTeamImg.setImageResource(R.drawable.barcelona_logo);
		else
			selectedTeamImg.setImageResource(R.drawable.manchester_logo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.friendsTopBtn:
			// Tag "0" means friends are showing, so the overall list is reloaded and the labels
			// are restored.
			if(v.getTag().equals("0")){
				winnersList.clearView();
				winnersList.LoadList(tournamentId, "");
				friendsTopBtn.setTag("1");
                if(GlobalClass.getLanguage(activity).equals("EN")){
                    ((TextView)findViewById(R.id.headerTxt)).setText("WINNERS");
                    ((TextView)findViewById(R.id.friendsTopLang)).setText("FRIENDS");
                }
                else{
                    ((TextView)findViewById(R.id.headerTxt)).setText("الفايزين");
                    ((TextView)findViewById(R.id.friendsTopLang)).setText("أخوياءك");
                }
            }
			else if(v.getTag().equals("1")){
				// Friends are loaded later, in OnReceiveFriends. The tag flips now, so a second
				// tap before the reply reloads the overall list and the late reply is dropped.
				requestMyAppFacebookFriends();
				friendsTopBtn.setTag("0");
                if(GlobalClass.getLanguage(activity).equals("EN")){
                    ((TextView)findViewById(R.id.headerTxt)).setText("FRIENDS");
                    ((TextView)findViewById(R.id.friendsTopLang)).setText("WINNERS");
                }
                else{
                    ((TextView)findViewById(R.id.headerTxt)).setText("أخوياءك");
                    ((TextView)findViewById(R.id.friendsTopLang)).setText("الفايزين");
                }

            }
			break;
		}
	}

	/**
	 * These overrides are empty, so share, request, network, rating, session and user-info events
	 * change nothing on this screen.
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
	public void OnReceiveFriends(String friendsID, int size) {
		// Clears the overall list before filling it with friends, then hides the wait screen. If the
		// toggle went back to the overall list (tag "1") before the reply, the friends are dropped.
		if(friendsTopBtn.getTag().equals("0")){
			winnersList.clearView();
			winnersList.loadListWithFriends(tournamentId, friendsID);
		}
		// Runs whichever branch was taken, so the wait screen closes even when a late friends
		// reply is dropped.
		WaitScreenOff();
	}
	
	@Override
	 public void finish() {
	  super.finish();
	  // Set after super.finish, so every way of closing, including the back button, uses the
	  // open_main/close_next transition.
	  overridePendingTransition(R.anim.open_main, R.anim.close_next);
	 }

	@Override
	protected void onResume() {
		super.onResume();
		GlobalFunctions.SendView(activity, getResources().getString(R.string.winners_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.winners_act));
	}
}
