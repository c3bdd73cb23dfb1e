package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;

import com.belvarex.roadtostars.asyncs.GetDomain_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.google.android.gcm.GCMRegistrar;

/**
 * The splash: shows the loading_activity layout on top of GlobalActivity setup and fetches the
 * domain settings, which lead on to TapAct; it also registers for push.
 */
public class LoadingActivity extends GlobalActivity {
	
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		new GetDomain_Async(activity).execute();
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		
		
	}
	

}
