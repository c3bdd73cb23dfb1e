package com.belvarex.roadtostars;

import android.os.Bundle;

/**
 * Opened after a quiz is submitted, with the game_id of the quiz just played (and its
 * answers_map, which the answers view does not read). It is the answers view of
 * TriviaQuizz_Activity: is_answer is absent, so false, and the results load at once.
 */
public class ShowAnswers_Activity extends TriviaQuizz_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The submit step sends no quiz title, and TriviaQuizz_Activity upper-cases it.
		getIntent().putExtra("quizz_quest", "");
		super.onCreate(savedInstanceState);
	}
}
