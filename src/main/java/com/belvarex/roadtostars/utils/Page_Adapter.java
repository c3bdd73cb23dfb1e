/*
 * Builds the ten pages of a swipeable tournament screen and sends taps on them to other screens.
 * Page 0 is a home page that features one tournament and lists the first entry's prizes. Pages 1
 * to 9 each show entry position-1 of globalArray: status "3" gets a locked layout filled in place,
 * and statuses "1" and "2" get an unlocked layout filled by fillView. The constructor attaches a
 * page-change listener to the indicator, and that listener rewrites the points and rank in the
 * activity's shared header for whichever page is selected. Buttons carry view tags set in fillView
 * (page position, list index, status, tour id, a WINNERS or PRIZES flag), and onClick,
 * checkLeaderBoard and the per-page join listeners read those tags back when a button is tapped.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.CollectExtraPoints;
import com.belvarex.roadtostars.Expired_Notification;
import com.belvarex.roadtostars.HelpAndAbout;
import com.belvarex.roadtostars.LeaderBoard;
import com.belvarex.roadtostars.Prizes;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.Winners;
import com.belvarex.roadtostars.Winners_Notification;
import com.belvarex.roadtostars.asyncs.PointsByTournament_Async;
import com.belvarex.roadtostars.beans.GlobalBean;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * Acts as both the ViewPager adapter and the shared click handler for most buttons on its pages.
 * destroyItem and isViewFromObject cast each page object to RelativeLayout, so every layout
 * inflated in instantiateItem (home, unlocked and locked) must have a RelativeLayout root. The
 * adapter keeps references to the activity, its header views and the pager for its whole life, and
 * it mutates several instance fields while filling pages.
 */
public class Page_Adapter extends PagerAdapter implements OnClickListener,IconPagerAdapter {
	/**
	 * Created once in the constructor and shared by every prize row on the home page, so all logo
	 * loads go through the same loader instance.
	 */
	LazyLoader lazyLoader;
	LayoutInflater inflater;
	/**
	 * Entry i backs page i+1, so page 1 reads entry 0 and page 9 reads entry 8. Each entry
	 * supplies a status string, where "1", "2" and "3" are the values that build a page. It also
	 * supplies start and end dates, names and descriptions in both languages, an expiry month, a
	 * prize list and the tournament array that the page-change listener reads.
	 */
	ArrayList<GlobalBean>globalArray;
	Activity activity;
	/**
	 * globalScore is read only by the page-change listener. When it equals "0", the rank is
	 * blanked on returning to page 0. globalRank is stored but the rank shown on page 0 comes from
	 * GlobalClass instead.
	 */
	String globalScore,globalRank;
	/**
	 * Kept so the home page's play button can move the pager to the featured tournament page in
	 * onClick.
	 */
	ViewPager pager;
	/**
	 * The header belongs to the activity layout, outside the pager. One pair of points and rank
	 * views is therefore shared by all ten pages and rewritten on each page selection.
	 */
	LinearLayout globalHeader;
	String tournament_id,winnersPrizesTag;
	TextView pointsTxt,rankTxt;
/**
 * Its length, 10, is what getCount returns: one home page plus nine tournament pages. Every entry
 * is the same selector drawable, so all indicator icons look alike. Adding or removing entries
 * changes the page count, which must stay within what instantiateItem and fillView handle.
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
	R.drawable.indicator_selector,
	R.drawable.indicator_selector
};
/**
 * Banner text for the home page. fillView reassigns it for the current language before building
 * the styled span. The span offsets in fillView are therefore counted against the fillView
 * strings, not the ones set in the constructor.
 */
String textPresentation="";
/**
 * Holds the join button of the most recently filled tournament page. It is reassigned at the start
 * of each fillView case. The click listener attached to it reads tags from the tapped view rather
 * than from this field, so later reassignment does not change what an earlier page's button does.
 */
TextView joinBtn;
/**
 * Days-left text of the tournament page being filled. It is overwritten on every fillView call for
 * pages 1 to 9 and only reflects the last page built.
 */
String finalCalcDate;
/**
 * Status of the last join button tapped. The join listener writes it and forwards it either to
 * Expired_Notification or to PointsByTournament_Async.
 */
String isExpired="";
/**
 * Index in globalArray of the tournament featured on the home page. As instance state it keeps its
 * value between rebuilds of page 0, which matters when no entry has status "1".
 */
int finalPosition;
 /**
  * Stores the data and views that instantiateItem, fillView and onClick read later, and registers
  * the header-updating listener. It must run after the activity's layout containing the header and
  * indicator ids is in place, since all views are looked up through the activity. The
  * tournament_id argument is kept in a field but no method here reads it.
  */
 public Page_Adapter(final Activity activity, ViewPager pager, 
 ArrayList<GlobalBean> globalArray, String globalScore, String globalRank, 
 String tournament_id) {
	    // pointsTxt and rankTxt are searched only inside the header view, so both ids must be
	    // descendants of R.id.header.
	    globalHeader =(LinearLayout) activity.findViewById(R.id.header);
	 	pointsTxt = (TextView)globalHeader.findViewById(R.id.pointsTxt);
	 	rankTxt = (TextView)globalHeader.findViewById(R.id.rankTxt);

	    this.activity=activity;
		this.globalArray=globalArray;
		this.globalScore=globalScore;
		this.globalRank=globalRank;
		this.tournament_id=tournament_id;
		this.pager=pager;
		// One loader for the adapter's lifetime. Its arguments are passed through as given.
		lazyLoader=new LazyLoader(activity, "3");
		// Only a stored language of exactly "EN" gives English; any other value, including an
		// empty one, gives Arabic. The same EN-or-else test is used throughout the class for every
		// label.
		if(GlobalClass.getLanguage(activity).equals("EN"))
			textPresentation="UNLOCK AND WIN ALL OF THE \n 9 TOURNAMENTS TO WIN A TRIP";
		else
			textPresentation="إلعب واربح!\nأكمل الألعاب ال 9 لتربح رحلة";
       // The listener is attached to the indicator rather than directly to the pager. It does its
       // work only when a page is selected, not while the user is dragging.
       IconPageIndicator iconpageIndicator = (IconPageIndicator)activity.findViewById(R.id.indicator);
       iconpageIndicator.setOnPageChangeListener(new OnPageChangeListener() {
		
		@Override
		public void onPageSelected(final int position) {
			// Page 0 sends nothing. Selecting page 3, for example, reports the same name
			// "Tournament 3 View" to both SendView and Track.
			if(position!=0){
		    	       GlobalFunctions.SendView(activity, "Tournament "+position +" View");
		    	       GlobalFunctions.Track(activity, "Tournament "+position +" View");
		    	}
           // Chooses the header values for the selected page. Pages 1 to 9 follow one rule: page p
           // reads entry p-1 of globalArray and entry p-1 of that entry's own tournament array for
           // total and rank. Page 9 therefore needs globalArray to hold at least nine entries and
           // entry 8's tournament array to hold at least nine, or get throws
           // IndexOutOfBoundsException.
           switch(position){
       		case 0:
       			 // Page 0 takes score and rank from GlobalClass instead of from globalArray.
       			 pointsTxt.setText(GlobalClass.getScore(activity));
       			// The blank-rank test uses globalScore captured at construction, not the score
       			// just displayed. A score stored later does not change whether the rank appears.
       			if(globalScore.equals("0"))
       				 rankTxt.setText("");
       			else
       			    rankTxt.setText(GlobalClass.getRank(activity));
       			break;
           	case 1:
           		// Page 1 reads globalArray[0] and index 0 of its tournament array.
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(0).getTourn_total());
           		// A total of exactly "0" blanks the rank, so a player with no points sees no
           		// position. Any other total shows that tournament's stored rank.
           		if(globalArray.get(position-1).getTournamentArray().get(0).getTourn_total().equals("0"))
          				rankTxt.setText("");
          		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(0).getTourn_rank());
           		break;
           	case 2:
           		// Page 2 reads globalArray[1] and index 1 of its tournament array, with the same
           		// zero-total rule.
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(1).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(1).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(1).getTourn_rank());
           		break;
           	case 3:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(2).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(2).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(2).getTourn_rank());
           		break;
           	case 4:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(3).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(3).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(3).getTourn_rank());
           		break;
           	case 5:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(4).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(4).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(4).getTourn_rank());
           		break;
           	case 6:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(5).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(5).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(5).getTourn_rank());
           		break;
           	case 7:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(6).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(6).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(6).getTourn_rank());
           		break;
           	case 8:
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(7).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(7).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(7).getTourn_rank());
           		break;
           	case 9:
           		// Page 9, the last case, reads globalArray[8] and index 8 of its tournament array.
           		// Any position above 9 matches no case and leaves the header unchanged.
           		pointsTxt.setText(globalArray.get(position-1).getTournamentArray().get(8).getTourn_total());
           		if(globalArray.get(position-1).getTournamentArray().get(8).getTourn_total().equals("0"))
         				rankTxt.setText("");
         		else
           		   rankTxt.setText(globalArray.get(position-1).getTournamentArray().get(8).getTourn_rank());
           		break;
           }
		}
		
		// Scroll progress is ignored; only onPageSelected updates the header.
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	});
}

