/*
 * Shows the player's prediction results for a single game. setupView takes the game id, game bean
 * and points bean from the launching intent. It then fills the localised title and the player's
 * name and picture by login type, and finally starts GetGameResults_Async with those three values.
 * The only actions on screen are going back and opening the help screen.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.asyncs.GetGameResults_Async;
import com.belvarex.roadtostars.beans.Games_Bean;
import com.belvarex.roadtostars.beans.PointsPerBooster_Bean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

public class PredictionsResults_Activity extends GlobalActivity implements
		View.OnClickListener {
	Activity activity = this;
	//buttons
	LinearLayout backBtn,aboutLin;
	String game_id;
	Games_Bean games_bean;
	PointsPerBooster_Bean pointsPerBooster_bean;
	//lazy Loader
	LazyLoader lazyLoader;
	//Textviews
	TextView titlePrediction,playerName;
	//imageView
	ImageView playerImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.predictions_result_act);
		setupView();
	}

	private void setupView() {
		// All three values come from getExtras(), so the launching intent must carry extras or
		// this throws.
		game_id = getIntent().getExtras().getString("game_id");
		games_bean = (Games_Bean) getIntent().getExtras().getSerializable("games_bean");
		pointsPerBooster_bean = (PointsPerBooster_Bean) getIntent().getExtras().getSerializable("pointsPerBooster_bean");
		backBtn=(LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		aboutLin=(LinearLayout) findViewById(R.id.aboutLin);
		aboutLin.setOnClickListener(this);
		lazyLoader = new LazyLoader(activity, "3");
		playerName=(TextView) findViewById(R.id.playerName);
		playerImg = (ImageView) findViewById(R.id.playerImg);
		ImageView uselessImg=(ImageView) findViewById(R.id.uselessStarImg);
		// INVISIBLE hides the star but keeps its space in the layout, so the header does not
		// shift.
		uselessImg.setVisibility(View.INVISIBLE);
		titlePrediction = (TextView) findViewById(R.id.titlePrediction);
		titlePrediction.setText(GlobalClass.getLanguage(activity).equals("EN")?"MY RESULTS":"نتائجي");
		// Tablet EN 24, tablet other 30, phone EN 17, phone other 20.
		titlePrediction.setTextSize(GlobalFunctions.isTablet(activity)?GlobalClass.getLanguage(activity).equals("EN")?24:30:GlobalClass.getLanguage(activity).equals("EN")?17:20);
		// Same identity rules as the games screen: empty counts as NORMAL. Social logins load
		// their image at 0.1f, other logins at 1.0f. Unknown types leave the layout defaults.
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
		// Started last, after every view is set up, and given the activity plus the values read
		// from the extras.
		new GetGameResults_Async(activity,game_id,games_bean,pointsPerBooster_bean).execute();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first; only back (closes this screen) and about are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.aboutLin:
			startActivity(new Intent(activity, HelpAndAbout.class));
			break;
		
		}
	}
}
