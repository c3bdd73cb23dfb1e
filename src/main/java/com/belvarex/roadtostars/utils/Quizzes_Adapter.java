/*
 * Builds one page per question in the given list, in English (upper-cased) or Arabic by the stored
 * language, and drives the activity's own counter, total and NEXT button, which the constructor
 * finds in the activity's layout. A tap on an option records the question id and option number in
 * answers_map and redraws that page's ticks, and a rebuilt page reads its pick back from the map.
 * The page listener keeps pager_position in step with the shown page. NEXT reads that position to
 * hold the user on the first unanswered question, to move one page on, or on the last page to post
 * every answer through SubmitAnswersQuizzes_Async.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.asyncs.SubmitAnswersQuizzes_Async;
import com.belvarex.roadtostars.beans.TriviaQuizQuestions_Bean;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager that shows one page per quiz question for the user to answer: a tap on an option picks
 * it and ticks it. NEXT moves on; after the last question the answers are submitted.
 */
public class Quizzes_Adapter extends PagerAdapter implements IconPagerAdapter, View.OnClickListener {
	
	/**
	 * All eight entries are the same selector; getIconResId wraps the index with a modulo, so
	 * index 9 gives ICONS[1].
	 */
	protected static final int[] ICONS = new int[] {
		
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            R.drawable.indicator_selector,
	            
	    };
	
		LinearLayout questions_number_lin;
		TextView n1, n2, nextBtn;
		Activity activity;
		/**
		 * array_size is fixed when the adapter is built and is what NEXT compares against, while
		 * getCount reads the list size on each call; pager_position starts at 0 to match the first
		 * page before any page is selected.
		 */
		int array_size= 0, pager_position=0;
		LayoutInflater inflater;
		ViewPager pager;
		ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list;
		Animation animationFadeIn, anim;
		String game_id;
		/**
		 * Question id to the picked option number, "1" to "4", the same form as the bean's answer.
		 */
		HashMap<String, String> answers_map;

	    /**
	     * The activity must already hold the views questions_number_lin, n1, n2 and nextBtn, and
	     * the list must not be null because its size is read at once; making this adapter the
	     * button's listener routes NEXT through onClick below.
	     */
	    public Quizzes_Adapter(Activity activity, ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list, ViewPager pager, String game_id) {
	        this.activity = activity;
	        this.triviaQuizQuestions_list = triviaQuizQuestions_list;
	        this.array_size = triviaQuizQuestions_list.size();
	        this.pager = pager;
	        this.game_id = game_id;
	        questions_number_lin = (LinearLayout)this.activity.findViewById(R.id.questions_number_lin);
	        n1 = (TextView)this.activity.findViewById(R.id.n1);
	        n2 = (TextView)this.activity.findViewById(R.id.n2);
	        nextBtn = (TextView)this.activity.findViewById(R.id.nextBtn);
	        nextBtn.setOnClickListener(this);
	        // The size depends on device and language: a tablet gets 24 in English and 30
	        // otherwise, a phone gets 17 and 20.
	        nextBtn.setTextSize((GlobalFunctions.isTablet(this.activity) ? (GlobalClass.getLanguage(this.activity).equals("EN") ? 24 : 30) : 
        		(GlobalClass.getLanguage(this.activity).equals("EN") ? 17 : 20)));
	        nextBtn.setText(GlobalClass.getLanguage(this.activity).equals("EN") ? "NEXT" : "التالي");
	        nextBtn.setVisibility(View.VISIBLE);
		    questions_number_lin.setVisibility(View.VISIBLE);
		    anim = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in);
		    // The counter starts at 1 out of the list size, and onPageSelected moves it.
		    n1.setText("1");
		    n2.setText(""+array_size);
		    animationFadeIn = AnimationUtils.loadAnimation(this.activity, R.anim.fade_in);
		    answers_map = new HashMap<String, String>();
		    
