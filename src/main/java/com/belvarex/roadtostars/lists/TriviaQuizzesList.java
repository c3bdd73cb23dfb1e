/*
 * Shows a horizontally scrolling, pull-to-refresh strip of trivia quiz categories fetched page by
 * page from the server. A GetTriviaGames_Async task sends the current start and end values, parses
 * the XML reply into trivia_list, then inflates one row per item into the parentOne container.
 * Pulling to refresh or calling LoadList starts again from offset 0 with the rows cleared, while
 * reaching the end appends the next page. The task and the view share start, isRunning,
 * isConnected and trivia_list, and onAttachedToWindow must run before a fetch finishes, since
 * rendering uses the child views it looks up. Tapping a row opens TriviaQuizz_Activity or a
 * dialog, depending on the row's status and play flag, which updateTriviaStatus can change later.
 */
package com.belvarex.roadtostars.lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.belvarex.roadtostars.TriviaQuizz_Activity;
import com.belvarex.roadtostars.beans.TriviaBean;
import com.belvarex.roadtostars.handlers.Trivia_Handler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.InputStream;
import java.util.ArrayList;

public class TriviaQuizzesList extends PullToRefreshHorizontalScrollView {
	private Activity context;
	private ProgressBar loadmore;
	private LinearLayout parentOne;
	/**
	 * Holds only the page from the latest fetch, replaced whole by doInBackground, so its size
	 * shows whether that page was full; it stays null until the first fetch finishes.
	 */
	ArrayList<TriviaBean> trivia_list;
	boolean toAsk;
	String catId = null;
	/**
	 * Offset of the next page to request; reset to 0 on full reloads and moved forward by 10 after
	 * each rendered fetch.
	 */
	int start = 0;
	/**
	 * Sent unchanged as the end parameter of every request; BottomReched compares the latest
	 * page's size against it.
	 */
	int end = 10;
	/**
	 * Blocks load-more while true; a pull to refresh sets it back to false.
	 */
	boolean Stop = false;
	/**
	 * True from a task's onPreExecute until its connected onPostExecute runs; BottomReched refuses
	 * to start a load-more meanwhile.
	 */
	boolean isRunning = false;
	private GetTriviaGames_Async async;
	/**
	 * Sent as the friendIds parameter; empty unless loadListWithFriends set it, and it stays for
	 * all later fetches.
	 */
	String friendsIds = "";
	boolean loaded = false;
	LinearLayout parent;
	int previousScrollY = 0;
	View viewFrom;
	String response = null;
	/**
	 * Set by the network check in onPreExecute and read in onPostExecute to pick which branch
	 * runs.
	 */
	boolean isConnected = true;
	
