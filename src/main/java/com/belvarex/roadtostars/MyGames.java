/*
 * Shows the user's tournaments as a column of cards, built from a list of MyProfileBean passed in
 * the intent under "MY_PROFILE_ARRAY". setupView sets the team background, header and logo, then
 * inflates one card per bean and picks the layout by Tstatus: "1" is the current tournament, "3"
 * is unlocked, and any other value is a past card. Cards are added to coverFlowLin in list order.
 * setBackgroundPerTournamnet then gives each card an artwork chosen by its position in the list. A
 * null or empty list shows a toast in the selected language instead.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.beans.MyProfileBean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.util.ArrayList;

public class MyGames extends GlobalActivity {

	ImageView backBtn, selectedTeamImg;
	LayoutInflater inflater;
	TextView headerTxt;
	LinearLayout coverFlowLin;
	ArrayList<MyProfileBean> myProfile_array;
	/**
	 * Holds this activity so the helpers and the inflater can use it as their Context.
	 */
	Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_games);
		setupView();
		GlobalFunctions.ImplementTagManager(this,getResources().getString(R.string.GTM_mygames_act));
		
		
	}

	private void setupView() {
		if (GlobalClass.getTeam(activity).equals("REAL"))
			((RelativeLayout) findViewById(R.id.mainRel))
					.setBackgroundResource(R.drawable.rm_background);
		else
			((RelativeLayout) findViewById(R.id.mainRel))
					.setBackgroundResource(R.drawable.mu_background);

		headerTxt = (TextView) findViewById(R.id.headerTxt);
		 if (GlobalClass.getLanguage(activity).equals("EN"))
			 headerTxt.setText("MY GAMES");
		else
			headerTxt.setText("كل الألعاب");
		
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		inflater= LayoutInflater.from(activity);
		 selectedTeamImg = (ImageView) findViewById(R.id.selectedTeamImg);
		coverFlowLin = (LinearLayout)findViewById(R.id.coverFlowLin);

		if (GlobalClass.getTeam(activity).equals("REAL"))
			selectedTeamImg.setImageResource(R.drawable.barcelona_logo);
		else
			selectedTeamImg.setImageResource(R.drawable.manchester_logo);
		
		//Get arrayList from previous activity -> profile data of the tournaments
		myProfile_array = (ArrayList<MyProfileBean>)getIntent().getExtras().getSerializable("MY_PROFILE_ARRAY");
		
		// getSerializable returns null when the extra is missing, and that case gets the error
		// toast.
		if (myProfile_array == null) {
			Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Something went wrong...Try again later":"خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
		}
		else if (myProfile_array.size()==0)
			Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();		
		else {
		// Each card reads its points and rank from the entry at the same index i in that bean's
		// own score list. For example, the third tournament (i = 2) reads
		// getMyProfileScore_array().get(2).
		for (int i=0;i<myProfile_array.size();i++){
			View view;
			//Dynamically add inflaters to the my_games view according TStatus
			if (myProfile_array.get(i).getTstatus().equals("1"))//current tournaments->1 
			{
				view = inflater.inflate(R.layout.my_games_inflater, null);
				
				TextView myGamesTournName = (TextView)view.findViewById(R.id.myGamesTournName);
				TextView myGamesTournPts = (TextView)view.findViewById(R.id.myGamesTournPts);
				TextView myGamesRank = (TextView)view.findViewById(R.id.myGamesRank);
				TextView currentTournamentTxt = (TextView)view.findViewById(R.id.currentTournamentTxt);
				if (GlobalClass.getLanguage(activity).equals("EN")){
				myGamesTournName.setText(myProfile_array.get(i).getTnameEn());
				currentTournamentTxt.setText("CURRENT TOURNAMENT");
				myGamesTournPts.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal()+" PTS");
				// The total is compared as a string. "0" shows the rank label alone, while "120"
				// shows "RANK " followed by the rank. Only current cards make this check.
				if (myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal().equals("0"))//no points yet: show the rank without a number
					myGamesRank.setText("RANK");
				else
					myGamesRank.setText("RANK "+myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank());}
				else
				{
					myGamesTournName.setText(myProfile_array.get(i).getTnameAr());
					currentTournamentTxt.setText("البطولة الحالية");
					myGamesTournPts.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal()+" نقطة");
					if (myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal().equals("0"))//no points yet: show the rank without a number
						myGamesRank.setText("الترتيب");
					else
						myGamesRank.setText("الترتيب "+myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank());
				}
				coverFlowLin.addView(view);
			}
			else if (myProfile_array.get(i).getTstatus().equals("3")){//unlocked tournament->3
				// The name is set and then hidden, so the unlocked card shows none of its text
				// fields. The pixel padding of 57 top and 40 bottom matches the non-current cards.
				view = inflater.inflate(R.layout.my_games_inflater_unlocked, null);
				
				TextView tournName = (TextView)view.findViewById(R.id.tournName);
			
				tournName.setText(myProfile_array.get(i).getTnameEn());
				tournName.setVisibility(View.GONE);
				view.setPadding(0, 57, 0, 40);
				coverFlowLin.addView(view);
			}
			else{
				// Any status other than "1" or "3", such as "2", reuses the current-card layout
				// with its label hidden and always shows a numbered rank.
				view = inflater.inflate(R.layout.my_games_inflater, null);
				
				TextView myGamesTournName = (TextView)view.findViewById(R.id.myGamesTournName);
				TextView myGamesTournPts = (TextView)view.findViewById(R.id.myGamesTournPts);
				TextView myGamesRank = (TextView)view.findViewById(R.id.myGamesRank);
				TextView currentTournamentTxt = (TextView)view.findViewById(R.id.currentTournamentTxt);
				currentTournamentTxt.setVisibility(View.GONE);
				view.setPadding(0, 57, 0, 40);
				if (GlobalClass.getLanguage(activity).equals("EN")){
				myGamesTournName.setText(myProfile_array.get(i).getTnameEn());
				myGamesTournPts.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal()+" PTS");
				myGamesRank.setText("RANK "+myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank());}
				else
				{
					myGamesTournName.setText(myProfile_array.get(i).getTnameAr());
					myGamesTournPts.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal()+" نقطة");
					myGamesRank.setText("الترتيب "+myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank());
				}
				coverFlowLin.addView(view);
			}	
			//Setting background for the tournaments
			setBackgroundPerTournamnet(i,view);
		}
		}
	}

	/**
	 * The artwork depends only on the card's position, not its Tstatus. Positions 0 to 8 each get
	 * one image, and position 9 or later keeps the layout's own background. rel1 is looked up in
	 * whichever card layout was inflated.
	 */
	private void setBackgroundPerTournamnet(int i, View view) {
		RelativeLayout rel1 = (RelativeLayout)view.findViewById(R.id.rel1);
		switch (i) {
		case 0:
			rel1.setBackgroundResource(R.drawable.penalty_shoot_my_game);
			break;
			
		case 1:
			rel1.setBackgroundResource(R.drawable.flappy_ball_my_game);
			break;
			
		case 2:
			rel1.setBackgroundResource(R.drawable.kick_ball_my_game);
			break;
			
		case 3:
			rel1.setBackgroundResource(R.drawable.catch_ball_my_game);
			break;
			
		case 4:
			rel1.setBackgroundResource(R.drawable.smart_fan_my_game);
			break;
			
		case 5:
			rel1.setBackgroundResource(R.drawable.football_maze_my_game);
			break;
			
		case 6:
			rel1.setBackgroundResource(R.drawable.free_kick_my_game);
			break;
			
		case 7:
			rel1.setBackgroundResource(R.drawable.battle_ball_my_game);
			break;
			
		case 8:
			rel1.setBackgroundResource(R.drawable.mini_goalie_my_game);
			break;


		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, and only the back button is handled here.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // The view is reported and tracked on every resume.
	    GlobalFunctions.SendView(activity,getResources().getString(R.string.mygames_act));
	    GlobalFunctions.Track(activity, getResources().getString(R.string.mygames_act));
	
	};
	
}