		    // This listener is the only writer of pager_position, so NEXT acts on the page the
		    // user sees, whether it was reached with NEXT or by swiping.
		    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					pager_position = position;
					n1.startAnimation(anim);
					// Positions are zero-based and the counter is one-based: position 2 shows "3".
					n1.setText("" + (pager_position+1));
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
		    	
		    });
	    }

	    @Override
	    public int getCount() {
	        return triviaQuizQuestions_list.size();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // The object is the view returned by instantiateItem, so the root of quizz_inflater
	        // must be a RelativeLayout for this cast and the one in destroyItem to succeed.
	        return view == ((RelativeLayout) object);
	    }

	    @Override
	    public int getItemPosition(Object object) {
	       // If notifyDataSetChanged is called, POSITION_NONE makes the pager drop and rebuild
	       // every page; the ticks survive this because they are read back from answers_map.
	       return POSITION_NONE;
	    }

		@Override
	    public Object instantiateItem(ViewGroup container, final int position) {
	        // The inflater is looked up again each time a page is built.
	        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View itemView = inflater.inflate(R.layout.quizz_inflater, container, false);
	        
	        TextView quizz_question = (TextView)itemView.findViewById(R.id.quizz_question);
	        TextView quizz_option_one = (TextView)itemView.findViewById(R.id.quizz_option_one);
	        TextView quizz_option_two = (TextView)itemView.findViewById(R.id.quizz_option_two);
	        TextView quizz_option_three = (TextView)itemView.findViewById(R.id.quizz_option_three);
	        TextView quizz_option_four = (TextView)itemView.findViewById(R.id.quizz_option_four);
	        
	        // English text is upper-cased and Arabic is shown as it is; each option gets a "1. "
	        // to "4. " prefix that matches the number stored when it is tapped.
	        quizz_question.setText(GlobalClass.getLanguage(activity).equals("EN") ? triviaQuizQuestions_list.get(position).getDescription().toUpperCase() : 
	        	triviaQuizQuestions_list.get(position).getDescriptionAr());
	        quizz_option_one.setText(GlobalClass.getLanguage(activity).equals("EN") ? "1. " + triviaQuizQuestions_list.get(position).getOption1().toUpperCase() : 
	        	"1. " + triviaQuizQuestions_list.get(position).getOption1Ar());
	        quizz_option_two.setText(GlobalClass.getLanguage(activity).equals("EN") ? "2. " + triviaQuizQuestions_list.get(position).getOption2().toUpperCase() : 
	        	"2. " + triviaQuizQuestions_list.get(position).getOption2Ar());
	        quizz_option_three.setText(GlobalClass.getLanguage(activity).equals("EN") ? "3. " + triviaQuizQuestions_list.get(position).getOption3().toUpperCase() : 
	        	"3. " + triviaQuizQuestions_list.get(position).getOption3Ar());
	        quizz_option_four.setText(GlobalClass.getLanguage(activity).equals("EN") ? "4. " + triviaQuizQuestions_list.get(position).getOption4().toUpperCase() : 
	        	"4. " + triviaQuizQuestions_list.get(position).getOption4Ar());
	        
	        final String question_id = triviaQuizQuestions_list.get(position).getId();
	        TextView[] options = { quizz_option_one, quizz_option_two, quizz_option_three, quizz_option_four };
	        // The ticks are listed in the same order as the options, so index i in both arrays
	        // stands for option number i + 1.
	        final View[] ticks = { itemView.findViewById(R.id.quizz_option_one_tick), itemView.findViewById(R.id.quizz_option_two_tick),
	        		itemView.findViewById(R.id.quizz_option_three_tick), itemView.findViewById(R.id.quizz_option_four_tick) };
	        
	        for (int i = 0; i < options.length; i++)
	        {
	        	// A fresh value is made on each pass, so each listener keeps its own number, from
	        	// "1" for the first option to "4" for the last.
	        	final String option = "" + (i + 1);
	        	options[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap on a different option overwrites the earlier pick for this
						// question.
						answers_map.put(question_id, option);
						showTick(ticks, option);
					}
				});
	        }
	        // A page rebuilt after scrolling away shows the pick made before.
	        showTick(ticks, answers_map.get(question_id));

	        ((ViewPager) container).addView(itemView);
	        // The same fade-in Animation object is set on every page as it is built.
	        itemView.setAnimation(animationFadeIn);
	        
	        return itemView;
	    }
	    
	    /**
	     * Ticks the picked option (1-based) and hides the other ticks; null hides all four.
	     */
	    private void showTick(View[] ticks, String option) {
	    	for (int i = 0; i < ticks.length; i++)
	    	{
	    		// Compares the text of i + 1 with the pick: a pick of "3" shows only ticks[2]. A
	    		// null or unknown pick matches no index, so all four ticks are set INVISIBLE and
	    		// keep their space.
	    		ticks[i].setVisibility(("" + (i + 1)).equals(option) ? View.VISIBLE : View.INVISIBLE);
	    	}
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((RelativeLayout) object);

	    }
	    
	    @Override
	    public int getIconResId(int index) {
	        return ICONS[index % ICONS.length];
	    }
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
				case R.id.nextBtn:
					// The first question up to this one without a pick (this one, or one skipped
					// by swiping) is shown again instead of moving on.
					for (int i = 0; i <= pager_position; i++)
					{
						if (!answers_map.containsKey(triviaQuizQuestions_list.get(i).getId()))
						{
							// For example, with pager_position 3 and no pick for index 1, the
							// pager goes back to page 1, and the return stops NEXT from moving on.
							pager.setCurrentItem(i);
							Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Select an answer" : "الرجاء إختيار إجابة",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					// This is reached only when questions 0 to pager_position all have picks: with
					// 5 questions, position 4 submits and any lower position moves one page on.
					if (pager_position < (array_size - 1))
					{
						pager.setCurrentItem((pager_position + 1));
					}
					
					else
					{
						// Every question has a pick here. The ids and the picked option numbers
						// go as two comma lists in question order, e.g. "12,13" and "2,4".
						ArrayList<String> questionIds = new ArrayList<String>();
						ArrayList<String> answerIds = new ArrayList<String>();
						for (TriviaQuizQuestions_Bean bean : triviaQuizQuestions_list)
						{
							questionIds.add(bean.getId());
							answerIds.add(answers_map.get(bean.getId()));
						}
						// Submitting does not move the pager, and answers_map itself is passed
						// along with the two joined strings.
						new SubmitAnswersQuizzes_Async(activity, game_id, TextUtils.join(",", questionIds),
								TextUtils.join(",", answerIds), answers_map).execute();
					}
				break;
			}
			
		}
}
