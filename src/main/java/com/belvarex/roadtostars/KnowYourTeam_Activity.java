/*
 * Shows the quiz screen for one booster. It reads booster_id, a prize list and a tournament bean
 * from the launching intent, sets the title and caption texts and sizes by language and device
 * type, fills the player header by login type, and loads the TriviaQuizzesList. Clicks go through
 * onClick to the help, leaderboard, prizes and winners screens, passing on the booster id or the
 * prize list. onResume refreshes the points text, and onActivityResult feeds a finished game's
 * status back into the list.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.beans.TournamentBean;
import com.belvarex.roadtostars.lists.TriviaQuizzesList;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.util.ArrayList;

public class KnowYourTeam_Activity extends GlobalActivity
{
	LinearLayout winnersBtn, prizesBtn, leaderBoardBtn, backBtn, aboutLin;
	TextView pointsTxt, playerName;
	ImageView playerImg;
	TextView winnersLang, titleKnowYourTeam, leaderboardLang, prizesLang;
	LazyLoader lazyLoader;
	
	/**
	 * Set from the intent in setupView and forwarded to LeaderBoard and Winners.
	 */
	String booster_id;
	
	Activity activity = this;
	
	TriviaQuizzesList trivia_List;
	
	TournamentBean tournament_bean_booster;
	
	ArrayList <PrizesBean> booster_prizes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.know_your_team_act);
		
		setupView();
	}
	
	private void setupView()
	{
		// The launching intent must carry extras, since a null getExtras() throws here; the prize
		// list and tournament bean come back as Serializable and are cast without a check.
		booster_id = getIntent().getExtras().getString("booster_id");
		booster_prizes = (ArrayList<PrizesBean>)getIntent().getExtras().getSerializable("booster_prizes");
		tournament_bean_booster = (TournamentBean)getIntent().getExtras().getSerializable("tournament_array_booster");
		
		backBtn = (LinearLayout)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		aboutLin = (LinearLayout)findViewById(R.id.aboutLin);
		aboutLin.setOnClickListener(this);
		
		leaderBoardBtn = (LinearLayout)findViewById(R.id.leaderBoardBtn);
		leaderBoardBtn.setOnClickListener(this);
		
		prizesBtn = (LinearLayout)findViewById(R.id.prizesBtn);
		prizesBtn.setOnClickListener(this);
		
		winnersBtn = (LinearLayout)findViewById(R.id.winnersBtn);
		winnersBtn.setOnClickListener(this);
		
		pointsTxt = (TextView)findViewById(R.id.pointsTxt);
		
		lazyLoader = new LazyLoader(activity, "3");
		
		trivia_List = (TriviaQuizzesList)findViewById(R.id.triviaQuizzesList);
		
		leaderboardLang = (TextView)findViewById(R.id.leaderboardLang);
		prizesLang = (TextView)findViewById(R.id.prizesLang);
		winnersLang = (TextView)findViewById(R.id.winnersLang);
		
		playerName = (TextView)findViewById(R.id.playerName);
		playerImg = (ImageView)findViewById(R.id.playerImg);
		
		// Title
		titleKnowYourTeam = (TextView)findViewById(R.id.titleKnowYourTeam);
		titleKnowYourTeam.setText(GlobalClass.getLanguage(activity).equals("EN")?"QUIZZES":"المباريات");
		// On a tablet the title is 24 in English and 30 otherwise, and on a phone 17 and 20; for
		// the three captions below, both tablet sizes are 24.
		titleKnowYourTeam.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?24:30):(GlobalClass.getLanguage(activity).equals("EN")?17:20));
		
		// Leader Board
		leaderboardLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"LEADERBOARD":"المتصدرين");
		leaderboardLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?24:24):(GlobalClass.getLanguage(activity).equals("EN")?17:20));
		
		// Prizes
		prizesLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"PRIZES":"الجوائز");
		prizesLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?24:24):(GlobalClass.getLanguage(activity).equals("EN")?17:20));
		
		// Winners
		winnersLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"WINNERS":"الفايزين");
		winnersLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?24:24):(GlobalClass.getLanguage(activity).equals("EN")?17:20));
		
		// Same header rule as the home screen: an empty or NORMAL login shows the stored user name
		// and picture, FACEBOOK and TWITTER use their own stored values, and any other type leaves
		// them unset.
		if(GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals(""))
		{
			playerName.setText(GlobalClass.get_UserName(activity));

			if(GlobalClass.getSignIn(activity) == true)
			{	lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg, 1.0f);	}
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
		
		// The list is loaded once here; later changes come through updateTriviaStatus in
		// onActivityResult rather than a reload.
		trivia_List.LoadList();
	}
	
	@Override
	public void onClick(View view) 
	{
		super.onClick(view);
		
		Intent intent;
		
		switch (view.getId()) 
		{
			case R.id.backBtn:
				finish();
				break;
			
			case R.id.aboutLin:
				intent = new Intent(activity, HelpAndAbout.class);
				startActivity(intent);
				break;
				
			case R.id.leaderBoardBtn:
				intent = new Intent(activity, LeaderBoard.class);
				// LeaderBoard and Winners both get booster_id with flagFromTrivia set to true,
				// while the home screen opens LeaderBoard with idForLeaderBoard instead.
				intent.putExtra("booster_id", booster_id);
				intent.putExtra("flagFromTrivia", true);
				startActivity(intent);
				break;
			
			case R.id.prizesBtn:
				intent = new Intent(activity, Prizes.class);
				// The prize list read in setupView is passed on unchanged; it is null if the
				// launching intent sent none.
				intent.putExtra("prizesArray", booster_prizes);
				startActivity(intent);
				break;
				
			case R.id.winnersBtn:
				intent = new Intent(activity, Winners.class);
				intent.putExtra("booster_id", booster_id);
				intent.putExtra("flagFromTrivia", true);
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
			
		// Points come from getBoosterByTournScore with the fixed argument "2" and are re-read on
		// every resume, so a score earned in a game shows on return.
		pointsTxt.setText(GlobalClass.getBoosterByTournScore(activity, "2"));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 113 is handled. The returned intent must hold game_id and canPlay,
		// which update that quiz's status in the list in place.
		if(resultCode==113)
			trivia_List.updateTriviaStatus(data.getStringExtra("game_id"), data.getStringExtra("canPlay"));
	}
}
