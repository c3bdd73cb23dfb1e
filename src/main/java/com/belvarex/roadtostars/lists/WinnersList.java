/*
 * Shows a tournament's winners as cards in a pull-to-refresh horizontal scroll view, loading them
 * page by page from the getWinnersByTournament endpoint, optionally filtered by friend ids.
 * LoadList, loadListWithFriends and a pull all start a fresh load at offset 0, while reaching the
 * end of the scroll calls BottomReched, which appends the next page. Every load runs through the
 * inner AsyncTask, which switches activity-level views between the connection box and the loading
 * overlay, fetches and parses XML, then inflates one card per winner into three columns. The task
 * and the view share the fields start, end, Stop, isRunning, isConnected and winners_array. The
 * column fields are set in onAttachedToWindow and stay null until the view is attached. onDestroy
 * cancels the task and recycles the image loader.
 */
package com.belvarex.roadtostars.lists;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.WinnersBean;
import com.belvarex.roadtostars.handlers.WinnersHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;

import java.io.InputStream;
import java.util.ArrayList;

/*
 * get the winners of a tournament, optionally among the given friends
 */
public class WinnersList extends PullToRefreshHorizontalScrollView {

	// Fields and Init
	private Activity context;
	/**
	 * Fills winner and logo images through DisplayImage with a 0.35F argument, and is recycled in
	 * onDestroy.
	 */
	private LazyLoader loader;
	private LayoutInflater inflater;
	String catId = null, tournamentId, friendsIds;
	ArrayList<WinnersBean> winners_array;
	/**
	 * start is the paging offset sent to the server, reset to 0 by every fresh load and raised by
	 * 10 after each non-empty page; end is sent as 10 and never changes here.
	 */
	int start = 0, end = 10;
	/**
	 * BottomReched starts a new page only while Stop and isRunning are both false; loaded is set
	 * only by LoadList.
	 */
	boolean Stop = false, isRunning = false, loaded = false;
	private ProgressBar loadmore;
	private LinearLayout parentone, parentTwo, parentThree;
	View viewFrom;
	RelativeLayout bar, root;
	ProgressDialog dialog;
	int previousScrollY = 0;
	/**
	 * Written in onPreExecute and read in onPostExecute to choose between the offline toast and
	 * rendering the results.
	 */
	boolean isConnected = true;

