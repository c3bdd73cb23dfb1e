/*
 * Shows the trivia quiz start screen for one game, then hands off to GetTriviaQuiz_Async. That
 * task gets the game id, the is_answer flag and the score string taken from the launching intent.
 * When is_answer is false, the header reads RESULTS and the start button is clicked on its own
 * during setup. When it is true, the player must press START, and leaving asks for confirmation
 * first. The points counter is refreshed on each resume. Result code 113 coming back from a
 * started screen is passed up to the caller and closes this one.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.GetTriviaQuiz_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

public class TriviaQuizz_Activity extends GlobalActivity {
	Activity activity=this;
	String game_id,quizz_quest,answerScorePts;
	int quizz_number;
	TextView pointsTxt;
	LazyLoader lazyLoader;
	TextView playerName,titleKnowYourTeam,title_one,quizzTitle,startTestBtn;
	ImageView playerImg;
	LinearLayout backBtn,aboutLin,beginTestLin;
	Animation animationFadeOut;
	boolean is_answer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trivia_quizz_act);
		setupView();


	}
	@SuppressWarnings("deprecation")
	private void setupView() {
		// The launching intent must carry extras. quizz_quest must also be non-null, because it is
		// upper-cased below.
		game_id=getIntent().getExtras().getString("game_id");
		quizz_quest=getIntent().getExtras().getString("quizz_quest");
		quizz_number=getIntent().getExtras().getInt("quizz_number");
		is_answer=getIntent().getExtras().getBoolean("is_answer");
		answerScorePts=getIntent().getExtras().getString("answerScorePts");

		backBtn=(LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		aboutLin=(LinearLayout) findViewById(R.id.aboutLin);
		aboutLin.setOnClickListener(this);
		
		beginTestLin=(LinearLayout) findViewById(R.id.beginTestLin);
		
		findViewById(R.id.pointsBtn).setVisibility(View.VISIBLE);
		pointsTxt=(TextView) findViewById(R.id.pointsTxt);
		
		lazyLoader=new LazyLoader(activity, "3");
		playerName=(TextView) findViewById(R.id.playerName);
		playerImg=(ImageView) findViewById(R.id.playerImg);
		titleKnowYourTeam=(TextView) findViewById(R.id.titleKnowYourTeam);
		// This picks one of four sizes from device type and language. A tablet gets 24 for "EN"
		// and 30 otherwise; a phone gets 17 for "EN" and 20 otherwise. For example, an Arabic
		// phone user gets 20.
		titleKnowYourTeam.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?24:30):GlobalClass.getLanguage(activity).equals("EN")?17:20);
		// The flag works the reverse of what its label suggests. When is_answer is false the title
		// reads RESULTS, and when it is true it reads TAKE QUIZZ.
		if (!is_answer) titleKnowYourTeam.setText(GlobalClass.getLanguage(activity).equals("EN")?"RESULTS":"النتائج");
		else titleKnowYourTeam.setText(GlobalClass.getLanguage(activity).equals("EN")?"TAKE QUIZZ":"خوض الإختبار");
		
		title_one=(TextView) findViewById(R.id.title_one);
		title_one.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?22:34):GlobalClass.getLanguage(activity).equals("EN")?18:20);
		title_one.setText(GlobalClass.getLanguage(activity).equals("EN")?"TAKE THE QUIZZ AND COLLECT EXTRA POINTS":"خوض الإختبار واجمع نقاط إضافية");
		
		quizzTitle=(TextView) findViewById(R.id.quizzTitle);
		quizzTitle.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?26:34):GlobalClass.getLanguage(activity).equals("EN")?22:26);
		quizzTitle.setText(quizz_quest.toUpperCase());
		
		startTestBtn=(TextView) findViewById(R.id.startTestBtn);
		startTestBtn.setOnClickListener(this);
		startTestBtn.setTextSize(GlobalFunctions.isTablet(activity)?(GlobalClass.getLanguage(activity).equals("EN")?22:28):GlobalClass.getLanguage(activity).equals("EN")?16:22);
		startTestBtn.setText(GlobalClass.getLanguage(activity).equals("EN")?"START":"إبدأ");
		
		// performClick runs onClick right away, before the player header is filled, so the fade
		// it uses is loaded first. Without network it only shows a toast and leaves the start
		// panel visible.
		animationFadeOut=AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		if(!is_answer) startTestBtn.performClick();
		
		// An empty login type is handled the same as "NORMAL". For such a user, the saved image
		// value is loaded through lazyLoader when signed in, and otherwise decoded as a file at
		// scale 1. Facebook and Twitter images load at scale 0.1. Any other login type leaves the
		// name and image as the layout set them.
		if (GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals("")){
			playerName.setText(GlobalClass.get_UserName(activity));
			if (GlobalClass.getSignIn(activity))lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg, 1f);
			else playerImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity), 1));
		}else if (GlobalClass.getLoginType(activity).equals("FACEBOOK")){
			playerName.setText(GlobalClass.getFB_Fname(activity)+" "+GlobalClass.getFB_Lname(activity));
			lazyLoader.DisplayImage(GlobalClass.getFB_Img(activity), activity, playerImg, 0.1f);

		}else if (GlobalClass.getLoginType(activity).equals("TWITTER")){
			playerName.setText(GlobalClass.getTwitter_Name(activity));
			lazyLoader.DisplayImage(GlobalClass.getTwitter_Img(activity), activity, playerImg, 0.1f);

		}
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			// While a quiz is being answered, leaving goes through the confirmation dialog instead
			// of closing at once.
			if (is_answer)showDialog();
			else finish();
			break;
		case R.id.aboutLin:
			startActivity(new Intent(activity,HelpAndAbout.class));
			break;
		case R.id.startTestBtn:
			
			// Without a network the start panel stays visible, so the player can tap START again
			// later.
			if (!GlobalFunctions.CheckNetwork(activity)) Toast.makeText(activity, (GlobalClass.getLanguage(activity).equals("EN")?"Something went wrong...try again later":"خطأ في الإتصال...الرجاء المحاولة لاحقاً"), Toast.LENGTH_SHORT).show();
			else{
			beginTestLin.setAnimation(animationFadeOut);
			beginTestLin.setVisibility(View.GONE);
			// The start panel is hidden before the task is launched, and the task gets this
			// activity as its context.
			new GetTriviaQuiz_Async(activity, game_id, is_answer, answerScorePts).execute();
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 113 is handled here. It is forwarded with setResult, so the caller sees the
		// same code and can close as well. Other result codes leave this screen open.
		if (resultCode==113){
			setResult(113);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// The hardware back key follows the same rule as backBtn.
		if (is_answer)showDialog();
		else super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This is read again on each resume, so a points change made while another screen was on
		// top shows on return. The "2" is passed through unchanged.
		pointsTxt.setText(GlobalClass.getBoosterByTournScore(activity,"2"));
		
	}
	/**
	 * QUIT closes the quiz screen, and CANCEL only closes the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage(GlobalClass.getLanguage(activity).equals("EN")?"Are you sure you want to quit this quiz?":"هل أنت متأكد أنك تريد إنهاء هذا الاختبار؟");
		builder.setPositiveButton(GlobalClass.getLanguage(activity).equals("EN")?"QUIT":"إنهاء", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();

			}
		});
		builder.setNeutralButton(GlobalClass.getLanguage(activity).equals("EN")?"CANCEL":"إلغاء", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		// Cancelling the dialog, for example with back or an outside touch, closes the activity
		// the same way QUIT does, unlike the CANCEL button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.create().show();
	}

}
