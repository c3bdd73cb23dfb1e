/*
 * Shows the ask-the-star screen. setupView reads the booster data from the launching intent, sets
 * labels and text sizes for English or the other language, fills the player header from the stored
 * login, and loads the star list with the current type. onClick moves between filters: it
 * recolours the tabs, empties the parentOne container and reloads the StarsListView_ with a type
 * code, or it opens LeaderBoard, Prizes, Winners or HelpAndAbout. The Friends filter finishes
 * later in OnReceiveFriends, and onActivityResult writes back a star's status and the tournament
 * score that onResume then shows.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.beans.TournamentBean;
import com.belvarex.roadtostars.lists.StarsListView_;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;
import com.belvarex.roadtostars.utils.SocialMedia;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.ArrayList;

public class AskTheStar_Activity extends SocialMedia implements View.OnClickListener {
	Activity activity = AskTheStar_Activity.this;

	LinearLayout backBtn, leaderBoardBtn, prizesBtn, winnersBtn;
	TextView filterByRecent, filterByFriends, filterByMine, filterByStars, filterByExplore, leaderboardLang, prizesLang,
			winnersLang, playerName, pointsTxt;

	StarsListView_ starsListView;
	ImageView playerImg, aboutImg;
	LazyLoader lazyLoader;

	RelativeLayout pointsRelHeader, playerRelHeader;
	LinearLayout filterExplore;

	/**
	 * Read from the intent extras in setupView and passed unchanged to LeaderBoard and Winners.
	 */
	String booster_id = "";
	/**
	 * Prize list from the extras, passed on to Prizes under the key prizesArray.
	 */
	ArrayList<PrizesBean> booster_prizes;
	TournamentBean tournament_bean_booster;
	/**
	 * Current filter code sent to StarsListView_: empty for Stars and the first load, "2" for
	 * Recent and Explore, "3" for Friends, "4" for Mine. OnReceiveFriends compares against it, so
	 * it must be set before the friends request goes out.
	 */
	String type = "";
	
	/**
	 * True while the Explore filter row replaces the points and player headers.
	 */
	boolean headerHidden;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_the_stars_act);
		setupView();

		// Google Tag Manager
		GlobalFunctions.ImplementTagManager(AskTheStar_Activity.this,
				getResources().getString(R.string.ask_the_star_act));
	}

	private void setupView() {
		// These values come from the launching intent's extras; a key that is not there yields
		// null in these fields.
		booster_id = getIntent().getExtras().getString("booster_id");
		booster_prizes = (ArrayList<PrizesBean>) getIntent().getExtras().getSerializable("booster_prizes");
		tournament_bean_booster = (TournamentBean) getIntent().getExtras().getSerializable("tournament_array_booster");
				
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		pointsTxt = (TextView)findViewById(R.id.pointsTxt);		

		aboutImg = (ImageView) findViewById(R.id.aboutImg);
		aboutImg.setOnClickListener(this);
		
		if(GlobalFunctions.isTablet(activity)==false){
			findViewById(R.id.uselessTxt).setVisibility(View.GONE);
			findViewById(R.id.uselessTxt2).setVisibility(View.GONE);
		}

		lazyLoader = new LazyLoader(activity, "3");

		pointsRelHeader = (RelativeLayout) findViewById(R.id.pointsRelHeader);
		playerRelHeader = (RelativeLayout) findViewById(R.id.playerRelHeader);

		aboutImg = (ImageView) findViewById(R.id.aboutImg);

		leaderBoardBtn = (LinearLayout) findViewById(R.id.leaderBoardBtn);
		leaderBoardBtn.setOnClickListener(this);

		prizesBtn = (LinearLayout) findViewById(R.id.prizesBtn);
		prizesBtn.setOnClickListener(this);

		winnersBtn = (LinearLayout) findViewById(R.id.winnersBtn);
		winnersBtn.setOnClickListener(this);

		filterExplore = (LinearLayout) findViewById(R.id.filterExplore);

		filterByRecent = (TextView) findViewById(R.id.filterByRecent);
		filterByRecent.setOnClickListener(this);
		filterByRecent.setText(GlobalClass.getLanguage(activity).equals("EN") ? "RECENT" : "/ حديثاً");
		// Every filter tab uses the same size rule: tablets get 24 in English and 30 otherwise,
		// phones get 17 and 20. For example, a phone set to EN gets 17.
		filterByRecent.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		filterByFriends = (TextView) findViewById(R.id.filterByFriends);
		filterByFriends.setOnClickListener(this);
		filterByFriends.setText(GlobalClass.getLanguage(activity).equals("EN") ? "/ FRIENDS" : "/ أصدقاء");
		filterByFriends.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		filterByMine = (TextView) findViewById(R.id.filterByMine);
		filterByMine.setOnClickListener(this);
		filterByMine.setText(GlobalClass.getLanguage(activity).equals("EN") ? "/ MINE" : "أسئلتي");
		filterByMine.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		filterByStars = (TextView) findViewById(R.id.filterByStars);
		filterByStars.setOnClickListener(this);
		filterByStars.setText(GlobalClass.getLanguage(activity).equals("EN") ? "STARS" : "النجوم");
		filterByStars.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		filterByExplore = (TextView) findViewById(R.id.filterByExplore);
		filterByExplore.setOnClickListener(this);
		filterByExplore.setText(GlobalClass.getLanguage(activity).equals("EN") ? "EXPLORE" : "إستكشف");
		filterByExplore.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		leaderboardLang = (TextView) findViewById(R.id.leaderboardLang);
		prizesLang = (TextView) findViewById(R.id.prizesLang);
		winnersLang = (TextView) findViewById(R.id.winnersLang);

		playerName = (TextView) findViewById(R.id.playerName);
		playerImg = (ImageView) findViewById(R.id.playerImg);

		leaderboardLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "LEADERBOARD" : "المتصدرين");
		// The header labels stay at 24 on tablets in both languages; only phones differ, with 17
		// for EN and 20 otherwise.
		leaderboardLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 24):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		prizesLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "PRIZES" : "الجوائز");
		prizesLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 24):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		winnersLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "WINNERS" : "الفايزين");
		winnersLang.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN") ? 24 : 24):(GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));

		starsListView = (StarsListView_) findViewById(R.id.starsListView);

		// NORMAL and an empty login type share one branch. A login type that matches no branch
		// leaves the name and picture as the layout defines them.
		if (GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals("")) {
			playerName.setText(GlobalClass.get_UserName(activity));

			// For a signed-in user the stored image goes through the LazyLoader; otherwise the
			// stored value is decoded as a file by GlobalFunctions.decodeFile.
			if (GlobalClass.getSignIn(activity) == true) {
				lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg, 1);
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

		// type is still empty here, so the first list matches what the Stars tab loads.
		starsListView.LoadList(type);
	}

	@Override
	public void onClick(View v) {
		// SocialMedia's own click handling runs first, before the switch below.
		super.onClick(v); 
		
		// Used only by the navigation cases that pass extras; the filter cases never touch it.
		Intent intent = null;

		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		case R.id.filterByStars:
			// Going back to Stars highlights Stars and also resets the sub-filter highlight to
			// Recent, but type becomes empty rather than Recent's "2".
			filterByStars.setTextColor(Color.parseColor("#8534E7"));
			filterByExplore.setTextColor(Color.parseColor("#ffffff"));
			filterByRecent.setTextColor(Color.parseColor("#8534E7"));
			filterByFriends.setTextColor(Color.parseColor("#ffffff"));
			filterByMine.setTextColor(Color.parseColor("#ffffff"));
			
			headerHidden = false;
			showHideView(headerHidden);

			clearView();
			type = "";
			starsListView.LoadList("");
			break;

		case R.id.filterByExplore:
			filterByStars.setTextColor(Color.parseColor("#ffffff"));
			filterByExplore.setTextColor(Color.parseColor("#8534E7"));

			// Explore hides the headers and loads with "2", the same code Recent uses.
			headerHidden = true;
			showHideView(headerHidden);
			
			clearView();
			type = "2";
			starsListView.LoadList(type);
			break;

		case R.id.filterByRecent:
			filterByRecent.setTextColor(Color.parseColor("#8534E7"));
			filterByFriends.setTextColor(Color.parseColor("#ffffff"));
			filterByMine.setTextColor(Color.parseColor("#ffffff"));

			// Recent recolours only its own sub-filter row; the Stars and Explore tab colours stay
			// as they were.
			this.type = "2";

			clearView();
			starsListView.LoadList(type);
			break;

		case R.id.filterByFriends:
			filterByRecent.setTextColor(Color.parseColor("#ffffff"));
			filterByFriends.setTextColor(Color.parseColor("#8534E7"));
			filterByMine.setTextColor(Color.parseColor("#ffffff"));

			// type has to change before the request so that OnReceiveFriends accepts the reply. No
			// list load happens here; the callback does it.
			this.type = "3";

			clearView();
			requestMyAppFacebookFriends();

			break;

		case R.id.filterByMine:
			filterByRecent.setTextColor(Color.parseColor("#ffffff"));
			filterByFriends.setTextColor(Color.parseColor("#ffffff"));
			filterByMine.setTextColor(Color.parseColor("#8534E7"));

			this.type = "4";

			clearView();
			starsListView.LoadList(type);
			break;
		case R.id.aboutImg:
			startActivity(new Intent(activity, HelpAndAbout.class));
			break;

		case R.id.leaderBoardBtn:
			intent = new Intent(activity, LeaderBoard.class);
			// Both LeaderBoard and Winners receive booster_id and flagFromAsk=true from this
			// screen.
			intent.putExtra("booster_id", this.booster_id);
			intent.putExtra("flagFromAsk", true);
			startActivity(intent);
			break;

		case R.id.prizesBtn:
			intent = new Intent(activity, Prizes.class);
			intent.putExtra("prizesArray", this.booster_prizes);
			startActivity(intent);
			break;

		case R.id.winnersBtn:
			intent = new Intent(activity, Winners.class);
			intent.putExtra("booster_id", this.booster_id);
			intent.putExtra("flagFromAsk", true);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Switches between the header set (points, player, about) and the Explore filter row. Each
	 * view is animated by GlobalFunctions.setupAnimation just before it is made visible, while the
	 * views being hidden are simply set to GONE.
	 */
	private void showHideView(boolean hideHeader) {
		if (hideHeader) {
			pointsRelHeader.setVisibility(View.GONE);
			playerRelHeader.setVisibility(View.GONE);
			aboutImg.setVisibility(View.GONE);

			// animation
			GlobalFunctions.setupAnimation(activity, filterExplore);
			filterExplore.setVisibility(View.VISIBLE);
		} else {
			// animation
			GlobalFunctions.setupAnimation(activity, pointsRelHeader);
			GlobalFunctions.setupAnimation(activity, playerRelHeader);
			// The about row is animated through its aboutLin container, while visibility is
			// switched on aboutImg itself.
			GlobalFunctions.setupAnimation(activity, (LinearLayout) findViewById(R.id.aboutLin));

			pointsRelHeader.setVisibility(View.VISIBLE);
			playerRelHeader.setVisibility(View.VISIBLE);
			aboutImg.setVisibility(View.VISIBLE);
			filterExplore.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read again on every resume, so a score that onActivityResult stored shows at once,
		// because Android calls onActivityResult before onResume. Both calls use the "0" argument.
		pointsTxt.setText(GlobalClass.getBoosterByTournScore(activity,"0"));
		GlobalFunctions.SendView(activity, getResources().getString(R.string.ask_the_star_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.ask_the_star_act));
	}

	/**
	 * Empties the parentOne container. Every filter case calls it before reloading or requesting
	 * friends.
	 */
	public void clearView() {
		((LinearLayout) findViewById(R.id.parentOne)).removeAllViews();
	}

	// /////////////////////////////// Social Media ///////////////////////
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
	public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
	}

	@Override
	public void onUserInfoRecieved(GraphUser user) {
	}

	@Override
	public void OnReceiveFriends(String friendsID, int size) {
		// This callback, not the click, drives the Friends load; it is dropped if another filter
		// was picked before it arrived.
		if (!this.type.equals("3"))
			return;

		// Only friendsID and the type "3" are passed on; size is not forwarded.
		starsListView.loadListWithFriends(friendsID, type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 111 is handled: the star row is updated from starId and canAsk, and
		// tournamentTotal is stored as the score that onResume displays.
		if (resultCode == 111) {
			starsListView.updateStarStatus(data.getStringExtra("starId"), data.getStringExtra("canAsk"));
			GlobalClass.setBoosterByTournScore(activity,data.getStringExtra("tournamentTotal"),"0");
		}
	}
}
