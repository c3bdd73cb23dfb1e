/*
 * Shows the help and about screen. setupView picks the background from the stored team and fills
 * the titles and HTML texts in English or Arabic from the stored language. It also registers this
 * activity as the click listener for every button. onClick opens the language-specific help video,
 * the terms, about and credits screens, or closes the screen. onResume reports a view and a
 * tracking event each time the screen comes to the front.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class HelpAndAbout extends GlobalActivity{
	
	
	/**
	 * Holds this activity as the Context passed to the GlobalClass and GlobalFunctions lookups.
	 */
	Activity activity = this;
	
	LinearLayout termsAndCond, aboutTheChampBtn, creditsBtn;
	
	TextView termOfUseTitle, aboutLang, termOfUseTxt, aboutTheChampionship, creditsLang;
	
	RelativeLayout helpVid;
	
	ImageView backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_and_about);
		setupView();

		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_help_and_about_act));		

	}	
		
	private void setupView() {
		// Any team value other than "REAL" gets the second background.
		if(GlobalClass.getTeam(activity).equals("REAL"))
			((LinearLayout)findViewById(R.id.mainLin)).setBackgroundResource(R.drawable.rm_background);
		else
			((LinearLayout)findViewById(R.id.mainLin)).setBackgroundResource(R.drawable.mu_background);
		
		termOfUseTxt = (TextView)findViewById(R.id.termOfUseTxt);
		aboutLang = (TextView)findViewById(R.id.aboutLang);
		
		// These strings are rendered through Html.fromHtml. Each <br> becomes a line break and the
		// html and body tags produce no visible output.
		String termOfUseStr = "<html><body>1. Contestants must be customers of STC.<br><br>2. Non-STC customers may test the game for a maximum of ONE week, but are not eligible for prizes.<br><br>More...<br></body></html>";

		
		termOfUseTitle = (TextView)findViewById(R.id.termOfUseTitle);
		
		aboutTheChampionship = (TextView)findViewById(R.id.aboutTheChampionship);
		String aboutTheChamp = "<html><body>1. In this game you need to compete in different championships in order to win the Grand Prize, which consists of traveling with your favorite team (Manchester United or Real Madrid) on board of its private plane.<br><br>2. Each championship will feature symbolic prizes, such as footballs and t-shirts signed by the players.<br><br>3. You need to pass all 9 stages of each game, and you can replay each stage as many times as you want in order to score more points.<br><br>More...<br></body></html>";
		String aboutArabic = "<html><body>١- الهدف هو المشاركة ببطولات مختلفة عشان تفوز بالجائزة الكبيرة وهي السفر مع فريقك المفضل (مانشستر يونايتد أو ريال مدريد) في طيارتهم الخاصة.<br><br> ٢- في كل بطولة حيكون فيه هدايا رمزية زي الكور والتيشيرتات الموقعة من النجوم.<br><br>٣- كل لعبة فيها تسع مراحل لازم تفوز فيها، وتقدر تعيد اللعبة كذا مرة عشان تجمع أكبر عدد من النقاط، ولازم يعدي المتسابق كل المراحل عشان يقدر يشارك في المرحلة التاسعة.<br><br>٤- يقدر المتسابق يغير فريقه أو ناديه قبل بداية كل بطولة جديدة مع العلم إن نقاطه حتكون محسوبة.<br><br>المزيد...<br></html></body>";
		String termOfUseArStr = "<html><body>١- لازم يكون المتسابق واحد من عملاء STC .<br><br>٢- اللي ما هو عميل STC يقدر يشارك و يجرب المسابقة لمدة أسبوع واحد بس، ولا يحق له الفوز بأية جائزة.<br><br>المزيد...<br><html><body>";
		
		helpVid = (RelativeLayout)findViewById(R.id.helpVid);
		// Passing this works because onClick below overrides GlobalActivity's handler, which it
		// calls first.
		helpVid.setOnClickListener(this);
		
		backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		termsAndCond = (LinearLayout)findViewById(R.id.termsAndCond);
		termsAndCond.setOnClickListener(this);
		
		aboutTheChampBtn = (LinearLayout)findViewById(R.id.aboutTheChampBtn);
		aboutTheChampBtn.setOnClickListener(this);

		creditsBtn = (LinearLayout)findViewById(R.id.creditsBtn);
		creditsBtn.setOnClickListener(this);
		creditsLang = (TextView)findViewById(R.id.creditsLang);
		
		// These layout params are used only in the non-English branch, where they right-align
		// three titles for right-to-left text. The same params object is shared by all three
		// views.
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.RIGHT;
		
		// Only the exact value "EN" selects English. Every other value, including an unset one,
		// shows the Arabic texts.
		if(GlobalClass.getLanguage(activity).equals("EN")){
			((TextView)findViewById(R.id.headerText)).setText("HELP AND ABOUT");

			termOfUseTitle.setText("Terms and Conditions".toUpperCase());
			aboutTheChampionship.setText(Html.fromHtml(aboutTheChamp));
			termOfUseTxt.setText(Html.fromHtml(termOfUseStr));
			
			aboutLang.setText("About The Championship".toUpperCase());
			creditsLang.setText("CREDITS");
			
		}
		else{
			((TextView)findViewById(R.id.headerText)).setText("فزعة/عن البطولة");
 		
			termOfUseTitle.setLayoutParams(params);
			termOfUseTitle.setText("الشروط والأحكام");
			
			aboutLang.setLayoutParams(params);
			aboutLang.setText("عن البطولة");

			creditsLang.setLayoutParams(params);
			creditsLang.setText("فريق العمل");
			
			aboutTheChampionship.setText(Html.fromHtml(aboutArabic));
			termOfUseTxt.setText(Html.fromHtml(termOfUseArStr));
		}

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		
		case R.id.helpVid:
			// The video URL comes from GlobalClass in the matching language and is opened with
			// ACTION_VIEW. The tap is tracked after the viewer starts.
			if(GlobalClass.getLanguage(activity).equals("EN")){
				startActivity(new Intent( Intent.ACTION_VIEW, Uri
						.parse(GlobalClass.getYoutube(activity))));
			}
			else{
				startActivity(new Intent( Intent.ACTION_VIEW, Uri
						.parse(GlobalClass.getYoutube_ar(activity))));
			}
			GlobalFunctions.Track(activity, getResources().getString(R.string.help_vid_act));
			break;
		
		case R.id.backBtn:
			// Finishing returns to whichever screen opened this one.
			finish();
			break;
		case R.id.termsAndCond:
			startActivity(new Intent(activity, TermsAndConditions.class));
			break;
			
		case R.id.aboutTheChampBtn:
			startActivity(new Intent(activity, AboutTheChampionship.class));
			break;

		case R.id.creditsBtn:
			startActivity(new Intent(activity, Credits.class));
			break;
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including each return from the terms, about and credits screens,
		// so each return is reported again.
		GlobalFunctions.SendView(activity, getResources().getString(R.string.help_and_about_act));

		GlobalFunctions.Track(activity, getResources().getString(R.string.help_and_about_act));
		
	}
}
