/*
 * Loads the tournaments data for the current user and builds the main pager screen from it, or an
 * offline or re-registration screen when that fails. onPreExecute checks the network and records
 * the result in isConnected, showing either the header with the progress overlay or a connection
 * box whose retry button starts a fresh task. doInBackground fetches getTournamentsDataNew.php and
 * parses it with GlobalHandler. onPostExecute, on the UI thread, checks the network again, stores
 * and shows the user's score and rank, sorts the tournaments and fills the pager. When update is
 * false, the load also counts toward the rate prompt and may open a notification screen.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.ConnectActivity;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.STC_Notification;
import com.belvarex.roadtostars.beans.GlobalBean;
import com.belvarex.roadtostars.handlers.GlobalHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.Page_Adapter;
import com.viewpagerindicator.IconPageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.codechimp.apprater.AppRater;

public class GlobalData_Async extends AsyncTask<Void, Void, Void> implements
		View.OnClickListener {

	ViewPager pager;
	GlobalHandler handler;
	/**
	 * Working copy of the stored rate counter, used only while onPostExecute advances it.
	 */
	int count = 0;
	LinearLayout globalHeader;
	TextView pointsTxt, rankTxt;
	RelativeLayout bar;
	ArrayList<GlobalBean> globalArray;
	Page_Adapter adapter;
	Activity activity;
	GlobalData_Async async;
	/**
	 * Written by onPreExecute and read by onPostExecute, so the post step knows what the device
	 * looked like before the load began.
	 */
	boolean isConnected = true;
	ProgressDialog dialog;
	/**
	 * Also used as the page index to open; an empty string leaves the pager on its first page.
	 */
	String tournament_id = "";
	boolean update;
	LinearLayout playerNameCont;
	String isSTC;
	String androidLink;

	public GlobalData_Async(Activity activity, boolean update,
			String tournament_id) {

		this.activity = activity;
		this.update = update;
		this.tournament_id = tournament_id;
		pager = (ViewPager) activity.findViewById(R.id.pager);
		globalHeader = (LinearLayout) activity.findViewById(R.id.header);
		pointsTxt = (TextView) globalHeader.findViewById(R.id.pointsTxt);
		rankTxt = (TextView) globalHeader.findViewById(R.id.rankTxt);
		bar = (RelativeLayout) activity.findViewById(R.id.progressBar);
		bar.setOnClickListener(this);
		playerNameCont = (LinearLayout) globalHeader
				.findViewById(R.id.playerNameCont);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// It stays disabled unless the load reaches the successful branch of onPostExecute.
			playerNameCont.setEnabled(false);
			if (GlobalFunctions.CheckNetwork(activity) == true) {
				isConnected = true;

				((LinearLayout) activity.findViewById(R.id.header))
						.setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.connectionBox))
						.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
			} else {
				// On this path the progress overlay is never shown, and doInBackground still runs.
				isConnected = false;
				((LinearLayout) activity.findViewById(R.id.header))
						.setVisibility(View.GONE);
				((RelativeLayout) activity.findViewById(R.id.rootRel))
						.setBackgroundResource(R.drawable.background2);
				((LinearLayout) activity.findViewById(R.id.connectionBox))
						.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.retryBtn))
						.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.retryBtn))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((LinearLayout) activity.findViewById(R.id.header))
										.setVisibility(View.VISIBLE);
								((LinearLayout) activity.findViewById(R.id.connectionBox))
										.setVisibility(View.GONE);
								((TextView) activity.findViewById(R.id.retryBtn))
										.setVisibility(View.GONE);
								// An AsyncTask instance can execute only once, so retry builds a
								// new task; passing update false makes that load count toward the
								// rate prompt and the notification check.
								new GlobalData_Async(activity, false,
										tournament_id).execute();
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

	@Override
	protected Void doInBackground(Void... params) {
		try {

			handler = new GlobalHandler();

			String[] parameters = { "secret", "userId", "requestPlatformId" };
			String[] values = { GlobalFunctions.GetSisoForDomains(),
					GlobalClass.get_UserId(activity), "2" };
			InputStream inputStream = GlobalFunctions.Get_Stream(parameters,
					values, GlobalClass.getHosting(activity)
							+ "getTournamentsDataNew.php?");
			String resp = GlobalFunctions.PrintStream(inputStream);
			Xml.parse(resp, handler);

			globalArray = handler.globalArray;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {

			// Decided by the check made before the load: if the device was offline then, only a
			// toast is shown, even if the load succeeded.
			if (!isConnected) {
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity, "No Internet Connection",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "لا يوجد اتصال بالإنترنت",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// This second check catches a connection lost during the load; here the offline
				// box is shown without the retry button being wired.
				if (GlobalFunctions.CheckNetwork(activity) == false) {
					((LinearLayout) activity.findViewById(R.id.header))
							.setVisibility(View.GONE);
					((RelativeLayout) activity.findViewById(R.id.rootRel))
							.setBackgroundResource(R.drawable.background2);
					((LinearLayout) activity.findViewById(R.id.connectionBox))
							.setVisibility(View.VISIBLE);
					bar.setVisibility(View.GONE);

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

				} else {

					playerNameCont.setEnabled(true);
					bar.setVisibility(View.GONE);

					// Score and rank are saved first and then read back from GlobalClass for
					// display, so the header shows the stored values.
					GlobalClass.setScore(activity, handler.globalTotal);
					GlobalClass.setRank(activity, handler.globalRank);

					pointsTxt.setText(GlobalClass.getScore(activity));
					// A total of "0" leaves the rank text blank instead of showing a stored rank.
					if (handler.globalTotal.equals("0")) {
						rankTxt.setText("");
					} else {
						rankTxt.setText(GlobalClass.getRank(activity));
					}

					// A failed request or parse leaves globalArray null.
					if (globalArray == null || globalArray.size() == 0) {
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							Toast.makeText(activity,
									"Something went wrong....try again later",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "خطأ في الإتصال...الرجاء المحاولة لاحقاً",
									Toast.LENGTH_SHORT).show();
						}

						
					} else {

						// TournamentsComparator puts the tournaments in tour order before they
						// become pages.
						Collections.sort(globalArray,
								new TournamentsComparator());

						// "1" means the user is still registered; any other value hides the header
						// and offers re-registration instead of building the pager.
						if (handler.existing.equals("1")) {
							adapter = new Page_Adapter(activity, pager,
									globalArray, handler.globalTotal,
									handler.globalRank, tournament_id);
							// Keeps up to 11 pages on each side of the current one alive, so
							// swiping between them does not rebuild them.
							pager.setOffscreenPageLimit(11);
							pager.setAdapter(adapter);

							if (!tournament_id.equals("")) {
								// tournament_id is read as a page index, so "3" opens the fourth
								// page; a non-numeric id throws here, and the catch then skips the
								// indicator, the background removal and the rate counter.
								pager.setCurrentItem(Integer
										.parseInt(tournament_id));
							}

							IconPageIndicator mIndicator = (IconPageIndicator) activity
									.findViewById(R.id.indicator);
							mIndicator.setViewPager(pager);
							
							isSTC = GlobalClass.get_IsSTC(activity);
							// The notification screen opens only on a non-update load when the
							// stored flag is "0".
							if(update == false && isSTC.equals("0")){
								Intent intent = new Intent(activity, STC_Notification.class);
								activity.startActivity(intent);
							}

						} else {
							globalHeader.setVisibility(View.GONE);
							((RelativeLayout) activity.findViewById(R.id.rootRel))
									.setBackgroundResource(R.drawable.background2);
							showRegisterDialog();
						}

					}
					((RelativeLayout) activity.findViewById(R.id.rootRel))
							.removeView((RelativeLayout) activity
									.findViewById(R.id.pagerBackground));

					// The stored counter cycles 0, 1, 2: from 0, the first two non-update loads
					// raise it to 1 and 2, and the third shows the rate dialog and resets it to 0,
					// so the prompt appears every third such load.
					if (update == false) {
						if (GlobalClass.getRateCount(activity) == 2) {
							AppRater.showRateDialog(activity,
									GlobalClass.getLanguage(activity));
							GlobalClass.setRateCount(activity, 0);
						} else {
							count = GlobalClass.getRateCount(activity);
							count++;
							GlobalClass.setRateCount(activity, count);
						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Every way out of this dialog finishes the activity. The positive button first opens
	 * ConnectActivity and clears all preferences except "HOSTING". The cancel button and a
	 * back-press only close it.
	 */
	private void showRegisterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(GlobalClass.getLanguage(activity)
								.equals("EN") ? "You are no longer registered. Sign up": "لم تعد مسجل. يرجى الاشتراك");
		

		builder.setPositiveButton(GlobalClass.getLanguage(activity)
								.equals("EN") ? "CREATE AN ACCOUNT": "سجل حسابك",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity,
								ConnectActivity.class));
						GlobalClass.deleteAllButOnePrefs(activity, "HOSTING");
						activity.finish();
					}
				});

		builder.setNeutralButton(GlobalClass.getLanguage(activity)
								.equals("EN") ? "CANCEL": "إلغاء",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});

		builder.create().show();
	}

	@Override
	public void onClick(View v) {
	}

	// ================ TOURNAMENTS COMPARATOR

	public class TournamentsComparator implements Comparator<GlobalBean> {

		@Override
		public int compare(GlobalBean s, GlobalBean t) {
			// Orders tournaments by getTourOrder using that value's own compareTo, so the sort is
			// ascending in whatever order that compareTo defines.
			int f = s.getTourOrder().compareTo(t.getTourOrder());
			if (f == 0) {
				f = s.getTourOrder().compareTo(t.getTourOrder());
				return f;
			}
			return f;
		}
	}

}
