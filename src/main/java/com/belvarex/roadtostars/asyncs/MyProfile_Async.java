/*
 * Loads the profile for the stored user id from the server and fills the profile screen with it.
 * The constructor looks up the profile views, wires their clicks and shows the name, team
 * background and avatar from GlobalClass. onPreExecute either swaps in a no-connection panel with
 * a retry button or shows the progress bar. doInBackground sends the user id to getMyProfile.php
 * and parses the XML reply through MyProfileHandler into tournament and prize lists. onPostExecute
 * turns those lists into level, tournament count, stars, current tournament and prize text, and
 * the same lists are passed to MyGames and MyPrizes when their panels are clicked.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.MyGames;
import com.belvarex.roadtostars.MyPrizes;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.MyPrizes_Bean;
import com.belvarex.roadtostars.beans.MyProfileBean;
import com.belvarex.roadtostars.handlers.MyProfileHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Must be built on the Activity whose layout holds every id looked up in the constructor, because
 * the click wiring there calls methods on the found views straight away.
 */
public class MyProfile_Async extends AsyncTask<Void, Void, String> implements OnClickListener {

	Activity activity;
	ProgressDialog dialog;
	LinearLayout profileRatingBar, profileMyPrizesLin, myGamesLin;
	TextView viewAllGamesLang;
	ImageView star1,star2,star3,star4,star5,star6,star7,star8,star9;
	MyProfileHandler handler;
	ArrayList<MyProfileBean> myProfile_array;
	ArrayList<MyPrizes_Bean> myPrizes_array;
	RelativeLayout bar;
	TextView profileUserNameTxt, profileGlobalEarningPoint, 
	profileGlobalRank, profileLevelPlayed, profileCurrentTournamentName, 
	profileCurrentTournamentRank, profileTournamentNumber, 
	profileCurrentTournamentScore, profilePrizeNumber;
	ImageView profileUserImg;
	RelativeLayout profileUserTeam;

	/**
	 * Running total of per-tournament levels; only a new task starts it again from zero, which is
	 * what the retry button does.
	 */
	int levelCount=0;
	LazyLoader lazyLoader;
	/**
	 * Written on the UI thread in onPreExecute and read in onPostExecute; doInBackground does not
	 * consult it, so the request is still attempted when offline.
	 */
	boolean isConnected = true;
	
