package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;

/**
 * Shown after the splash. A tap anywhere opens the screen the stored state calls for: sign-in
 * without a user, the team choice without a team, the welcome page on a first launch, else home.
 */
public class TapAct extends GlobalActivity {
	Activity activity = this;
	RelativeLayout tapRel;
	TextView tapTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tap_act);
		setupView();
	}

	private void setupView() {
		tapRel = (RelativeLayout) findViewById(R.id.tapRel);
		tapRel.setOnClickListener(this);

		tapTxt = (TextView) findViewById(R.id.tapTxt);
		tapTxt.setText(GlobalClass.getLanguage(activity).equals("EN") ? "TAP TO START" : "انقر للبدء");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tapRel:
			Intent intent;
			if (GlobalClass.get_UserId(activity).equals("")) {
				intent = new Intent(activity, ConnectActivity.class);
			} else if (GlobalClass.getTeam(activity).equals("")) {
				// SelectTeam reads both extras without a null check.
				intent = new Intent(activity, SelectTeam.class);
				intent.putExtra("FROM_SIGN_IN", true);
				intent.putExtra("isSTC", GlobalClass.get_IsSTC(activity));
			} else if (GlobalClass.get_isFirstLaunch(activity)) {
				intent = new Intent(activity, WelcomeLandPage.class);
			} else {
				intent = new Intent(activity, HomePage.class);
			}
			startActivity(intent);
			finish();
			break;
		}
	}
}
