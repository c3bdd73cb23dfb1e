/*
 * Horizontal scroll view that fetches either a page of stars or a page of questions from the
 * server and inflates one row per item into the parentOne container. The public load methods set
 * the list type and reset the offset, then start a GetAllStars_Async task. The task's onPreExecute
 * toggles the activity's offline and progress views, doInBackground calls the endpoint chosen by
 * type and parses the XML into a shared list field, and onPostExecute builds the rows on the main
 * thread. BottomReched runs the same task in append mode, guarded by isRunning and the size of the
 * last page. Row clicks reload the view with one star's questions or open the ask or answer
 * screen, and updateStarStatus patches a star's canAsk flag on both its bean and its row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.AnswerDisplayActivity;
import com.belvarex.roadtostars.AskTheStarsQuestion;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.GetAllStars_Bean;
import com.belvarex.roadtostars.beans.GetQuestions_Bean;
import com.belvarex.roadtostars.handlers.GetAllStars_Handler;
import com.belvarex.roadtostars.handlers.GetQuestions_Handler;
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

/**
 * Expects its own layout to contain loadmore, parent and parentOne, and its context to be an
 * Activity whose layout holds the header, progress overlay, connection box and retry views that
 * the task toggles.
 */
public class StarsListView_ extends PullToRefreshHorizontalScrollView{

	private ImageLoader imageLoader ;
	private DisplayImageOptions options;
	private LinearLayout parentOne;
	LinearLayout parent;
	RelativeLayout root;
	private ProgressBar loadmore;
	String catId = null;
	/**
	 * Offset of the next page sent to the server. Each load method resets it to 0, and every
	 * response that reaches the online branch of onPostExecute advances it by 10.
	 */
	int start = 0;
	/**
	 * Sent as the end parameter and used by BottomReched as the full-page size. Nothing here
	 * changes it, so successive requests send end=10 with start 0, 10, 20 and so on.
	 */
	int end = 10;
	boolean Stop = false;
	boolean isRunning = false;
	String friendsIds = "";
	/**
	 * Selects both the request and the row layout. The empty string loads stars; "1" to "4" load
	 * questions for one star, the latest questions, friends' questions and the user's own
	 * questions.
	 */
	String type = "";
	boolean loaded=false;
	private Activity context;
	private GetAllStars_Async async;
	int previousScrollY = 0;
	String response = null;
	String starId, starTeam;
	boolean toAsk;
	/**
	 * Rebuilt by doInBackground on every run and read by onPostExecute and BottomReched, so it
	 * only ever holds the most recent page.
	 */
	ArrayList<GetQuestions_Bean> getQuestions_array;
	/**
	 * Holds only the latest stars page. updateStarStatus searches this list, so stars from earlier
	 * pages are not found in it.
	 */
	ArrayList<GetAllStars_Bean> getAllStars_list;
	TextView ats_questionAsked,ats_questionDate;
	View view, viewFrom;
	/**
	 * Result of the network check in onPreExecute. onPostExecute reads it to choose between a
	 * plain toast and the normal rendering path.
	 */
	boolean isConnected=true ;