	public MyProfile_Async(Activity activity){

		this.activity = activity;
		lazyLoader = new LazyLoader(activity,"1");
		profileRatingBar = (LinearLayout) this.activity.findViewById(R.id.profileRatingBar);
		profileMyPrizesLin = (LinearLayout) this.activity.findViewById(R.id.profileMyPrizesLin);
		profileMyPrizesLin.setOnClickListener(this);
		myGamesLin = (LinearLayout) this.activity.findViewById(R.id.myGamesLin);		
		myGamesLin.setOnClickListener(this);
		viewAllGamesLang = (TextView) this.activity.findViewById(R.id.viewAllGamesLang);
		viewAllGamesLang.setOnClickListener(this);
		
		// The stars are searched inside profileRatingBar, so their ids only need to be unique
		// within that bar.
		star1 = (ImageView) profileRatingBar.findViewById(R.id.star1);
		star2 = (ImageView) profileRatingBar.findViewById(R.id.star2);
		star3 = (ImageView) profileRatingBar.findViewById(R.id.star3);
		star4 = (ImageView) profileRatingBar.findViewById(R.id.star4);
		star5 = (ImageView) profileRatingBar.findViewById(R.id.star5);
		star6 = (ImageView) profileRatingBar.findViewById(R.id.star6);
		star7 = (ImageView) profileRatingBar.findViewById(R.id.star7);
		star8 = (ImageView) profileRatingBar.findViewById(R.id.star8);
		star9 = (ImageView) profileRatingBar.findViewById(R.id.star9);

		bar = (RelativeLayout) this.activity.findViewById(R.id.progressBar);
		// Registering a listener makes the overlay clickable, so taps on it are consumed instead
		// of reaching views beneath; onClick has no case for it, so nothing else happens.
		bar.setOnClickListener(this);

		profileUserNameTxt = (TextView) this.activity.findViewById(R.id.profileUserNameTxt);
		// The name is shown at construction time, before any network call.
		profileUserNameTxt.setText(GlobalClass.get_UserName(activity).toUpperCase());
		profileGlobalEarningPoint =(TextView) this.activity.findViewById(R.id.profileGlobalEarningPoints);
		profileGlobalRank = (TextView) this.activity.findViewById(R.id.profileGlobalRank);
		profileLevelPlayed = (TextView) this.activity.findViewById(R.id.profileLevelPlayed);
		profileCurrentTournamentName = (TextView) this.activity.findViewById(R.id.profileCurrentTournamentName);
		profileCurrentTournamentRank = (TextView) this.activity.findViewById(R.id.profileCurrentTournamentRank);		
		profileTournamentNumber = (TextView) this.activity.findViewById(R.id.profileTournamentNumber);
		profileCurrentTournamentScore = (TextView) this.activity.findViewById(R.id.profileCurrentTournamentScore);
		profilePrizeNumber = (TextView) this.activity.findViewById(R.id.profilePrizeNumber);
		profileUserImg = (ImageView) this.activity.findViewById(R.id.profileUserImg);
		profileUserTeam = (RelativeLayout) this.activity.findViewById(R.id.profileUserTeam);
		
		// The team is stored as "REAL" or "MANCHESTER" (SelectTeam, SignIn_Async); any other value
		// leaves the default background.
		if (GlobalClass.getTeam(activity).equals("REAL")) {
			profileUserTeam.setBackgroundResource(R.drawable.barcelona_logo);
		}
		else if (GlobalClass.getTeam(activity).equals("MANCHESTER")) {
			profileUserTeam.setBackgroundResource(R.drawable.manchester_logo);
		}
		// The avatar source depends on the login type: NORMAL or an empty type loads the stored
		// image through LazyLoader once signed in, or decodes it as a file otherwise; TWITTER and
		// FACEBOOK load their own image with 0.25f instead of 1.0f; any other type keeps the
		// layout's default image.
		if (GlobalClass.getLoginType(activity).equals("NORMAL")||GlobalClass.getLoginType(activity).equals("")) {
			if (GlobalClass.getSignIn(activity)) {
				lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), this.activity, profileUserImg,1.0f);
			}

