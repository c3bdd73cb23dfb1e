/*
 * Fetches one game's result for the current user from the server and shows it as five read-only
 * question rows: exact score, winner, penalties, yellow cards and red cards. onPreExecute shows a
 * progress overlay and warns if the network check fails. doInBackground sends the request and
 * parses the XML reply into a GamesResults_Handler. onPostExecute hides the overlay, sets
 * showResult from the handler's answer flags, builds the rows through fillView and initControls,
 * then writes the correct-answer tally and the total points. The handler, showResult and
 * totalWon_list are state shared by these steps, so the rows must be built after the flag is set
 * and before the tally is read.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.Games_Bean;
import com.belvarex.roadtostars.beans.PointsPerBooster_Bean;
import com.belvarex.roadtostars.handlers.GamesResults_Handler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runs as an AsyncTask with no parameters, progress or result value, and also listens for clicks
 * on the progress overlay. The view fields are reassigned for each row, so question and
 * pointsTxtLang end up pointing at the views of the last row built.
 */
public class GetGameResults_Async extends AsyncTask<Void, Void, Void> 
																	implements View.OnClickListener{

	/**
	 * Set in doInBackground and read on the UI thread in onPostExecute and initControls. It stays
	 * null if the request throws before the handler is created.
	 */
	GamesResults_Handler gamesResult_handler;
	RelativeLayout progressBar;
	String game_id;
	Games_Bean games_bean;
	PointsPerBooster_Bean pointsPerBooster_bean;
	Activity activity;
	TextView pointsTxtLang, titleSubmit, scoreTeam1,scoreTeam2, team1Name, team2Name,drawTeams,
	penaltiesNumber,yellowCardsNumber,redCardsNumber,
	question,vs_view,team1Win,team2Win;
	LinearLayout parentOne;
	ImageView increaseTeam1,decreaseTeam1,increaseTeam2,decreaseTeam2,
	increaseYellowCards,decreaseYellowCards,increaseRedCards,decreaseRedCards,
	increasePenalties,decreasePenalties;
	/**
	 * Starts true and is cleared only in onPostExecute, when any of the five answer flags is
	 * missing. Every row then hides its result block and the points button.
	 */
	boolean showResult=true;
	
	/**
	 * Runs on the calling thread and looks up views in the activity right away. The activity's
	 * layout must already contain progressBar and parentOne, or findViewById returns null and
	 * setOnClickListener throws here.
	 */
	public GetGameResults_Async(Activity activity, String game_id, Games_Bean games_bean,
			PointsPerBooster_Bean pointsPerBooster_bean) {

		this.activity 				= activity;
		this.game_id 				= game_id;
		this.games_bean 			= games_bean;
		this.pointsPerBooster_bean 	= pointsPerBooster_bean;
		
		progressBar 	= (RelativeLayout) 	activity.findViewById(R.id.progressBar);
		// With this task as its click listener, the overlay takes taps that would otherwise reach
		// the views under it.
		progressBar.setOnClickListener(this);
		parentOne 		= (LinearLayout)	activity.findViewById(R.id.parentOne);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressBar.setVisibility(View.VISIBLE);

			// A failed check only shows a toast. The request still runs in doInBackground and
			// fails there, and onPostExecute then reports the error.
			if(!GlobalFunctions.CheckNetwork(activity)) {
				Toast.makeText(
						activity,
						((GlobalClass.getLanguage(activity).equals("EN")) ?
								"Something went wrong...try again later" 
								: "خطأ في الإتصال...الرجاء المحاولة لاحقاً"), Toast.LENGTH_SHORT).show();	
			}

		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Names and values are paired by index, so both arrays must keep the same length and
			// order when a parameter is added. The platform id is sent as a fixed value.
			String[] parameters = {"secret", "requestPlatformId","userId", "gameId" };
			String[] values 	= {GlobalFunctions.GetSisoForDomains(), "2", GlobalClass.get_UserId(activity), this.game_id};

			// The URL is the host base from GlobalClass with the script name appended. The
			// parameters are passed to Get_Stream separately.
			InputStream stream = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(activity) + "getGameResult.php?");
			// The whole response is read into one string before parsing, so Xml.parse gets a
			// complete document rather than a live stream.
			String resp = GlobalFunctions.PrintStream(stream);

			// Get XML Values
			gamesResult_handler = new GamesResults_Handler();
			// Any exception from the request or the parse is caught and printed. The handler is
			// then left null or only partly filled, and onPostExecute tells the user.
			Xml.parse(resp, gamesResult_handler);

		} catch (Exception e) {e.printStackTrace();}

		// Nothing is returned through the AsyncTask result. onPostExecute reads the handler field
		// instead.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// The overlay is hidden first, so it is gone even when a later step throws into the
			// catch.
			progressBar.setVisibility(View.GONE);


			//Check Result Existence
			if(gamesResult_handler.a_teamScore == null || gamesResult_handler.a_generalScore == null
			   || gamesResult_handler.a_redCards == null || gamesResult_handler.a_yellowCards == null
			   || gamesResult_handler.a_penalties == null){

				// One missing flag hides the result block on all five rows, not only the row it
				// belongs to. If the handler itself is null, this check throws a
				// NullPointerException and the catch shows the error toast before any row is
				// built.
				showResult = false;
			}

			// fillView must come after showResult is decided and before totalWon_list is read
			// below, because the rows fill that list as they are built.
			fillView();

			//Invisible View
			if(showResult)
				activity.findViewById(R.id.invisibleView).setVisibility(View.VISIBLE);
			else
				activity.findViewById(R.id.invisibleView).setVisibility(View.INVISIBLE);

			
			((TextView)activity.findViewById(R.id.totalWonTxt)).setTextSize(
					  GlobalFunctions.isTablet(activity) ? ((GlobalClass.getLanguage(activity).equals("EN")) ? 25 : 31) : 
						  							   	   ((GlobalClass.getLanguage(activity).equals("EN")) ? 18 : 21));
			
			// totalWon_list holds at most one entry per row, so the count runs from 0 to 5. For
			// example, three correct answers give "3 / 5". Text size is larger on tablets and
			// larger again for Arabic.
			SpannableStringBuilder sb = new SpannableStringBuilder(totalWon_list.size()+" / 5");
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#DC207C"));
			// The span covers only the first character, which is the whole count because the count
			// is always a single digit.
			sb.setSpan(fcs, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			((TextView)activity.findViewById(R.id.totalWonTxt)).setText(sb);
			
			
			((TextView)activity.findViewById(R.id.pointsTxt)).setTextSize(
					  GlobalFunctions.isTablet(activity) ? ((GlobalClass.getLanguage(activity).equals("EN")) ? 25 : 31) : 
						  							   	   ((GlobalClass.getLanguage(activity).equals("EN")) ? 18 : 21));
			
			((TextView)activity.findViewById(R.id.pointsTxt)).setText(
					(GlobalClass.getLanguage(activity).equals("EN")) ? gamesResult_handler.totalScore+" pts" : "نقطة "+gamesResult_handler.totalScore);

		} catch (Exception e) {
			// A failed request leaves the handler null; a bad score stops the rows part way.
			e.printStackTrace();
			// Rows added before the exception stay in parentOne, and the tally and points text
			// keep whatever they showed before.
			Toast.makeText(activity, ((GlobalClass.getLanguage(activity).equals("EN")) ?
					"Something went wrong...try again later" : "خطأ في الإتصال...الرجاء المحاولة لاحقاً"), Toast.LENGTH_SHORT).show();
		}
	}
	
	

	@Override
	public void onClick(View v) {
		// Consumes clicks so the progress overlay blocks the views beneath it
	}
	
	/**
	 * Builds the rows in order. Index 0 is the exact score, 1 the winner, 2 penalties, 3 yellow
	 * cards and 4 red cards. Each index inflates its own layout, which initControls fills by the
	 * same index. Inserting at position i places the rows in index order ahead of any children
	 * parentOne already has.
	 */
	private void fillView() {
		View v= null;
		for(int i=0; i<5; i++)
		{
	        switch (i) {
			case 0:
				v = LayoutInflater.from(activity).inflate(R.layout.result_layout, null);
				break;
			case 1:
				v = LayoutInflater.from(activity).inflate(R.layout.win_layout, null);
				break;
			case 2:
				v = LayoutInflater.from(activity).inflate(R.layout.penalties_layout, null);
				break;
			case 3:
				v = LayoutInflater.from(activity).inflate(R.layout.yellow_cards_layout, null);
				break;
			case 4:
				v = LayoutInflater.from(activity).inflate(R.layout.red_cards_layout, null);
				break;
			default:
				break;
			}
		     // The row is filled before it is added. If initControls throws, that row and every
		     // later row are never attached.
		     initControls(v, i);
		     parentOne.addView(v, i);

		}
		
	}

	/**
	 * Each row follows the same pattern. It sets the question and "POINTS" label in English when
	 * the language is "EN" and in Arabic for any other value, hides the stepper arrows so the row
	 * only displays a value, and shows the actual value from the handler's r_ fields. When
	 * showResult is true, it also shows CORRECT or WRONG, the points for that question from
	 * pointsPerBooster_bean, and records a correct answer in totalWon_list.
	 */
	private void initControls(View view, int pos){
		
		
		switch (pos) {
		case 0:
			//question
			question = (TextView) view.findViewById(R.id.question);
			question.setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "PREDICT THE EXACT RESULT OF THE GAME" : "كم تتوقع نتيجة المباراة النهائية؟");
			//Points LANG
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			vs_view = (TextView) view.findViewById(R.id.vs_view);
			pointsTxtLang.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "POINTS" : "نقطة");

			//Team1
			team1Name 	= (TextView) view.findViewById(R.id.team1Name);
			// English team names are upper-cased. Arabic names are shown as stored in the bean.
			team1Name.setText((GlobalClass.getLanguage(activity).equals("EN")) ? games_bean.getTeam1name().toUpperCase() : games_bean.getTeam1nameAr());

			decreaseTeam1 	= (ImageView) view.findViewById(R.id.decreaseTeam1);
			// Both stepper arrows of each team are hidden, leaving only the returned score
			// visible.
			decreaseTeam1.setVisibility(View.INVISIBLE);
			increaseTeam1 	= (ImageView) view.findViewById(R.id.increaseTeam1);
			increaseTeam1.setVisibility(View.INVISIBLE);
			scoreTeam1 	= (TextView) view.findViewById(R.id.scoreTeam1);
			scoreTeam1.setText(gamesResult_handler.r_team1score);
			//Team2
			team2Name 	= (TextView) view.findViewById(R.id.team2Name);
			team2Name.setText((GlobalClass.getLanguage(activity).equals("EN")) ? games_bean.getTeam2name().toUpperCase() : games_bean.getTeam2nameAr());
			decreaseTeam2 	= (ImageView) view.findViewById(R.id.decreaseTeam2);
			decreaseTeam2.setVisibility(View.INVISIBLE);
			increaseTeam2 	= (ImageView) view.findViewById(R.id.increaseTeam2);
			increaseTeam2.setVisibility(View.INVISIBLE);
			scoreTeam2 	= (TextView) view.findViewById(R.id.scoreTeam2);
			scoreTeam2.setText(gamesResult_handler.r_team2score);
			
			// Besides the row's own result block and "vs" label, this hides the activity-level
			// invisibleView and pointsBtn. onPostExecute sets invisibleView again after fillView
			// from the same flag.
			if(!showResult){
				((TextView) view.findViewById(R.id.vs_view)).setVisibility(View.INVISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.invisibleView)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.INVISIBLE);
			}
			else{
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setBackgroundColor(Color.WHITE);
				((TextView) view.findViewById(R.id.resultTxt)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.vs_view)).setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.scorePoints)).setText(pointsPerBooster_bean.getA_teamScorePts());
					
				// Only "1" counts as correct, and any other value shows WRONG. The flag cannot be
				// null here, because showResult is true only when all five flags were present.
				if(gamesResult_handler.a_teamScore.equals("1")){
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "CORRECT" : "إجابة صحيحة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#079A07"));
					// Each row adds its own tag, so the list size equals the number of correct
					// rows. For example, correct rows 0 and 3 give ["Q_0", "Q_3"], which the tally
					// shows as "2 / 5".
					totalWon_list.add("Q_0");
				}
				else{
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WRONG" : "إجابة خاطئة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#BC296E"));
				}
			}
			
			break;
			
		case 1:
			// Both team scores must be integer strings. parseInt throws on null or other text,
			// which ends fillView at the catch in onPostExecute, so this row and the later rows
			// are never added and the user is told.
			int scoreOne = Integer.parseInt(gamesResult_handler.r_team1score);
			int scoreTwo = Integer.parseInt(gamesResult_handler.r_team2score);
			
			//question
			question = (TextView) view.findViewById(R.id.question);
			question.setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WHO WINS THE GAME?" : "من هو الرابح في المباراة؟" );
			//Points LANG
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "POINTS" : "نقطة");

			team1Win 	= (TextView) view.findViewById(R.id.team1Win);
			team1Win.setText((GlobalClass.getLanguage(activity).equals("EN")) ? games_bean.getTeam1name().toUpperCase() : games_bean.getTeam1nameAr());
			
			team2Win 	= (TextView) view.findViewById(R.id.team2Win);
			team2Win.setText((GlobalClass.getLanguage(activity).equals("EN")) ? games_bean.getTeam2name().toUpperCase() : games_bean.getTeam2nameAr());
			
			drawTeams 	= (TextView) view.findViewById(R.id.drawTeams);
			drawTeams.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "DRAW" : "تعادل");
			
			// The outcome implied by the actual score is shown in white and the other two in grey.
			// For example, scores "2" and "1" highlight team 1, and "1" and "1" highlight the draw
			// label.
			if(scoreOne > scoreTwo){
				team1Win.setTextColor(Color.parseColor("#ffffff"));
				team2Win.setTextColor(Color.parseColor("#504C56"));
				drawTeams.setTextColor(Color.parseColor("#504C56"));
			}
			else if(scoreOne < scoreTwo){
				team1Win.setTextColor(Color.parseColor("#504C56"));
				team2Win.setTextColor(Color.parseColor("#ffffff"));
				drawTeams.setTextColor(Color.parseColor("#504C56"));
			}
			else if(scoreOne == scoreTwo){
				team1Win.setTextColor(Color.parseColor("#504C56"));
				team2Win.setTextColor(Color.parseColor("#504C56"));
				drawTeams.setTextColor(Color.parseColor("#ffffff"));
			}
			
			
			if(!showResult){
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.invisibleView)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.INVISIBLE);
			}
			else{
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setBackgroundColor(Color.WHITE);
				((TextView) view.findViewById(R.id.resultTxt)).setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.scorePoints)).setText(pointsPerBooster_bean.getA_generalScorePts());
					
				if(gamesResult_handler.a_generalScore.equals("1")){
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "CORRECT" : "إجابة صحيحة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#079A07"));
					// Tags are only used for counting. The list is never searched by tag.
					totalWon_list.add("Q_1");
				}
				else{
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WRONG" : "إجابة خاطئة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#BC296E"));
				}
			}
			
			
			break;
			
		case 2:
			
			//question
			question = (TextView) view.findViewById(R.id.question);
			question.setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "HOW MANY PENALTIES IN THE GAME?" : "كم عدد البنلتيات في المباراة؟");
			//Points LANG
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "POINTS" : "نقطة");
			decreasePenalties 	= (ImageView) view.findViewById(R.id.decreasePenalties);
			decreasePenalties.setVisibility(View.INVISIBLE);


			increasePenalties 	= (ImageView) view.findViewById(R.id.increasePenalties);
			increasePenalties.setVisibility(View.INVISIBLE);

			penaltiesNumber 	= (TextView) view.findViewById(R.id.penaltiesNumber);
			// The penalty count is shown exactly as the server sent it, without parsing, so any
			// text is accepted here.
			penaltiesNumber.setText(gamesResult_handler.r_penalties);
			
			if(!showResult){
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.invisibleView)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.INVISIBLE);
			}
			else{
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setBackgroundColor(Color.WHITE);
				((TextView) view.findViewById(R.id.resultTxt)).setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.scorePoints)).setText(pointsPerBooster_bean.getA_penaltiesPts());
					
				// Same rule as the other rows: "1" is correct, and any other value is wrong.
				if(gamesResult_handler.a_penalties.equals("1")){
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "CORRECT" : "إجابة صحيحة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#079A07"));
					totalWon_list.add("Q_2");
				}
				else{
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WRONG" : "إجابة خاطئة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#BC296E"));
				}
			}
			
			break;
			
		case 3:

			//question
			question = (TextView) view.findViewById(R.id.question);
			question.setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "HOW MANY YELLOW CARDS IN THE GAME?" : "كم عدد الكروت الصفراء في المباراة؟");
			//Points LANG
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "POINTS" : "نقطة");
			decreaseYellowCards 	= (ImageView) view.findViewById(R.id.decreaseYellowCards);
			decreaseYellowCards.setVisibility(View.INVISIBLE);

			increaseYellowCards 	= (ImageView) view.findViewById(R.id.increaseYellowCards);
			increaseYellowCards.setVisibility(View.INVISIBLE);

			yellowCardsNumber 	= (TextView) view.findViewById(R.id.yellowCardsNumber);
			// The yellow card count is shown as returned text, just like the penalties row.
			yellowCardsNumber.setText(gamesResult_handler.r_yellowCards);
			
			if(!showResult){
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.invisibleView)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.INVISIBLE);
			}
			else{
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setBackgroundColor(Color.WHITE);
				((TextView) view.findViewById(R.id.resultTxt)).setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.scorePoints)).setText(pointsPerBooster_bean.getA_yellowCardsPts());
					
				// A correct answer here adds "Q_3" to the tally list.
				if(gamesResult_handler.a_yellowCards.equals("1")){
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "CORRECT" : "إجابة صحيحة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#079A07"));
					totalWon_list.add("Q_3");
				}
				else{
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WRONG" : "إجابة خاطئة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#BC296E"));
				}
			}
			
			break;
			
		case 4:

			//question
			question = (TextView) view.findViewById(R.id.question);
			question.setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "HOW MANY RED CARDS IN THE GAME?" : "كم عدد الكروت الحمراء في المباراة؟");
			//Points LANG
			pointsTxtLang = (TextView) view.findViewById(R.id.pointsTxtLang);
			pointsTxtLang.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "POINTS" : "نقطة");
			decreaseRedCards 	= (ImageView) view.findViewById(R.id.decreaseRedCards);
			decreaseRedCards.setVisibility(View.INVISIBLE);

			increaseRedCards 	= (ImageView) view.findViewById(R.id.increaseRedCards);
			increaseRedCards.setVisibility(View.INVISIBLE);

			redCardsNumber 	= (TextView) view.findViewById(R.id.redCardsNumber);
			// The red card count is the last value filled, and row 4 is the last row fillView
			// adds.
			redCardsNumber.setText(gamesResult_handler.r_redCards);
			
			if(!showResult){
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.invisibleView)).setVisibility(View.INVISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.INVISIBLE);
			}
			else{
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
				((RelativeLayout) view.findViewById(R.id.relativeLayout1)).setBackgroundColor(Color.WHITE);
				((TextView) view.findViewById(R.id.resultTxt)).setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(R.id.pointsBtn)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.scorePoints)).setText(pointsPerBooster_bean.getA_redCardsPts());
					
				// This is the last flag checked. After this row, onPostExecute reads totalWon_list
				// to build the tally.
				if(gamesResult_handler.a_redCards.equals("1")){
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "CORRECT" : "إجابة صحيحة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#079A07"));
					totalWon_list.add("Q_4");
				}
				else{
					((TextView) view.findViewById(R.id.resultTxt)).setText((GlobalClass.getLanguage(activity).equals("EN")) ?  "WRONG" : "إجابة خاطئة");
					((TextView) view.findViewById(R.id.resultTxt)).setTextColor(Color.parseColor("#BC296E"));
				}
			}
			
			break;

		default:
			break;
		}

	}

	/**
	 * Declared at the end of the class but initialised when the task is constructed, before any
	 * callback runs. It is never cleared, which is fine because an AsyncTask instance can be
	 * executed only once.
	 */
	ArrayList<String> totalWon_list = new ArrayList<String>(); 
}