	public StarsListView_(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.context = (Activity) context;
		// ImageLoader is a process-wide singleton, and init is called with the default
		// configuration on each construction of this view.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 200x200 image takes
		// about 80 KB rather than 160 KB. IN_SAMPLE_INT downsamples by whole-number factors.
		options = new  DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Pull gestures are switched off. Content changes through the load methods, BottomReched
		// and the retry button instead.
		setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Resets paging and starts a fresh non-append task; the old rows are removed in onPreExecute
	 * rather than here. It keeps the current friendsIds and starId, which types "3" and "1" read.
	 */
	public void LoadList(final String type)
	{
		this.type=type;
		start=0;
		async=new GetAllStars_Async(false);
		async.execute();
		
		loaded=true;
	}
	
	/**
	 * Stores the ids that type "3" sends as friendsId. It also clears the rows immediately, before
	 * onPreExecute clears them again.
	 */
	public void loadListWithFriends(final String friendsIds,final String type)
	{
		this.friendsIds=friendsIds;
		this.type=type;
		((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
		start=0;
		async=new GetAllStars_Async(false);
		async.execute();	
	}
	
	/**
	 * Sets the star whose questions type "1" requests, then restarts from offset 0. The type
	 * itself is left unchanged, so it must already be "1" for starId to be used.
	 */
	private void LoadFromInside(final String starId, final String starTeam){
		this.starId=starId;
		this.starTeam=starTeam;
		((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
		start=0;
		async=new GetAllStars_Async(false);
		async.execute();	
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The parent is cast to RelativeLayout, so this view must sit directly inside one.
		root = (RelativeLayout) this.getParent();
		// Child views are looked up once the view is attached. The rendering code in onPostExecute
		// reads these fields.
		loadmore = (ProgressBar) this.findViewById(R.id.loadmore);
		parent = (LinearLayout) this.findViewById(R.id.parent);
		parentOne = (LinearLayout) this.findViewById(R.id.parentOne);

		RelativeLayout progress = (RelativeLayout)context.findViewById(R.id.progressBar);
		// Setting a click listener makes the progress overlay clickable, so while it is shown it
		// consumes taps and they do not reach the rows underneath.
		progress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// do nothing
			}
		});

	}

	/**
	 * View has no onDestroy callback, so the host activity has to call this. It removes the rows
	 * and cancels the task; a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
	 * no rows are added afterwards.
	 */
	public void onDestroy()
	{
		try
		{
			if(parentOne != null)
			{
				parentOne.removeAllViews();
			}
			
			if(async != null)
			{
				async.cancel(true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Performs one page request. With forloadmore true it appends to the existing rows and relies
	 * on the small loadmore spinner; with false it clears the rows and shows the full progress
	 * overlay. Each request needs a new instance.
	 */
	class GetAllStars_Async extends AsyncTask<String, String, String>{

		/**
		 * Parsed status of the star row currently being built, reused across loop iterations.
		 */
		int status;
		boolean forloadmore = false;

		public GetAllStars_Async(final boolean forloadmore) {
			this.forloadmore = forloadmore;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				// isRunning is set back to false on every path of onPostExecute. While it is true,
				// BottomReched starts no further page.
				isRunning = true;
				if(!forloadmore)
				{
					(( LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
				}
				// When offline, the list, header and bottom bar are hidden and the connection box
				// with a retry button is shown. doInBackground still runs afterwards, but
				// onPostExecute then only shows a toast because isConnected is false.
				if(!GlobalFunctions.CheckNetwork(context) )
				{
					isConnected=false;
					((RelativeLayout) context.findViewById(R.id.header)).setVisibility(View.GONE);
					((LinearLayout) context.findViewById(R.id.bottomLin)).setVisibility(View.GONE);
					((StarsListView_) context.findViewById(R.id.starsListView)).setVisibility(View.GONE);
					((RelativeLayout) context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
					((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
					((TextView) context.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							((RelativeLayout) context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
							((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);

							// Retry runs the request again for the current type. A new task is
							// needed because an AsyncTask instance can execute only once. It
							// keeps the same forloadmore flag.
							new GetAllStars_Async(forloadmore).execute();
						}
					});
					((TextView) context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN") ? "No Internet Connection" : "لا يوجد اتصال بالإنترنت");
					((TextView) context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN") ? "Try to connect your internet" : "يرجى محاولة الاتصال في وقت لاحق");
				}
				else
				{
					isConnected=true;
					((RelativeLayout) context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
					((RelativeLayout) context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.ats_background);
					((LinearLayout) context.findViewById(R.id.bottomLin)).setVisibility(View.VISIBLE);
					((StarsListView_) context.findViewById(R.id.starsListView)).setVisibility(View.VISIBLE);
					((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
					
					// Append requests leave the overlay hidden, because BottomReched has already
					// shown the loadmore spinner.
					if(!forloadmore)
					{
						((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(final String... params) {
			final GetQuestions_Handler handler = new GetQuestions_Handler();
			// Reset on every run. For type "", or any type outside "1" to "4", the question list
			// therefore stays empty, and a failed request leaves it empty rather than holding the
			// previous page.
			getQuestions_array = new ArrayList<GetQuestions_Bean>();
			try
			{
				if(type.equals(""))
				{
					final GetAllStars_Handler starsHandler = new GetAllStars_Handler();
					// Emptied first, so a request or parse that throws adds no earlier page again.
					getAllStars_list = new ArrayList<GetAllStars_Bean>();

					// Every request sends requestPlatformId 2 and the paging window as decimal
					// strings, for example start "10" and end "10" for the second page.
					String[] keys = {"secret", "requestPlatformId", "userId", "start", "end"};
					String[] values = {GlobalFunctions.GetSisoForDomains(),"2",GlobalClass.get_UserId(context), start + "", end + ""};
					InputStream is = GlobalFunctions.Get_Stream(keys, values,GlobalClass.getHosting(context)+"getAllStars.php?");
					String response = GlobalFunctions.PrintStream(is);
					Xml.parse(response, starsHandler);
					getAllStars_list = starsHandler.getAllStars_list;
				}
				else
				{    
					// Types "1" to "4" share getQuestions.php and send type back to the server.
					// They differ only in the extra key: starId, none, friendsId or userId.
					if(type.equals("1"))	//questions for star
					{
						String[] keys = {"secret", "start", "end", "type", "requestPlatformId", "starId"};
						String[] values = {GlobalFunctions.GetSisoForDomains(), start + "", end + "", type, "2", starId};
						InputStream is = GlobalFunctions.Get_Stream(keys, values,GlobalClass.getHosting(context)+"getQuestions.php?");
						String response = GlobalFunctions.PrintStream(is);
						Xml.parse(response, handler);
						getQuestions_array = handler.getQuestions_array;
					}
					else if(type.equals("2"))	//Latest Questions
					{
						String[] keys = {"secret", "start", "end", "type", "requestPlatformId"};
						String[] values = {GlobalFunctions.GetSisoForDomains(), start + "", end + "", type, "2"};
						InputStream is = GlobalFunctions.Get_Stream(keys, values,GlobalClass.getHosting(context)+"getQuestions.php?");
						String response = GlobalFunctions.PrintStream(is);
						Xml.parse(response, handler);
						getQuestions_array = handler.getQuestions_array;
					}
					else if(type.equals("3"))		//My Friends Questions
					{
						String[] keys = {"secret", "start", "end", "type", "requestPlatformId", "friendsId"};
						String[] values = {GlobalFunctions.GetSisoForDomains(), start + "", end + "",type , "2", friendsIds};
						InputStream is = GlobalFunctions.Get_Stream(keys, values,GlobalClass.getHosting(context)+"getQuestions.php?");
						String response = GlobalFunctions.PrintStream(is);
						Xml.parse(response, handler);
						getQuestions_array = handler.getQuestions_array;
					}
					else if(type.equals("4"))	//My Questions
					{
						String[] keys = {"secret", "start", "end", "type", "requestPlatformId", "userId"};
						String[] values = {GlobalFunctions.GetSisoForDomains(), start + "", end + "",type , "2" ,GlobalClass.get_UserId(context)};
						InputStream is = GlobalFunctions.Get_Stream(keys, values,GlobalClass.getHosting(context)+"getQuestions.php?");
						String response = GlobalFunctions.PrintStream(is);
						Xml.parse(response, handler);
						getQuestions_array = handler.getQuestions_array;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);

			try
			{
				// There are three outcomes: offline before the request gives a toast only; offline
				// now shows the connection box, renders nothing and leaves start unchanged; online
				// renders the page and advances start.
				if(!isConnected)
				{
					isRunning = false;
					Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")?"No Internet Connection":"لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(! GlobalFunctions.CheckNetwork(context) )
					{
						isRunning = false;
						loadmore.setVisibility(View.GONE);
						((RelativeLayout) context.findViewById(R.id.header)).setVisibility(View.GONE);
						((RelativeLayout) context.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
						((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
						((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
						((TextView) context.findViewById(R.id.connMsg1)).setText(GlobalClass.getLanguage(context).equals("EN") ? "No Internet Connection" : "لا يوجد اتصال بالإنترنت");
						((TextView) context.findViewById(R.id.connMsg2)).setText(GlobalClass.getLanguage(context).equals("EN") ? "Try to connect your internet" : "يرجى محاولة الاتصال في وقت لاحق");

					}
					else
					{
						isRunning = false;
						// start advances by 10 whether or not the page had items. After the first
						// page it is 10, so the next BottomReched asks for start 10.
						start += 10;
						loadmore.setVisibility(View.GONE);

						if(type.equals(""))
						{
							(( RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
							// An empty or missing page only shows a toast; in append mode the rows
							// already shown stay in place.
							if(getAllStars_list==null || getAllStars_list.size()==0)
								Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
							else
							{
								parent.setVisibility(View.VISIBLE);
								for(int i = 0; i < getAllStars_list.size(); i++)
								{
									// Inflated with a null parent, so the layout root's own layout
									// parameters are dropped and addView gives the row the
									// container's defaults.
									View view = LayoutInflater.from(context).inflate(R.layout.stars_inflater, null);

									ImageView starImage = (ImageView) view.findViewById(R.id.starImage);
									ImageView starStatusImg = (ImageView) view.findViewById(R.id.starStatusImg);
									TextView starName = (TextView) view.findViewById(R.id.starName);
									TextView starStatus = (TextView) view.findViewById(R.id.starStatus);
									TextView starDaysLeft = (TextView) view.findViewById(R.id.starDaysLeft);
									starName.setText(GlobalClass.getLanguage(context).equals("EN") ? getAllStars_list.get(i).getName() + " " + getAllStars_list.get(i).getLastname() : getAllStars_list.get(i).getNameAr() + " " + getAllStars_list.get(i).getLastnameAr());
									imageLoader.displayImage(getAllStars_list.get(i).getImage(), starImage, options);

									// The plain tag holds the star id so updateStarStatus can find
									// this row with findViewWithTag. The keyed tags use string
									// resource ids only as unique keys and carry id, team, canAsk
									// and, further down, the status for the click handler.
									view.setTag(getAllStars_list.get(i).getId());
									view.setTag(R.string.app_name, getAllStars_list.get(i).getId());
									view.setTag(R.string.app_namex, getAllStars_list.get(i).getTeam());
									view.setTag(R.string.app_id,getAllStars_list.get(i).getCanAsk());

									// A non-numeric status throws NumberFormatException, which the
									// outer catch swallows, so this row and every later row of the
									// page are not added.
									status = Integer.parseInt(getAllStars_list.get(i).getStatus());
									String daysLeft= GlobalFunctions.parseDate(getAllStars_list.get(i).getEndDate());

									if(status == 1)
									{
										view.findViewById(R.id.daysLeftLin).setVisibility(View.VISIBLE);
									}
									else
									{
										view.findViewById(R.id.daysLeftLin).setVisibility(View.INVISIBLE);
									}

									// A value containing "-" always hides the days box, and "0"
									// hides it unless status is 1. Otherwise the box keeps the
									// visibility set just above by status, because this branch
									// only makes the inner text visible.
									if(daysLeft.contains("-") || (daysLeft.equals("0") && status != 1))
									{
										view.findViewById(R.id.daysLeftLin).setVisibility(View.INVISIBLE);
									}
									else
									{
										starDaysLeft.setVisibility(View.VISIBLE);

										starDaysLeft.setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 24 : 24) : (GlobalClass.getLanguage(context).equals("EN") ? 18 : 18));
										// Single digits are padded to two characters: "7" shows as
										// "07", while "12" is shown as is.
										if(daysLeft.length() == 1)
										{
											starDaysLeft.setText("0"+daysLeft);
										}
										else
										{
											starDaysLeft.setText(daysLeft);
										}
										((TextView) view.findViewById(R.id.starDaysLeftLang)).setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 18 : 20) : (GlobalClass.getLanguage(context).equals("EN") ? 12 : 12));
										((TextView) view.findViewById(R.id.starDaysLeftLang)).setText(GlobalClass.getLanguage(context).equals("EN") ? "DAYS LEFT" : "إيام متبقية");
									}

									// Statuses 1 and 4 show the ask label and 2 and 3 the explore
									// label. Rows with status 3 or 4 are disabled and dimmed to
									// half opacity, and a disabled view receives no clicks. Any
									// other status keeps the inflated defaults.
									switch(status)
									{
									case 1:
										starStatus.setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 24 : 30) : (GlobalClass.getLanguage(context).equals("EN") ? 15 : 20));
										starStatus.setText(GlobalClass.getLanguage(context).equals("EN") ? "ASK" : "إسأل");
										starStatusImg.setImageResource(R.drawable.ask_status_img);
										view.setEnabled(true);
										break;
									case 2:
										starStatus.setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 24 : 30) : (GlobalClass.getLanguage(context).equals("EN") ? 15 : 20));
										starStatus.setText(GlobalClass.getLanguage(context).equals("EN") ? "EXPLORE" : "إستكشف");
										starStatusImg.setImageResource(R.drawable.explore_status_img);
										view.setEnabled(true);

										break;
									case 3:
										starStatus.setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 24 : 30) : (GlobalClass.getLanguage(context).equals("EN") ? 15 : 20));
										starStatus.setText(GlobalClass.getLanguage(context).equals("EN") ? "EXPLORE" : "إستكشف");
										starStatusImg.setImageResource(R.drawable.explore_status_img);
										view.setEnabled(false);
										view.setAlpha((float) 0.5);
										break;
									case 4:
										starStatus.setTextSize(GlobalFunctions.isTablet(context) ? (GlobalClass.getLanguage(context).equals("EN") ? 24 : 30) : (GlobalClass.getLanguage(context).equals("EN") ? 15 : 20));
										starStatus.setText(GlobalClass.getLanguage(context).equals("EN") ? "ASK" : "إسأل");
										starStatusImg.setImageResource(R.drawable.ask_status_img);
										view.setEnabled(false);
										view.setAlpha((float)0.5);
										break;
									}
									view.setTag(R.string.no_thanks,Integer.parseInt(getAllStars_list.get(i).getStatus()));

									// Reads the tags back from the clicked view rather than from
									// loop variables, because the listener runs later. Status 2
									// stores this star in starId and reloads with type "1". Status
									// 1 opens the ask screen with request code 111 when canAsk is
									// "1", and shows the limit dialog otherwise. Other statuses do
									// nothing.
									view.setOnClickListener(new View.OnClickListener()
									{
										@Override
										public void onClick(final View v) {

											starId = (String) v.getTag(R.string.app_name);
											starTeam = (String) v.getTag(R.string.app_namex);
											String canAsk = (String)v.getTag(R.string.app_id);
											int status = (Integer)v.getTag(R.string.no_thanks);
											if(status == 2)
											{
												LoadList("1");
											}
											else if(status == 1)
											{
												if(canAsk.equals("1"))
												{
													Intent intent = new Intent(context,AskTheStarsQuestion.class);
													intent.putExtra("starId", starId);
													intent.putExtra("starTeam", starTeam);
													context.startActivityForResult(intent,111);
												}
												else
												{
													showDialog();
												}
											}
										}
									});
									parentOne.addView(view);
								}
							}
						}
						else
						{
							(( RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
							// onPostExecute already runs on the main thread, so runOnUiThread runs
							// this Runnable immediately.
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(getQuestions_array==null || getQuestions_array.size()==0)
										Toast.makeText(context, GlobalClass.getLanguage(context).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
									else
									{
										// The type string, for example "3", is parsed to choose
										// the case in fillRelevant.
										fillRelevant(Integer.parseInt(type), getQuestions_array);
									}
								}
							});
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void BottomReched() {
		super.BottomReched();
		if(type.equals(""))
		{
			// Another page is requested only while the last page came back full (end items), since
			// the list holds only that page.
			if(getAllStars_list.size() >= end && !Stop)
			{
				if(!isRunning)
				{
					loadmore.setVisibility(View.VISIBLE);
					if(async != null)
					{
						async.cancel(true);
					}
					// A fresh instance in append mode is needed because an AsyncTask executes only
					// once. It reuses type, start and the stored ids from the previous request.
					async = new GetAllStars_Async(true);
					async.execute();
				}
			}
		}
		else
		{
			if(getQuestions_array.size() >= end && !Stop)
			{
				if(!isRunning)
				{
					loadmore.setVisibility(View.VISIBLE);
					if(async != null)
					{
						async.cancel(true);
					}

					// Same guard and restart for question lists, measured against
					// getQuestions_array instead of the stars list.
					async = new GetAllStars_Async(true);
					async.execute();
				}
			}
		}
	}


	/**
	 * Appends one row per question to parentOne. All four cases build the same filtered_inflater
	 * row and differ only in how setUserImg picks the user image, which reads the field type
	 * rather than this parameter.
	 */
	private void fillRelevant(final int type, final ArrayList<GetQuestions_Bean> getQuestions_array) {

		((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
		switch(type)
		{
		case 1:			//questions for star
			for(int i = 0; i < getQuestions_array.size(); i++)
			{
				view = LayoutInflater.from(context).inflate(R.layout.filtered_inflater, null);

				ImageView ats_starImg = (ImageView) view.findViewById(R.id.ats_starImg);
				ImageView ats_userImg = (ImageView) view.findViewById(R.id.ats_userImg);
				TextView ats_userName = (TextView) view.findViewById(R.id.ats_userName);
				TextView ats_userTeam = (TextView) view.findViewById(R.id.ats_userTeam);
				TextView ats_starName = (TextView) view.findViewById(R.id.ats_starName);
				ats_questionAsked = (TextView) view.findViewById(R.id.ats_questionAsked);
				ats_questionDate = (TextView) view.findViewById(R.id.ats_questionDate);
				final TextView readAnswerBtn = (TextView) view.findViewById(R.id.readAnswerBtn);
				
					setUserImg(ats_userImg, getQuestions_array.get(i).getUserImage());

				imageLoader.displayImage(getQuestions_array.get(i).getImage(), ats_starImg, options);

				ats_starName.setText(GlobalClass.getLanguage(context).equals("EN") ? getQuestions_array.get(i).getStarName() : getQuestions_array.get(i).getStarNameAr());
				ats_userName.setText(getQuestions_array.get(i).getUserName());
				// Team id "1" maps to the first label in the current language, and any other id
				// maps to the second.
				ats_userTeam.setText(GlobalClass.getLanguage(context).equals("EN") ? (getQuestions_array.get(i).getTeamId().equals("1") ? "REAL MADRID" : "MANCHESTER") : (getQuestions_array.get(i).getTeamId().equals("1") ? "ريال مدريد" : "مانشستر"));

				ats_questionAsked.setText(getQuestions_array.get(i).getQuestion());

				// Only the text before the first space is shown; a value with no space is shown
				// whole.
				String []date = getQuestions_array.get(i).getQuestionDate().split(" ");

				ats_questionDate.setText(date[0]);

				// A non-empty answer enables the button and stores answer, question and star image
				// in keyed tags for the click handler. An empty answer disables the button and
				// shows a pending label.
				if(!getQuestions_array.get(i).getAnswer().equals(""))
				{
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "READ ANSWER" : "إقرأ الإجابة");
					readAnswerBtn.setEnabled(true);
					readAnswerBtn.setTag(R.string.app_name, getQuestions_array.get(i).getAnswer());
					readAnswerBtn.setTag(R.string.app_namex, getQuestions_array.get(i).getQuestion());
					readAnswerBtn.setTag(R.string.youtube_act, getQuestions_array.get(i).getImage());

					// The handler passes the three tagged strings to AnswerDisplayActivity as the
					// extras questionStr, answerStr and star_img.
					readAnswerBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {

							String questionStr = (String)v.getTag(R.string.app_namex);
							String answerStr = (String)v.getTag(R.string.app_name);
							String star_img = (String)v.getTag(R.string.youtube_act);

							Intent intent = new Intent(context,AnswerDisplayActivity.class);
							intent.putExtra("questionStr", questionStr);
							intent.putExtra("answerStr", answerStr);
							intent.putExtra("star_img", star_img);

							context.startActivity(intent);
						}
					});
				}
				else
				{
					readAnswerBtn.setEnabled(false);
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "PENDING ANSWER" : "في انتظار الجواب");
				}
				parentOne.addView(view);
			}

			break;
		case 2:			//for latest
			// Builds the same row as case 1 for the latest questions, with the user image taken
			// from each question.
			for(int i = 0; i < getQuestions_array.size(); i++)
			{
				view = LayoutInflater.from(context).inflate(R.layout.filtered_inflater, null);

				final ImageView ats_starImg = (ImageView) view.findViewById(R.id.ats_starImg);
				ImageView ats_userImg = (ImageView) view.findViewById(R.id.ats_userImg);
				TextView ats_userName = (TextView) view.findViewById(R.id.ats_userName);
				TextView ats_starName = (TextView) view.findViewById(R.id.ats_starName);
				TextView ats_userTeam = (TextView) view.findViewById(R.id.ats_userTeam);
				ats_questionAsked = (TextView) view.findViewById(R.id.ats_questionAsked);
				ats_questionDate = (TextView) view.findViewById(R.id.ats_questionDate);

				final TextView readAnswerBtn = (TextView) view.findViewById(R.id.readAnswerBtn);
				
					setUserImg(ats_userImg, getQuestions_array.get(i).getUserImage());

				imageLoader.displayImage(getQuestions_array.get(i).getImage(), ats_starImg, options);

				ats_starName.setText(GlobalClass.getLanguage(context).equals("EN") ? getQuestions_array.get(i).getStarName() : getQuestions_array.get(i).getStarNameAr());
				ats_userName.setText(getQuestions_array.get(i).getUserName());

				ats_userTeam.setText(GlobalClass.getLanguage(context).equals("EN") ? (getQuestions_array.get(i).getTeamId().equals("1") ? "REAL MADRID" : "MANCHESTER") : (getQuestions_array.get(i).getTeamId().equals("1") ? "ريال مدريد" : "مانشستر"));

				ats_questionAsked.setText(getQuestions_array.get(i).getQuestion());

				String []date = getQuestions_array.get(i).getQuestionDate().split(" ");

				ats_questionDate.setText(date[0]);

				if(!getQuestions_array.get(i).getAnswer().equals(""))
				{
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "READ ANSWER" : "إقرأ الإجابة");
					readAnswerBtn.setEnabled(true);
					readAnswerBtn.setTag(R.string.app_name, getQuestions_array.get(i).getAnswer());
					readAnswerBtn.setTag(R.string.app_namex, getQuestions_array.get(i).getQuestion());
					readAnswerBtn.setTag(R.string.youtube_act, getQuestions_array.get(i).getImage());

					readAnswerBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							
							String questionStr = (String)v.getTag(R.string.app_namex);
							String answerStr = (String)v.getTag(R.string.app_name);
							String star_img = (String)v.getTag(R.string.youtube_act);

							Intent intent = new Intent(context,AnswerDisplayActivity.class);
							intent.putExtra("questionStr", questionStr);
							intent.putExtra("answerStr", answerStr);
							intent.putExtra("star_img", star_img);

							context.startActivity(intent);
						}
					});
				}
				else
				{
					readAnswerBtn.setEnabled(false);
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "PENDING ANSWER" : "في انتظار الجواب");
				}
				parentOne.addView(view);

			}
			break;
		case 3:			//my friends
			// Builds the same row for friends' questions; the friend ids were already applied by
			// the request.
			for(int i = 0; i < getQuestions_array.size(); i++)
			{
				view = LayoutInflater.from(context).inflate(R.layout.filtered_inflater, null);

				final ImageView ats_starImg = (ImageView) view.findViewById(R.id.ats_starImg);
				ImageView ats_userImg = (ImageView) view.findViewById(R.id.ats_userImg);
				TextView ats_userName = (TextView) view.findViewById(R.id.ats_userName);
				TextView ats_starName = (TextView) view.findViewById(R.id.ats_starName);
				TextView ats_userTeam = (TextView) view.findViewById(R.id.ats_userTeam);
				ats_questionAsked = (TextView) view.findViewById(R.id.ats_questionAsked);
				ats_questionDate = (TextView) view.findViewById(R.id.ats_questionDate);

				final TextView readAnswerBtn = (TextView) view.findViewById(R.id.readAnswerBtn);
				
					setUserImg(ats_userImg, getQuestions_array.get(i).getUserImage());

				imageLoader.displayImage(getQuestions_array.get(i).getImage(), ats_starImg, options);

				ats_starName.setText(GlobalClass.getLanguage(context).equals("EN") ? getQuestions_array.get(i).getStarName() : getQuestions_array.get(i).getStarNameAr());
				ats_userName.setText(getQuestions_array.get(i).getUserName());
				ats_userTeam.setText(GlobalClass.getLanguage(context).equals("EN") ? (getQuestions_array.get(i).getTeamId().equals("1") ? "REAL MADRID" : "MANCHESTER") : (getQuestions_array.get(i).getTeamId().equals("1") ? "ريال مدريد" : "مانشستر"));

				ats_questionAsked.setText(getQuestions_array.get(i).getQuestion());

				String []date = getQuestions_array.get(i).getQuestionDate().split(" ");

				ats_questionDate.setText(date[0]);

				if(!getQuestions_array.get(i).getAnswer().equals(""))
				{
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "READ ANSWER" : "إقرأ الإجابة");
					readAnswerBtn.setEnabled(true);
					readAnswerBtn.setTag(R.string.app_name, getQuestions_array.get(i).getAnswer());
					readAnswerBtn.setTag(R.string.app_namex, getQuestions_array.get(i).getQuestion());
					readAnswerBtn.setTag(R.string.youtube_act, getQuestions_array.get(i).getImage());

					readAnswerBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							
							String questionStr = (String)v.getTag(R.string.app_namex);
							String answerStr = (String)v.getTag(R.string.app_name);
							String star_img = (String)v.getTag(R.string.youtube_act);

							Intent intent = new Intent(context,AnswerDisplayActivity.class);
							intent.putExtra("questionStr", questionStr);
							intent.putExtra("answerStr", answerStr);
							intent.putExtra("star_img", star_img);

							context.startActivity(intent);
						}
					});
				}
				else
				{
					readAnswerBtn.setEnabled(false);
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "PENDING ANSWER" : "في انتظار الجواب");
				}
				parentOne.addView(view);
			}

			break;
		case 4:			//my profile (my questions)
			// For the user's own questions, setUserImg ignores each question's user image and
			// shows the signed-in user's stored picture instead.
			for(int i = 0; i < getQuestions_array.size(); i++)
			{
				view = LayoutInflater.from(context).inflate(R.layout.filtered_inflater, null);

				final ImageView ats_starImg = (ImageView) view.findViewById(R.id.ats_starImg);
				final ImageView ats_userImg = (ImageView) view.findViewById(R.id.ats_userImg);
				TextView ats_userName = (TextView) view.findViewById(R.id.ats_userName);
				TextView ats_starName = (TextView) view.findViewById(R.id.ats_starName);
				TextView ats_userTeam = (TextView) view.findViewById(R.id.ats_userTeam);
				ats_questionAsked = (TextView) view.findViewById(R.id.ats_questionAsked);
				ats_questionDate = (TextView) view.findViewById(R.id.ats_questionDate);

				final TextView readAnswerBtn = (TextView) view.findViewById(R.id.readAnswerBtn);

					setUserImg(ats_userImg, getQuestions_array.get(i).getUserImage());

				imageLoader.displayImage(getQuestions_array.get(i).getImage(), ats_starImg, options);

				ats_starName.setText(GlobalClass.getLanguage(context).equals("EN") ? getQuestions_array.get(i).getStarName() : getQuestions_array.get(i).getStarNameAr());
				ats_userName.setText(getQuestions_array.get(i).getUserName());

				ats_userTeam.setText(getQuestions_array.get(i).getTeamId().equals("1") ? "REAL MADRID" : "MANCHESTER");
				ats_userTeam.setText(GlobalClass.getLanguage(context).equals("EN") ? (getQuestions_array.get(i).getTeamId().equals("1") ? "REAL MADRID" : "MANCHESTER") : (getQuestions_array.get(i).getTeamId().equals("1") ? "ريال مدريد" : "مانشستر"));

				ats_questionAsked.setText(getQuestions_array.get(i).getQuestion());

				String []date = getQuestions_array.get(i).getQuestionDate().split(" ");

				ats_questionDate.setText(date[0]);

				if(!getQuestions_array.get(i).getAnswer().equals(""))
				{
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "READ ANSWER" : "إقرأ الإجابة");
					readAnswerBtn.setEnabled(true);
					readAnswerBtn.setTag(R.string.app_name, getQuestions_array.get(i).getAnswer());
					readAnswerBtn.setTag(R.string.app_namex, getQuestions_array.get(i).getQuestion());
					readAnswerBtn.setTag(R.string.youtube_act, getQuestions_array.get(i).getImage());

					readAnswerBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {

							String questionStr = (String)v.getTag(R.string.app_namex);
							String answerStr = (String)v.getTag(R.string.app_name);
							String star_img = (String)v.getTag(R.string.youtube_act);

							Intent intent = new Intent(context,AnswerDisplayActivity.class);
							intent.putExtra("questionStr", questionStr);
							intent.putExtra("answerStr", answerStr);
							intent.putExtra("star_img", star_img);
							context.startActivity(intent);
						}
					});
				}
				else
				{
					readAnswerBtn.setEnabled(false);
					readAnswerBtn.setText(GlobalClass.getLanguage(context).equals("EN") ? "PENDING ANSWER" : "في انتظار الجواب");
				}
				parentOne.addView(view);

			}
			break;
		}
	}

	private void setUserImg(final ImageView ats_userImg, final String userImg) {
		// For type "4" the image comes from the stored login. A login type of "NORMAL" or empty
		// uses the stored user image, the other two recognised login types use their own stored
		// image URL, and any other login type leaves the view untouched. Other types use the URL
		// from the question.
		if(type.equals("4"))
		{
			if(GlobalClass.getLoginType(context).equals("NORMAL") || GlobalClass.getLoginType(context).equals(""))
			{
				imageLoader.displayImage(GlobalClass.get_UserImg(context), ats_userImg, options);
			}
			else if(GlobalClass.getLoginType(context).equals("TWITTER"))
			{
				imageLoader.displayImage(GlobalClass.getTwitter_Img(context),ats_userImg,options); 
				
			}
			else if(GlobalClass.getLoginType(context).equals("FACEBOOK"))
			{
				imageLoader.displayImage(GlobalClass.getFB_Img(context),ats_userImg,options);
				
			}
		}
		else{
			imageLoader.displayImage(userImg, ats_userImg, options);
		}
	}

	/**
	 * Removes all rows without touching paging state, so the next BottomReched still uses the
	 * current start.
	 */
	public void clearView() {
		((LinearLayout)findViewById(R.id.parentOne)).removeAllViews();
	}

	/**
	 * Shown when a star with status 1 has a canAsk value other than "1"; its single button only
	 * dismisses it.
	 */
	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(GlobalClass.getLanguage(context).equals("EN") ? "You have already asked this star the maximum number of questions" : "لقد بلغت العدد الأقصى للأسئلة لهذا النجم");
		builder.setCancelable(true);

		builder.setPositiveButton(GlobalClass.getLanguage(context).equals("EN") ? "OK" : "إلغاء",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Updates canAsk for one star both in the current page list and on its row's keyed tag, so the
	 * next click on that row sees the new value without a reload. The search stops at the first
	 * bean whose id matches; if none matches, i equals the size and only the row tag is updated.
	 */
	public void updateStarStatus(final String starId,final String canAsk)
	{
		int i = 0;
		for(; i < getAllStars_list.size(); i++)
		{
			if(getAllStars_list.get(i).getId().equals(starId))
			{
				break;
			}
		}
		if(i<getAllStars_list.size())
			getAllStars_list.get(i).setCanAsk(canAsk);
	
		// findViewWithTag compares the plain tag set in onPostExecute using equals, so the id
		// string must match exactly. A null result means no such row is shown.
		View view = parentOne.findViewWithTag(starId);
		
		if( view != null)
		{
			view.setTag(R.string.app_id, canAsk);
		}
	}
}
