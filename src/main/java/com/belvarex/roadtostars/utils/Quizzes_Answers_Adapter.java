/*
 * Drives a ViewPager that reviews a finished trivia quiz: one page per question shows the question
 * and its four options with the stored answer marked, and one extra page at the end shows a
 * summary. The constructor takes views from the hosting activity (the page counter n1/n2, the next
 * button and the points box) and registers a page-change listener that keeps the counter and the
 * button's tag and label in step with the pager. instantiateItem builds each page on demand.
 * onClick reads the shared pager_position and the button tag to either move on one page or finish
 * the activity. pager_position is written only by that listener, so the click handler sees the
 * page last selected.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.TriviaQuizQuestions_Bean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Quizzes_Answers_Adapter extends PagerAdapter implements IconPagerAdapter, View.OnClickListener {
	
	/**
	 * Icons for the pager indicator; every entry is the same selector, and getIconResId wraps any
	 * index onto these eight entries.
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
	
		/**
		 * These views belong to the activity layout, not to the pages; the constructor looks them
		 * up, so the activity must have set its content view before this adapter is created, or
		 * nextBtn is null when its listener is set.
		 */
		LinearLayout pointsBtn, questions_number_lin;
		TextView n1, n2, nextBtn;
		Activity activity;
		/**
		 * array_size is the page count, questions plus the summary page; pager_position is the
		 * selected page index, written by the page listener and read by onClick.
		 */
		int array_size= 0, pager_position=0;
		LayoutInflater inflater;
		ImageLoader loader;
		ViewPager pager;
		ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list;
		Animation animationFadeIn, anim;
		/**
		 * correctAnswers must hold a decimal integer, because the summary page parses it and
		 * multiplies it by 300.
		 */
		String answerScorePts, correctAnswers, game_id;
		/**
		 * correct_map collects question id to answer string as question pages are built; a rebuilt
		 * page overwrites its entry instead of adding another.
		 */
		HashMap<String, String> my_map, correct_map;

	    public Quizzes_Answers_Adapter(Activity activity, ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list, ViewPager pager, String game_id, String answerScorePts, String correctAnswers) {
	        this.activity = activity;
	        this.triviaQuizQuestions_list = triviaQuizQuestions_list;
	        // One more than the list size because the last page is the summary; with 8 questions
	        // the counter reads 1 of 9 and the summary is index 8.
	        this.array_size = triviaQuizQuestions_list.size() + 1;
	        this.pager = pager;
	        this.game_id = game_id;
	        this.answerScorePts = answerScorePts;
	        this.correctAnswers = correctAnswers;
	        questions_number_lin = (LinearLayout)this.activity.findViewById(R.id.questions_number_lin);
	        n1 = (TextView)this.activity.findViewById(R.id.n1);
	        n2 = (TextView)this.activity.findViewById(R.id.n2);
	        nextBtn = (TextView)this.activity.findViewById(R.id.nextBtn);
	        nextBtn.setOnClickListener(this);
	        // Tablets get 24 for EN and 30 otherwise; phones get 17 and 20.
	        nextBtn.setTextSize((GlobalFunctions.isTablet(this.activity) ? (GlobalClass.getLanguage(this.activity).equals("EN") ? 24 : 30) : 
        		(GlobalClass.getLanguage(this.activity).equals("EN") ? 17 : 20)));
	        nextBtn.setText(GlobalClass.getLanguage(this.activity).equals("EN") ? "NEXT" : "التالي");
	        nextBtn.setVisibility(View.VISIBLE);
		    // The tag, not the label, decides what onClick does, so it starts as NEXT to match the
		    // first page.
		    nextBtn.setTag("NEXT");
		    questions_number_lin.setVisibility(View.VISIBLE);
		    anim = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in);
		    n1.setText("1");
		    n2.setText(""+array_size);
		    animationFadeIn = AnimationUtils.loadAnimation(this.activity, R.anim.fade_in);
		    pointsBtn = (LinearLayout) this.activity.findViewById(R.id.pointsBtn);
		    my_map = new HashMap<String, String>();
		    correct_map = new HashMap<String, String>();
		    
		    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					
					pager_position = position;
					n1.startAnimation(anim);
					// The page index is zero-based and the counter shows it one-based.
					n1.setText("" + (pager_position+1));
					if(pager_position == (array_size - 1))
					{
						// On the summary page the button becomes the exit button, and the points
						// box is shown with text from GlobalClass.getBoosterByTournScore.
						nextBtn.setTag("BACK");
						nextBtn.setText(GlobalClass.getLanguage(activity).equals("EN") ? "GO BACK TO HOME PAGE" : "عودة إلى الصفحة الرئيسية");
						pointsBtn.setVisibility(View.VISIBLE);
						((TextView)activity.findViewById(R.id.pointsTxt)).setText(GlobalClass.getBoosterByTournScore(activity, "2"));
					}
					
					else if(position != (array_size - 1))
					{
						// Any other page restores NEXT, so swiping back from the summary makes the
						// button advance again; pointsBtn stays visible once shown.
						nextBtn.setTag("NEXT");
						nextBtn.setText(GlobalClass.getLanguage(activity).equals("EN") ? "NEXT" : "التالي");
					}
	
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
		    	
		    });
	    }

	    @Override
	    public int getCount() {
	        // The extra page is the summary, so an empty list still yields one page.
	        return triviaQuizQuestions_list.size() + 1;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // The cast requires the root of quizz_inflater to be a RelativeLayout; any other root
	        // type throws ClassCastException here and in destroyItem.
	        return view == ((RelativeLayout) object);
	    }

	    @Override
	    public int getItemPosition(Object object) {
	       // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
	       // notifyDataSetChanged instead of keeping existing views.
	       return POSITION_NONE;
	    }

	    @SuppressWarnings("deprecation")
		@Override
	    public Object instantiateItem(ViewGroup container, final int position) {
	        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View itemView = inflater.inflate(R.layout.quizz_inflater, container, false);
	        
	        TextView quizz_question = (TextView)itemView.findViewById(R.id.quizz_question);
	        TextView quizz_option_one = (TextView)itemView.findViewById(R.id.quizz_option_one);
	        TextView quizz_option_two = (TextView)itemView.findViewById(R.id.quizz_option_two);
	        TextView quizz_option_three = (TextView)itemView.findViewById(R.id.quizz_option_three);
	        TextView quizz_option_four = (TextView)itemView.findViewById(R.id.quizz_option_four);
	        
	        // Every index except the last is a question page.
	        if(position < (getCount() - 1))
	        {
	        	correct_map.put(triviaQuizQuestions_list.get(position).getId(), triviaQuizQuestions_list.get(position).getAnswer());
	        	
	        	// English text is upper-cased; the Arabic fields are shown as stored.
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
	        	
	        	// The answer string must be a number, since a non-numeric value throws
	        	// NumberFormatException; values outside 1 to 4 colour no option and leave the
	        	// ticks as the layout defines them.
	        	switch(Integer.parseInt(triviaQuizQuestions_list.get(position).getAnswer()))
	        	{
		        	case 1:
		        		// The correct option gets the highlight colour and the only visible tick;
		        		// the others are INVISIBLE rather than GONE, so each row keeps its space.
		        		quizz_option_one.setTextColor(Color.parseColor("#E7288F"));
		        		itemView.findViewById(R.id.quizz_option_one_tick).setVisibility(View.VISIBLE);
		        		itemView.findViewById(R.id.quizz_option_two_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_three_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_four_tick).setVisibility(View.INVISIBLE);
		        	break;
		        	
		        	case 2:
		        		quizz_option_two.setTextColor(Color.parseColor("#E7288F"));
		        		itemView.findViewById(R.id.quizz_option_one_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_two_tick).setVisibility(View.VISIBLE);
		        		itemView.findViewById(R.id.quizz_option_three_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_four_tick).setVisibility(View.INVISIBLE);
		        	break;
		        	
		        	case 3:
		        		quizz_option_three.setTextColor(Color.parseColor("#E7288F"));
		        		itemView.findViewById(R.id.quizz_option_one_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_two_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_three_tick).setVisibility(View.VISIBLE);
		        		itemView.findViewById(R.id.quizz_option_four_tick).setVisibility(View.INVISIBLE);
		        	break;
		        	
		        	case 4:
		        		quizz_option_four.setTextColor(Color.parseColor("#E7288F"));
		        		itemView.findViewById(R.id.quizz_option_one_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_two_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_three_tick).setVisibility(View.INVISIBLE);
		        		itemView.findViewById(R.id.quizz_option_four_tick).setVisibility(View.VISIBLE);
		        	break;
	        	}
	        }
	        
	        else
	        {
	        	// The summary reuses the question layout: the heading view holds the title, option
	        	// one holds the result sentence, and the other options and the first tick are
	        	// removed from the layout.
	        	itemView.findViewById(R.id.quizz_option_one_tick).setVisibility(View.GONE);
	        	quizz_option_two.setVisibility(View.GONE);
	        	quizz_option_three.setVisibility(View.GONE);
	        	quizz_option_four.setVisibility(View.GONE);
	        	// Each correct answer is worth 300 points, so 5 correct gives 1500.
	        	int final_score = Integer.parseInt(correctAnswers) * 300;
	        	
	        	// createFromAsset loads the font from the APK assets folder, so a file must exist
	        	// under this exact name.
	        	quizz_question.setTypeface(Typeface.createFromAsset(activity.getAssets(), "STC-Bold.ttf"));
	        	quizz_question.setTextSize((GlobalFunctions.isTablet(activity) ? (GlobalClass.getLanguage(activity).equals("EN") ? 26 : 34) : 
	        		(GlobalClass.getLanguage(activity).equals("EN") ? 22 : 26)));
	        	quizz_question.setText( GlobalClass.getLanguage(activity).equals("EN") ? "COOL..." : "جيد...");
	        	
	        	// Both sentences are built whatever the language, because the pieces and spans
	        	// below are made for both and only one is shown.
	        	String result_en = "YOU HAVE GUESSED " + correctAnswers + " OUT OF " + triviaQuizQuestions_list.size() + " QUESTIONS RIGHT AND GRANTED YOURSELF " + final_score + " EXTRA POINTS!";
	        	String result_ar = "لقد أصبت في الإجابة عن " + correctAnswers + " من أصل " + triviaQuizQuestions_list.size() + " اسئلة وربحت " + final_score +
	        			" نقطة إضافية على مجموعتك ";
	        	
	        	quizz_option_one.setTypeface(Typeface.createFromAsset(activity.getAssets(), "STC-Regular.ttf"));
	        	quizz_option_one.setTextSize((GlobalFunctions.isTablet(activity) ? (GlobalClass.getLanguage(activity).equals("EN") ? 26 : 34) : 
	        		(GlobalClass.getLanguage(activity).equals("EN") ? 22 : 26)));
	        	
	        	// Split the result text at offsets measured for one-digit counts, moved on by a and q,
	        	// the extra digits of the answer count and of the question count, so the numbers
	        	// can be highlighted
	        	int a = correctAnswers.length() - 1, q = String.valueOf(triviaQuizQuestions_list.size()).length() - 1;
	        	// With a=0 this is "YOU HAVE GUESSED 5 ", ending after the space that follows the
	        	// count; with 12 correct, a=1 and it ends one character later.
	        	CharSequence one = result_en.substring(0, 19 + a);
	        	// With a single-digit question count this is "OUT OF 8 ", nine characters long.
	        	CharSequence two = result_en.substring(19 + a, 28 + a + q);
	        	// "QUESTIONS RIGHT AND GRANTED YOURSELF " is 37 characters, so 28 + 37 = 65 (plus
	        	// a and q) is where the score starts.
	        	CharSequence three = result_en.substring(28 + a + q, 65 + a + q);
	        	// This is a fixed five characters, the score followed by the start of the rest,
	        	// such as "1500 " or "300 E"; the spans below pick how many of them to colour.
	        	CharSequence four = result_en.substring(65 + a + q, 70 + a + q);
	        	CharSequence five = result_en.substring(70 + a + q, result_en.length());
	        	
	        	// The Arabic pieces are measured the same way. With one-digit counts the answer
	        	// count sits at index 23, the question count at 32 and the score at 46.
	        	CharSequence one_ar = result_ar.substring(0, 24 + a);
	        	CharSequence two_ar = result_ar.substring(24 + a, 33 + a + q);
	        	CharSequence three_ar = result_ar.substring(33 + a + q, 46 + a + q);
	        	// The Arabic score piece is four characters, so a four-digit score fills it
	        	// exactly.
	        	CharSequence four_ar = result_ar.substring(46 + a + q, 50 + a + q);
	        	CharSequence five_ar = result_ar.substring(50 + a + q, result_ar.length());
	        	
	        	SpannableStringBuilder sb1 = new SpannableStringBuilder(one); 
	        	SpannableStringBuilder sb2 = new SpannableStringBuilder(two); 
	        	SpannableStringBuilder sb3 = new SpannableStringBuilder(three); 
	        	SpannableStringBuilder sb4 = new SpannableStringBuilder(four); 
	        	SpannableStringBuilder sb5 = new SpannableStringBuilder(five);
	        	
	        	SpannableStringBuilder sb1_ar = new SpannableStringBuilder(one_ar); 
	        	SpannableStringBuilder sb2_ar = new SpannableStringBuilder(two_ar); 
	        	SpannableStringBuilder sb3_ar = new SpannableStringBuilder(three_ar); 
	        	SpannableStringBuilder sb4_ar = new SpannableStringBuilder(four_ar); 
	        	SpannableStringBuilder sb5_ar = new SpannableStringBuilder(five_ar);
	        	
	        	// These spans colour the answer count (from 17) and the question count (from 7
	        	// within the second piece).
	        	sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 17, 18 + a, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb2.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 7, 8 + q, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				
				// How much is coloured follows the score's digit count: four or more digits colour
				// 4 characters, one digit (a score of 0) colours 1, and otherwise 3; answer counts
				// 0 to 9 give 0, 300 to 900 or 1200 to 2700.
				if((""+final_score).length() > 3)
				{
					sb4.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					sb4_ar.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				
				else if((""+final_score).length() == 1)
				{
					sb4.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					sb4_ar.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				
				else
				{
					sb4.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					sb4_ar.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				
	        	// The Arabic spans use the Arabic offsets: the answer count at 23 in the first
	        	// piece and the question count at 8 in the second.
	        	sb1_ar.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 23, 24 + a, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb2_ar.setSpan(new ForegroundColorSpan(Color.parseColor("#E7288F")), 8, 9 + q, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				// Only the pieces for the current language are joined; TextUtils.concat keeps each
				// piece's colour span.
				CharSequence finalText = GlobalClass.getLanguage(activity).equals("EN") ? TextUtils.concat(sb1,sb2,sb3,sb4,sb5) : TextUtils.concat(sb1_ar,sb2_ar,sb3_ar,sb4_ar,sb5_ar);
				quizz_option_one.setText(finalText);
	        }

	        ((ViewPager) container).addView(itemView);
	        // The same Animation object is attached to every new page, so pages built together
	        // share one fade-in.
	        itemView.setAnimation(animationFadeIn);
	        
	        
	        // The view itself is the key object that isViewFromObject and destroyItem receive
	        // back.
	        return itemView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((RelativeLayout) object);

	    }
	    
	    @Override
	    public int getIconResId(int index) {
	        // The modulo keeps any page index in range, so pagers with more than eight pages reuse
	        // the entries.
	        return ICONS[index % ICONS.length];
	    }
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
				case R.id.nextBtn:
					// Pressing on the summary page forces the BACK tag even if the listener has
					// not yet run for that page.
					if(pager_position == (array_size - 1))
					{
						nextBtn.setText(GlobalClass.getLanguage(activity).equals("EN") ? "GO BACK TO HOME PAGE" : "عودة إلى الصفحة الرئيسية");
						nextBtn.setTag("BACK");
					}
					
					if(nextBtn.getTag().equals("BACK"))
					{
						// Closes the hosting activity, which ends the review.
						activity.finish();
					}
					
					else
					{
						nextBtn.setTag("NEXT");
						// Moves on one page; the listener then updates pager_position and the
						// counter, so pager_position is not changed here.
						pager.setCurrentItem((pager_position + 1));
					}
				break;
			}
			
		}
}
