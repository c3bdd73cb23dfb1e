/*
 * Loads the credits list from getCredits.php in the background and shows it in a four-column
 * GridView. The constructor sizes the grid's container and wires the progress overlay, so it must
 * run where those views already exist in the activity. onPreExecute shows the overlay.
 * doInBackground parses the XML into creditsArray. onPostExecute hides the overlay and binds the
 * list through GridViewAdapter.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.CreditsBean;
import com.belvarex.roadtostars.handlers.CreditsHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.GridViewAdapter;

import java.io.InputStream;
import java.util.ArrayList;

public class Credits_Async extends AsyncTask<Void, Void, Void> implements OnClickListener {
	ProgressDialog dialog;
	Activity activity;

	/**
	 * Filled only after a successful parse. If the request or the parse fails it stays null and is
	 * passed to the adapter as is.
	 */
	ArrayList<CreditsBean> creditsArray;
	
	LinearLayout ll_gridetableLayout;
	GridView creditsGrid;
	
	RelativeLayout bar;
	
	public Credits_Async(Activity activity) {
		this.activity = activity;
		
		ll_gridetableLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_gridtableLayout);
		int coloumnNum=4;
		// The width is fixed at 200 pixels per column, so four columns make the container 800
		// pixels wide, and the height matches the parent. FrameLayout params are used, as for a
		// child of a FrameLayout.
		ll_gridetableLayout.setLayoutParams(new FrameLayout.LayoutParams(200*coloumnNum,ViewGroup.LayoutParams.MATCH_PARENT));

		creditsGrid=(GridView)activity.findViewById(R.id.creditsGrid);
		creditsGrid.setNumColumns(coloumnNum);

		bar=(RelativeLayout)activity.findViewById(R.id.progressBar);
		// The listener makes the overlay clickable so it absorbs taps, using the empty onClick
		// below.
		bar.setOnClickListener(this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			bar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... param) {

		try {
			CreditsHandler creditsHandler = new CreditsHandler();
			
			String[] Params = new String[] { "secret","requestPlatformId" };
			String[] Values = new String[] { GlobalFunctions.GetSisoForDomains(),"2" };
			InputStream inputStream = GlobalFunctions.Get_Stream(Params, Values,
					GlobalClass.getHosting(activity) + "getCredits.php?");
			String resp = GlobalFunctions.PrintStream(inputStream);
			Xml.parse(resp, creditsHandler);
			// The handler's list is taken only after Xml.parse returns, so an exception leaves
			// creditsArray unassigned.
			creditsArray=creditsHandler.creditsArray;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			bar.setVisibility(View.GONE);

			// The adapter is created here on the UI thread, after the overlay is hidden.
			creditsGrid.setAdapter(new GridViewAdapter(activity, creditsArray));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