	RelativeLayout root;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * The context must be an Activity, since it is cast here and later used for findViewById and
	 * for starting activities; any other Context throws ClassCastException.
	 */
	public TriviaQuizzesList(Context ctx, AttributeSet attrs)
	{
		super(ctx,attrs);	
		context = (Activity)ctx;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// A pull resets paging, clears the rows, cancels the held task and starts a full fetch;
		// onRefreshComplete runs right after execute, so the pull indicator closes before the data
		// arrives.
		this.setOnRefreshListener(new OnRefreshListener<HorizontalScrollView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<HorizontalScrollView> refreshView) {
				try {
						start = 0;
						Stop = false;
						((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
						if(async!=null)
							async.cancel(true);
						async = new GetTriviaGames_Async(false);
						async.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				onRefreshComplete();
			}

		}); 
	}
	
	/**
	 * Does not remove rows itself: the task's onPreExecute clears parentOne because forloadmore is
	 * false. It does not cancel a task already held in async.
	 */
	public void LoadList()
	{
		start = 0;
		async = new GetTriviaGames_Async(false);
		async.execute();
		loaded = true;
	}
	
	/**
	 * Stores the ids before the fetch so doInBackground sends them; unlike a refresh it neither
	 * resets Stop nor cancels the held task.
	 */
	public void loadListWithFriends(String friendsIds)
	{
		this.friendsIds = friendsIds;
		((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
		start = 0;
		async = new GetTriviaGames_Async(false);
		async.execute();
	}
	
	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		// The parent must be a RelativeLayout, or this cast throws when the view is attached.
		root = (RelativeLayout)this.getParent();
		// These lookups fill the fields that BottomReched, updateTriviaStatus and onPostExecute
		// use, so those must not run before attachment.
		loadmore = (ProgressBar)findViewById(R.id.loadmore);
		parent = (LinearLayout)findViewById(R.id.parent);
		parentOne = (LinearLayout)findViewById(R.id.parentOne);
		// swallow clicks so they don't reach the views below the progress overlay
		((RelativeLayout) context.findViewById(R.id.progressBar)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
	}

	/**
	 * Not a framework callback, so the owner must call it. Cancelling with true means the task's
	 * onPostExecute is not called, so no rows are added after the container is emptied.
	 */
	public void onDestroy()
	{
		try {
			if(parentOne != null)
				parentOne.removeAllViews();
			if(async!=null)
				async.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void BottomReched()
	{
		super.BottomReched();
		// Each trigger cancels any task still held before starting a load-more fetch, which
		// appends rows instead of clearing them. Only a full page (end items) may have more after it.
		if( trivia_list.size() >=end && !Stop && !isRunning)
		{
			loadmore.setVisibility(View.VISIBLE);
			if(async!=null)
				async.cancel(true);
			async = new GetTriviaGames_Async(true);
			async.execute();
		}
	}
	
	
	public void clearView() 
	{
		((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
	}
	
	/**
	 * Shown when a live quiz is tapped but its play flag is not "1"; English text when the
	 * language is "EN", Arabic otherwise.
	 */
	private void showDialog()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		
		alert.setMessage(GlobalClass.getLanguage(context).equals("EN")?"You have already played this game":"لقد لعبت هذه المباراة");
		alert.setCancelable(true);
		alert.setPositiveButton(GlobalClass.getLanguage(context).equals("EN")?"OK":"إلغاء", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		
		AlertDialog al = alert.create();
		al.show();
	}
	

	/**
	 * Searches by id through the latest page only; when no bean matches, the list is left
	 * unchanged. The row is still found by the plain tag set to the game id at render time, and
	 * its app_id tag is what the click handler reads as canPlay, so the new value applies on the
	 * next tap without redrawing.
	 */
	public void updateTriviaStatus(String gameId, String canPlay)
	{
		//update bean
		int i = 0;
		while(i < trivia_list.size() && !trivia_list.get(i).getId().equals(gameId))
			i++;
		if(i < trivia_list.size())
			trivia_list.get(i).setCanPlay(canPlay);
		View view = parentOne.findViewWithTag(gameId);
		if(view != null)
		{
			view.setTag(R.string.app_id, canPlay);
			
		}
		
	}
	

/**
 * Inner task that reads and writes the outer view's fields; forloadmore chooses between appending
 * rows and replacing them.
 */
class GetTriviaGames_Async extends AsyncTask<String, String, String>
{
	
	/**
	 * Taken from the parsed reply and passed to every quiz opened from rows this task built.
	 */
	String answerScorePts;

	boolean forloadmore = false;
	/**
	 * Scratch value reused for each row while rendering.
	 */
	int status;
	
	public GetTriviaGames_Async(boolean forloadmore)
	{
		this.forloadmore = forloadmore;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {

			isRunning = true;
			if(!forloadmore)
			{
				((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
				
			}
			// When offline the fetch itself still runs; this branch only swaps the screen for the
			// connection box, whose retry button starts a fresh task of the same kind.
			if(!GlobalFunctions.CheckNetwork(context))
			{
				isConnected = false;
				((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
				((LinearLayout)context.findViewById(R.id.bottomLin)).setVisibility(View.GONE);
				((TriviaQuizzesList)context.findViewById(R.id.triviaQuizzesList)).setVisibility(View.GONE);
				((RelativeLayout)context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
				((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
				((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);

				((TextView)context.findViewById(R.id.retryBtn)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
						((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
						((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
						new GetTriviaGames_Async(forloadmore).execute();
					}
				});
				((TextView)context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN")?"No Internet Connection":"لا يوجد اتصال بالإنترنت");
				((TextView)context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN")?"Try to connect your internet":"يرجى محاولة الاتصال في وقت لاحق");
			
			}
			else 
			{
				isConnected = true;
				((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
				((RelativeLayout)context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.predictions_background);
				((LinearLayout)context.findViewById(R.id.bottomLin)).setVisibility(View.VISIBLE);
				((TriviaQuizzesList)context.findViewById(R.id.triviaQuizzesList)).setVisibility(View.VISIBLE);
				((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
				// The full-screen progress overlay appears only for full loads; load-more uses the
				// small loadmore bar that BottomReched shows.
				if(!forloadmore)
					((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		try {
		
			Trivia_Handler trivia_Handler = new Trivia_Handler();
			// parameters and values are parallel arrays: each name pairs with the value at the
			// same index, so both must change together.
			String[] parameters = new String[]{"secret","userId","start","end","friendIds","requestPlatformId"};
			String[] values = new String[]{GlobalFunctions.GetSisoForDomains(),GlobalClass.get_UserId(context),start+"",end+"",friendsIds,"2"};
			InputStream stream = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(context)+"getTriviaCategory.php?");		
			String resp = GlobalFunctions.PrintStream(stream);
			Xml.parse(resp, trivia_Handler);
			// If the request or the parse throws before this line, the catch below empties
			// trivia_list, so the previous fetch is not shown again.
			trivia_list = trivia_Handler.trivia_list;
			answerScorePts = trivia_Handler.answerScorePts;

			
		} catch (Exception e) {
			e.printStackTrace();
			trivia_list = new ArrayList<TriviaBean>();
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try
		{
			// Three outcomes: offline before the fetch, where onPreExecute already showed the
			// connection box so only a toast appears; connection lost during the fetch, which
			// shows the box and hides the overlay; or rendering the rows.
			if(!isConnected)
			{
				Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")?"No Internet Connection":"لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
			}
			else if(!GlobalFunctions.CheckNetwork(context))
			{
				((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
				((RelativeLayout)context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
				((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
				((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);

				((TextView)context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN")?"No Internet Connection":"لا يوجد اتصال بالإنترنت");
				((TextView)context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN")?"Try to connect your internet":"يرجى محاولة الاتصال في وقت لاحق");

			
			}
			else 
			{  
				// isRunning is cleared only on this branch.
				isRunning = false;
				// Advances by a fixed 10 whatever the page held: after two fetches start goes 0 to
				// 10 to 20, and an empty reply still moves it on.
				start += 10;
				loadmore.setVisibility(View.GONE);
				((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
				
				if(trivia_list != null && trivia_list.size()!=0)
				{
					for(int i=0 ; i<trivia_list.size() ; i++)
					{ 
						
						View view = LayoutInflater.from(context).inflate(R.layout.quizzes_inflater, null);
						TextView quizzName = (TextView)view.findViewById(R.id.quizzName);
						ImageView gameStatusImg = (ImageView)view.findViewById(R.id.gameStatusImg);
						
						TextView gameStatus = (TextView)view.findViewById(R.id.gameStatus);
						TextView gameStatus_ended = (TextView)view.findViewById(R.id.gameStatus_ended);
						TextView gameDaysLeft = (TextView)view.findViewById(R.id.gameDaysLeft);
						
						quizzName.setText(GlobalClass.getLanguage(context).equals("EN")?trivia_list.get(i).getCategoryName():trivia_list.get(i).getCategoryNameAr());
						view.setTag(trivia_list.get(i).getId());
						view.setTag(R.string.app_name, trivia_list.get(i).getId());//game id
						view.setTag(R.string.app_id, trivia_list.get(i).getCanPlay());// if he can play or not ?
						// A non-numeric status throws here, and the outer catch stops adding the
						// rest of this page's rows.
						status = Integer.parseInt(trivia_list.get(i).getStatus());
						String daysLeft = GlobalFunctions.parseDate(trivia_list.get(i).getEndDate());
						if(status == 1)
							view.findViewById(R.id.daysLeftLin).setVisibility(View.VISIBLE);
						else
							view.findViewById(R.id.daysLeftLin).setVisibility(View.GONE);
						
						// A negative count, or zero on a quiz that is not live, hides the box but
						// keeps its space. Otherwise a single digit is padded: "0" on a live quiz
						// fails both tests, reaches the else branch and shows "00", and "7" shows
						// "07".
						if(daysLeft.contains("-") || (daysLeft.equals("0") && status!=1))
							view.findViewById(R.id.daysLeftLin).setVisibility(View.INVISIBLE);
						else
						{
							gameDaysLeft.setVisibility(View.VISIBLE);
							gameDaysLeft.setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?24:30):(GlobalClass.getLanguage(context).equals("EN")?18:18));
							if(daysLeft.length()==1)
								gameDaysLeft.setText("0"+daysLeft);
							else
								gameDaysLeft.setText(daysLeft);
							
							((TextView)view.findViewById(R.id.gameDaysLeftLang)).setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?16:18):(GlobalClass.getLanguage(context).equals("EN")?10:10));
							((TextView)view.findViewById(R.id.gameDaysLeftLang)).setText(GlobalClass.getLanguage(context).equals("EN")?"DAYS LEFT":"إيام متبقية");

						}

						
						LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
						
						// Status 1 and 2 rows stay tappable, 3 and 4 are disabled and drawn at
						// half opacity, and any other status keeps the layout's defaults.
						switch(status){
						
								case 1://live
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?24:30):(GlobalClass.getLanguage(context).equals("EN")?15:20));
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"TAKE":"إلعب");
									gameStatusImg.setImageResource(R.drawable.take_quiz);
									view.setEnabled(true);
									break;
								case 2://ended
									view.findViewById(R.id.xxx).setLayoutParams(layoutParams);
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?14:16):(GlobalClass.getLanguage(context).equals("EN")?10:10));
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"VIEW ANSWERS":"أعرف الاجابة");
									gameStatus_ended.setVisibility(View.VISIBLE);
									gameStatus_ended.setText(GlobalClass.getLanguage(context).equals("EN")?"The quiz has ended":"لقد إنتهى الإختبار");
									gameStatusImg.setImageResource(R.drawable.explore_status_img);
									view.setEnabled(true);
									break;
								case 3:
									view.findViewById(R.id.xxx).setLayoutParams(layoutParams);
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?14:16):(GlobalClass.getLanguage(context).equals("EN")?10:10));
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"VIEW ANSWERS":"أعرف الاجابة");
									gameStatus_ended.setVisibility(View.VISIBLE);
									gameStatus_ended.setText(GlobalClass.getLanguage(context).equals("EN")?"The quiz has ended":"لقد إنتهى الإختبار");
									gameStatusImg.setImageResource(R.drawable.explore_status_img);
									view.setEnabled(false);
									view.setAlpha(0.5f);
									break;
								case 4:
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?(GlobalClass.getLanguage(context).equals("EN")?24:30):(GlobalClass.getLanguage(context).equals("EN")?15:20));
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"TAKE":"إلعب");
									gameStatusImg.setImageResource(R.drawable.take_quiz);
									view.setEnabled(false);
									view.setAlpha(0.5f);
									break;
						}
						
						// These tags are read back in the click handler. The position is 1-based
						// within this fetch only, so a load-more page numbers its rows from 1
						// again.
						view.setTag(R.string.no_thanks,Integer.parseInt(trivia_list.get(i).getStatus()));
						view.setTag(R.string.terms_act,quizzName.getText().toString());
						view.setTag(R.string.dataTxt, i+1);
						
						view.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String game_id = (String)v.getTag(R.string.app_name);
								String canPlay = (String)v.getTag(R.string.app_id);
								String quizz_quest = (String)v.getTag(R.string.terms_act);
								// The status was stored as an Integer tag, so this cast unboxes
								// it.
								int status = (Integer)v.getTag(R.string.no_thanks);
								int quizz_number = (Integer)v.getTag(R.string.dataTxt);
								
								
								// Only live rows whose play flag is "1" open the quiz for
								// answering, with request code 113 so the Activity receives a
								// result; ended rows open it with is_answer false through plain
								// startActivity.
								if(status == 1)
								{
									if(canPlay.equals("1"))
									{
										Intent intent = new Intent(context, TriviaQuizz_Activity.class);
										intent.putExtra("is_answer", true);
										intent.putExtra("game_id", game_id);
										intent.putExtra("quizz_quest", quizz_quest);
										intent.putExtra("quizz_number", quizz_number);
										intent.putExtra("answerScorePts", answerScorePts);
										context.startActivityForResult(intent,113);
									}
									else
									{
										showDialog();
									}
									
								}
								else if(status == 2)
								{
									Intent intent = new Intent(context, TriviaQuizz_Activity.class);
									intent.putExtra("is_answer", false);
									intent.putExtra("game_id", game_id);
									intent.putExtra("quizz_quest", quizz_quest);
									intent.putExtra("quizz_number", quizz_number);
									intent.putExtra("answerScorePts", answerScorePts);
									context.startActivity(intent);	
								}
							
							}
						});
						parentOne.addView(view);
					}
				}
				else
				{
					// Also shown after a failed fetch, since the catch in doInBackground leaves an
					// empty list; on load-more it appears while the earlier rows stay in place.
					Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
  }
