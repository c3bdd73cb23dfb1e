/*
 * Requests the current user's points from getAllPoints.php in the background behind a modal
 * progress dialog. It feeds the XML reply to a GlobalTournementHandler. The handler is local to
 * doInBackground and nothing from it is kept by this class.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Xml;

import com.belvarex.roadtostars.handlers.GlobalTournementHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class AllPointsAndTotal_Async extends AsyncTask<Void, Void, Void> {
	

	ProgressDialog dialog;
	Activity activity;

	public AllPointsAndTotal_Async(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// If creating the dialog throws, dialog stays null. The dismiss in onPostExecute then
			// throws, and that exception is caught and logged.
			dialog = GlobalFunctions.ProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... param) {

		try {

			GlobalTournementHandler handler = new GlobalTournementHandler();

			String[] Params = new String[] { "secret", "userId","requestPlatformId" };
			// The user id is read from preferences, where registration stores the id returned by
			// the server.
			String[] Values = new String[] { GlobalFunctions.GetSisoForDomains(),GlobalClass.get_UserId(activity),"2" };
			InputStream inputStream = GlobalFunctions.Get_Stream(Params, Values, GlobalClass.getHosting(activity) + "getAllPoints.php?");
			String resp = GlobalFunctions.PrintStream(inputStream);
			Xml.parse(resp, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			
			// The dialog is dismissed whether or not the request or the parse succeeded.
			dialog.dismiss();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
