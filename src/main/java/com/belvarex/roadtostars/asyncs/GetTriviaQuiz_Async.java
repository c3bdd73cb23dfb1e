/*
 * Loads the trivia questions for one game and shows them in the activity's ViewPager, either as a
 * playable quiz or as a review of answers. onPreExecute shows the progress overlay and warns when
 * the network check fails, but the load runs either way. doInBackground fetches XML from
 * getTriviaQuiz.php on the stored host and parses it with TriviaQuizQuestions_Handler, copying the
 * question list, correct answers and answered flag into fields. onPostExecute, back on the UI
 * thread, picks the adapter from is_answer and that flag.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.TriviaQuizQuestions_Bean;
import com.belvarex.roadtostars.handlers.TriviaQuizQuestions_Handler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.Quizzes_Adapter;
import com.belvarex.roadtostars.utils.Quizzes_Answers_Adapter;
import com.viewpagerindicator.IconPageIndicator;

import java.io.InputStream;
import java.util.ArrayList;

public class GetTriviaQuiz_Async extends AsyncTask<Void, Void, Void> implements
		View.OnClickListener {


	ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list;
	RelativeLayout progressBar;
	Activity activity;
	String game_id;
	ViewPager pager;
	String correctAnswers;
	String hasAnswered;
	boolean is_answer;
	String answerScorePts;


	public GetTriviaQuiz_Async(Activity activity, String game_id ,boolean is_answer, String answerScorePts) {
		this.activity = activity;
		this.game_id = game_id;
		this.is_answer = is_answer;
		this.answerScorePts = answerScorePts;
		progressBar = (RelativeLayout) activity
				.findViewById(R.id.progressBar);
		// A click listener makes the overlay clickable, so it blocks taps on the pager while
		// loading; onClick is empty.
		progressBar.setOnClickListener(this);
		pager = (ViewPager) activity.findViewById(R.id.pager);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {

			progressBar.setVisibility(View.VISIBLE);

			// A failed check only shows a toast; doInBackground still runs, and its failure is
			// reported again by onPostExecute.
			if (GlobalFunctions.CheckNetwork(activity) == true) {

			} else {
				Toast.makeText(
						activity,
						GlobalClass.getLanguage(activity).equals("EN") ? "Something went wrong...try again later": "خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {

			TriviaQuizQuestions_Handler triviaQuizQuestions_handler = new TriviaQuizQuestions_Handler();
			String[] parameters = { "secret", "categoryId", "userId",
					"requestPlatformId" };
			// Each value sits at the index of its parameter name: the game id goes out as
			// categoryId, the stored user id as userId and "2" as requestPlatformId.
			String[] values = { GlobalFunctions.GetSisoForDomains(),game_id ,GlobalClass.get_UserId(activity), "2" };
			InputStream inputStream = GlobalFunctions.Get_Stream(parameters,
					values, GlobalClass.getHosting(activity)
							+ "getTriviaQuiz.php?");

			String resp = GlobalFunctions.PrintStream(inputStream);

			// Parsing fills the handler's public fields, which are copied out right after.
			Xml.parse(resp, triviaQuizQuestions_handler);

			// If the request or parse throws, these fields stay null and onPostExecute says so.
			triviaQuizQuestions_list = triviaQuizQuestions_handler.triviaQuizQuestions_list;
			correctAnswers = triviaQuizQuestions_handler.correctAnswers;
			hasAnswered = triviaQuizQuestions_handler.hasAnswered;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			
			progressBar.setVisibility(View.GONE);
			if (triviaQuizQuestions_list == null) {
				Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Something went wrong...try again later": "خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
				return;
			}
			pager.setVisibility(View.VISIBLE);
			// Three cases: an unanswered quiz with is_answer true gets the playable
			// Quizzes_Adapter; is_answer false gets the review adapter with the score and correct
			// answers; an answered quiz with is_answer true gets no adapter, though the pager is
			// still shown and the indicator still bound.
			if(hasAnswered.equals("0") && is_answer ){
				Quizzes_Adapter quizz_adapter = new Quizzes_Adapter(activity,
						triviaQuizQuestions_list, pager, game_id);
				pager.setAdapter(quizz_adapter);
			}
			else if (!is_answer){
				Quizzes_Answers_Adapter quizz_answers_adapter = new Quizzes_Answers_Adapter(activity,
						triviaQuizQuestions_list, pager, game_id,answerScorePts, correctAnswers);
				pager.setAdapter(quizz_answers_adapter);
			}
			
			
			// Binding after setAdapter lets the indicator take its pages from whichever adapter
			// was chosen above.
			IconPageIndicator mIndicator = (IconPageIndicator) activity
					.findViewById(R.id.indicator);
			mIndicator.setViewPager(pager);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
