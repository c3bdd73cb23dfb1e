/*
 * Submits the player's trivia quiz answers and, on success, updates the stored scores and hands
 * off to the answers screen. The constructor keeps the game id, the question and answer id strings
 * sent to the server, and the answers map forwarded to ShowAnswers_Activity. doInBackground posts
 * them to submitTriviaQuiz.php, parses the reply into globalHandler and returns the raw text.
 * onPostExecute hides the progress bar and, unless the reply is null or "-1", stores the scores
 * and rank, launches ShowAnswers_Activity, returns result code 113 to the caller and finishes.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.ShowAnswers_Activity;
import com.belvarex.roadtostars.handlers.GlobalHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;
import java.util.HashMap;

public class SubmitAnswersQuizzes_Async extends AsyncTask<Void, Void, String> implements View.OnClickListener {
	Activity activity;
	String game_id, questions_ids, answers_ids;
	HashMap<String, String> answers_map;
	int right_answer;

	RelativeLayout progressBar;
	/**
	 * Filled in doInBackground and read in onPostExecute. If parsing throws after the reply was
	 * read, the reply is still returned, so the success branch reads whatever fields were set.
	 */
	GlobalHandler globalHandler;

	public SubmitAnswersQuizzes_Async(Activity activity, String game_id, String questions_ids, String answers_ids, HashMap<String, String> answers_map) {
		super();
		this.activity = activity;
		this.game_id = game_id;
		this.questions_ids = questions_ids;
		this.answers_ids = answers_ids;
		this.answers_map = answers_map;

		progressBar = (RelativeLayout) activity.findViewById(R.id.progressBar);
		// The layout must contain R.id.progressBar. The empty listener makes the overlay
		// clickable, so taps do not pass through to the quiz while it is shown.
		progressBar.setOnClickListener(this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressBar.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String resp = null;
		try {

			// Parameter names and values are matched by index, so reordering one array requires
			// reordering the other.
			String parameters[] = { "secret", "requestPlatformId", "userId", "categoryId", "questionIds", "answerIds" };
			String values[] = { GlobalFunctions.GetSisoForDomains(), "2", GlobalClass.get_UserId(activity), game_id, questions_ids, answers_ids };
			InputStream in = GlobalFunctions.Get_Stream(parameters, values, (GlobalClass.getHosting(activity) + "submitTriviaQuiz.php?"));

			resp = GlobalFunctions.PrintStream(in);

			globalHandler = new GlobalHandler();
			Xml.parse(resp, globalHandler);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}

	@Override
	protected void onPostExecute(String resp) {
		super.onPostExecute(resp);
		try {
			progressBar.setVisibility(View.GONE);
			// A "-1" response, or a null resp from a failed request, is the failure case.
			if (resp != null && !resp.equals("-1")) {
				GlobalClass.setBoosterTotalScore(activity, globalHandler.globalBoostertotal);
				GlobalClass.setBoosterByTournScore(activity, globalHandler.tournamentTotal, "2");
				
				GlobalClass.setScore(activity, globalHandler.globalTotal);
				GlobalClass.setRank(activity, globalHandler.globalRank);
				
				Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Your answers has been successfully submitted" : "لقد تم إرسال سؤلك بنجاح",
						Toast.LENGTH_SHORT).show();

				// i is the result Intent returned to the caller and is separate from the Intent
				// that launches the answers screen.
				Intent i = new Intent();
				Intent intent = new Intent(activity, ShowAnswers_Activity.class);
				intent.putExtra("game_id", game_id);
				// HashMap is Serializable, so the whole map travels as one extra.
				intent.putExtra("answers_map", answers_map);
				activity.startActivity(intent);

				
				i.putExtra("canPlay", globalHandler.canPlay);
				i.putExtra("game_id", game_id);
				// ShowAnswers_Activity is started before this activity finishes, and the caller
				// receives result code 113 with canPlay and game_id.
				activity.setResult(113, i);
				activity.finish();
			} else {
				Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Something went wrong...try again later" : "خطأ في الإتصال...الرجاء المحاولة لاحقاً",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
