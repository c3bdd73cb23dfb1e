/*
 * Lets the user predict one match: the final score, the winner, and the number of penalties,
 * yellow cards and red cards, then sends these to the server. onCreate calls setupView, which
 * reads the Intent extras and fills the header, then calls fillView. fillView inflates five
 * question cards into parentOne, and initControls binds each card's widgets to fields. onClick
 * changes five counters kept within 0 to 99 and recolours the winner row to match the predicted
 * score. The submit button opens a confirmation dialog, and its positive button starts
 * SubmitPredictions_Async with the counters as strings.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.asyncs.SubmitPredictions_Async;
import com.belvarex.roadtostars.beans.Games_Bean;
import com.belvarex.roadtostars.beans.PointsPerBooster_Bean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

public class PredictionsSubmit_Activity extends GlobalActivity implements View.OnClickListener{

	Activity activity = this;
	LinearLayout 
	backBtn,
	aboutLin,
	parentOne;
	RelativeLayout submitPredictions;
	TextView 
	titlePrediction,
	pointsTxt,
	pointsTxtLang,
	question,
	titleSubmit,
	
	team1Name,
	scoreTeam1,
	team2Name,
	scoreTeam2,
	
	team1Win,
	team2Win,
	drawTeams,
	
	penaltiesNumber,
	
	yellowCardsNumber,
	
	redCardsNumber,
	
	playerName;
	
	ImageView 
	decreaseTeam1,
	increaseTeam1,
	decreaseTeam2,
	increaseTeam2,
	
	decreasePenalties,
	increasePenalties,
	
	decreaseYellowCards,
	increaseYellowCards,
	
	decreaseRedCards,
	increaseRedCards,
	
	playerImg;
	
	
	LazyLoader lazyLoader;
	
	/**
	 * These counters are what actually gets submitted, while the number TextViews only show them;
	 * onClick keeps each counter between 0 and 99.
	 */
	int scoreTeam1Int = 0;
	int scoreTeam2Int = 0;
	int penaltiesNumberInt = 0;
	int yellowCardsNumberInt = 0;
	int redCardsNumberInt = 0;
	
	
	/**
	 * The game id comes from the launching Intent and is passed unchanged to
	 * SubmitPredictions_Async.
	 */
	String game_id;
	
	
	/**
	 * Both beans come from the Intent; games_bean supplies the team names in English and Arabic,
	 * and pointsPerBooster_bean supplies the points shown on each card.
	 */
	Games_Bean games_bean;
	PointsPerBooster_Bean pointsPerBooster_bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.predictions_submit_act);
		setupView();
	}
	
	private void setupView(){
		// getExtras() returns null when the Intent has no extras, so the caller must supply
		// game_id, games_bean and pointsPerBooster_bean; the two beans are dereferenced later in
		// initControls.
		game_id = getIntent().getExtras().getString("game_id");
		games_bean = (Games_Bean) getIntent().getExtras().getSerializable("games_bean");
		pointsPerBooster_bean = (PointsPerBooster_Bean) getIntent().getExtras().getSerializable("pointsPerBooster_bean");
		
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		aboutLin = (LinearLayout) findViewById(R.id.aboutLin);
		aboutLin.setOnClickListener(this);
		parentOne = (LinearLayout) findViewById(R.id.parentOne);	
		submitPredictions = (RelativeLayout) findViewById(R.id.submitPredictions);
		submitPredictions.setOnClickListener(this);
		titleSubmit = (TextView) findViewById(R.id.titleSubmit);
		// Any language value other than "EN" falls through to the Arabic text; the same test is
		// repeated for every label on this screen.
		titleSubmit.setText(GlobalClass.getLanguage(activity).equals("EN") ? "SUBMIT" : "إرسال");
		
		pointsTxt = (TextView) findViewById(R.id.pointsTxt);
		RelativeLayout pointsRelHeader = (RelativeLayout) findViewById(R.id.pointsRelHeader);
		// The points header is hidden on this screen and its text is blanked.
		pointsRelHeader.setVisibility(View.INVISIBLE);
		TextView pointsTxt = (TextView) findViewById(R.id.pointsTxt);
		pointsTxt.setText("     ");
		
		lazyLoader = new LazyLoader(activity,"3");
		playerName = (TextView) findViewById(R.id.playerName);
		playerImg = (ImageView) findViewById(R.id.playerImg);
		
		titlePrediction = (TextView) findViewById(R.id.titlePrediction);
		titlePrediction.setText(GlobalClass.getLanguage(activity).equals("EN") ? "PREDICTIONS" : "التوقعات");
		// Text size depends on device and language: 24 for English and 30 for Arabic on tablets,
		// 17 and 20 on phones.
		titlePrediction.setTextSize(GlobalFunctions.isTablet(activity) ? (GlobalClass.getLanguage(activity).equals("EN") ? 24 : 30) : (GlobalClass.getLanguage(activity).equals("EN") ? 17 : 20));
		
		// An empty login type is handled like "NORMAL". Signed-in users get their image loaded
		// through LazyLoader, and others get it from GlobalFunctions.decodeFile; a login type that
		// matches no branch leaves the name and image unset.
		if (GlobalClass.getLoginType(activity).equals("NORMAL") || GlobalClass.getLoginType(activity).equals("")){
			playerName.setText(GlobalClass.get_UserName(activity));
			if(GlobalClass.getSignIn(activity)){
				lazyLoader.DisplayImage(GlobalClass.get_UserImg(activity), activity, playerImg,1.0f);
			}else{
				playerImg.setImageBitmap(GlobalFunctions.decodeFile(GlobalClass.get_UserImg(activity),1));
			}
			
		}else if (GlobalClass.getLoginType(activity).equals("FACEBOOK")){
			playerName.setText(GlobalClass.getFB_Fname(activity)+" "+GlobalClass.getFB_Lname(activity));
			lazyLoader.DisplayImage(GlobalClass.getFB_Img(activity), activity, playerImg,0.1f);
		}else if(GlobalClass.getLoginType(activity).equals("TWITTER")){
			playerName.setText(GlobalClass.getTwitter_Name(activity));
			lazyLoader.DisplayImage(GlobalClass.getTwitter_Img(activity), activity, playerImg,0.1f);
		}
		fillView();
	}
	
	private void fillView(){
		View view = null;
		// The loop index sets both which layout is inflated and where it goes in parentOne, and
		// initControls switches on the same index. For example, i = 2 inflates penalties_layout,
		// binds decreasePenalties and its partners in case 2, and adds the card at position 2.
		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				view = LayoutInflater.from(activity).inflate(R.layout.result_layout, null);
				break;
			case 1:
				view = LayoutInflater.from(activity).inflate(R.layout.win_layout, null);
				break;
			case 2:
				view = LayoutInflater.from(activity).inflate(R.layout.penalties_layout, null);
				break;
			case 3:
				view = LayoutInflater.from(activity).inflate(R.layout.yellow_cards_layout, null);
				break;
			case 4:
				view = LayoutInflater.from(activity).inflate(R.layout.red_cards_layout, null);
				break;
			default:
				break;
			}
			// Widgets are bound before the view is added, so every field that onClick uses is set
			// once this loop ends.
			initControls(view,i);
			parentOne.addView(view,i);
		}
		
	}
	
	/**
	 * Every case reassigns question and pointsTxtLang, so after fillView those two fields point to
	 * the red cards card. Only the per-card widgets are kept separately.
	 */
	private void initControls(View view,int position){
		switch (position) {
		case 0:
			question = (TextView) view.findViewById(R.id.question);
			question.setText(GlobalClass.getLanguage(activity).equals("EN") ? "PREDICT THE EXACT RESULT OF THE GAME" : "كم تتوقع نتيجة المباراة النهائية؟");
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "POINTS" : "نقطة");
			TextView scorePoints = (TextView) view.findViewById(R.id.scorePoints);
			// Each card shows the points for its own question, taken from a different getter on
			// pointsPerBooster_bean.
			scorePoints.setText(pointsPerBooster_bean.getA_teamScorePts());
			team1Name = (TextView) view.findViewById(R.id.team1Name);
			team1Name.setText(GlobalClass.getLanguage(activity).equals("EN") ? games_bean.getTeam1name().toUpperCase() : games_bean.getTeam1nameAr());
			decreaseTeam1 = (ImageView) view.findViewById(R.id.decreaseTeam1);
			decreaseTeam1.setOnClickListener(this);
			increaseTeam1 = (ImageView) view.findViewById(R.id.increaseTeam1);
			increaseTeam1.setOnClickListener(this);
			scoreTeam1 = (TextView) view.findViewById(R.id.scoreTeam1);
			team2Name = (TextView) view.findViewById(R.id.team2Name);
			team2Name.setText(GlobalClass.getLanguage(activity).equals("EN") ? games_bean.getTeam2name().toUpperCase() : games_bean.getTeam2nameAr());
			decreaseTeam2 = (ImageView) view.findViewById(R.id.decreaseTeam2);
			decreaseTeam2.setOnClickListener(this);
			increaseTeam2 = (ImageView) view.findViewById(R.id.increaseTeam2);
			increaseTeam2.setOnClickListener(this);
			scoreTeam2 = (TextView) view.findViewById(R.id.scoreTeam2);
			
			break;
			
		case 1:
			question = (TextView) view.findViewById(R.id.question);
			question.setText(GlobalClass.getLanguage(activity).equals("EN") ? "WHO WINS THE GAME?" : "من هو الرابح في المباراة؟");
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "POINTS" : "نقطة");
			TextView scorePoints2 = (TextView) view.findViewById(R.id.scorePoints);
			scorePoints2.setText(pointsPerBooster_bean.getA_generalScorePts());
			// The winner options get no click listener here, so the user cannot pick the winner
			// directly; their colour is driven by the two scores in onClick.
			team1Win = (TextView) view.findViewById(R.id.team1Win);
			team1Win.setText(GlobalClass.getLanguage(activity).equals("EN") ? games_bean.getTeam1name().toUpperCase() : games_bean.getTeam1nameAr());
			team1Win.setTextColor(Color.parseColor("#504C56"));
			team2Win = (TextView) view.findViewById(R.id.team2Win);
			team2Win.setText(GlobalClass.getLanguage(activity).equals("EN") ? games_bean.getTeam2name().toUpperCase() : games_bean.getTeam2nameAr());
			team2Win.setTextColor(Color.parseColor("#504C56"));
			drawTeams = (TextView) view.findViewById(R.id.drawTeams);
			drawTeams.setText(GlobalClass.getLanguage(activity).equals("EN") ? "DRAW" : "تعادل");
			// Draw starts highlighted in white because both scores start at 0, which the tie
			// branch in onClick would also produce.
			drawTeams.setTextColor(Color.parseColor("#ffffff"));
			
			break;
			
		case 2:
			question = (TextView) view.findViewById(R.id.question);
			question.setText(GlobalClass.getLanguage(activity).equals("EN") ? "HOW MANY PENALTIES IN THE GAME?" : "كم عدد البنلتيات في المباراة؟");
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "POINTS" : "نقطة");
			TextView scorePoints3 = (TextView) view.findViewById(R.id.scorePoints);
			scorePoints3.setText(pointsPerBooster_bean.getA_penaltiesPts());
			decreasePenalties = (ImageView) view.findViewById(R.id.decreasePenalties);
			decreasePenalties.setOnClickListener(this);
			increasePenalties = (ImageView) view.findViewById(R.id.increasePenalties);
			increasePenalties.setOnClickListener(this);
			penaltiesNumber = (TextView) view.findViewById(R.id.penaltiesNumber);
			
			break;
			
		case 3:
			question = (TextView) view.findViewById(R.id.question);
			question.setText(GlobalClass.getLanguage(activity).equals("EN") ? "HOW MANY YELLOW CARDS IN THE GAME?" : "كم عدد الكروت الصفراء في المباراة؟");
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "POINTS" : "نقطة");
			TextView scorePoints4 = (TextView) view.findViewById(R.id.scorePoints);
			scorePoints4.setText(pointsPerBooster_bean.getA_yellowCardsPts());
			decreaseYellowCards = (ImageView) view.findViewById(R.id.decreaseYellowCards);
			decreaseYellowCards.setOnClickListener(this);
			increaseYellowCards = (ImageView) view.findViewById(R.id.increaseYellowCards);
			increaseYellowCards.setOnClickListener(this);
			yellowCardsNumber = (TextView) view.findViewById(R.id.yellowCardsNumber);
			
			break;
			
		case 4:
			question = (TextView) view.findViewById(R.id.question);
			question.setText(GlobalClass.getLanguage(activity).equals("EN") ? "HOW MANY RED CARDS IN THE GAME?" : "كم عدد الكروت الحمراء في المباراة؟");
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText(GlobalClass.getLanguage(activity).equals("EN") ? "POINTS" : "نقطة");
			TextView scorePoints5 = (TextView) view.findViewById(R.id.scorePoints);
			scorePoints5.setText(pointsPerBooster_bean.getA_redCardsPts());
			decreaseRedCards = (ImageView) view.findViewById(R.id.decreaseRedCards);
			decreaseRedCards.setOnClickListener(this);
			increaseRedCards = (ImageView) view.findViewById(R.id.increaseRedCards);
			increaseRedCards.setOnClickListener(this);
			redCardsNumber = (TextView) view.findViewById(R.id.redCardsNumber);
			
			break;
			
			
		}
	}

	@Override
	public void onClick(View v) {
		// The click goes to GlobalActivity first, and then the cases below handle this screen's
		// own buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
			
		case R.id.aboutLin:
			startActivity(new Intent(this,HelpAndAbout.class));
			break;
			
		case R.id.decreasePenalties:
			// Decrease stops at 0, so a tap at zero does nothing and leaves the text as it is.
			if(penaltiesNumberInt > 0){
			penaltiesNumberInt--;
			penaltiesNumber.setText(penaltiesNumberInt+"");
			}
			break;
			
		case R.id.increasePenalties:
			// Increase stops at 99. At the cap the method returns before the highlight block
			// below, which would not change anyway because the score did not change.
			if(penaltiesNumberInt < 99){
				penaltiesNumberInt++;
				penaltiesNumber.setText(penaltiesNumberInt+"");
			}else{
				return;
			}
			break;
			
		case R.id.submitPredictions:
			showDialog();
			break;
			
		case R.id.decreaseRedCards:
			if(redCardsNumberInt > 0){
				redCardsNumberInt--;
				redCardsNumber.setText(redCardsNumberInt+"");
			}
			break;
			
		case R.id.increaseRedCards:
			if(redCardsNumberInt < 99){
				redCardsNumberInt++;
				redCardsNumber.setText(redCardsNumberInt+"");
			}else{
				return;
			}
			break;
			
		case R.id.decreaseTeam1:
			if(scoreTeam1Int > 0){
				scoreTeam1Int--;
				scoreTeam1.setText(scoreTeam1Int+"");
			}
			break;
			
		case R.id.increaseTeam1:
			if(scoreTeam1Int < 99){
				scoreTeam1Int++;
				scoreTeam1.setText(scoreTeam1Int+"");
			}else{
				return;
			}
			
			break;
			
		case R.id.decreaseTeam2:
			if(scoreTeam2Int > 0){
				scoreTeam2Int--;
				scoreTeam2.setText(scoreTeam2Int+"");
			}
			break;
			
		case R.id.increaseTeam2:
			if(scoreTeam2Int < 99){
				scoreTeam2Int++;
				scoreTeam2.setText(scoreTeam2Int+"");
			}else{
				return;
			}
			break;
			
		case R.id.decreaseYellowCards:
			if(yellowCardsNumberInt > 0){
				yellowCardsNumberInt--;
				yellowCardsNumber.setText(yellowCardsNumberInt+"");
			}
			break;
			
		case R.id.increaseYellowCards:
			if(yellowCardsNumberInt < 99){
				yellowCardsNumberInt++;
				yellowCardsNumber.setText(yellowCardsNumberInt+"");
			}else{
				return;
			}
			break;
		}
		// Highlight the winner option that matches the predicted score
		if ( scoreTeam1Int > scoreTeam2Int) {
			team1Win.setTextColor(Color.parseColor("#ffffff"));
			team2Win.setTextColor(Color.parseColor("#504C56"));
			drawTeams.setTextColor(Color.parseColor("#504C56"));
		} else if (scoreTeam1Int < scoreTeam2Int) {
			team1Win.setTextColor(Color.parseColor("#504C56"));
			team2Win.setTextColor(Color.parseColor("#ffffff"));
			drawTeams.setTextColor(Color.parseColor("#504C56"));
		} else if (scoreTeam1Int == scoreTeam2Int) {
			team1Win.setTextColor(Color.parseColor("#504C56"));
			team2Win.setTextColor(Color.parseColor("#504C56"));
			drawTeams.setTextColor(Color.parseColor("#ffffff"));
		}
		
	}
	
	/**
	 * Nothing is sent until the user confirms. The counters are read only when SUBMIT is tapped,
	 * so they hold whatever values are current at that moment.
	 */
	private void showDialog() {

		
		AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
		alert_box.setMessage(GlobalClass.getLanguage(activity).equals("EN") ? "Are you sure you want to submit these results" : "هل أنت متأكد أنك تريد إرسال هذه النتائج؟");
		

		alert_box.setPositiveButton(GlobalClass.getLanguage(activity).equals("EN") ? "SUBMIT" : "إرسال", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The argument order is game id, team1 score, team2 score, penalties, red cards,
				// then yellow cards. Red cards come before yellow cards here, unlike the order of
				// the cards on screen.
				new SubmitPredictions_Async(activity,game_id,scoreTeam1Int+"",scoreTeam2Int+"",penaltiesNumberInt+"",redCardsNumberInt+"",yellowCardsNumberInt+"").execute();
				
			}
		});
		
		
		// Cancel sits on the neutral button and only closes the dialog, so the counters stay as
		// they are and the user can change them and submit again.
		alert_box.setNeutralButton(GlobalClass.getLanguage(activity).equals("EN") ? "CANCEL" : "إلغاء", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		alert_box.create().show();

	}
	
	
}
