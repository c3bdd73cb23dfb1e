/*
 * Lets the user choose one of two teams by touching the team images, saves the choice and its id
 * through GlobalClass, and sends it to the server with the UpdateTeam task when accept is pressed.
 * setupView reads the launching intent in one of two modes. One is a team update for a given
 * tournament; the other is a first choice that may carry phone and isSTC details, in which case
 * UpdatePhoneNumber_Async starts at once. UpdateTeam checks the network before the request and
 * swaps the screen to a retry box when offline. A response of "1" moves on either to
 * UnityPlayerNativeActivity with the bean's tournament stats or to WelcomeLandPage.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.UpdatePhoneNumber_Async;
import com.belvarex.roadtostars.beans.PointsByTournamentBean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class SelectTeam extends GlobalActivity implements View.OnClickListener {

	Activity activity = this;

	RelativeLayout progressBar;
	ImageView realImg, manchesterImg, acceptBtn;
	String teamId, tournamentId;
	Intent intent;
	String isSTC;
	boolean isFromValidation;
	String phoneNumber = "";
	boolean NEEDS_TEAM_UPDATE_FLAG = false;
	String tournamentId_TO_UPDATE;
	PointsByTournamentBean bean = null;
	String isExpired = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_teamm);
		setupView();

		GlobalFunctions.ImplementTagManager(this,
				getResources().getString(R.string.GTM_select_team_act));

	}

	private void setupView() {

		// When coming from sign-in these extras are not read and keep their defaults:
		// NEEDS_TEAM_UPDATE_FLAG false, isExpired "" and bean null, and a null bean later routes
		// to WelcomeLandPage.
		if (!(getIntent().getExtras().getBoolean("FROM_SIGN_IN"))) {
			NEEDS_TEAM_UPDATE_FLAG = getIntent().getExtras().getBoolean(
					"NEEDS_TEAM_UPDATE_FLAG");

			isExpired = getIntent().getExtras().getString("isExpired");

			bean = (PointsByTournamentBean) getIntent().getExtras()
					.getSerializable("TournamentHandler");
		}

		// In update mode the tournament id comes from "tournamentId" and isFromValidation stays
		// false, so no phone number update is started; otherwise the phone number and validation
		// flag are read.
		if (NEEDS_TEAM_UPDATE_FLAG != true) {
			isSTC = getIntent().getExtras().getString("isSTC");
			phoneNumber = getIntent().getExtras().getString("phoneNumber");
			isFromValidation = getIntent().getExtras().getBoolean(
					"isFromValidation");
		} else {
			tournamentId_TO_UPDATE = getIntent().getExtras().getString(
					"tournamentId");
			isSTC = getIntent().getExtras().getString("isSTC");
		}

		realImg = (ImageView) findViewById(R.id.realImg);
		// The drawing cache must be on because changeImageListener reads pixel colours from
		// getDrawingCache.
		realImg.setDrawingCacheEnabled(true);
		realImg.setOnTouchListener(changeImageListener);

		manchesterImg = (ImageView) findViewById(R.id.manchesterImg);
		manchesterImg.setDrawingCacheEnabled(true);
		manchesterImg.setOnTouchListener(changeImageListener);

		acceptBtn = (ImageView) findViewById(R.id.acceptBtn);
		acceptBtn.setOnClickListener(this);

		progressBar = (RelativeLayout) findViewById(R.id.progressBar);
		// With a click listener the overlay takes taps itself, and onClick ignores its id, so taps
		// while it shows do nothing.
		progressBar.setOnClickListener(this);

		// Both inner branches start the same phone update. With no stored team yet, isSTC is saved
		// first. Outside validation, isSTC is saved and no request is made.
		if (isFromValidation) {
			if (!GlobalClass.getTeam(activity).equals("")) {
				new UpdatePhoneNumber_Async(activity, isSTC, phoneNumber, false)
						.execute();
			} else {
				GlobalClass.set_IsSTC(activity, isSTC);
				new UpdatePhoneNumber_Async(activity, isSTC, phoneNumber, false)
						.execute();
			}
		} else {
			GlobalClass.set_IsSTC(activity, isSTC);
		}

	}

	// Only touches on non-transparent pixels of the team image select a team
	private final View.OnTouchListener changeImageListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// The cached view image is copied so the pixel under the touch point can be read.
			final Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
			// A finger dragged past the image edge is over no pixel, so it selects nothing.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() >= bmp.getWidth() || event.getY() >= bmp.getHeight())
				return false;
			final int color = bmp.getPixel((int) event.getX(),
					(int) event.getY());
			// Returning false leaves the touch unconsumed, so a tap on a clear area of an image
			// changes nothing. Returning true follows storing the team and swapping both images;
			// for example, a touch on the real image sets "REAL", shows blue_ and shows the other
			// team as not selected.
			if (color == Color.TRANSPARENT) {
				return false;
			} else {
				if (v.getId() == R.id.realImg) {

					GlobalClass.setTeam(activity, "REAL");

					realImg.setImageResource(R.drawable.blue_);
					manchesterImg
							.setImageResource(R.drawable.manchester_notselected);
				} else if (v.getId() == R.id.manchesterImg) {

					GlobalClass.setTeam(activity, "MANCHESTER");

					manchesterImg.setImageResource(R.drawable.red);
					realImg.setImageResource(R.drawable.real_notselected);
				}
			}
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.realImg:
			GlobalClass.setTeam(activity, "REAL");
			break;
		case R.id.manchesterImg:
			GlobalClass.setTeam(activity, "MANCHESTER");
			break;
		case R.id.acceptBtn:
			// An empty stored team means nothing has been picked yet, so only a message is shown
			// and no request is made.
			if (GlobalClass.getTeam(activity).equals("")) {
				Toast.makeText(
						activity,
						GlobalClass.getLanguage(activity).equals("EN") ? "Select your team"
								: "الرجاء إختيار فريقك", Toast.LENGTH_SHORT)
						.show();
			} else {

				// The stored team maps to the id sent to the server: "REAL" gives "1", and
				// "MANCHESTER" or any other non-empty value gives "2".
				if (GlobalClass.getTeam(activity).equals("REAL")) {
					teamId = "1";
				} else {
					teamId = "2";
				}

				GlobalClass.setTeamId(activity, teamId);

				new UpdateTeam().execute();
			}
			break;

		default:
			break;
		}
	}

	class UpdateTeam extends AsyncTask<Void, Void, Void> {

		/**
		 * Set in onPreExecute and read in onPostExecute to choose between the offline message and
		 * handling the response.
		 */
		boolean isConnected = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (GlobalFunctions.CheckNetwork(activity)) {
					isConnected = true;

					((RelativeLayout) activity.findViewById(R.id.bodyRel))
							.setVisibility(View.VISIBLE);
					((ImageView) activity.findViewById(R.id.or))
							.setVisibility(View.VISIBLE);
					((ImageView) activity.findViewById(R.id.selectImg))
							.setVisibility(View.VISIBLE);
					RelativeLayout mainRel = (RelativeLayout) activity
							.findViewById(R.id.mainRel);
					mainRel.setBackgroundResource(R.drawable.selectback);
					((LinearLayout) activity
							.findViewById(R.id.connectionBox))
							.setVisibility(View.GONE);

					// The overlay stays up until onPostExecute hides it after a response.
					progressBar.setVisibility(View.VISIBLE);

				} else {
					isConnected = false;

					((RelativeLayout) activity.findViewById(R.id.bodyRel))
							.setVisibility(View.GONE);
					((ImageView) activity.findViewById(R.id.or))
							.setVisibility(View.GONE);
					((ImageView) activity.findViewById(R.id.selectImg))
							.setVisibility(View.GONE);

					RelativeLayout mainRel = (RelativeLayout) activity
							.findViewById(R.id.mainRel);
					mainRel.setBackgroundResource(R.drawable.background2);

					((LinearLayout) activity
							.findViewById(R.id.connectionBox))
							.setVisibility(View.VISIBLE);

					((TextView) activity.findViewById(R.id.retryBtn))
							.setVisibility(View.VISIBLE);
					((TextView) activity.findViewById(R.id.retryBtn))
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									((RelativeLayout) activity
											.findViewById(R.id.bodyRel))
											.setVisibility(View.VISIBLE);
									((ImageView) activity
											.findViewById(R.id.or))
											.setVisibility(View.VISIBLE);
									((ImageView) activity
											.findViewById(R.id.selectImg))
											.setVisibility(View.VISIBLE);
									((LinearLayout) activity
											.findViewById(R.id.connectionBox))
											.setVisibility(View.GONE);
									((TextView) activity
											.findViewById(R.id.retryBtn))
											.setVisibility(View.GONE);

									// An AsyncTask instance can run only once, so retry builds a
									// new UpdateTeam instead of re-running this one.
									new UpdateTeam().execute();

								}
							});

					if (GlobalClass.getLanguage(activity).equals("EN")) {
						((TextView) activity.findViewById(R.id.connMsg1))
								.setText("NO INTERNET CONNECTION");
						((TextView) activity.findViewById(R.id.connMsg2))
								.setText("Try to connect your internet");
					} else {
						((TextView) activity.findViewById(R.id.connMsg1))
								.setText("لا يوجد اتصال بالإنترنت");
						((TextView) activity.findViewById(R.id.connMsg2))
								.setText("يرجى محاولة الاتصال في وقت لاحق");
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String resp;

		@Override
		protected Void doInBackground(Void... params) {

			try {

				// On first launch the team is always sent for tournament "1". Otherwise the id
				// passed in as "tournamentId" is used, which is null unless this screen was opened
				// in update mode.
				if (GlobalClass.get_isFirstLaunch(activity)) {
					tournamentId = "1";
				} else {
					tournamentId = tournamentId_TO_UPDATE;
				}

				// Names and values are paired by position, so the two arrays must keep the same
				// order and length.
				String[] parameters = { "secret", "userId", "teamId",
						"tournamentId", "requestPlatformId" };
				String[] values = { GlobalFunctions.GetSisoForDomains(),
						GlobalClass.get_UserId(activity), teamId,
						tournamentId, "2" };

				InputStream s = GlobalFunctions.Get_Stream(parameters, values,
						GlobalClass.getHosting(activity)
								+ "updateTournamentTeam.php?");
				resp = GlobalFunctions.PrintStream(s);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (!isConnected) {
					if (GlobalClass.getLanguage(activity).equals("EN")) {
						Toast.makeText(activity, "No Internet Connection",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "لا يوجد اتصال بالإنترنت",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Only a response of "1" moves on. A failed request (null resp) or any other
					// response hides the progress overlay and says so, so the user can accept again.
					if ("1".equals(resp)) {
						progressBar.setVisibility(View.GONE);
						// A bean is present only when the screen was opened outside sign-in with
						// "TournamentHandler" set. The game screen then receives the tournament's
						// total, rank, level, eight point values, tournament id, expiry flag and
						// stored isSTC value.
						if(bean != null){
							Intent intent = new Intent(activity,UnityPlayerNativeActivity.class);
							intent.putExtra("total", bean.getTotal());
							intent.putExtra("rank", bean.getRank());
							intent.putExtra("level", bean.getLevel());
							intent.putExtra("tournamentId", tournamentId);
							intent.putExtra("isExpired", isExpired);
							intent.putExtra("isStc", GlobalClass.get_IsSTC(activity));
							
							intent.putExtra("points1", bean.getPoints1());
							intent.putExtra("points2", bean.getPoints2());
							intent.putExtra("points3", bean.getPoints3());
							intent.putExtra("points4", bean.getPoints4());
							intent.putExtra("points5", bean.getPoints5());
							intent.putExtra("points6", bean.getPoints6());
							intent.putExtra("points7", bean.getPoints7());
							intent.putExtra("points8", bean.getPoints8());

							intent.putExtra("tournamentId", tournamentId);
							intent.putExtra("isExpired", isExpired);
							
							activity.startActivity(intent);
							// Finishing in both branches removes the team screen from the back
							// stack once the server accepts the choice.
							finish();
							
						}else{
							Intent intent = new Intent(activity,
									WelcomeLandPage.class);
							startActivity(intent);
							finish();
						}						
					} else {
						progressBar.setVisibility(View.GONE);
						Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Something went wrong...try again later"
								: "خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// NEEDS_TEAM_UPDATE_FLAG can only be true when not coming from sign-in, so the music stops
		// exactly when FROM_SIGN_IN is false.
		if (!(getIntent().getExtras().getBoolean("FROM_SIGN_IN"))
				|| NEEDS_TEAM_UPDATE_FLAG == true) {
			GlobalActivity.backgroundmusic.stop();
		}
		GlobalFunctions.SendView(activity,
				getResources().getString(R.string.select_team_act));
		GlobalFunctions.Track(activity,
				getResources().getString(R.string.select_team_act));
	}

}
