/*
 * Shows a booster screen under a header with the signed-in player's name and picture, the chosen
 * team's logo and the booster point total, above a Boosters_List that loads its own content.
 * setupView fills the header and starts the list, onResume re-reads the point total each time the
 * screen comes back to the front, and the header's back button closes the activity.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.lists.Boosters_List;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.util.HashMap;

public class CollectExtraPoints extends GlobalActivity implements View.OnClickListener {

	Activity activity = this;
	LayoutInflater inflater;
	LazyLoader lazyLoader;
	Boosters_List boosters_List;
	LinearLayout globalHeader;
	HashMap<String, String> hashMap;
	TextView playerName, pointsTxt;
	ImageView playerImg, selectedTeamImg, backBtnn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_extra_points);
		setupView();
		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_collect_act));
	}

	private void setupView() {
		inflater = LayoutInflater.from(activity);
		// One LazyLoader is built here and reused for every remote avatar load in setupView.
		lazyLoader = new LazyLoader(activity, "3");
		globalHeader = (LinearLayout) findViewById(R.id.booster_header);
		playerName = (TextView) globalHeader.findViewById(R.id.playerName);
		playerImg = (ImageView) globalHeader.findViewById(R.id.playerImg);
		pointsTxt = (TextView) globalHeader.findViewById(R.id.pointsTxt);
		selectedTeamImg = (ImageView) globalHeader.findViewById(R.id.selectedTeamImg);
		backBtnn = (ImageView) globalHeader.findViewById(R.id.backBtnn);
		backBtnn.setOnClickListener(this);
		boosters_List = (Boosters_List) findViewById(R.id.boostersList);
		// An empty login type is handled like "NORMAL", so a player with no recorded login type
		// still sees the stored user name; a type other than the four checked values leaves the
		// name and picture as the layout set them.
		if (GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals("")) {
			playerName.setText(GlobalClass.get_UserName(activity));
			// A signed-in normal user gets the stored image through LazyLoader at scale 1f;
			// otherwise the same stored value goes to GlobalFunctions.decodeFile and the result is
			// set directly as a bitmap.
			if (GlobalClass.getSignIn(activity)) {
				lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg, 1f);
			} else {
				playerImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity), 1));
			}
		} else if (GlobalClass.getLoginType(activity).equals("FACEBOOK")) {
			playerName.setText(GlobalClass.getFB_Fname(activity) + " " + GlobalClass.getFB_Lname(activity));
			lazyLoader.DisplayImage(GlobalClass.getFB_Img(activity), activity, playerImg, 0.1f);
		} else if (GlobalClass.getLoginType(activity).equals("TWITTER")) {
			playerName.setText(GlobalClass.getTwitter_Name(activity));
			lazyLoader.DisplayImage(GlobalClass.getTwitter_Img(activity), activity, playerImg, 0.1f);
		}
		// Any team value other than "REAL" shows the second logo, so the header always gets one of
		// the two drawables.
		if (GlobalClass.getTeam(activity).equals("REAL")) {
			selectedTeamImg.setImageResource(R.drawable.barcelona_logo);
		} else {
			selectedTeamImg.setImageResource(R.drawable.manchester_logo);
		}
		// The list is loaded only after the header has been filled, as the last step of setup.
		boosters_List.LoadList();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so GlobalActivity's own click handling still applies before the
		// back button check.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtnn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// Set here rather than in setupView, so the total is read again from GlobalClass whenever
		// the user returns to this screen.
		pointsTxt.setText(GlobalClass.getBoosterTotalScore(activity));
		GlobalFunctions.SendView(activity,getResources().getString(R.string.collect_act)); 
		GlobalFunctions.Track(activity,getResources().getString(R.string.collect_act)); 
	}
	
}
