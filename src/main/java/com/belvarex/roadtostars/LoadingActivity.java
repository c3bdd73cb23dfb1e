package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;

import com.belvarex.roadtostars.utils.GlobalActivity;

/**
 * Shows only the loading_activity layout on top of GlobalActivity setup.
 */
public class LoadingActivity extends GlobalActivity {
	
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		
		
	}
	

}
