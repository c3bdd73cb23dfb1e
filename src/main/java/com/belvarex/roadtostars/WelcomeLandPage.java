/*
 * Shows a welcome screen styled for the user's team and leads on to the home page. setupView picks
 * the background and crest from the stored team: "REAL" gets one set and any other value gets the
 * other. Tapping start clears the first-launch flag, opens HomePage and finishes this screen.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class WelcomeLandPage extends GlobalActivity{
	Activity activity = this;
	ImageView startBtn;
	ImageView selectedTeam;
	RelativeLayout mainRel;
	String isSTC;
	String playAndWinStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_land_page);
		setupView();
        GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_welcome_land_act));
	}

	private void setupView() {
		selectedTeam = (ImageView)findViewById(R.id.selectedTeam);
		mainRel = (RelativeLayout)findViewById(R.id.mainRel);
		startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setOnClickListener(this);

		if(GlobalClass.getTeam(activity).equals("REAL")){
			mainRel.setBackgroundResource(R.drawable.rm_background);
			selectedTeam.setImageResource(R.drawable.real_wlc_);
		} else{
			mainRel.setBackgroundResource(R.drawable.mu_background);
			selectedTeam.setImageResource(R.drawable.manchester_wlc);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GlobalFunctions.SendView(activity, getResources().getString(R.string.welcome_land_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.welcome_land_act));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.startBtn:

			Intent intent = new Intent(this, HomePage.class);
			// The flag is cleared before leaving, and finish removes this screen from the back
			// stack, so pressing back on HomePage does not return here.
			GlobalClass.set_isFirstLaunch(activity, false);
			startActivity(intent);
			finish();
			break;
		}
	}


}
