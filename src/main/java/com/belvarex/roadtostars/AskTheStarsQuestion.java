/*
 * Lets the user type a question for one star and submit it. setupView reads starId and starTeam
 * from the launching intent, sets the labels for the chosen language and attaches a TextWatcher
 * that shows how many of 140 characters remain. Tapping submit sends any non-empty text, with the
 * star's id and team, to SubmitQuestion_Async, and the back button finishes the screen.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.SubmitQuestion_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class AskTheStarsQuestion extends GlobalActivity {
	Activity activity = AskTheStarsQuestion.this;

	LinearLayout ats_backBtn;
	TextView ats_titleBarTxt, charactersNumber, submitBtn, questText;
	EditText questionInput;
	/**
	 * Taken from the intent extras and handed to SubmitQuestion_Async on submit.
	 */
	String starId, starTeam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_the_star_question);
		setupView();

		// Google Tag Manager
		GlobalFunctions.ImplementTagManager(AskTheStarsQuestion.this,
				getResources().getString(R.string.GTM_question_act));
	}

	private void setupView() {
		this.starId = getIntent().getExtras().getString("starId");
		this.starTeam = getIntent().getExtras().getString("starTeam");

		ats_backBtn = (LinearLayout) findViewById(R.id.ats_backBtn);
		ats_backBtn.setOnClickListener(this);

		questionInput = (EditText) findViewById(R.id.questionInput);

		charactersNumber = (TextView) findViewById(R.id.charactNumber);
		// Starts at the full 140 before any typing; the watcher below updates it.
		charactersNumber.setText(GlobalClass.getLanguage(activity).equals("EN") ? "140 characters" : "140 حرف");

		submitBtn = (TextView) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		ats_titleBarTxt = (TextView) findViewById(R.id.ats_titleBarTxt);
		ats_titleBarTxt.setText(GlobalClass.getLanguage(activity).equals("EN") ? "ROAD TO THE STARS" : "الطريق إلى النجوم");

		questText = (TextView) findViewById(R.id.questText);
		questText.setText(GlobalClass.getLanguage(activity).equals("EN") ? getResources().getString(R.string.quest_text)
				: getResources().getString(R.string.quest_text_ar));

		questionInput.setHint(GlobalClass.getLanguage(activity).equals("EN") ? "Question" : "السؤال");
		submitBtn.setText(GlobalClass.getLanguage(activity).equals("EN") ? "SUBMIT" : "إرسال");

		TextWatcher textWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

				// At 140 characters or more, only a toast appears and the counter keeps its last
				// text. Below that, 140 minus the length picks the wording: 100 typed gives "40
				// characters", and 139 typed gives "1 character" because 1 is not greater than 1.
				// The non-EN text uses the same word either way.
				if (s.length() >= 140) {
					Toast.makeText(
							activity,
							GlobalClass.getLanguage(activity).equals("EN") ? "Maximum number of characters reached"
									: "لقد بلغت الحد الأقصى لعدد أحرف", Toast.LENGTH_SHORT).show();
				} else if (140 - s.length() > 1) {
					charactersNumber.setText(GlobalClass.getLanguage(activity).equals("EN") ? String.valueOf(140
							- s.length())
							+ " characters" : String.valueOf(140 - s.length()) + " حرف");
				} else
					charactersNumber.setText(GlobalClass.getLanguage(activity).equals("EN") ? String.valueOf(140
							- s.length())
							+ " character" : String.valueOf(140 - s.length()) + " حرف");

			}
		};
		questionInput.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		// GlobalActivity's click handling runs before this switch.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.ats_backBtn:
			finish();
			break;

		case R.id.submitBtn:
			String questionStr = questionInput.getText().toString();

			// Only a completely empty string is rejected; text made only of spaces is submitted.
			if (questionStr.equals("")) {
				Toast.makeText(activity,
						GlobalClass.getLanguage(activity).equals("EN") ? "You haven't asked any question"
								: "لم تطرح أي سؤال", Toast.LENGTH_SHORT).show();
			} else {
				// A new SubmitQuestion_Async is built on each tap, with the star's id and team and
				// the text exactly as typed.
				new SubmitQuestion_Async(activity, starId, starTeam, questionStr).execute();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the question_act screen name, while the tag manager in onCreate uses
		// GTM_question_act.
		GlobalFunctions.SendView(activity, getResources().getString(R.string.question_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.question_act));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
