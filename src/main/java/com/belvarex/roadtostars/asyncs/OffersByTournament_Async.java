/*
 * Fetches the offers for one tournament from getOffersByTournament.php while a progress dialog is
 * shown, and parses the XML reply with OffersHandler into a list kept in a field. The tournament
 * id is fixed at "1" for each instance, and onPostExecute dismisses the dialog once the request
 * has ended.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Xml;

import com.belvarex.roadtostars.beans.OffersBean;
import com.belvarex.roadtostars.handlers.OffersHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;
import java.util.ArrayList;

public class OffersByTournament_Async extends AsyncTask<Void, Void, String> {

	Activity activity;
	ProgressDialog dialog;
	private ArrayList<OffersBean> offers_array;
	String tournamentId = "1";

	public OffersByTournament_Async(Activity activity){
		this.activity = activity;

	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			dialog = GlobalFunctions.ProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(Void... params) {
		// Starts as null, so a failure before the reply is read returns null to onPostExecute.
		String resp = null;
		try {
			OffersHandler handler = new OffersHandler();
			String[] parameters = { "secret", "tournamentId","requestPlatformId" };
			String[] values = { GlobalFunctions.GetSisoForDomains(),tournamentId,"2" };

				InputStream in = GlobalFunctions
						.Get_Stream(
								parameters,
								values,GlobalClass.getHosting(activity)+ "getOffersByTournament.php?");
				 resp = GlobalFunctions.PrintStream(in);
				Xml.parse(resp, handler);

				 offers_array = handler.offers_array;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return resp;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// The dialog comes from onPreExecute; if creating it failed, this call throws and is
			// caught below.
			dialog.dismiss();
			for (int i = 0; i < offers_array.size(); i++) {
				
				
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

	
}
