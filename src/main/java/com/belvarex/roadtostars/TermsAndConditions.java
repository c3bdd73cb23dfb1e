/*
 * Shows the terms-and-conditions screen. The background follows the saved team and the header and
 * body text follow the saved language, with the body built from an inline HTML string. The back
 * button closes the screen, and each time the screen resumes it reports a screen view and a
 * tracking event.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class TermsAndConditions extends GlobalActivity {
	Activity activity=this;
	TextView headerText,termsTxt1,termsTxt;
	ImageView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_conditions);
		setupView();


	GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_terms_act));
	}
	
	private void setupView() {
		// Only the team value "REAL" gets the rm background; any other value, including an empty
		// one, falls through to the mu background.
		if (GlobalClass.getTeam(activity).equals("REAL")) ((RelativeLayout)findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.rm_background);
		else ((RelativeLayout)findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.mu_background);
		
		backBtn=(ImageView) findViewById(R.id.backBtn);
		// The activity itself is the listener, so taps reach the onClick override below.
		backBtn.setOnClickListener(this);
		
		String termOfUseArStr="<html><body>١- لازم يكون المتسابق واحد من عملاء TELORA. <br><br>٢- اللي ما هو عميل TELORA يقدر يشارك و يجرب المسابقة لمدة أسبوع واحد بس، ولا يحق له الفوز بأية جائزة.<br><br>٣ -  أي محاولة للغش أو التلاعب، تؤدي إلى إيقاف المتسابق لمدة سنتين.<br><br><html><body>";
		String termOfEngStr= "<html><body>1. Contestants must be customers of TELORA.<br><br>2. Non-TELORA customers may test the game for a maximum of ONE week, but are not eligible for prizes.<br><br>3. Any attempt to cheat or manipulate will result in disqualification of the player.</body></html>";

		headerText=(TextView)findViewById(R.id.headerText);
		termsTxt1=(TextView)findViewById(R.id.termsTxt1);
		termsTxt=(TextView)findViewById(R.id.termsTxt);
		
		// Only "EN" selects English. Any other language value shows the Arabic header and body, so
		// there is no third option.
		if (GlobalClass.getLanguage(activity).equals("EN")){
			headerText.setText(Html.fromHtml("TERMS AND CONDITIONS"));
			termsTxt.setText(Html.fromHtml("TERMS AND CONDITIONS"));
			termsTxt1.setText(Html.fromHtml(termOfEngStr));
		}else {
			headerText.setText(Html.fromHtml("الشروط والأحكام"));
			termsTxt.setText(Html.fromHtml("الشروط والأحكام"));
			termsTxt1.setText(Html.fromHtml(termOfUseArStr));
		} 
		
		
	}

	@Override
	public void onClick(View v) {
		// The base handler runs before the back-button check.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so returning to this screen reports it
		// again.
		GlobalFunctions.SendView(activity, getResources().getString(R.string.terms_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.terms_act));
	}
}
