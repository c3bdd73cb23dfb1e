/*
 * Covers the trivia flow. The category list screen requests categories, pages through them and
 * opens each card according to its status. A quiz is played question by question and its answers
 * are submitted. A played quiz's answers are then shown with a summary. String builders produce
 * the canned XML replies, and the @Before method writes hosting, user 42, English and music off
 * into the preferences. Replies are always queued before the action that sends their request.
 */
package com.belvarex.roadtostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarex.roadtostars.beans.TournamentBean;
import com.belvarex.roadtostars.lists.TriviaQuizzesList;
import com.belvarex.roadtostars.standin.StandInServer;
import com.belvarex.roadtostars.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Know your team: the quiz list, playing a quiz, and a played quiz's answers. */
public class TriviaTest extends AppTestBase {

	/**
	 * Builds one category element, where status and canPlay choose how its card opens. The end
	 * date is the run time plus 3 days and 1 hour (3L*24*3600*1000 + 3600*1000 = 262,800,000 ms),
	 * so it is always in the future. It is formatted with Locale.ENGLISH so the digits stay Latin
	 * whatever the device locale.
	 */
	static String category(String id, String name, String status, String canPlay) {
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000 + 3600 * 1000));
		return "<category><id>" + id + "</id><categoryName>" + name + "</categoryName><categoryNameAr>تاريخ</categoryNameAr>"
				+ "<status>" + status + "</status><canPlay>" + canPlay + "</canPlay>"
				+ "<startDate>2024-01-01 00:00:00</startDate><endDate>" + end + "</endDate></category>";
	}

	/**
	 * Three cards cover the three ways a card opens: id 5 (status 1, canPlay 1) shows TAKE and
	 * opens the quiz, id 6 (canPlay 0) gives the already-played alert, and id 7 (status 2) shows
	 * VIEW ANSWERS.
	 */
	static final String CATEGORIES = "<data><answerScorePts>300</answerScorePts>" + category("5", "Club history", "1", "1")
			+ category("6", "Legends", "1", "0") + category("7", "Stadiums", "2", "0") + "</data>";

	/**
	 * Each question has the same four options, and answer holds the correct option's 1-based
	 * number.
	 */
	static String question(String id, String text, String answer) {
		return "<question><id>" + id + "</id><description>" + text + "</description><descriptionAr>سؤال " + id + "</descriptionAr>"
				+ "<option1>Red</option1><option1Ar>أحمر</option1Ar><option2>Blue</option2><option2Ar>أزرق</option2Ar>"
				+ "<option3>Green</option3><option3Ar>أخضر</option3Ar><option4>White</option4><option4Ar>أبيض</option4Ar>"
				+ "<answer>" + answer + "</answer></question>";
	}

	/**
	 * Two questions whose correct options are 2 (Blue) and 4 (White), with one correct answer
	 * recorded.
	 */
	static final String QUIZ = "<quiz><hasAnswered>0</hasAnswered><correctAnswers>1</correctAnswers>"
			+ question("12", "Home shirt colour?", "2") + question("13", "Away shirt colour?", "4") + "</quiz>";

	@Before
	public void signedIn() {
		// A bare Activity is enough as a Context for writing the app's preferences, and it needs
		// no setup.
		Activity prefs = Robolectric.buildActivity(Activity.class).get();
		GlobalClass.setHosting(prefs, System.getProperty("roadtostars.outside") + "/");
		GlobalClass.set_UserId(prefs, "42");
		GlobalClass.setLanguage(prefs, "EN");
		GlobalClass.setMusic(prefs, false);
	}


	ActivityController<KnowYourTeam_Activity> openQuizzes() {
		// Queued before building, since the list screen requests getTriviaCategory.php while it is
		// being shown.
		server.reply("getTriviaCategory.php", CATEGORIES);
		// The list screen is opened with the same booster extras a caller would pass, using an
		// empty prize list and a default TournamentBean.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("booster_id", "3")
				.putExtra("booster_prizes", new ArrayList<>()).putExtra("tournament_array_booster", new TournamentBean());
		return shown(Robolectric.buildActivity(KnowYourTeam_Activity.class, intent));
	}

	static ViewGroup cards(Activity activity) {
		// parentOne holds one child view per category card, in reply order.
		return (ViewGroup) activity.findViewById(R.id.parentOne);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The page the pager shows now. */
	static View page(ViewPager pager) {
		// ViewPager lays page i out at left = i * width and keeps neighbours attached, so the
		// shown page is the child whose left matches. With a width of 480 and current item 1, that
		// is the child at left 480.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getCurrentItem() * pager.getWidth())
				return child;
		}
		// If no child lines up, for example before layout, the helper fails instead of returning a
		// wrong page.
		throw new AssertionError("no page on show");
	}

	static int ticked(View page) {
		// Tick views in option order, so index i means option i + 1.
		int[] ticks = { R.id.quizz_option_one_tick, R.id.quizz_option_two_tick, R.id.quizz_option_three_tick, R.id.quizz_option_four_tick };
		int found = 0;
		for (int i = 0; i < ticks.length; i++)
			if (page.findViewById(ticks[i]).getVisibility() == View.VISIBLE)
				found = found * 10 + i + 1;
		return found;
	}

	void next(Activity activity) {
		activity.findViewById(R.id.nextBtn).performClick();
		// Clicking Next can send a request, so idle() runs before the test checks its effect.
		idle();
	}

	@Test
	public void quizListShowsOneCardPerCategoryAndOpensByStatus() {
		Activity list = openQuizzes().get();

		StandInServer.Request request = server.requests("getTriviaCategory.php").get(0);
		assertEquals("42", request.form.get("userId"));
		// The first page starts at offset 0.
		assertEquals("0", request.form.get("start"));
		ViewGroup cards = cards(list);
		assertEquals(3, cards.getChildCount());
		assertEquals("Club history", text(cards.getChildAt(0), R.id.quizzName));
		assertEquals("TAKE", text(cards.getChildAt(0), R.id.gameStatus));
		assertEquals("VIEW ANSWERS", text(cards.getChildAt(2), R.id.gameStatus));

		cards.getChildAt(0).performClick();
		// The card is opened for result with request code 113. The quiz later returns 113 as its
		// result code.
		assertEquals(113, shadowOf(list).getNextStartedActivityForResult().requestCode);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(TriviaQuizz_Activity.class.getName(), play.getComponent().getClassName());
		assertEquals("5", play.getStringExtra("game_id"));
		// is_answer true opens the quiz for playing, while false (card 7 below) opens it to view
		// answers.
		assertTrue(play.getBooleanExtra("is_answer", false));

		cards.getChildAt(1).performClick();
		// A canPlay 0 card starts nothing and only shows the alert.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("You have already played this game",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		cards.getChildAt(2).performClick();
		Intent answers = shadowOf(list).getNextStartedActivity();
		assertEquals(TriviaQuizz_Activity.class.getName(), answers.getComponent().getClassName());
		assertEquals("7", answers.getStringExtra("game_id"));
		assertFalse(answers.getBooleanExtra("is_answer", true));
	}

	@Test
	public void theFriendsLoadSendsTheirIdsAndAFullPageAsksForTheNext() {
		Activity list = openQuizzes().get();
		// The list view owns the loading and paging, so the test calls its methods directly.
		TriviaQuizzesList quizzes = list.findViewById(R.id.triviaQuizzesList);
		StringBuilder page = new StringBuilder("<data><answerScorePts>300</answerScorePts>");
		for (int i = 0; i < 10; i++)
			page.append(category(String.valueOf(i), "Quiz " + i, "1", "1"));
		server.reply("getTriviaCategory.php", page + "</data>");

		// A friends load sends the ids as friendIds on a new request.
		quizzes.loadListWithFriends("11,33");
		idle();
		assertEquals("11,33", server.requests("getTriviaCategory.php").get(1).form.get("friendIds"));
		// Ten cards, not 13, so the friends load replaces the earlier three instead of adding to
		// them.
		assertEquals(10, cards(list).getChildCount());

		quizzes.BottomReched();
		idle();
		StandInServer.Request next = server.requests("getTriviaCategory.php").get(2);
		// The next page starts at the number of cards already loaded (10) and keeps the friend
		// filter.
		assertEquals("10", next.form.get("start"));
		assertEquals("11,33", next.form.get("friendIds"));
		// The second page is appended, giving 20 cards.
		assertEquals(20, cards(list).getChildCount());
	}

	@Test
	public void playingAQuizPostsTheAnswersAndOpensThem() {
		ActivityController<KnowYourTeam_Activity> list = openQuizzes();
		// The TAKE card starts TriviaQuizz_Activity, and its intent is then used to build the quiz
		// screen.
		cards(list.get()).getChildAt(0).performClick();
		Intent open = shadowOf(list.get()).getNextStartedActivity();
		Activity quiz = shown(Robolectric.buildActivity(TriviaQuizz_Activity.class, open)).get();
		// The title is the category name in upper case.
		assertEquals("CLUB HISTORY", text(quiz, R.id.quizzTitle));

		server.reply("getTriviaQuiz.php", QUIZ);
		// The start button sends getTriviaQuiz.php with the category id and user id.
		quiz.findViewById(R.id.startTestBtn).performClick();
		idle();
		StandInServer.Request request = server.requests("getTriviaQuiz.php").get(0);
		assertEquals("5", request.form.get("categoryId"));
		assertEquals("42", request.form.get("userId"));
		ViewPager pager = (ViewPager) quiz.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The indicator's first child has one dot per question, and n2 shows the total of 2.
		assertEquals(2, ((ViewGroup) ((ViewGroup) quiz.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
		assertEquals("2", text(quiz, R.id.n2));
		View first = page(pager);
		assertEquals("HOME SHIRT COLOUR?", text(first, R.id.quizz_question));
		// Option text carries its number and is upper-cased: option2 "Blue" becomes "2. BLUE".
		assertEquals("2. BLUE", text(first, R.id.quizz_option_two));

		next(quiz);
		// Next without a chosen option shows a toast and stays on the same page.
		assertEquals("Select an answer", ShadowToast.getTextOfLatestToast());
		assertEquals(0, pager.getCurrentItem());
		first.findViewById(R.id.quizz_option_two).performClick();
		// Choosing option two makes only its tick visible.
		assertEquals(2, ticked(first));
		next(quiz);
		assertEquals(1, pager.getCurrentItem());
		// n1 shows the current question number, now 2.
		assertEquals("2", text(quiz, R.id.n1));
		View second = page(pager);
		assertEquals("AWAY SHIRT COLOUR?", text(second, R.id.quizz_question));
		second.findViewById(R.id.quizz_option_four).performClick();
		// Queued before the last Next, because Next on the final question submits the quiz.
		server.reply("submitTriviaQuiz.php", "<response><canPlay>0</canPlay><tournamentTotal>900</tournamentTotal>"
				+ "<globalBoostertotal>2100</globalBoostertotal><globaltotal>8000</globaltotal><globalrank>6</globalrank></response>");
		next(quiz);

		request = server.requests("submitTriviaQuiz.php").get(0);
		assertEquals("42", request.form.get("userId"));
		assertEquals("5", request.form.get("categoryId"));
		// Question ids and chosen option numbers are sent as comma lists in question order, so
		// "12,13" pairs with "2,4".
		assertEquals("12,13", request.form.get("questionIds"));
		assertEquals("2,4", request.form.get("answerIds"));
		// tournamentTotal and globaltotal from the submit reply are written to the preferences.
		assertEquals("900", GlobalClass.getBoosterByTournScore(quiz, "2"));
		assertEquals("8000", GlobalClass.getScore(quiz));
		Intent answers = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ShowAnswers_Activity.class.getName(), answers.getComponent().getClassName());
		assertEquals("5", answers.getStringExtra("game_id"));
		assertTrue(quiz.isFinishing());
		// The quiz finishes with result code 113 and hands back canPlay and game_id, so the list
		// can update that card.
		assertEquals(113, shadowOf(quiz).getResultCode());
		Intent back = shadowOf(quiz).getResultIntent();
		assertEquals("0", back.getStringExtra("canPlay"));
		assertEquals("5", back.getStringExtra("game_id"));

		// Passing the result back to the list marks card 5 as played, so the same card now only
		// alerts.
		shadowOf(list.get()).receiveResult(open, 113, back);
		cards(list.get()).getChildAt(0).performClick();
		assertNull(shadowOf(list.get()).getNextStartedActivity());
		assertEquals("You have already played this game",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backWhilePlayingAsksQuitOrCancel() {
		// The quiz is opened directly with the extras a TAKE card would pass.
		Intent open = new Intent(Intent.ACTION_MAIN).putExtra("is_answer", true).putExtra("game_id", "5")
				.putExtra("quizz_quest", "Club history").putExtra("quizz_number", 1);
		Activity quiz = shown(Robolectric.buildActivity(TriviaQuizz_Activity.class, open)).get();

		quiz.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit this quiz?", shadowOf(ask).getMessage().toString());
		// The neutral button only closes the dialog and the quiz stays open.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		// The positive button quits, finishing the quiz.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void aPlayedQuizShowsEachCorrectOptionThenTheSummary() {
		Intent open = new Intent(Intent.ACTION_MAIN).putExtra("game_id", "5");
		// A hasAnswered 1 reply makes ShowAnswers_Activity show the answers; it requests the quiz
		// as soon as it is shown.
		server.reply("getTriviaQuiz.php", QUIZ.replace("<hasAnswered>0", "<hasAnswered>1"));
		Activity answers = shown(Robolectric.buildActivity(ShowAnswers_Activity.class, open)).get();

		assertEquals("5", server.requests("getTriviaQuiz.php").get(0).form.get("categoryId"));
		ViewPager pager = (ViewPager) answers.findViewById(R.id.pager);
		// Three pages: one per question plus a final summary page.
		assertEquals(3, pager.getAdapter().getCount());
		// On an answers page, the correct option's tick is shown: 2 for the first question and 4
		// for the second.
		assertEquals(2, ticked(page(pager)));
		next(answers);
		assertEquals(4, ticked(page(pager)));
		next(answers);
		View summary = page(pager);
		// The summary uses correctAnswers (1) out of the question count (2), plus the extra
		// points, in upper case.
		assertEquals("YOU HAVE GUESSED 1 OUT OF 2 QUESTIONS RIGHT AND GRANTED YOURSELF 300 EXTRA POINTS!",
				text(summary, R.id.quizz_option_one));
		// On the summary, the Next button changes to a home label and finishes the screen.
		assertEquals("GO BACK TO HOME PAGE", text(answers, R.id.nextBtn));
		next(answers);
		assertTrue(answers.isFinishing());

		// A 500 reply with an empty body leads to a toast, and both the progress bar and the pager
		// are hidden.
		server.reply("getTriviaQuiz.php", 500, "");
		answers = shown(Robolectric.buildActivity(ShowAnswers_Activity.class, open)).get();
		assertEquals("Something went wrong...try again later", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, answers.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, answers.findViewById(R.id.pager).getVisibility());
	}
}
