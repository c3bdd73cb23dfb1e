/*
 * Fetches the signed-in user's points for one tournament on a background thread, then opens either
 * the team picker or the Unity game screen from the parsed reply. onPreExecute records whether the
 * network is available and prepares a full-screen loading dialog. doInBackground requests
 * getPointsByTournamentNew.php, parses the XML with PointsByTournamentHandler and keeps the
 * resulting bean. onPostExecute runs on the UI thread and reads the connectivity flag and the
 * bean; it dismisses the dialog on the failure path and on each screen-launch path.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvarex.roadtostars.Expired_Notification;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.SelectTeam;
import com.belvarex.roadtostars.UnityPlayerNativeActivity;
import com.belvarex.roadtostars.beans.PointsByTournamentBean;
import com.belvarex.roadtostars.handlers.PointsByTournamentHandler;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class PointsByTournament_Async extends AsyncTask<Void, Void, Void> implements View.OnClickListener {
	ProgressDialog dialog;
	PointsByTournamentBean bean;
	PointsByTournamentHandler handler;
	Activity activity;
	String tournamentId = "";
	String isExpired = "";
	/**
	 * Set only in onPreExecute. doInBackground still sends the request when this is false; the
	 * flag only decides the outcome in onPostExecute.
	 */
	boolean isconnected = true;

	/**
	 * The analytics view and track events fire when the task is constructed, so they are recorded
	 * even if execute() is never called.
	 */
	public PointsByTournament_Async(Activity activity, String tournamentId, String isExpired) {
		super();
		this.activity = activity;
		this.tournamentId = tournamentId;
		this.isExpired = isExpired;

		GlobalFunctions.SendView(activity, "Open Tournament " + tournamentId + " View");
		GlobalFunctions.Track(activity, "Open Tournament  " + tournamentId + " View");

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (!GlobalFunctions.CheckNetwork(activity)) {
				isconnected = false;
			}
			dialog = GlobalFunctions.ProgressDialog(activity);
			dialog.setContentView(R.layout.loading_activity);
			// The full-screen flag and match-parent size make the loading layout cover the whole
			// window, including the status bar.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// PARSING AND STORING DATA

			handler = new PointsByTournamentHandler();

			// Names and values are paired by index, so both arrays must keep the same order; for
			// example, the third name "tournamentId" takes the third value, the constructor's
			// tournamentId.
			String parameters[] = { "secret", "userId", "tournamentId", "requestPlatformId" };
			String values[] = { GlobalFunctions.GetSisoForDomains(), GlobalClass.get_UserId(activity), tournamentId, "2" };
			InputStream in = GlobalFunctions.Get_Stream(parameters, values, (GlobalClass.getHosting(activity) + "getPointsByTournamentNew.php?"));
			String resp = GlobalFunctions.PrintStream(in);

			// If the request or parse throws, bean stays null and onPostExecute treats it as
			// offline, so no screen opens.
			Xml.parse(resp, handler);
			bean = handler.bean;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (!isconnected || bean == null) {
			dialog.dismiss();
			if (GlobalClass.getLanguage(activity).equals("EN")) {
				Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				// The music is stopped before either screen launches. Because this call sits
				// inside the same try, an exception here skips both launches and leaves the dialog
				// open.
				GlobalActivity.backgroundmusic.stop();

				// A team of "0" clears the stored TEAM_KEY and routes to SelectTeam with
				// NEEDS_TEAM_UPDATE_FLAG set, so a team is chosen before the tournament opens.
				if (bean.getTeam().equals("0")) {
					GlobalClass.clearSpecific(activity, "TEAM_KEY");
					Intent i = new Intent(activity, SelectTeam.class);
					i.putExtra("NEEDS_TEAM_UPDATE_FLAG", true);
					i.putExtra("tournamentId", tournamentId);
					i.putExtra("isSTC", GlobalClass.get_IsSTC(activity));
					i.putExtra("FROM_SIGN_IN", false);
					// Putting the bean in an Intent requires PointsByTournamentBean to be
					// Serializable or Parcelable.
					i.putExtra("TournamentHandler", bean);
					i.putExtra("isExpired", isExpired);
					activity.startActivity(i);

					dialog.dismiss();
				} else {
					Intent i = new Intent(activity, UnityPlayerNativeActivity.class);

					i.putExtra("total", bean.getTotal());
					// An empty rank is replaced with "0" before it is passed, so the game screen
					// never receives an empty rank string.
					if (bean.getRank().equals("")) {
						bean.setRank("0");
					}
					i.putExtra("rank", bean.getRank());
					i.putExtra("level", bean.getLevel());
					i.putExtra("tournamentId", tournamentId);
					i.putExtra("isExpired", isExpired);
					i.putExtra("isStc",	GlobalClass.get_IsSTC(activity));
					i.putExtra("points1", bean.getPoints1());
					i.putExtra("points2", bean.getPoints2());
					i.putExtra("points3", bean.getPoints3());
					i.putExtra("points4", bean.getPoints4());
					i.putExtra("points5", bean.getPoints5());
					i.putExtra("points6", bean.getPoints6());
					i.putExtra("points7", bean.getPoints7());
					i.putExtra("points8", bean.getPoints8());
					activity.startActivity(i);
				
					// The dialog is dismissed 4000 ms after the game activity starts, so it stays
					// over the screen while that activity loads. When the caller is
					// Expired_Notification, that activity is also finished at that point. This
					// local handler shadows the parser field of the same name.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								dialog.dismiss();
								if(activity instanceof Expired_Notification){
									activity.finish();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, 4000);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {

	}
}
