/*
 * A horizontal pull-to-refresh strip that fetches pages of games from the server in a background
 * task and adds one tile per game to the parentOne layout. A refresh, LoadList or
 * loadListWithFriends restarts from offset 0, while BottomReched appends the next page when the
 * previous one came back full. Each task checks the network in onPreExecute, downloads and parses
 * in doInBackground, then builds tiles in onPostExecute and moves the offset forward. The task and
 * this view share games_list, start, isRunning, isConnected and pointsPerBooster_bean. Tile clicks
 * read their data back from view tags, and updateGameStatus can change those tags later.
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

import com.belvarex.roadtostars.PredictionsResults_Activity;
import com.belvarex.roadtostars.PredictionsSubmit_Activity;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.Games_Bean;
import com.belvarex.roadtostars.beans.PointsPerBooster_Bean;
import com.belvarex.roadtostars.handlers.Games_Handler;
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

public class PredictionList extends PullToRefreshHorizontalScrollView
{
	/**
	 * The hosting Activity: the constructor casts the given Context to it, so it throws unless the
	 * view is inflated in an Activity; it is used to find header, overlay and connection views
	 * outside this widget.
	 */
	private Activity context;

	RelativeLayout root;
	private LinearLayout parentOne;
	LinearLayout parent;


	/**
	 * Holds only the most recently fetched page, because each fetch replaces it instead of
	 * appending.
	 */
	ArrayList<Games_Bean> games_list;
	private GetAllPredictionGames_Async async;

	private ProgressBar loadmore;
	View viewFrom;

	String catId = null;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Offset sent with each request; a completed online fetch adds 10, so pages go 0, 10, 20.
	 */
	int start = 0;
	/**
	 * Sent unchanged with every request, and also the size a page must reach before BottomReched
	 * asks for more.
	 */
	int end = 10;

	boolean Stop = false;
	/**
	 * True from onPreExecute until onPostExecute, and BottomReched checks it before starting a
	 * page request.
	 */
	boolean isRunning = false;
	String friendsIds = "";
	
	
	boolean loaded = false;
	int previousScrollY = 0;
	PointsPerBooster_Bean pointsPerBooster_bean;
	
	String response = null;
	/**
	 * Set by the network check in onPreExecute and read in onPostExecute to choose which result
	 * branch runs.
	 */
	boolean isConnected = true;
	boolean toAsk;
	public PredictionList(Context ctx, AttributeSet attrs) 
	{
		super(ctx, attrs);
		context = (Activity) ctx;
				
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		setOnRefreshListener(new OnRefreshListener<HorizontalScrollView>() 
		{
			@Override
			public void onRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) 
			{
				try
				{
					// Paging goes back to the first page; cancel(true) keeps the replaced task's
					// onPostExecute from running, so its tiles are not appended after the clear.
					start = 0;
					Stop = false;
					((LinearLayout) findViewById(R.id.parentOne)).removeAllViews();
					
					if(async != null){async.cancel(true);}
					async = new GetAllPredictionGames_Async(false);
					async.execute();
				
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				// Called right after the task starts, so the pull indicator closes before data
				// arrives; the full-screen progress overlay shown in onPreExecute covers the
				// loading.
				onRefreshComplete();
			}
		});

	}

	/**
	 * Starts the first page without cancelling a task that may still be running.
	 */
	public void LoadList()
	{
		start = 0;
		async = new GetAllPredictionGames_Async(false);
		async.execute();
		loaded = true;
	}
	/**
	 * Clears the tiles and fetches again from offset 0.
	 */
	public void loadListWithFriends(String friendsIds)
	{
		this.friendsIds = friendsIds;
		((LinearLayout) findViewById(R.id.parentOne)).removeAllViews();
		start = 0;
		
		async = new GetAllPredictionGames_Async(false);
		async.execute();
	}

	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		// Requires the parent to be a RelativeLayout. loadmore and parentOne stay null until this
		// runs, and BottomReched, onPostExecute and updateGameStatus depend on them.
		root = (RelativeLayout) getParent();
		loadmore = (ProgressBar) findViewById(R.id.loadmore);
		parent = (LinearLayout) findViewById(R.id.parent);
		parentOne = (LinearLayout) findViewById(R.id.parentOne);
		RelativeLayout progress = (RelativeLayout) context.findViewById(R.id.progressBar);
		progress.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// to prevent user to click in the controls when progress is showing
			}
		});
	}


	/**
	 * Meant to be called by the host when it is torn down; it empties the tiles and cancels any
	 * running fetch.
	 */
	public void onDestroy()
	{
		try
		{
			if( parentOne != null)
			{
				parentOne.removeAllViews();
			}
			if(async != null)
			{
				async.cancel(true);
			}
		}
		catch(Exception ex){ ex.printStackTrace(); }
	}

	@Override
	public void BottomReched()
	{
		super.BottomReched();
		// games_list must be non-null here, since only a fetch sets it; it holds only the
		// last page, so another page is asked for while that page came back full (end games).
		// isRunning keeps a second page request from overlapping one that is still in flight.
		if(games_list.size() >= end && !Stop && !isRunning)
		{
			// A load-more uses this footer spinner, not the full-screen overlay, and it keeps the
			// existing tiles because forloadmore is true.
			loadmore.setVisibility(View.VISIBLE);
			if(async != null){async.cancel(true);}
			async = new GetAllPredictionGames_Async(true);
			async.execute();
		}
	}

	public void clearView()
	{
		((LinearLayout) findViewById(R.id.parentOne)).removeAllViews();
	}

	
	private void showDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Uses English text when the language is "EN", otherwise the Arabic text.
		String dialogMsg = GlobalClass.getLanguage(context).equals("EN")? "You have already predicted this game":"لقد توقعت نتائج هذه اللعبة";
		builder.setMessage(dialogMsg);
		builder.setCancelable(true);
		builder.setPositiveButton(GlobalClass.getLanguage(context).equals("EN")?"OK":"إلغاء", new DialogInterface.OnClickListener() 
		{
            public void onClick(DialogInterface dialog, int id)
            {
            	dialog.dismiss();
            }
        });
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Updates games_list by a linear search on id. That list holds only the last page, so a game
	 * from an earlier page is changed only through its tile tag.
	 */
	public void updateGameStatus(String gameId,String canPredict)
	{
		int i=0;
		for(;i<games_list.size() ;i++)
		{
			if(games_list.get(i).getId().equals(gameId))
			{
				break;
			}
		}
		// i equal to the size means no game matched, and the list is left as it is.
		if(i < games_list.size())
		{
			games_list.get(i).setCanPredict(canPredict);
		}
		// Matches the plain tag holding the game id that each tile gets in onPostExecute; changing
		// the app_id tag changes what the click handler reads, so a later tap shows the dialog
		// unless the value is "1".
		View findView = parentOne.findViewWithTag(gameId);
		if(findView != null)
		{
			findView.setTag(R.string.app_id,canPredict);
		}
	}
	
	class GetAllPredictionGames_Async extends AsyncTask<String, String, String>
	{

		/**
		 * Reused for each tile in turn while onPostExecute loops.
		 */
		int status;
		boolean forloadmore = false;
		
		public GetAllPredictionGames_Async(boolean forloadmore) 
		{
			super();
			this.forloadmore = forloadmore;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			try
			{
				// onPostExecute resets isRunning on every branch.
				isRunning = true;
				// A first-page fetch clears the old tiles before the new ones arrive.
				if(!forloadmore)
				{
					((LinearLayout) findViewById(R.id.parentOne)).removeAllViews();
				}
				
				// Offline: hides the header, the bottom bar and this list, and shows the
				// connection box, whose retry button starts a new task with the same forloadmore
				// flag.
				if (GlobalFunctions.CheckNetwork(context) == false)
				{
					isConnected = false;
					
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
					((LinearLayout)context.findViewById(R.id.bottomLin)).setVisibility(View.GONE);
					((PredictionList)context.findViewById(R.id.predictionList)).setVisibility(View.GONE);
					
					RelativeLayout rootRel = (RelativeLayout) context.findViewById(R.id.rootRel);
					rootRel.setBackgroundResource(R.drawable.background2);
					((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
					((TextView)context.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
							((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							((TextView)context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
							GetAllPredictionGames_Async task = new GetAllPredictionGames_Async(forloadmore);
							task.execute();
						}
					});
					
					((TextView)context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN")? "No Internet Connection":"لا يوجد اتصال بالإنترنت");
					((TextView)context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN")?"Try to connect your internet":"يرجى محاولة الاتصال في وقت لاحق");
			    	
				}
				else
				{
					isConnected = true;
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
					RelativeLayout rootRel = (RelativeLayout) context.findViewById(R.id.rootRel);
					rootRel.setBackgroundResource(R.drawable.predictions_background);
					((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
					((LinearLayout)context.findViewById(R.id.bottomLin)).setVisibility(View.VISIBLE);
					((PredictionList)context.findViewById(R.id.predictionList)).setVisibility(View.VISIBLE);
					// Only a first-page fetch shows the full-screen overlay.
					if(!forloadmore)
					{
						RelativeLayout progress = (RelativeLayout) context.findViewById(R.id.progressBar);
						progress.setVisibility(View.VISIBLE);
					}
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) 
		{
			try
			{
				Games_Handler games_Handler = new Games_Handler();
				// Emptied first, so a request or parse that throws adds no earlier page again.
				games_list = new ArrayList<Games_Bean>();
				
				// Request fields: a value from GetSisoForDomains, the user id, the start and end
				// paging values, and requestPlatformId fixed at "2".
				String[] paramNamesStrings = {"secret", "userId", "start","end","requestPlatformId"};
				String[] paramValuesStrings = {GlobalFunctions.GetSisoForDomains(),GlobalClass.get_UserId(context),start+"",end+"","2"};
				InputStream inputStream = GlobalFunctions.Get_Stream(paramNamesStrings, paramValuesStrings, GlobalClass.getHosting(context)+"getAllGames.php?");
				String resp = GlobalFunctions.PrintStream(inputStream);
				// The handler parses the XML reply and collects both the games and the
				// points-per-booster data.
				Xml.parse(resp, games_Handler);
				games_list = games_Handler.games_list;
				pointsPerBooster_bean = games_Handler.pointsPerBooster_bean;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// Offline before the request: only a toast, since onPreExecute already showed the
				// connection box.
				if(!isConnected)
				{
					isRunning = false;
					Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")? "No Internet Connection":"لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
				}
				else if(GlobalFunctions.CheckNetwork(context) == false)
				{
					isRunning = false;
					loadmore.setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
					RelativeLayout rootRel = (RelativeLayout) context.findViewById(R.id.rootRel);
					rootRel.setBackgroundResource(R.drawable.background2);
					((LinearLayout)context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
					
					((TextView)context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN")?"No Internet Connection":"لا يوجد اتصال بالإنترنت");
					((TextView)context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN")?"Try to connect your internet":"يرجى محاولة الاتصال في وقت لاحق");
			    	
				}
				else
				{
					isRunning = false;
					// Runs on every online completion, so an empty or failed page also moves the
					// offset forward by 10.
					start += 10;
					loadmore.setVisibility(View.GONE);
					RelativeLayout progress = (RelativeLayout) context.findViewById(R.id.progressBar);
					progress.setVisibility(View.GONE);
					// A failed fetch leaves games_list as the empty list set in doInBackground,
					// which leads to the "No results found" toast.
					if(games_list != null && games_list.size() !=0)
					{
						for(int i =0; i <games_list.size(); i++ )
						{
							View view1 = LayoutInflater.from(context).inflate(R.layout.prediction_games_inflater, null);
							TextView team_one = (TextView) view1.findViewById(R.id.team_one);
							TextView team_two = (TextView) view1.findViewById(R.id.team_two);
							
							ImageView gameStatusImg = (ImageView) view1.findViewById(R.id.gameStatusImg);
							TextView gameStatus = (TextView) view1.findViewById(R.id.gameStatus);
							TextView gameDaysLeft = (TextView) view1.findViewById(R.id.gameDaysLeft);
							
							
							team_one.setText(GlobalClass.getLanguage(context).equals("EN")? games_list.get(i).getTeam1name().toUpperCase():games_list.get(i).getTeam1nameAr());
							team_two.setText(GlobalClass.getLanguage(context).equals("EN")? games_list.get(i).getTeam2name().toUpperCase():games_list.get(i).getTeam2nameAr());
							//Adding Game_ID to all list inflaters
							view1.setTag(games_list.get(i).getId());
							view1.setTag(R.string.app_name, games_list.get(i).getId());
							view1.setTag(R.string.app_id, games_list.get(i).getCanPredict());
							// A status that is not numeric throws here, and the outer catch stops
							// building the rest of the page.
							status  = Integer.parseInt(games_list.get(i).getStatus());
							
							String daysLeft = GlobalFunctions.parseDate(games_list.get(i).getEndDate());
							// The days-left strip is visible only for status 1; for any other
							// status it stays invisible, even when the else branch below sets its
							// text.
							if(status == 1)
							{
								view1.findViewById(R.id.daysLeftLin).setVisibility(View.VISIBLE);
							}
							else
							{
								view1.findViewById(R.id.daysLeftLin).setVisibility(View.INVISIBLE);
							}
								
							
							// Hides the count when it contains "-" or is "0" for a game that is
							// not open. With status 1 and "0", the tile shows "00".
							if(daysLeft.contains("-") || (daysLeft.equals("0") && status != 1))
							{
								view1.findViewById(R.id.daysLeftLin).setVisibility(View.INVISIBLE);
							}
							else
							{
								gameDaysLeft.setVisibility(View.VISIBLE);
								gameDaysLeft.setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?24:24:GlobalClass.getLanguage(context).equals("EN")?18:18);
								// Single digits are padded, so "3" shows as "03" and "12" stays as
								// it is.
								if(daysLeft.length() == 1)
								{
									gameDaysLeft.setText("0"+daysLeft);
								}
								else
								{
									gameDaysLeft.setText(daysLeft);
								}
								
								((TextView)view1.findViewById(R.id.gameDaysLeftLang)).setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?18:20:GlobalClass.getLanguage(context).equals("EN")?12:12);
								((TextView)view1.findViewById(R.id.gameDaysLeftLang)).setText(GlobalClass.getLanguage(context).equals("EN")?"DAYS LEFT":"إيام متبقية");
							}
							
							// 1 and 2 are enabled, while 3 and 4 are disabled and drawn at half
							// opacity; any other value keeps the layout's defaults.
							switch(status)
							{
								case 1://ask game
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?24:30:GlobalClass.getLanguage(context).equals("EN")?15:20);
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"PREDICT":"توقع");
									
									gameStatusImg.setImageResource(R.drawable.ask_status_img);
									view1.setEnabled(true);
									break;	
									
								case 2://result button
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?24:30:GlobalClass.getLanguage(context).equals("EN")?15:20);
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"VIEW":"رؤية");
									
									gameStatusImg.setImageResource(R.drawable.explore_status_img);
									view1.setEnabled(true);
									break;
									
								case 3://disabled
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?24:30:GlobalClass.getLanguage(context).equals("EN")?15:20);
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"VIEW":"رؤية");
									
									gameStatusImg.setImageResource(R.drawable.explore_status_img);
									view1.setEnabled(false);
									view1.setAlpha((float) 0.5);
									break;
									
								case 4://predict button disabled
									gameStatus.setTextSize(GlobalFunctions.isTablet(context)?GlobalClass.getLanguage(context).equals("EN")?24:30:GlobalClass.getLanguage(context).equals("EN")?15:20);
									gameStatus.setText(GlobalClass.getLanguage(context).equals("EN")?"PREDICT":"توقع");
									
									gameStatusImg.setImageResource(R.drawable.ask_status_img);
									view1.setEnabled(false);
									view1.setAlpha((float) 0.5);
									break;
							}
							
							view1.setTag(R.string.ask_the_star_act, games_list.get(i));
							// Stored as an Integer, so the handler can unbox it into an int.
							view1.setTag(R.string.no_thanks, Integer.parseInt(games_list.get(i).getStatus()));
							view1.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(View v) 
								{
									// Reads everything from the tags and not from loop variables,
									// so changes made by updateGameStatus are picked up.
									String game_id = (String) v.getTag(R.string.app_name);
									String canPredict = (String) v.getTag(R.string.app_id);
									int status = (Integer) v.getTag(R.string.no_thanks);
									Games_Bean games_bean = (Games_Bean) v.getTag(R.string.ask_the_star_act); 
									
									if(status == 1)
									{
										// Only "1" opens the submit screen, with request code 112
										// so the host Activity gets a result; any other value
										// shows the already-predicted dialog.
										if(canPredict.equals("1")){
										Intent in = new Intent(context, PredictionsSubmit_Activity.class);
										in.putExtra("game_id", game_id);
										in.putExtra("games_bean", games_bean);
										// Read when the tile is tapped, so it carries the points
										// data from the most recent fetch.
										in.putExtra("pointsPerBooster_bean", pointsPerBooster_bean);
										context.startActivityForResult(in, 112);
										}
										else{
										showDialog();
										}
									}
									else if(status == 2)
									{
										// Status 2 opens the results screen without asking for a
										// result; other statuses do nothing when tapped.
										Intent in = new Intent(context, PredictionsResults_Activity.class);
										in.putExtra("game_id", game_id);
										in.putExtra("games_bean", games_bean);
										in.putExtra("pointsPerBooster_bean", pointsPerBooster_bean);
										context.startActivity(in);
									}
										
								}
							});
							// Add the view in a scrollview
							parentOne.addView(view1);
						}
					}
					else
					{
						// Also shown when a load-more returns no games.
						Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")? "No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
					}
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}
}