			else{
				profileUserImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity), 0));

			}
		}else if (GlobalClass.getLoginType(activity).equals("TWITTER")) {
			lazyLoader.DisplayImage(GlobalClass.getTwitter_Img(activity), this.activity, profileUserImg,0.25f);
		}else if (GlobalClass.getLoginType(activity).equals("FACEBOOK")) {
			lazyLoader.DisplayImage(GlobalClass.getFB_Img(activity), this.activity, profileUserImg,0.25f);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// When offline, content and header are hidden, the background is swapped and the
			// connection box with its retry button is shown, with English text for "EN" and Arabic
			// otherwise.
			if (!GlobalFunctions.CheckNetwork(activity)) {	
				isConnected=false;
				((LinearLayout)activity.findViewById(R.id.scrollView)).setVisibility(LinearLayout.GONE);
				((RelativeLayout)activity.findViewById(R.id.headerr)).setVisibility(RelativeLayout.GONE);
				((RelativeLayout)activity.findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.background2);			
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(LinearLayout.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(TextView.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((LinearLayout)activity.findViewById(R.id.scrollView)).setVisibility(LinearLayout.VISIBLE);
						((RelativeLayout)activity.findViewById(R.id.headerr)).setVisibility(RelativeLayout.VISIBLE);
						((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(LinearLayout.GONE);
						((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(TextView.GONE);
						// An AsyncTask instance can run only once, so retry builds a new task,
						// which re-reads the views and checks the network again.
						new MyProfile_Async(activity).execute();
					}
				});	
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					((TextView)activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
				}
				else{
					((TextView)activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
				}

			}else {								
				// The progress bar shown here is hidden again at the start of onPostExecute.
				isConnected = true;	
				((LinearLayout)activity.findViewById(R.id.scrollView)).setVisibility(LinearLayout.VISIBLE);
				((RelativeLayout)activity.findViewById(R.id.headerr)).setVisibility(RelativeLayout.VISIBLE);
				((RelativeLayout)activity.findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.background_connect);	
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(LinearLayout.GONE);
				bar.setVisibility(RelativeLayout.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(Void... params) {

		try {
			// Kept in a field because onPostExecute reads globalTotal and globalRank from it.
			handler = new MyProfileHandler();
			// Names and values are paired by index, so both arrays must keep the same order.
			String[] parameters = { "secret", "userId","requestPlatformId" };
			String[] values = { GlobalFunctions.GetSisoForDomains(), GlobalClass.get_UserId(activity),"2" };

			InputStream in = GlobalFunctions
					.Get_Stream(parameters,
							values,
							GlobalClass.getHosting(activity)+ "getMyProfile.php?");
			String resp = GlobalFunctions.PrintStream(in);
			
			// If any step before this throws, the exception is printed and both lists stay null;
			// onPostExecute then throws inside its own try, leaving the bar hidden and the server
			// fields unfilled.
			Xml.parse(resp, handler);
			myProfile_array = handler.myProfile_array;
			myPrizes_array = handler.myPrizes_array;


		} catch (Exception e) {

			e.printStackTrace();
		}
		// Results reach onPostExecute through fields, not through this return value.
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Hidden first so the bar disappears even if filling the views below throws.
			bar.setVisibility(RelativeLayout.GONE);	
			if (isConnected) {
				int tournamentNumber = 0;
				// levelCount is a field, so it keeps adding across entries; an empty level adds
				// nothing.
				for (int i = 0; i < myProfile_array.size(); i++) {
					if (myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileLevel().equals("")) {
						levelCount += 0;
					}else {
						levelCount += Integer.parseInt(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileLevel());
					}			
					// The same handler values are set on every pass, so with an empty list these
					// views keep their layout text.
					profileGlobalEarningPoint.setText(handler.globalTotal);
					profileGlobalRank.setText(handler.globalRank);
					

					// A tournament counts when its total is not "0"; totals "120", "0", "45" give
					// 2, shown as "2/9" with two filled stars.
					if (!myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal().equals("0")) {
						tournamentNumber++;
					}
					// Status "1" marks the current tournament; if several entries have it, the
					// last one's name and rank remain, since each pass overwrites them.
					if (myProfile_array.get(i).getTstatus().equals("1")) {
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							profileCurrentTournamentName.setText(myProfile_array.get(i).getTnameEn().toUpperCase());
							if (myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal().equals("0")) {
								// A zero total hides the rank line instead of showing a rank.
								profileCurrentTournamentRank.setVisibility(TextView.INVISIBLE);
							}else {
								profileCurrentTournamentRank.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank()+" RANK");
							}
						}else {
							profileCurrentTournamentName.setText(myProfile_array.get(i).getTnameAr());
							if (myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileTotal().equals("0")) {
								profileCurrentTournamentRank.setVisibility(TextView.INVISIBLE);
							}else {
								profileCurrentTournamentRank.setText(myProfile_array.get(i).getMyProfileScore_array().get(i).getProfileRank()+" الترتيب");
							}
						}
						
					}
					
				}
			
				profileLevelPlayed.setText(levelCount+"");
				
				// The "/9" matches the nine stars in the rating bar.
				profileTournamentNumber.setText(tournamentNumber+"/9");
				setupRatingBar(tournamentNumber);
				
				// With no prizes, a placeholder text is shown and the panel is disabled and
				// greyed, so MyPrizes cannot be opened from it.
				if (myPrizes_array.size()==0) {
					if (GlobalClass.getLanguage(activity).equals("EN")) {
						profilePrizeNumber.setText(Html.fromHtml("<font size=\"20\">I DIDN'T WIN <br><b>ANY PRIZES</b></font>"));
					}else {
						profilePrizeNumber.setText("لم افز بأي جائزة");

					}
					
					profileMyPrizesLin.setEnabled(false);
					profileMyPrizesLin.setBackgroundColor(Color.parseColor("#c1c1c1"));
					profileMyPrizesLin.setAlpha(0.8f);
				}else {
					if (GlobalClass.getLanguage(activity).equals("EN")) {
						// More than one prize takes the plural word, so 3 gives "I'VE WON \n3
						// PRIZES"; exactly one takes the singular.
						if (myPrizes_array.size()>1) {
							profilePrizeNumber.setText("I'VE WON \n"+myPrizes_array.size()+" PRIZES");	
						}else {
							profilePrizeNumber.setText("I'VE WON \n"+myPrizes_array.size()+" PRIZE");	

						}
					}else {
						if (myPrizes_array.size()>1) {

							profilePrizeNumber.setText("لقد فزت\n"+myPrizes_array.size()+" جوائز");	

						}else {
							// The count is written as 1 here because this branch is reached only
							// when the list holds exactly one prize.
							profilePrizeNumber.setText("لقد فزت\n 1 جائزة");

						}
					}	
				}
			}else {
				// Offline runs only show a toast; the connection panel was already set up in
				// onPreExecute.
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills the first i stars with select_star, so 4 fills star1 to star4; 0 or anything above 9
	 * falls to default and changes nothing. Stars are never reset, so a call only adds filled
	 * stars.
	 */
	private void setupRatingBar(int i) {

		switch (i) {
		case 1:

			star1.setImageResource(R.drawable.select_star);
			break;
		case 2:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			break;
		case 3:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			break;
		case 4:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			break;
		case 5:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			star5.setImageResource(R.drawable.select_star);
			break;
		case 6:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			star5.setImageResource(R.drawable.select_star);
			star6.setImageResource(R.drawable.select_star);
			break;
		case 7:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			star5.setImageResource(R.drawable.select_star);
			star6.setImageResource(R.drawable.select_star);
			star7.setImageResource(R.drawable.select_star);
			break;
		case 8:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			star5.setImageResource(R.drawable.select_star);
			star6.setImageResource(R.drawable.select_star);
			star7.setImageResource(R.drawable.select_star);
			star8.setImageResource(R.drawable.select_star);
			break;
		case 9:

			star1.setImageResource(R.drawable.select_star);
			star2.setImageResource(R.drawable.select_star);
			star3.setImageResource(R.drawable.select_star);
			star4.setImageResource(R.drawable.select_star);
			star5.setImageResource(R.drawable.select_star);
			star6.setImageResource(R.drawable.select_star);
			star7.setImageResource(R.drawable.select_star);
			star8.setImageResource(R.drawable.select_star);
			star9.setImageResource(R.drawable.select_star);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {

		// Each list is attached as it stands at click time, so a click before the load completes
		// passes whatever the fields hold then.
		switch (v.getId()) {
		case R.id.profileMyPrizesLin:

			Intent intent = new Intent(activity, MyPrizes.class);
			Bundle extras = new Bundle();
			extras.putSerializable("MY_PRIZES_ARRAY",myPrizes_array);
			intent.putExtras(extras);
			activity.startActivity(intent);

			break;
		// The games panel and the "view all" text both open MyGames with the same MY_PROFILE_ARRAY
		// extra.
		case R.id.myGamesLin:
			Intent i = new Intent(activity, MyGames.class);
			Bundle e = new Bundle();
			e.putSerializable("MY_PROFILE_ARRAY",myProfile_array);
			i.putExtras(e);
			activity.startActivity(i);
			break;
		case R.id.viewAllGamesLang:
			Intent j = new Intent(activity, MyGames.class);
			Bundle b = new Bundle();
			b.putSerializable("MY_PROFILE_ARRAY",myProfile_array);
			j.putExtras(b);
			activity.startActivity(j);
			break;
		}



	}	




}
