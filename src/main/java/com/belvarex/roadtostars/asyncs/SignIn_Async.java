/*
 * Signs the user in on a background thread and routes to the next screen based on the stored login
 * type and the server reply. The constructor reads the stored Facebook and Twitter ids and wires
 * up the progressBar overlay. onPreExecute shows either the offline panel, with a retry button
 * that starts a fresh task, or the form with the progress bar. doInBackground sends the
 * credentials, device id and push token to signIn.php, parses the XML reply and saves the user's
 * id, name and image when the reply holds both userId and fname tags. onPostExecute then chooses
 * the screen: unmatched Facebook or Twitter logins go to CreateAccount, while an unmatched
 * username/password login shows an error toast and stays on this screen.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.CreateAccount;
import com.belvarex.roadtostars.GCMIntentService;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.SelectTeam;
import com.belvarex.roadtostars.WelcomeLandPage;
import com.belvarex.roadtostars.handlers.SignInHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class SignIn_Async extends AsyncTask<Void, Void, Void> implements View.OnClickListener {
	ProgressDialog dialog;
	/**
	 * resp, userTeam and isSTC are written in doInBackground and read in onPostExecute, which
	 * AsyncTask runs after the background step completes. resp stays null if the request or the
	 * stream read throws.
	 */
	String resp, userTeam, isSTC, fbId, twitterId, userName, password, token;
	Activity activity;
	RelativeLayout bar;
	boolean isConnected = true;

	public SignIn_Async(Activity activity, String userName, String password) {
		super();
		this.activity = activity;
		this.userName = userName;
		this.password = password;

		// Both social ids are read on the constructing thread, so the values stored at
		// construction time are the ones sent, even if storage changes later.
		fbId = GlobalClass.getFB_Id(activity);
		twitterId = GlobalClass.getTwitter_Id(activity);

		// The activity's layout must contain R.id.progressBar. Registering this task as its click
		// listener makes the overlay clickable, so taps on it do not reach the views beneath while
		// onClick does nothing.
		bar = (RelativeLayout) activity.findViewById(R.id.progressBar);
		bar.setOnClickListener(this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (!GlobalFunctions.CheckNetwork(activity)) {
				// The request in doInBackground still runs when offline; this flag makes
				// onPostExecute show the no-connection toast regardless of any reply.
				isConnected = false;

				((ScrollView) activity.findViewById(R.id.scrollView)).setVisibility(View.GONE);
				((RelativeLayout) activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
				((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);

				((TextView) activity.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((ScrollView) activity.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
						((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
						((TextView) activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
						// An AsyncTask instance can be executed only once, so retry builds a new
						// task with the same credentials; that task's onPreExecute checks the
						// network again.
						new SignIn_Async(activity, userName, password).execute();
					}
				});

				if (GlobalClass.getLanguage(activity).equals("EN")) {
					((TextView) activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
					((TextView) activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");

				} else {
					((TextView) activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
					((TextView) activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
				}
			} else {
				isConnected = true;

				((ScrollView) activity.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
				((RelativeLayout) activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background_connect);
				((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
				// The bar stays visible for the whole request and is hidden on both outcomes at
				// the start of onPostExecute.
				bar.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The current value of the static push registration field is sent as is, read at the
			// moment the background step runs.
			token = GCMIntentService.regIdStr;

			SignInHandler handler = new SignInHandler();

			String parameters[] = { "secret", "facebookId", "twitterId", "username", "password", "deviceId", "token", "platformId", "requestPlatformId" };
			String values[] = { GlobalFunctions.GetSisoForDomains(), fbId, twitterId, userName, password, GlobalFunctions.getDevice_ID(activity), token, "2", "2" };
			InputStream in = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(activity) + "signIn.php?");
			resp = GlobalFunctions.PrintStream(in);

			Xml.parse(resp, handler);

			// Stored only for a reply that onPostExecute takes as a successful sign-in.
			if (resp.contains("<userId>") && resp.contains("<fname>")) {
				GlobalClass.set_UserId(activity, handler.userId);
				// The stored display name joins first and last name with one space, so "A" and "B"
				// are stored as "A B".
				GlobalClass.set_UserName(activity, (handler.fName + " " + handler.lName));
				GlobalClass.set_UserImg(activity, handler.userImage);
			}

			// Copied whether or not the sign-in matched; they remain null if the request or parse
			// throws before this line.
			userTeam = handler.userTeam;
			isSTC = handler.isSTC;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		try {
			// A request that got no reply (e.g. a timeout) is told the same way as no connection.
			if (!isConnected || resp == null) {
				bar.setVisibility(View.GONE);
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
				}
			} else {
				bar.setVisibility(View.GONE);
				// The branch follows the stored login type; any value other than FACEBOOK or
				// TWITTER follows the username/password path.
				if (GlobalClass.getLoginType(activity).equals("FACEBOOK")) {
					// Success is judged from the raw response containing both tags, not from
					// handler fields.
					if (resp.contains("<userId>") && resp.contains("<fname>")) {
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							Toast.makeText(activity, "Successfully logged in", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "قد تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();
						}

						// The stored picture URL takes the form base + Facebook id +
						// "/picture?type=large", with the base passed through GlobalClass.outside.
						GlobalClass.setFB_Img(activity, (GlobalClass.outside("https://graph.facebook.com/") + GlobalClass.getFB_Id(activity) + "/picture?type=large"));
						Intent i = new Intent(activity, SelectTeam.class);
						i.putExtra("FROM_SIGN_IN", true);
						i.putExtra("isSTC", isSTC);
						GlobalFunctions.SendView(activity, "User did login");
						GlobalFunctions.Track(activity, "User did login");
						activity.startActivity(i);
						activity.finish();
					} else {
						// A Facebook login with no matching account goes to CreateAccount with
						// LOGIN_TYPE set, and the stored login type is written again before this
						// activity finishes.
						Intent i = new Intent(activity, CreateAccount.class);
						i.putExtra("LOGIN_TYPE", "FACEBOOK");
						GlobalClass.setLoginType(activity, "FACEBOOK");
						activity.startActivity(i);
						activity.finish();
					}
				} else if (GlobalClass.getLoginType(activity).equals("TWITTER")) {
					if (resp.contains("<userId>") && resp.contains("<fname>")) {
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							Toast.makeText(activity, "Successfully logged in", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "قد تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();
						}

						Intent i = new Intent(activity, SelectTeam.class);
						i.putExtra("FROM_SIGN_IN", true);
						i.putExtra("isSTC", isSTC);
						GlobalFunctions.SendView(activity, "User did login");
						GlobalFunctions.Track(activity, "User did login");
						activity.startActivity(i);
						activity.finish();
					} else {
						Intent i = new Intent(activity, CreateAccount.class);
						i.putExtra("LOGIN_TYPE", "TWITTER");
						GlobalClass.setLoginType(activity, "TWITTER");
						activity.startActivity(i);
						activity.finish();
					}
				} else {
					if (resp.contains("<userId>") && resp.contains("<fname>")) {
						// Only the username/password path sets the signed-in flag here.
						GlobalClass.setSignIn(activity, true);
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							Toast.makeText(activity, "Successfully logged in", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "قد تم التسجيل بنجاح", Toast.LENGTH_SHORT).show();
						}
						// Team "1" maps to REAL and "2" to MANCHESTER, stored with its id and isSTC.
						// Any other value sends the user to SelectTeam.
						if (userTeam.equals("1") || userTeam.equals("2")) {
							GlobalClass.setTeamId(activity, userTeam);
							GlobalClass.set_IsSTC(activity, isSTC);
						}
						if (userTeam.equals("1")) {
							GlobalClass.setTeam(activity, "REAL");
							activity.startActivity(new Intent(activity, WelcomeLandPage.class));
						} else if (userTeam.equals("2")) {
							GlobalClass.setTeam(activity, "MANCHESTER");
							activity.startActivity(new Intent(activity, WelcomeLandPage.class));
						} else {
							Intent i = new Intent(activity, SelectTeam.class);
							i.putExtra("FROM_SIGN_IN", true);
							i.putExtra("isSTC", isSTC);
							activity.startActivity(i);
						}
						GlobalFunctions.SendView(activity, "User did login");
						GlobalFunctions.Track(activity, "User did login");
						// The activity finishes after whichever of the three screens was launched,
						// so back navigation does not return to sign-in.
						activity.finish();
					} else {
						// On a failed username/password login, the activity stays open so the user
						// can try again.
						if (GlobalClass.getLanguage(activity).equals("EN")) {
							Toast.makeText(activity, "Incorrect username or password", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "اسم المستخدم أو كلمة المرور غير صحيحة", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
