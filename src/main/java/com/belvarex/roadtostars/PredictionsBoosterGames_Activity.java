/*
 * Shows the game prediction list for one booster and links out to that booster's leaderboard,
 * prizes and winners screens. setupView reads booster_id and the prize list from the launching
 * intent before any click handler can use them. It also sets the localised header labels and shows
 * the player's name and picture according to the login type. onResume refreshes the points text
 * each time the screen returns, and onActivityResult passes per-game updates back into the list.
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
import com.belvarex.roadtostars.lists.PredictionList;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.util.ArrayList;

public class PredictionsBoosterGames_Activity extends GlobalActivity implements
		View.OnClickListener {
	Activity activity = this;
	// Buttons
	LinearLayout backBtn, aboutLin, leaderBoardBtn, prizesBtn, winnersBtn;
	// TextView
	TextView pointsTxt,titlePrediction,leaderboardLang,prizesLang,winnersLang,playerName;
	// ListView
	PredictionList predictionList;
	/**
	 * Starts as "" but is replaced from the intent extras in setupView; it is forwarded to the
	 * leaderboard and winners screens.
	 */
	String booster_id = "";
	/**
	 * Read from the extras and handed unchanged to the Prizes screen.
	 */
	ArrayList<PrizesBean> booster_prizes;
	TournamentBean tournament_bean_booster;
	//lazy Loader
	LazyLoader lazyLoader;
	//imageView
	ImageView playerImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prediction_game_act);
		setupView();
	}

	private void setupView() {
		// getExtras() returns null when the intent carries no extras, so the caller must always
		// supply booster_id and the other extras or this line throws.
		booster_id = getIntent().getExtras().getString("booster_id");
		booster_prizes = (ArrayList<PrizesBean>) getIntent().getExtras().getSerializable("booster_prizes");
		tournament_bean_booster = (TournamentBean) getIntent().getExtras().getSerializable("tournament_array_booster");
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		aboutLin = (LinearLayout) findViewById(R.id.aboutLin);
		aboutLin.setOnClickListener(this);
		leaderBoardBtn = (LinearLayout) findViewById(R.id.leaderBoardBtn);
		leaderBoardBtn.setOnClickListener(this);
		prizesBtn = (LinearLayout) findViewById(R.id.prizesBtn);
		prizesBtn.setOnClickListener(this);
		winnersBtn = (LinearLayout) findViewById(R.id.winnersBtn);
		winnersBtn.setOnClickListener(this);
		pointsTxt = (TextView) findViewById(R.id.pointsTxt);
		predictionList = (PredictionList) findViewById(R.id.predictionList);
		// Must be created before the login-type branch below, which uses it to load the player
		// image.
		lazyLoader = new LazyLoader(activity, "3");
		leaderboardLang = (TextView) findViewById(R.id.leaderboardLang);
		prizesLang = (TextView) findViewById(R.id.prizesLang);
		winnersLang = (TextView) findViewById(R.id.winnersLang);
		playerName = (TextView) findViewById(R.id.playerName);
		playerImg = (ImageView) findViewById(R.id.playerImg);
		
		titlePrediction = (TextView) findViewById(R.id.titlePrediction);
		// Only a language value exactly equal to "EN" gets the English labels; any other value
		// gets the non-English ones.
		titlePrediction.setText(GlobalClass.getLanguage(activity).equals("EN")?"GAMES":"المباريات");
		// The nested conditionals pick one of four sizes: tablet EN 24, tablet other 30, phone EN
		// 17, phone other 20.
		titlePrediction.setTextSize(GlobalFunctions.isTablet(activity)?GlobalClass.getLanguage(activity).equals("EN")?24:30:GlobalClass.getLanguage(activity).equals("EN")?17:20);
		leaderboardLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"LEADERBOARD":"المتصدرين");
		// Unlike the title, tablets get 24 in both languages here, so only phones differ (17 vs
		// 20).
		leaderboardLang.setTextSize(GlobalFunctions.isTablet(activity)?GlobalClass.getLanguage(activity).equals("EN")?24:24:GlobalClass.getLanguage(activity).equals("EN")?17:20);
		prizesLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"PRIZES":"الجوائز");
		prizesLang.setTextSize(GlobalFunctions.isTablet(activity)?GlobalClass.getLanguage(activity).equals("EN")?24:24:GlobalClass.getLanguage(activity).equals("EN")?17:20);
		winnersLang.setText(GlobalClass.getLanguage(activity).equals("EN")?"WINNERS":"الفايزين");
		winnersLang.setTextSize(GlobalFunctions.isTablet(activity)?GlobalClass.getLanguage(activity).equals("EN")?24:24:GlobalClass.getLanguage(activity).equals("EN")?17:20);
		// An empty login type is handled like "NORMAL". A signed-in user's image goes through the
		// lazy loader, otherwise it is decoded from the stored path.
		if(GlobalClass.getLoginType(activity).equals("NORMAL")||GlobalClass.getLoginType(activity).equals("")){
			playerName.setText(GlobalClass.get_UserName(activity));
			if(GlobalClass.getSignIn(activity)){
				lazyLoader.DisplayImage(
						GlobalClass.get_UserImg(activity), activity,
						playerImg,1.0f);
			}else{
				playerImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity), 1));
			}
		}else{
		// A login type other than NORMAL, empty, FACEBOOK or TWITTER leaves the name and image as
		// the layout defines them.
		if(GlobalClass.getLoginType(activity).equals("FACEBOOK")){
			playerName.setText(GlobalClass.getFB_Fname(activity)+" "+GlobalClass.getFB_Lname(activity));
			lazyLoader.DisplayImage(
					GlobalClass.getFB_Img(activity), activity,
					playerImg,0.1f);
		}else if(GlobalClass.getLoginType(activity).equals("TWITTER")){
			playerName.setText(GlobalClass.getTwitter_Name(activity));
			lazyLoader.DisplayImage(
					GlobalClass.getTwitter_Img(activity), activity,
					playerImg,0.1f);
		}
		}
		// Runs after the header is filled in, as the last step of setup.
		predictionList.LoadList();
		
	}

	@Override
	public void onClick(View v) {
		// The base class handler runs first, then the switch; ids not listed here get no extra
		// action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.aboutLin:
			startActivity(new Intent(activity, HelpAndAbout.class));
			break;
		case R.id.leaderBoardBtn:
			Intent leaderBroad=new Intent(activity, LeaderBoard.class);
			leaderBroad.putExtra("booster_id", booster_id);
			// The flag tells the leaderboard it was opened from this prediction screen; the
			// winners case passes the same pair.
			leaderBroad.putExtra("flagFromPrediction",true);
			startActivity(leaderBroad);
			break;
		case R.id.prizesBtn:
			Intent goPrizesPredictionsBooster = new Intent(activity,
					Prizes.class);
			goPrizesPredictionsBooster.putExtra("prizesArray", booster_prizes);
			startActivity(goPrizesPredictionsBooster);
			break;
		case R.id.winnersBtn:
			{
				Intent goWinners = new Intent(activity, Winners.class);
				goWinners.putExtra("booster_id", booster_id);
				goWinners.putExtra("flagFromPrediction",true);
				startActivity(goWinners);
			}

			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, not only in onCreate, so a score changed while another screen
		// was open shows when the user comes back.
		pointsTxt.setText(GlobalClass.getBoosterByTournScore(activity,"1"));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 112 updates the list, using the gameId and canPredict extras from the
		// returned intent; any other result code is ignored.
		if(resultCode==112){
			predictionList.updateGameStatus(data.getStringExtra("gameId"), data.getStringExtra("canPredict"));
		}
	}
}