	// constructor
	public WinnersList(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// The cast throws ClassCastException unless the view is inflated with an Activity context,
		// which is needed for the activity-level findViewById calls.
		context = (Activity) ctx;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loader = new LazyLoader(context, "1");

		setOnRefreshListener(new OnRefreshListener<HorizontalScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<HorizontalScrollView> refreshView) {

				try {
					
					// Resetting the offset makes the refresh fetch the first page again instead of
					// continuing from the last one.
					start = 0;
					Stop = false;
					
					((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
					((LinearLayout)findViewById(R.id.parentTwo)).removeAllViews();
					((LinearLayout)findViewById(R.id.parentThree)).removeAllViews();
					
					// reload the winners
					async = new getWinners_Async(false);
					// onRefreshComplete below runs right after this call, so the pull indicator
					// ends before the task finishes.
					async.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// end the pull-to-refresh state
				onRefreshComplete();

			}
		});

	}

	// to load list
	public void LoadList(String tournamentId, String friendsIds) {

		// load tournament winners list
		this.tournamentId = tournamentId;
		this.friendsIds = friendsIds;
		// Stop is not reset here, unlike the refresh path.
		start = 0;
		async = new getWinners_Async(false);
		async.execute();
		loaded = true;
	}
	
	//load winners with selected friends if the view is already loaded
	public void loadListWithFriends(String tournamentId, String friendsIds){
		
		this.tournamentId = tournamentId;
		this.friendsIds = friendsIds;
		((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
		start = 0;
		async = new getWinners_Async(false);
		async.execute();
		
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		// The parent must be a RelativeLayout, or this cast throws.
		root = (RelativeLayout) getParent();
		// These lookups search this view's own children, while progressBar below is looked up in
		// the activity.
		this.loadmore = (ProgressBar) findViewById(R.id.loadmore);
		this.parentone = (LinearLayout) findViewById(R.id.parentone);
		this.parentTwo = (LinearLayout) findViewById(R.id.parentTwo);
		this.parentThree = (LinearLayout) findViewById(R.id.parentThree);
		
		
		//to block touch events when data is still loading
		((RelativeLayout)context.findViewById(R.id.progressBar)).setOnClickListener(new OnClickListener() {
			
			// Having a listener, even an empty one, makes the overlay consume taps instead of
			// passing them to the views beneath it.
			@Override
			public void onClick(View v) {
				
			}
		});

	}

	// Destructor
	public void onDestroy() {
		// Only the first column is cleared here, and cancel(true) may interrupt a background fetch
		// in progress.
		try {
			if (parentone != null)
				parentone.removeAllViews();
			if (async != null) {
				async.cancel(true);
			}
			if (loader != null) {
				loader.Recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Attributes

	private getWinners_Async async;

	@Override
	/*
	 * Bottom reached to use load more concept
	 */
	public void BottomReched() {
		super.BottomReched();

		// While a page is loading, isRunning is true, so repeated bottom events are ignored
		// instead of starting duplicate requests.
		if (Stop == false && isRunning == false) {

			loadmore.setVisibility(View.VISIBLE);

			if (async != null)
				async.cancel(true);

			// Passing true keeps the existing cards so the next page is appended.
			async = new getWinners_Async(true);
			async.execute();
		}

	}

	
	/*
	 * CLear the parent view
	 */
	public void clearView(){
		
		((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
	}
	
	// Classes

	/*
	 * AsyncTask to get winners and view them after parsing data from the
	 * getWinnersByTournament API
	 */
	class getWinners_Async extends AsyncTask<String, String, String> {

		String response = null;
		/**
		 * Decides whether onPreExecute clears the columns and whether an empty result clears them.
		 */
		boolean forloadmore = false;

		// constructor
		public getWinners_Async(boolean forloadmore) {

			this.forloadmore = forloadmore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {

				//check internet connection
				

				if (GlobalFunctions.CheckNetwork(context) == false) {
					
					// Offline branch: hides the header and list and shows the connection box,
					// whose retry button restores them and runs a new task.
					isConnected = false;
					
					//hide all views
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.list)).setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.leaderBoard_layout)).setBackgroundResource(R.drawable.background2);
					
					//display connection box
					((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
					((TextView)context.findViewById(R.id.retryBtn)).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
							((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
							((RelativeLayout)context.findViewById(R.id.list)).setVisibility(View.VISIBLE);
							// The retry keeps the same forloadmore flag, so a retried page load
							// appends instead of clearing.
							new getWinners_Async(forloadmore).execute();
							
						}
					});
					
					// Any language value other than "EN" gets the Arabic text.
					if (GlobalClass.getLanguage(context).equals("EN"))
					{
						((TextView)context.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
						((TextView)context.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
					}
					else
					{
						((TextView)context.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
						((TextView)context.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
					}
					
					//hide loading view
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
					
				}
				else{
					
					// The background depends on the team: "REAL" selects rm_background, and any
					// other value selects mu_background.
					isConnected = true;
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
					((RelativeLayout)context.findViewById(R.id.list)).setVisibility(View.VISIBLE);
					((RelativeLayout)context.findViewById(R.id.leaderBoard_layout)).setBackgroundResource(GlobalClass.getTeam(context).equals("REAL")?R.drawable.rm_background:R.drawable.mu_background);
					
					((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);

					//display loading view
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
					
				}

				// Set in both branches, so BottomReched is blocked from here on.
				isRunning = true;

				// start the loading and clear the layout
				if (forloadmore == false){
					
					((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
					((LinearLayout)findViewById(R.id.parentTwo)).removeAllViews();
					((LinearLayout)findViewById(R.id.parentThree)).removeAllViews();
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				WinnersHandler handler = new WinnersHandler();

				// Names and values are paired by position, so both arrays must keep the same
				// order; start and end are turned into strings by concatenation.
				String[] parameters = new String[]{"secret", "tournamentId", "start", "end", "friendIds", "requestPlatformId"};
				String[] values = new String[]{GlobalFunctions.GetSisoForDomains(), tournamentId, start + "", end + "", friendsIds, "2"};
				
				InputStream inputStream = GlobalFunctions.Get_Stream(parameters,values, GlobalClass.getHosting(context) + "getWinnersByTournament.php?");

				// The whole reply is read into a String and then parsed by the handler, which
				// fills its winners_array.
				String resp = GlobalFunctions.PrintStream(inputStream);
				
				//parsing response
				Xml.parse(resp, handler);
				
				//getting all winners array
				winners_array = handler.winners_array;

			} catch (Exception e) {
				// Any failure while fetching, reading or parsing ends here, and the null tells
				// onPostExecute to show the error toast.
				winners_array = null;
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			// The result is unused, since the parsed list reaches onPostExecute through the shared
			// field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// While offline, only a toast is shown and no cards are rendered.
				if (isConnected == false){
					
					if (GlobalClass.getLanguage(context).equals("EN"))
						Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(context, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
					
				}
				
				else{

					isRunning = false;
					loadmore.setVisibility(View.GONE);

					//clear the layout when a fresh load finds no winners; an empty next page keeps them
					if (!forloadmore && winners_array != null && winners_array.size() == 0){
						
						parentone.removeAllViews();
						parentTwo.removeAllViews();
						parentThree.removeAllViews();
						
					}

					// create and view items
					
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
					
					// An empty list means the server returned no winners. Null means the request or
					// the parse failed, which shows the error toast instead.
					if(winners_array != null && winners_array.size() == 0)
					{
						Toast.makeText(context, 
								GlobalClass.getLanguage(context).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
					}
					else if (winners_array != null) {

						// The offset moves by a full page whatever the count; a page of 4 winners
						// still moves start from 0 to 10.
						start += 10;

						// Cards are spread by index: i % 3 == 0 goes to the first column, other
						// even indexes to the third, and odd indexes to the second, so 0..5 land
						// in one, two, three, one, three, two.
						for (int i = 0; i < winners_array.size(); i++) {

							// Inflating with a null parent returns the card detached, ready to be
							// added to a column below.
							View view = inflater.inflate(R.layout.winners_inf, null);

							ImageView winnerImg = (ImageView) view.findViewById(R.id.winnerImg),
									categImg = (ImageView) view.findViewById(R.id.categImg);

							TextView winnerName = (TextView) view.findViewById(R.id.winnerName),
									winnerScore = (TextView) view.findViewById(R.id.winnerScore),
									winnerPrize = (TextView) view.findViewById(R.id.winnerPrize);

							// fill data

							loader.DisplayImage(winners_array.get(i).getWinnerImage(),
									context, winnerImg, 0.35F);

							loader.DisplayImage(winners_array.get(i).getWinnerLogo(),
									context, categImg, 0.35F);

							winnerName.setText(winners_array.get(i).getWinnerName());
							// The " PTS" suffix is added in both languages.
							winnerScore.setText(winners_array.get(i).getWinnerPoints()+" PTS");
							
							if (GlobalClass.getLanguage(context).equals("EN"))
								winnerPrize.setText(winners_array.get(i).getWinnerDescEn());
							else
								winnerPrize.setText(winners_array.get(i).getWinnerDescAr());

							// add views

							if (i % 3 == 0)
								parentone.addView(view);
							else if (i % 2 == 0)
								parentThree.addView(view);
							else
								parentTwo.addView(view);
						}

					}
					else{
						// A null list, from a failed fetch or parse, leaves any existing cards in
						// place and shows this toast.
						Toast.makeText(context, 
								GlobalClass.getLanguage(context).equals("EN")?"Something went wrong...try again later":"خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				// Exceptions here, such as columns still being null before attach, are only
				// printed.
				e.printStackTrace();
			}
		}
	}

}