/**
 * Removes the view that instantiateItem returned as the page key. The RelativeLayout cast requires
 * that view to be one.
 */
public void destroyItem(ViewGroup container, int position, Object object) {
       ((ViewPager) container).removeView((RelativeLayout) object);
}

/**
 * Fixed at 10 regardless of globalArray's size, so building pages 1 to 9 assumes at least nine
 * entries.
 */
public int getCount() {
	return ICONS.length;
}

/**
 * A page matches its key only by identity, because instantiateItem returns the page view itself as
 * the key.
 */
@Override
public boolean isViewFromObject(View view, Object object) {
	return view == ((RelativeLayout) object);
}
/**
 * Returning POSITION_NONE marks every page as changed. After notifyDataSetChanged, ViewPager
 * destroys and rebuilds all pages through instantiateItem, which is how new data reaches pages
 * already on screen.
 */
@Override
public int getItemPosition(Object object) { 
 return POSITION_NONE;
}
/**
 * Inflates the layout for one position, fills it, adds it to the container and returns it as its
 * own key. Page 0 uses the home layout. Pages 1 to 9 choose a layout from the status of entry
 * position-1. The nine tournament cases repeat the same steps with only the index changing.
 */
@Override
public Object instantiateItem(ViewGroup container, int position) {
	View itemView=null;
	 // Stored in a field, not a local, because fillView also inflates prize rows with it. fillView
	 // is reached only from this method, so the field is set before that use.
	 inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 switch(position){
	 case 0:{
		     // attachToRoot is false so that the page is added exactly once, by the explicit
		     // addView at the end of this method.
		     itemView = inflater.inflate(R.layout.viewpager_tour_home, container, false);
		     // A team value of exactly "REAL" selects rm_background; any other value selects
		     // mu_background.
		     if(GlobalClass.getTeam(activity).equals("REAL"))
             	 (( (RelativeLayout)itemView.findViewById(R.id.mainRelViewPager) )).setBackgroundResource(R.drawable.rm_background);   
             else
            	 (( (RelativeLayout)itemView.findViewById(R.id.mainRelViewPager) )).setBackgroundResource(R.drawable.mu_background);   
		     // Wires the home buttons and fills the banner, featured dates and prize rows.
		     fillView(itemView, position);
		     break;
	 }
	 case 1:{
		  // Statuses "1" and "2" get the unlocked layout plus fillView. Status "3" gets the locked
		  // layout filled here without fillView, so a locked page has no button listeners.
		  if(globalArray.get(position-1).getTourStatus().equals("1")){
			 itemView = inflater.inflate(R.layout.viewpager_tour_unlocked , container, false);
			 // The background drawable is looked up by name: a tour id of "4" looks for a drawable
			 // named "_tournament4". When no drawable has that name, getIdentifier returns 0.
			 int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
             itemView.setBackgroundResource(resIdUnselec);
		     fillView(itemView, position);
		  }else if(globalArray.get(position-1).getTourStatus().equals("3")){
			     // The locked page shows the tournament number, an unavailable notice and the two
			     // formatted dates. The number comes from the tour id, not the page position.
			     itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
			     if(GlobalClass.getLanguage(activity).equals("EN")){
			    	    ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				        ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				        ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				        ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			     }else{
			    	    ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				        ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				        ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				        ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			     }
			     ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
			     ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		  }else if(globalArray.get(position-1).getTourStatus().equals("2")){
			         // Expired entries reuse the unlocked layout. fillView then gives them the
			         // expired look by swapping the days box for the month box and the prize flag
			         // for WINNERS.
			         itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
			         int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
			         itemView.setBackgroundResource(resIdUnselec);
			         fillView(itemView, position);	         
		  }
	     break;
	 }case 2:{
         // Page 2 applies the same three-way status choice to globalArray[1].
         if(globalArray.get(position-1).getTourStatus().equals("1")){
			    itemView = inflater.inflate(R.layout.viewpager_tour_unlocked , container, false);
			    int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
	            itemView.setBackgroundResource(resIdUnselec);
			    fillView(itemView, position);
		 }else if(globalArray.get(position-1).getTourStatus().equals("3")){
				 itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
				 if(GlobalClass.getLanguage(activity).equals("EN")){
				    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
					     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
					     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
					     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
				 }else{
				    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
					     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
					     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
					     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
				 }
				 ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
				 ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		 }else if(globalArray.get(position-1).getTourStatus().equals("2")){
			    itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
			    int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
		        itemView.setBackgroundResource(resIdUnselec);
		        fillView(itemView, position);
		 }
	     break;
	 }case 3:{
         // Page 3 reads globalArray[2]. The entry's tour id, not the page number, names the
         // background drawable and the locked title.
         if(globalArray.get(position-1).getTourStatus().equals("1")){
      	   itemView = inflater.inflate(R.layout.viewpager_tour_unlocked , container, false);
      	   int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
           itemView.setBackgroundResource(resIdUnselec);
      	   fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
      	   itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
      	   if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
	      	   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
	           ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
          	        itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
          	        int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
      	            itemView.setBackgroundResource(resIdUnselec);
      	            fillView(itemView, position);
         }
	     break;
	 }case 4:{
         // Page 4 reads globalArray[3]. If tour ids do not run 1 to 9 in list order, the title and
         // background here follow the id rather than the page.
         if(globalArray.get(position-1).getTourStatus().equals("1")){
      	    itemView = inflater.inflate(R.layout.viewpager_tour_unlocked,container, false);
      	    int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
        	itemView.setBackgroundResource(resIdUnselec);
      	    fillView(itemView, position);
       }else if(globalArray.get(position-1).getTourStatus().equals("3")){
      	    itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
      	    if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
      	    ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
            ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
       }else if(globalArray.get(position-1).getTourStatus().equals("2")){
      	       itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
      	       int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
   	           itemView.setBackgroundResource(resIdUnselec);
   	           fillView(itemView, position);
       }
	   break;
	 }case 5:{
         // Page 5 reads globalArray[4], with status "1" and "2" both ending in fillView.
         if(globalArray.get(position-1).getTourStatus().equals("1")){
        	  itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	  int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
         	  itemView.setBackgroundResource(resIdUnselec);
        	  fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
        	  itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
        	  if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
        	  ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
              ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
        	     itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	     int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
     	         itemView.setBackgroundResource(resIdUnselec);
     	         fillView(itemView, position);
         }
	  break;
	 }case 6:{
         // Page 6 reads globalArray[5].
         if(globalArray.get(position-1).getTourStatus().equals("1")){
        	  itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	  int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
           	  itemView.setBackgroundResource(resIdUnselec);
          	  fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
        	  itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
        	  if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
        	  ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
              ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
        	     itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	     int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
      	         itemView.setBackgroundResource(resIdUnselec);
      	         fillView(itemView, position);
         }
	  break;
	 }case 7:{
         // Page 7 reads globalArray[6].
         if(globalArray.get(position-1).getTourStatus().equals("1")){
      	      itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
      	      int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
      	      itemView.setBackgroundResource(resIdUnselec);
      	      fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
      	      itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
      	      if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
      	      ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
              ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
      	      itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
      	      int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
   	          itemView.setBackgroundResource(resIdUnselec);
   	          fillView(itemView, position);
         }
	  break;
	 }case 8:{
         // Page 8 reads globalArray[7].
         if(globalArray.get(position-1).getTourStatus().equals("1")){
        	 itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	 int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
     	     itemView.setBackgroundResource(resIdUnselec);
     	     fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
        	 itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
        	 if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
        	 ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
             ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
        	     itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	     int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
       	         itemView.setBackgroundResource(resIdUnselec);
       	         fillView(itemView, position);
         }
	  break;
	 }case 9:{
         // Page 9 reads globalArray[8], the last entry any page uses. Entries beyond index 8 are
         // never shown on their own page.
         if(globalArray.get(position-1).getTourStatus().equals("1")){
        	  itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	  int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
      	      itemView.setBackgroundResource(resIdUnselec);
      	      fillView(itemView, position);
         }else if(globalArray.get(position-1).getTourStatus().equals("3")){
        	 itemView = inflater.inflate(R.layout.viewpager_tour_locked, container, false);
        	 if(GlobalClass.getLanguage(activity).equals("EN")){
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("This tournament is unavailable right now.".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
			 }else{
			    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
				     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText("هذه الجولة غير متاحة في الوقت الحالي");
				     ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
				     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
			 }
        	 ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
             ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
         }else if(globalArray.get(position-1).getTourStatus().equals("2")){
        	     itemView = inflater.inflate(R.layout.viewpager_tour_unlocked, container, false);
        	     int resIdUnselec = activity.getResources().getIdentifier("_tournament"+globalArray.get(position-1).getTourId(), "drawable", activity.getPackageName());   
    	         itemView.setBackgroundResource(resIdUnselec);
    	         fillView(itemView, position);
         }
	  break;
	 }
	 }
	 ((ViewPager) container).addView(itemView);
	 // The same view is both the page and its key, which isViewFromObject and destroyItem rely on.
	 return itemView;
}

@Override
public void onClick(View v) {
	Intent intent=null;
	switch(v.getId()){
		case R.id.leaderBoardBtn:
			// The tag is the page position: 0 on the home page, 1 to 9 on tournament pages. It
			// goes to checkLeaderBoard as the leaderboard id.
			checkLeaderBoard(v, (Integer) v.getTag(), true);
			break;
		case R.id.prizesBtn:
			 // Two keyed tags are read here. The app_name key holds the flag "WINNERS" or
			 // "PRIZES", and the hello_world key holds the list index, which is the page minus
			 // one. View.setTag(int, Object) requires resource ids as keys, which is why string
			 // resource ids are used.
			 String winnerOrPrizesFlag=(String) v.getTag(R.string.app_name);
			 int tournamentId=(Integer) v.getTag(R.string.hello_world);
			 // Turns the list index back into a page number. Page 4 stores index 3, so Winners
			 // receives tournamentId "4" as a String.
			 tournamentId+=1;
			 Bundle bundle=new Bundle();
			 if(winnerOrPrizesFlag.equals("WINNERS")){
		        intent=new Intent(activity, Winners.class);
		        intent.putExtra("tournamentId", String.valueOf(tournamentId));
			 }else if(winnerOrPrizesFlag.equals("PRIZES")){
				intent=new Intent(activity, Prizes.class);
				// Uses the same index tag without the +1, so page 4 opens the prize list of
				// globalArray[3]. fromPrize "0" is sent only on this path, not from the home prize
				// boxes.
				bundle.putSerializable("prizesArray", globalArray.get(Integer.parseInt(v.getTag(R.string.hello_world).toString())).getPrizesArray());
				bundle.putString("fromPrize", "0");
				intent.putExtras(bundle);
			 }
		     // Pages built by fillView always set one of the two flags, because only statuses "1"
		     // and "2" reach it and each of those sets a flag.
		     activity.startActivity(intent);
			 break;
		case R.id.playTour:
		     // The home play button's tag is a page number, finalPosition + 1 or the last status
		     // "1" index + 1, so this jumps straight to the featured tournament page. Index 3, for
		     // example, moves the pager to page 4.
		     pager.setCurrentItem((Integer) v.getTag());
		     break;
		case R.id.prizesLin:
			Intent intent1=new Intent(activity, Prizes.class);
			Bundle bundle1=new Bundle();
			// On the home page this tag is 0, so this box opens the prize list of globalArray[0],
			// the same list shown in the home prize rows.
			bundle1.putSerializable("prizesArray", globalArray.get(Integer.parseInt(v.getTag().toString())).getPrizesArray());
			intent1.putExtras(bundle1);
			activity.startActivity(intent1);
			break;
		// Same action as prizesLin, for the second prize area on the home layout; its tag is also
		// 0.
		case R.id.prizesLin2:
			Intent intent2=new Intent(activity, Prizes.class);
			Bundle bundle2=new Bundle();
			bundle2.putSerializable("prizesArray", globalArray.get(Integer.parseInt(v.getTag().toString())).getPrizesArray());
			intent2.putExtras(bundle2);
			activity.startActivity(intent2);
			break;
		// Opens the extra-points screen without passing any tournament data.
		case R.id.collectExtraBtn:
			Intent intent3=new Intent(activity, CollectExtraPoints.class);
			activity.startActivity(intent3);
			break;
		// Opens the help screen without extras.
		case R.id.helpAndAbout:
			Intent intent4=new Intent(activity, HelpAndAbout.class);
			activity.startActivity(intent4);
			break;
		// The hosting activity must be a SocialMedia; otherwise the cast throws ClassCastException
		// when this button is tapped on any tournament page.
		case R.id.challengeFriends:
			((SocialMedia)activity).sendRequestDialog(activity);
			break;
	}
	
}
/**
 * Fills a freshly inflated page. Position 0 gets the home content; positions 1 to 9 get the
 * tournament content for entry position-1. Only statuses "1" and "2" reach the tournament branch,
 * so its inner status checks cover every page they are given. It reuses the inflater set by
 * instantiateItem and updates finalPosition, joinBtn and finalCalcDate as side effects.
 */
private void fillView(View itemView, final int position) {
	if(position==0){
		  // Kept in a final local because prize rows are appended to it at the end of this branch.
		  final LinearLayout prizesLin=(LinearLayout) itemView.findViewById(R.id.prizesLin);
		  ((LinearLayout)itemView.findViewById(R.id.helpAndAbout)).setOnClickListener(this);
		  ((LinearLayout)itemView.findViewById(R.id.prizesLin)).setOnClickListener(this);
		  ((LinearLayout)itemView.findViewById(R.id.prizesLin)).setTag(position);
		  ((LinearLayout)itemView.findViewById(R.id.prizesLin2)).setOnClickListener(this);
		  ((LinearLayout)itemView.findViewById(R.id.prizesLin2)).setTag(position);
		  ((RelativeLayout)itemView.findViewById(R.id.playTour)).setOnClickListener(this);
		  ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
		  ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
		  ((LinearLayout)itemView.findViewById(R.id.collectExtraBtn)).setOnClickListener(this);
		  
	      // The last entry whose status is "1" wins. With statuses 2, 2, 1, 1, 3 and so on,
	      // finalPosition ends at 3. If no entry is "1", finalPosition keeps its earlier value, 0
	      // on the first build, and the home page dates and the play button come from that entry.
	      for(int i=0; i<globalArray.size(); i++){
		           if(globalArray.get(i).getTourStatus().equals("1")){
			                finalPosition=i;
			      }
	      }
	      ((RelativeLayout)itemView.findViewById(R.id.playTour)).setTag(finalPosition+1);
		  // Built in whichever language branch runs and applied once to the banner below.
		  SpannableString spannable;
	      // English labels are upper case, and the banner gets one bold, enlarged phrase.
	      if(GlobalClass.getLanguage(activity).equals("EN")){
              // This scan matches the one above, so the number and the play target agree with
              // finalPosition. Index 3 shows "4/9" and tags the play button with 4. With no status
              // "1" entry, the number is not set and the play tag stays as set above.
              for(int i=0; i<globalArray.size(); i++){
		            if(globalArray.get(i).getTourStatus().equals("1")){
		            	  String textStrEn="TOURNAMENT ";
		        		  ((TextView) itemView.findViewById(R.id.tourNumber)).setText(textStrEn);
		        		  ((TextView) itemView.findViewById(R.id.tourNumber2)).setText((i+1)+"/9");
		        		  ((RelativeLayout)itemView.findViewById(R.id.playTour)).setTag((i+1));
		      	    }
	           }
		      ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
		      ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
		      textPresentation="UNLOCK AND WIN ALL OF THE \n 9 TOURNAMENTS TO WIN A TRIP";
		      spannable =new SpannableString(textPresentation);
		      // Offsets 27 to 41 cover " 9 TOURNAMENTS": the space after the line break, the digit
		      // and the word. That range is made bold and 1.1 times larger. Any edit to the string
		      // above shifts these offsets.
		      spannable.setSpan(new StyleSpan(Typeface.BOLD), 27, 41, 0);
		      spannable.setSpan(new RelativeSizeSpan(1.1f),  27, 41, 0);
		      ((TextView) itemView.findViewById(R.id.playTourTxt)).setText("PLAY");
		      ((TextView) itemView.findViewById(R.id.prizesBoxLang)).setText("ALL PRIZES");
		      ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
		      ((TextView) itemView.findViewById(R.id.collectExtraLang)).setText("EXTRA POINTS");
		      ((TextView) itemView.findViewById(R.id.helpAndAboutLang)).setText("HELP & ABOUT");
	     }else{
	    	 // The Arabic branch uses the same last-match scan as the English one. tourNumber is
	    	 // sized 18 on phones and 22 on tablets, and tourNumber2 grows to 40 only on tablets.
	    	 for(int i=0; i<globalArray.size(); i++){
		            if(globalArray.get(i).getTourStatus().equals("1")){
		            	  String textStrAr=" جولة ";
		        		  ((TextView) itemView.findViewById(R.id.tourNumber)).setText(textStrAr);
		        		  ((TextView) itemView.findViewById(R.id.tourNumber)).setTextSize(!GlobalFunctions.isTablet(activity)?18:22);
		        		  if(GlobalFunctions.isTablet(activity)){
		        		  	  ((TextView) itemView.findViewById(R.id.tourNumber2)).setTextSize(40f);
		        		  }
		        		  ((TextView) itemView.findViewById(R.id.tourNumber2)).setText((i+1)+"/9");
		        		  ((RelativeLayout)itemView.findViewById(R.id.playTour)).setTag((i+1));
		      	    }
	           }
			 ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
		     ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
	    	 // Arabic banner. The spans below are character offsets into this exact string.
	    	 textPresentation="العب واربح!\nأكمل الألعاب ال 9 لتربح رحلة";
	    	 spannable = new SpannableString(textPresentation);
	    	 // Offsets 0 to 11 cover the first line up to and including the exclamation mark,
	    	 // stopping before the line break. That range is bold and 1.3 times larger.
	    	 spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, 0);
	    	 spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 11, 0);
	    	 // Offsets 28 to 29 cover only the digit 9 on the second line, styled the same way.
	    	 spannable.setSpan(new StyleSpan(Typeface.BOLD), 28, 29, 0);
	    	 spannable.setSpan(new RelativeSizeSpan(1.3f), 28, 29, 0);
	    	 ((TextView) itemView.findViewById(R.id.playTourTxt)).setText("إلعب");
		     ((TextView) itemView.findViewById(R.id.prizesBoxLang)).setText("الجوائز");
		     ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
		     ((TextView) itemView.findViewById(R.id.collectExtraLang)).setText("جمع نقاط أكثر");
		     ((TextView) itemView.findViewById(R.id.helpAndAboutLang)).setText("عن البطولة");
	     }
	     ((TextView) itemView.findViewById(R.id.textPresentation)).setTextColor(Color.WHITE);
		 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(spannable);

		 ((TextView)itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(finalPosition).getTourStart()));
		 ((TextView)itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(finalPosition).getTourEnd()));

		  // Prize rows come from globalArray.get(position), which in this branch is entry 0, not
		  // the featured finalPosition entry. One row is added per prize, and an empty list adds
		  // none. The home dates just above, by contrast, come from finalPosition.
		  for(int j=0; j<globalArray.get(position).getPrizesArray().size(); j++){
		      // Inflated with a null parent, so the row root's layout attributes are not turned
		      // into layout params. The addView below supplies the container's defaults.
		      View prizesView = inflater.inflate(R.layout.prizes_inflater, null);
			  // Each logo URL goes through the shared lazyLoader with this row's image view. The
			  // last argument is passed as given.
			  lazyLoader.DisplayImage(globalArray.get(position).getPrizesArray().get(j).getPrizeLogo(), activity,
		      (ImageView) prizesView.findViewById(R.id.prizeImg), 0.1f);
			  // Only the prize name depends on language. The won-over-total line below runs in
			  // both languages: 3 won of 10 shows "3 / 10".
			  if(GlobalClass.getLanguage(activity).equals("EN"))
			      ((TextView) prizesView.findViewById(R.id.prizeName)).setText(globalArray.get(position).getPrizesArray().get(j).getPrizeDescEn());
			  else
				  ((TextView) prizesView.findViewById(R.id.prizeName)).setText(globalArray.get(position).getPrizesArray().get(j).getPrizeDescAr());
				     ((TextView) prizesView.findViewById(R.id.prizeTotal)).setText(globalArray.get(position).getPrizesArray().get(j).getPrizeTotalWon()+" / "+
				     globalArray.get(position).getPrizesArray().get(j).getPrizeTotal());
			        // Rows are added to the view inflated for this call. Page 0 is inflated anew
			        // on each instantiateItem, so rebuilding the page does not duplicate rows.
			        prizesLin.addView(prizesView);
		   }
	}else{
		 // position-1 is the globalArray index. The nine cases run the same steps with that index,
		 // so a change to one case usually has to be copied to all nine.
		 switch(position-1){
		   case 0:
				 // The join button is the only page button given its own listener rather than this
				 // adapter.
				 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
			     // The plain tag holds the status ("1" or "2") and the rate_ar keyed tag holds the
			     // tour id. The listener reads both from the tapped view at click time; its String
			     // cast requires the tour id to be stored as a String.
			     joinBtn.setTag(globalArray.get(position-1).getTourStatus());
			     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
			     // Each page gets a new anonymous listener. It holds no per-page variables and
			     // depends only on the view's tags.
			     joinBtn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                // The status goes into the shared isExpired field before being forwarded.
		                isExpired=(String) v.getTag();
		                String tournId=(String) v.getTag(R.string.rate_ar);
		        		// Status "2" opens Expired_Notification with the tour id and status. Any
		        		// other status, which here is "1", starts a PointsByTournament_Async with
		        		// the same two values.
		        		if(isExpired.equals("2")){ //Expired
		        		    Intent intent=new Intent(activity, Expired_Notification.class);
		        			intent.putExtra("tournId", tournId);
		        			intent.putExtra("isExpired", isExpired);
		        			activity.startActivity(intent);
		        		}else{
		                    new PointsByTournament_Async(activity, tournId, isExpired).execute();
		        		}
		            }
		        });
			     ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
	   	         ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
	   	         
	   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
	   	         ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
	   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
	   	         
	   	         // Page 1 in English: number, description and name come from entry 0, with the
	   	         // name upper-cased.
	   	         if(GlobalClass.getLanguage(activity).equals("EN")){
					 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	        		 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
	        		 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn().toUpperCase());
	        		 ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
	                 ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
	                 ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
	                 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
	                 // In English the challenge label is 17 on tablets and 12 on phones; the
	                 // Arabic branch uses 20 and 12.
	                 if(GlobalFunctions.isTablet(activity))
	                      ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
	                 else
	                	 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
	                 ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
	                 // Status "1" sets the prize flag to PRIZES with the prizes icon. Status "2"
	                 // hides the days box, shows the month box, sets the flag to WINNERS and shows
	                 // the trophy. onClick reads this flag to choose between Prizes and Winners.
	                 // Inside this English branch the month ternary always picks the upper-cased
	                 // English month.
	                 if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
	        		        ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
	        		        ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	        			    ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
	        		        ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
	        		 }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
	        			      ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
	        			      ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
	        			      ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
	        			      : globalArray.get(position-1).getTmonthExpAr());
	        			      ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	        			      ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
	        			      ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
	        			      ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
	        		 }
	                 // The English join label keeps the layout's text size; the Arabic branch also
	                 // forces size 25.
	                 joinBtn.setText("PLAY");
				}else{
					  ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
			          ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
              		  ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
              		  ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                      ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                      ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
                      ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
                      if(GlobalFunctions.isTablet(activity))
                	       ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
                      else
                      ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                      ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                      if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
                    	  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                    	  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                    	  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                    	  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                      }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
                    	  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                    	  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                    	  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                    	  :globalArray.get(position-1).getTmonthExpAr());
                    	  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                    	  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                    	  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                    	  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                      }
                      joinBtn.setText("إلعب");
                      // A fixed size of 25 applies only to Arabic join labels.
                      joinBtn.setTextSize(25f);
		    }
			    ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
			    ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
			    
	            try {
			           // The text from parseDate is split across two digit boxes. If parseDate
			           // throws, finalCalcDate is "-", as for an ended tour.
			           finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		        } catch (Exception e) {
			            e.printStackTrace();
			            finalCalcDate="-";
		        }
		    
	            // A result containing "-", such as the fallback set in the catch, shows 0 and 0.
	            // Otherwise the first character goes to days1 and the rest to days2: "12" gives
	            // "1" and "2", "5" gives "5" and "", and "123" gives "1" and "23". An empty result
	            // would make substring(0,1) throw StringIndexOutOfBoundsException.
	            if(finalCalcDate.contains("-")){
	            	       ((TextView)itemView.findViewById(R.id.days1)).setText("0");
	    	               ((TextView)itemView.findViewById(R.id.days2)).setText("0");
	            }else{
	            	       ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
				           ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
	            }
	            // Hides the days box only when both boxes were set to "0", so "05" keeps it
	            // visible. This step can only hide, so a status "2" page whose box was already
	            // hidden stays hidden.
	            if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
	            	((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
	            	 ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
	            }
			break;
		// Page 2 reads entry 1 for every field. Its leaderboard tag is 2 and its prize index tag
		// is 1.
		case 1:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
		     joinBtn.setTag(globalArray.get(position-1).getTourStatus());
		     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
		     joinBtn.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                isExpired=(String) v.getTag();
	                String tournId=(String) v.getTag(R.string.rate_ar);
	        		if(isExpired.equals("2")){ //Expired
	        		    Intent intent=new Intent(activity, Expired_Notification.class);
	        			intent.putExtra("tournId", tournId);
	        			intent.putExtra("isExpired", isExpired);
	        			activity.startActivity(intent);
	        		}else{
	                    new PointsByTournament_Async(activity, tournId, isExpired).execute();
	        		}
	            }
	        });
		     ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
   	         ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
   	         
   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
   	         ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
		     // Pages 1 and 2 upper-case the English tournament name; later pages show it as
		     // received.
		     if(GlobalClass.getLanguage(activity).equals("EN")){
		    	   ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn().toUpperCase());
			       ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        		   ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
               	   ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
          		   ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
          		   ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
          		   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
          		   if(GlobalFunctions.isTablet(activity))
            	        ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
          		   else
            	   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
               	   ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
               	   // The same status switch as page 1, so onClick opens Prizes or Winners for
               	   // entry 1.
               	   if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
           		       ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
           		       ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
           			   ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
           		       ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
           		   }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
           			     ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
           			     ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
           			     ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
           			     : globalArray.get(position-1).getTmonthExpAr());
           			     ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
           			     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
           			     ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
           			     ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
           		   }
               	joinBtn.setText("PLAY");
		   }else{
			      ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(position-1+1));
				  ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
				  ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
				  ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
          		  ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
          		  ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
          		  ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
          		  if(GlobalFunctions.isTablet(activity))
          		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
          		  else
          	          ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                  ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
               	  // Replaces the Arabic number set at the start of this branch, which was built
               	  // from the page position, with the tour id. Since only statuses "1" and "2"
               	  // reach fillView, one of these two branches always runs, and the final label
               	  // always uses the tour id.
               	  if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
               	      ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
               		  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
               		  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
               	      ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
               	  }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
               		  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
               		  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
               		  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
               		  :globalArray.get(position-1).getTmonthExpAr());
               		  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
               		  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
               		  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
               		  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
               	 }
               	 joinBtn.setText("إلعب");
               	 joinBtn.setTextSize(25f);
		   }
		   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
		   ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		   // The same days-left handling as page 1, reading entry 1's end date.
		   try {
		        finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		   } catch (Exception e) {
		        e.printStackTrace();
		        finalCalcDate="-";
		   }
		   // "-" in the result, or a failed parse, zeroes both boxes; otherwise the first digit
		   // and the remainder are split as on page 1.
		   if(finalCalcDate.contains("-")){
		          ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		          ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		   }else{
			      ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			      ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		   }
		   // The days box is hidden for page 2 only when both boxes read 0.
		   if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		       ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
		    	    ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		   }
		   break;
		// Page 3 reads entry 2. Its leaderboard tag is 3, and its prize index tag is 2, which
		// onClick turns back into tournamentId "3".
		case 2:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
    	     joinBtn.setTag(globalArray.get(position-1).getTourStatus());
    	     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
    	     // The join listener for page 3, identical to page 1's, driven by the tags on this
    	     // page's button.
    	     joinBtn.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 isExpired=(String) v.getTag();
                 String tournId=(String) v.getTag(R.string.rate_ar);
                 if(isExpired.equals("2")){ //Expired
           		     Intent intent=new Intent(activity, Expired_Notification.class);
           			 intent.putExtra("tournId", tournId);
           			 intent.putExtra("isExpired", isExpired);
           			 activity.startActivity(intent);
           		 }else{
                     new PointsByTournament_Async(activity, tournId, isExpired).execute();
           		 }
             }
           });
    	     ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
             
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
    	     // From page 3 on, the English name is shown without upper-casing.
    	     if(GlobalClass.getLanguage(activity).equals("EN")){
    	    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	             ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
	        	 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
	        	 ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
                 ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
                 ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
                 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
                 if(GlobalFunctions.isTablet(activity))
          	        ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
                 else
          		 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
          	     ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
          	     // Status "1" sets PRIZES; "2" switches to the month box and sets WINNERS, as on
          	     // earlier pages.
          	     if(globalArray.get(position-1).getTourStatus().equals("1")){
          	        ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
          	        ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
          	  	    ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
          	        ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
          	     }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
        			  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
        			  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
        			  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
        			  : globalArray.get(position-1).getTmonthExpAr());
        			  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        			  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
        			  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
        			  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
        		 }
             	// English join label.
             	joinBtn.setText("PLAY");
    		}else{
		          ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
		          ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
		          ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
			      ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
          		  ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
          		  ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
          		  ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
          		  if(GlobalFunctions.isTablet(activity))
          		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
          		  else
          			 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                  ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
             	  // Arabic status branch for entry 2. The trophy and "WINNERS" flag here decide
             	  // what onClick opens.
             	  if(globalArray.get(position-1).getTourStatus().equals("1")){
             	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
             		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
             		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
             		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
             	  }else if(globalArray.get(position-1).getTourStatus().equals("2")){
             		 ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
             		 ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
             		 ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
             		 :globalArray.get(position-1).getTmonthExpAr());
             		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
             		 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
             		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
             		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
             	 }
                 // Arabic join label at size 25.
                 joinBtn.setText("إلعب");
                 joinBtn.setTextSize(25f);
    	   }
		   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
		   ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		   // Days left for entry 2; a failed parse falls back to "-".
		   try {
		        finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		   } catch (Exception e) {
		        e.printStackTrace();
		        finalCalcDate="-";
		   }
		   // Zero days, or a "-" result, shows 0 and 0; "7" shows "7" and an empty second box.
		   if(finalCalcDate.contains("-")){
		          ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		          ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		   }else{
			      ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			      ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		   }
		   // Hides the days box for page 3 only when both boxes were set to 0.
		   if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		       ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
		    	    ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		   }
		   break;
		// Page 4 reads entry 3. Its leaderboard tag is 4 and its prize index tag is 3.
		case 3:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
     	     // Status and tour id of entry 3 go onto the join button as tags for its listener.
     	     joinBtn.setTag(globalArray.get(position-1).getTourStatus());
     	     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
     	     joinBtn.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                  isExpired=(String) v.getTag();
                  String tournId=(String) v.getTag(R.string.rate_ar);
                  if(isExpired.equals("2")){ //Expired
            		  Intent intent=new Intent(activity, Expired_Notification.class);
            		  intent.putExtra("tournId", tournId);
            		  intent.putExtra("isExpired", isExpired);
            		  activity.startActivity(intent);
            	  }else{
                      new PointsByTournament_Async(activity, tournId, isExpired).execute();
            	  }
              }
            });
     		 ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
             
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
     	     // English labels for page 4, with the name as received.
     	     if(GlobalClass.getLanguage(activity).equals("EN")){
     	    	     ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	                 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
	        	     ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
	        	     ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
                     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
                     ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
                     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
                     if(GlobalFunctions.isTablet(activity))
              	        ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
                     else
              		 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
              	     ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
              	     // Status switch for entry 3, setting the flag onClick reads.
              	     if(globalArray.get(position-1).getTourStatus().equals("1")){
              	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
              	         ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
              	         ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
              	         ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
              	     }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
            			  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
            			  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
            			  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
            			  : globalArray.get(position-1).getTmonthExpAr());
            			  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
            			  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
            			  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
            			  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
            		 }
                 	// English join label.
                 	joinBtn.setText("PLAY");
        	   }else{
		            ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
		            ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
        		    ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
        		    ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                    ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                    ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
                    ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
                    if(GlobalFunctions.isTablet(activity))
             		   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
                    else
             		  ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                    ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                    // Arabic status branch for entry 3.
                    if(globalArray.get(position-1).getTourStatus().equals("1")){
                   	    ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                   	    ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                   	    ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                   	    ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                    }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                   	    ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                   	    ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                   	    ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                   	    :globalArray.get(position-1).getTmonthExpAr());
                   	    ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                   	    ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                   	    ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                   	    ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                    }
                    // Arabic join label at size 25.
                    joinBtn.setText("إلعب");
                    joinBtn.setTextSize(25f);
        	   }
        	   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
        	   ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
        	   // Days left for entry 3's end date.
        	   try {
		           finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		       } catch (Exception e) {
		           e.printStackTrace();
		           finalCalcDate="-";
		       }
		       // A "-" result or a failed parse shows 0 and 0; "20" shows "2" and "0", which keeps
		       // the box visible.
		       if(finalCalcDate.contains("-")){
		             ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		             ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		       }else{
			          ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			          ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		       }
        	   // Hides the box only for 0 and 0.
        	   if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		       ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
       	    	   ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
       	       }
        	   break;
		// Page 5 reads entry 4. Its leaderboard tag is 5 and its prize index tag is 4, so Winners
		// would receive "5".
		case 4:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
	         // Tags the join button with entry 4's status and tour id.
	         joinBtn.setTag(globalArray.get(position-1).getTourStatus());
	         joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
	         joinBtn.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                isExpired=(String) v.getTag();
	                String tournId=(String) v.getTag(R.string.rate_ar);
	        		if(isExpired.equals("2")){ //Expired
	        		    Intent intent=new Intent(activity, Expired_Notification.class);
	        			intent.putExtra("tournId", tournId);
	        			intent.putExtra("isExpired", isExpired);
	        			activity.startActivity(intent);
	        		}else{
	                    new PointsByTournament_Async(activity, tournId, isExpired).execute();
	        		}
	            }
	         });
	         ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
	         ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
	   	     
	   	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
	   	     ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
	   	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
		     // English labels for page 5.
		     if(GlobalClass.getLanguage(activity).equals("EN")){
		    	     ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        		     ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
    	        	 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
    	        	 ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
                     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
                     ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
                     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
                     if(GlobalFunctions.isTablet(activity))
                	        ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
                     else
                	        ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                     ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
                     // Status switch for entry 4.
                     if(globalArray.get(position-1).getTourStatus().equals("1")){
                    	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                    		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
                  			 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
                  			 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                     }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
	        		      ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
	        			  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
	        			  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
	        			  :globalArray.get(position-1).getTmonthExpAr());
	        			  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	        			  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
	        			  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
	        			  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
	        		 }
                	    // English join label.
                	    joinBtn.setText("PLAY");
    		   }else{
		           ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
		           ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
        		   ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
        		   ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                   ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                   ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
        		   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
        		   if(GlobalFunctions.isTablet(activity))
                	   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
        		   else
                	   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                   ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                   // Arabic status branch for entry 4.
                   if(globalArray.get(position-1).getTourStatus().equals("1")){
                     	 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                     	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                     	 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                     	 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                     }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                     	((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                     	((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                     	((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                     	:globalArray.get(position-1).getTmonthExpAr());
                     	((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                     	((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                     	((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                     	((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                     }
                     // Arabic join label; size 25 follows.
                     joinBtn.setText("إلعب");
                	 joinBtn.setTextSize(25f);
    	       }
        	   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
        	   ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
        	   // Days left for entry 4.
        	   try {
		          finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		       } catch (Exception e) {
		          e.printStackTrace();
		          finalCalcDate="-";
		       }
		       // The same "-" test and first-character split as on the other pages.
		       if(finalCalcDate.contains("-")){
		             ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		             ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		       }else{
			          ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			          ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		       }
        	   // Hides the box only for 0 and 0.
        	   if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		        ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
        	         ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		       }
		   break;
		// Page 6 reads entry 5. Its leaderboard tag is 6 and its prize index tag is 5.
		case 5:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
			 // Tags the join button with entry 5's status and tour id.
			 joinBtn.setTag(globalArray.get(position-1).getTourStatus());
			 joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
			 joinBtn.setOnClickListener(new OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            isExpired=(String) v.getTag();
		            String tournId=(String) v.getTag(R.string.rate_ar);
	 	            if(isExpired.equals("2")){ //Expired
	        		       Intent intent=new Intent(activity, Expired_Notification.class);
	        		       intent.putExtra("tournId", tournId);
	        		       intent.putExtra("isExpired", isExpired);
	        		       activity.startActivity(intent);
	        	    }else{
	                    new PointsByTournament_Async(activity, tournId, isExpired).execute();
	        	    }
		        }
		     });
		     ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
	         ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
	   	     
	   	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
	   	     ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
	   	     ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
		     // English labels for page 6.
		     if(GlobalClass.getLanguage(activity).equals("EN")){
		    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        		 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
        		 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
        		 ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
        	     ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
        	     ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
        	     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
        	     if(GlobalFunctions.isTablet(activity))
        		      ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
        	     else
        		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
        	     ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
        	     // Status switch for entry 5.
        	     if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
        	    	 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
        		     ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        			 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
        		     ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
        		 }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
        			  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
        			  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
        			  ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
        			  :globalArray.get(position-1).getTmonthExpAr());
        			  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
        			  ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
        			  ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
        			  ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
        		 }
                 // English join label.
                 joinBtn.setText("PLAY");
			}else{
				   ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
		           ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
      		       ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
      		       ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                   ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                   ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
      		       ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
      		       if(GlobalFunctions.isTablet(activity))
      		    	   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
      		       else
      		    	   ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                   ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                   // Arabic status branch for entry 5; both branches re-set the number from the
                   // tour id.
                   if(globalArray.get(position-1).getTourStatus().equals("1")){
                   	   ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                   	   ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
                       ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                       ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                   }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                   	   ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                   	   ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                   	   ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                   	   :globalArray.get(position-1).getTmonthExpAr());
                   	   ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
                   	   ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                   	   ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                   	   ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                   }
                   // Arabic join label and size.
                   joinBtn.setText("إلعب");
                   joinBtn.setTextSize(25f);
    	    }
		    ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
		    ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		    // Days left for entry 5.
		    try {
		       finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		    } catch (Exception e) {
		       e.printStackTrace();
		       finalCalcDate="-";
		    }
		    // The "-" test zeroes both boxes; otherwise the text is split after its first
		    // character.
		    if(finalCalcDate.contains("-")){
		        ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		        ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		    }else{
			    ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			    ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		    }
		    // Hides the box only for 0 and 0.
		    if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		        ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
		 	     ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		    }
	       break;
		// Page 7 reads entry 6. Its leaderboard tag is 7 and its prize index tag is 6.
		case 6:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
        	 // Tags the join button with entry 6's status and tour id.
        	 joinBtn.setTag(globalArray.get(position-1).getTourStatus());
        	 joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
        	 joinBtn.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                   isExpired=(String) v.getTag();
                   String tournId=(String) v.getTag(R.string.rate_ar);
                   if(isExpired.equals("2")){ //Expired
             		  Intent intent=new Intent(activity, Expired_Notification.class);
             		  intent.putExtra("tournId", tournId);
             		  intent.putExtra("isExpired", isExpired);
             		  activity.startActivity(intent);
             	  }else{
                       new PointsByTournament_Async(activity, tournId, isExpired).execute();
             	  }
               }
             });
        	 ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
        	 ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
   	         
   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
   	         ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
   	         ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
        	 // English labels for page 7.
        	 if(GlobalClass.getLanguage(activity).equals("EN")){
        		  ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
         		  ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
         		  ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
         		  ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
         	      ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
         	      ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
         	      ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
         	      if(GlobalFunctions.isTablet(activity))
        		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
         	      else
           		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
           	    ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
           	    // Status switch for entry 6.
           	    if(globalArray.get(position-1).getTourStatus().equals("1")){ //UnLocked
           	    	((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
           		    ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
           		    ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
           		    ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
           		 }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
   	      		  ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
   	      		  ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
   	      		 ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
   	    		 :globalArray.get(position-1).getTmonthExpAr());
   	      		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
   	      		 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
   	      		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
   	      		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
   	      	    }
                // English join label.
                joinBtn.setText("PLAY");
		   }else{
		         ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
		         ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
        		 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
        		 ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                 ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                 ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
        		 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
        		 if(GlobalFunctions.isTablet(activity))
           		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
        		 else
           		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                 ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                 // Arabic status branch for entry 6.
                 if(globalArray.get(position-1).getTourStatus().equals("1")){
                   	 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                   	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                   	 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                   	 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                 }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                   	 ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                   	 ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                   	 ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                   	 :globalArray.get(position-1).getTmonthExpAr());
                   	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                   	 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                   	 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                   	 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                 }
                   // Arabic join label and size.
                   joinBtn.setText("إلعب");
                   joinBtn.setTextSize(25f);
    	  }
		  ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
		  ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
		  // Days left for entry 6.
		  try {
		      finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		  } catch (Exception e) {
		      e.printStackTrace();
		      finalCalcDate="-";
		  }
		  // The "-" test and first-character split, as on the other pages.
		  if(finalCalcDate.contains("-")){
		       ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		       ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		  }else{
			   ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			   ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		  }
		  // Hides the box only for 0 and 0.
		  if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		       ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
		 	   ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		  }
		  break;
		// Page 8 reads entry 7. Its leaderboard tag is 8 and its prize index tag is 7.
		case 7:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
    	     // Tags the join button with entry 7's status and tour id.
    	     joinBtn.setTag(globalArray.get(position-1).getTourStatus());
    	     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
    	     joinBtn.setOnClickListener(new OnClickListener() {
    	    	@Override
                public void onClick(View v) {
                    isExpired=(String) v.getTag();
                    String tournId=(String) v.getTag(R.string.rate_ar);
                    if(isExpired.equals("2")){ //Expired
                 	     Intent intent=new Intent(activity, Expired_Notification.class);
        	             intent.putExtra("tournId", tournId);
        	             intent.putExtra("isExpired", isExpired);
        	             activity.startActivity(intent);
                    }else{
                        new PointsByTournament_Async(activity, tournId, isExpired).execute();
                    }
                }
              });
    	     ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
             
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
             ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
    	     // English labels for page 8.
    	     if(GlobalClass.getLanguage(activity).equals("EN")){
    	    	 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
	             ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
	             ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
	             ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
     	         ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
     	         ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
     	         ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
     	         if(GlobalFunctions.isTablet(activity))
            	    ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
     	         else
            	    ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
     	         ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
     	         // Status switch for entry 7.
     	         if(globalArray.get(position-1).getTourStatus().equals("1")){
     	        	 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
 	        		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
 	        		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
 	        		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
 	        	 }else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
 	        		 ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
 	        		 ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
 	        		 ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
 	        		 :globalArray.get(position-1).getTmonthExpAr());
 	        		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
 	        		 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
 	        		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
 	        		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
 	        	 }
                 // English join label.
                 joinBtn.setText("PLAY");
		   }else{
			    ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
				((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
         		((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
         		((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
         		((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
         		if(GlobalFunctions.isTablet(activity))
           		    ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
         		else
           		    ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                // Arabic status branch for entry 7.
                if(globalArray.get(position-1).getTourStatus().equals("1")){
                   	((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                   	((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
                   	((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                    ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                 	((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                 	((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                 	((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                 	:globalArray.get(position-1).getTmonthExpAr());
                 	((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                 	((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                		((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                		((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                }
                // Arabic join label and size.
                joinBtn.setText("إلعب");
                joinBtn.setTextSize(25f);
          }
          ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
          ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
          // Days left for entry 7.
          try {
		       finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		  } catch (Exception e) {
		       e.printStackTrace();
		       finalCalcDate="-";
		  }
		  // The "-" test and first-character split.
		  if(finalCalcDate.contains("-")){
			  ((TextView)itemView.findViewById(R.id.days1)).setText("0");
		      ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		  }else{
			  ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			  ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		  }
		  // Hides the box only for 0 and 0.
		  if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		         ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
			  	   ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		  }
		  break;
		// Page 9, the last, reads entry 8. Its leaderboard tag is 9 and its prize index tag is 8,
		// which onClick turns into tournamentId "9".
		case 8:
			 joinBtn=(TextView) itemView.findViewById(R.id.joinBtn);
    		 // Tags the join button with entry 8's status and tour id.
    		 joinBtn.setTag(globalArray.get(position-1).getTourStatus());
     	     joinBtn.setTag(R.string.rate_ar, globalArray.get(position-1).getTourId());
     		 joinBtn.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    isExpired=(String) v.getTag();
                    String tournId=(String) v.getTag(R.string.rate_ar);
            	    if(isExpired.equals("2")){ //Expired
             		    Intent intent=new Intent(activity, Expired_Notification.class);
             		    intent.putExtra("tournId", tournId);
             		    intent.putExtra("isExpired", isExpired);
             		    activity.startActivity(intent);
                     }else{
                         new PointsByTournament_Async(activity, tournId, isExpired).execute();
                     }
               }
             });
     		((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setOnClickListener(this);
            ((LinearLayout)itemView.findViewById(R.id.leaderBoardBtn)).setTag(position);
            
            ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setOnClickListener(this);
            ((LinearLayout)itemView.findViewById(R.id.challengeFriends)).setOnClickListener(this);
            ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.hello_world, position-1);
    		// English labels for page 9.
    		if(GlobalClass.getLanguage(activity).equals("EN")){
    			 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
    			 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescEn());
    			 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameEn());
    			 ((TextView) itemView.findViewById(R.id.startLang)).setText("Starts".toUpperCase());
    	         ((TextView) itemView.findViewById(R.id.endLang)).setText("Ends".toUpperCase());
    	         ((TextView) itemView.findViewById(R.id.daysLang)).setText(Html.fromHtml("DAYS<br>LEFT"));
    	         ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("CHALLENGE YOUR FRIENDS");
    	         if(GlobalFunctions.isTablet(activity))
      	             ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(17f);
    	         else
      		         ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
      	         ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("LEADERBOARD");
      	         // Status switch for entry 8.
      	         if(globalArray.get(position-1).getTourStatus().equals("1")){
      	        	    ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
    	         		((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
    	         		((TextView) itemView.findViewById(R.id.prizesLang)).setText("PRIZES");
    	         		((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
    	         	}else if(globalArray.get(position-1).getTourStatus().equals("2")){ //Expired
    	         		 ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
    	         		 ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
    	         		 ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
    	         		 :globalArray.get(position-1).getTmonthExpAr());
    	         		 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("TOURNAMENT "+globalArray.get(position-1).getTourId());
    	         		 ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
    	        		 ((TextView) itemView.findViewById(R.id.prizesLang)).setText("WINNERS");
    	        		 ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
    	        	 }
                 // English join label.
                 joinBtn.setText("PLAY");
    		}else{
    			 ((TextView) itemView.findViewById(R.id.tournNameLang)).setText(globalArray.get(position-1).getTourNameAr());
    			 ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
          		 ((TextView) itemView.findViewById(R.id.textPresentation)).setText(globalArray.get(position-1).getTourDescAr());
          		 ((TextView) itemView.findViewById(R.id.startLang)).setText("البداية");
                 ((TextView) itemView.findViewById(R.id.endLang)).setText("النهاية");
                 ((TextView) itemView.findViewById(R.id.daysLang)).setText("الإيام المتبقية");
          		 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setText("تحدى أخوياك");
          		 if(GlobalFunctions.isTablet(activity))
             		 ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(20f);
          		 else
          		     ((TextView) itemView.findViewById(R.id.challengeFriendsLang)).setTextSize(12f);
                 ((TextView) itemView.findViewById(R.id.leaderboardLang)).setText("المتصدرين");
                 // Arabic status branch for entry 8.
                 if(globalArray.get(position-1).getTourStatus().equals("1")){
                       ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "PRIZES");
                       ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+(globalArray.get(position-1).getTourId()));
                       ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الجوائز");
                       ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.icon_prizes_new);
                 }else if(globalArray.get(position-1).getTourStatus().equals("2")){
                       ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
                       ((LinearLayout)itemView.findViewById(R.id.monthIfExpiredLin)).setVisibility(View.VISIBLE);
                       ((TextView) itemView.findViewById(R.id.monthTxt)).setText((GlobalClass.getLanguage(activity).equals("EN"))?globalArray.get(position-1).getTmonthExp().toUpperCase() 
                       :globalArray.get(position-1).getTmonthExpAr());
                       ((TextView) itemView.findViewById(R.id.tourNumber)).setText("جولة "+globalArray.get(position-1).getTourId());
                       ((LinearLayout)itemView.findViewById(R.id.prizesBtn)).setTag(R.string.app_name, "WINNERS");
                       ((TextView) itemView.findViewById(R.id.prizesLang)).setText("الفايزين");
                       ((ImageView) itemView.findViewById(R.id.winnersImg)).setImageResource(R.drawable.trophy);
                 }
                 // Arabic join label and size.
                 joinBtn.setText("إلعب");
                 joinBtn.setTextSize(25f);
    	   }
    	   ((TextView) itemView.findViewById(R.id.tourStartDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourStart()));
    	   ((TextView) itemView.findViewById(R.id.tourEndDate)).setText(GlobalFunctions.formatDate(globalArray.get(position-1).getTourEnd()));
    	   // Days left for entry 8.
    	   try {
		      finalCalcDate=GlobalFunctions.parseDate(globalArray.get(position-1).getTourEnd());
		   } catch (Exception e) {
		     e.printStackTrace();
		     finalCalcDate="-";
		   }
		   // The "-" test and first-character split.
		   if(finalCalcDate.contains("-")){
			   ((TextView)itemView.findViewById(R.id.days1)).setText("0");
			   ((TextView)itemView.findViewById(R.id.days2)).setText("0");
		   }else{
			   ((TextView)itemView.findViewById(R.id.days1)).setText(finalCalcDate.substring(0,1));
			   ((TextView)itemView.findViewById(R.id.days2)).setText(finalCalcDate.substring(1, finalCalcDate.length()));
		   }
		   // Hides the box only for 0 and 0.
		   if(	((TextView)itemView.findViewById(R.id.days1)).getText().equals("0") &&  
		         ((TextView)itemView.findViewById(R.id.days2)).getText().equals("0")){
		 	       ((LinearLayout)itemView.findViewById(R.id.daysLin)).setVisibility(View.GONE);
		   }
		   // No case exists beyond index 8, matching the ten pages that getCount reports.
		   break;
		}
	}
}
/**
 * Gives the indicator an icon for each page.
 */
@Override
public int getIconResId(int index) {
	// The modulo keeps any index inside the array: index 12 maps to entry 2. Every entry is the
	// same drawable.
	return ICONS[index % ICONS.length];
}

/**
 * Opens the leaderboard for a page, or the winners notice for an expired tournament. tID is the
 * page position from the button's tag, not a tour id. The expiry check re-reads the status from
 * globalArray rather than trusting the caller.
 */
private void checkLeaderBoard(View v, int tID, boolean expired) {
    // The home page has tag 0 and goes straight to LeaderBoard with id 0; no globalArray lookup
    // happens, so an empty list is not touched.
    if(tID==0){
       Intent intent=new Intent(activity, LeaderBoard.class);
       intent.putExtra("idForLeaderBoard", tID);
	   activity.startActivity(intent);
    }else{
	   // The tag is the same page number as tID, so page 3 checks globalArray[2]. Only status "2"
	   // counts as expired.
	   boolean isexpired=(globalArray.get(Integer.parseInt(v.getTag().toString())-1).getTourStatus().equals("2"));
	   // Only when the stored flag is exactly "0" and the tournament is expired does this open
	   // Winners_Notification. Any other flag value, or a non-expired tournament, opens the
	   // leaderboard.
	   if(GlobalClass.get_IsSTC(activity).equals("0") && isexpired){
	          Intent intent=new Intent(activity, Winners_Notification.class);
	          // This screen receives the page number as a String: page 3 sends "3".
	          intent.putExtra("tournamentId", tID+"");
	          activity.startActivity(intent);
	   }else{
		      Intent intent=new Intent(activity, LeaderBoard.class);
	          // LeaderBoard receives the page number as an int extra, unlike the String extra sent
	          // to Winners_Notification, so each receiver must read the matching type.
	          intent.putExtra("idForLeaderBoard", tID);
		      activity.startActivity(intent);
	   }
	 }
}
}
