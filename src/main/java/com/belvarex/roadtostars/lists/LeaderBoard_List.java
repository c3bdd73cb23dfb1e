/*
 * Shows a horizontal, pull-to-refresh strip of leaderboard cards that fetches pages of entries
 * from the server in the background and appends them. LoadList or loadListWithFriends starts a
 * fresh load at offset 0. Pulling to refresh starts one too. BottomReched starts a load that
 * appends the next page. Each load is a getLeaderBoard_Async: onPreExecute checks the network and
 * switches the host activity's header, list and connection views, doInBackground fetches and
 * parses the XML reply into the shared leaderBoard_array, and onPostExecute turns it into cards
 * and updates the paging state start, Stop and isRunning.
 */
package com.belvarex.roadtostars.lists;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.belvarex.roadtostars.beans.LeaderBoardBean;
import com.belvarex.roadtostars.handlers.LeaderBoard_Handler;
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

public class LeaderBoard_List extends PullToRefreshHorizontalScrollView{

	private LayoutInflater inflater;
	private Activity context; 
	private LinearLayout parentone;

	/**
	 * Filled by the running task's doInBackground and read by its onPostExecute; it is null after
	 * a failed request.
	 */
	ArrayList<LeaderBoardBean> leaderBoard_array;
	ProgressDialog dialog;
	String tournamentId;
	String catId=null;
	String friendsIds;
	RelativeLayout root , bar;
	View viewFrom;
	private ProgressBar loadmore;
	/**
	 * Offset sent to the server; reset to 0 on every fresh load and raised by 10 after each
	 * connected load that got a reply, so pages go 0, 10, 20.
	 */
	int start=0;
	int end=10;
	/**
	 * True once a connected load gets back an empty list, which blocks further bottom-reached
	 * loads until a fresh load or refresh resets paging.
	 */
	boolean Stop =false;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Set on every task start but cleared only in the connected branch of onPostExecute, so after
	 * an offline run BottomReched stays blocked until the retry button's task or a fresh load
	 * finishes connected.
	 */
	boolean isRunning=false;
	boolean loaded=false;
	/**
	 * Kept so the last started task can be cancelled by onDestroy or replaced by BottomReched; the
	 * retry button's task is not stored here.
	 */
	private getLeaderBoard_Async async;
	int previousScrollY=0;


	@SuppressWarnings("deprecation")
	public LeaderBoard_List(Context context2, AttributeSet attrs) {
		super(context2, attrs);

		// The context must be an Activity, because the tasks look up views of the whole screen
		// with context.findViewById.
		context=(Activity) context2;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.prizes_box)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// onRefreshComplete is called right after the task is started, so the pull indicator
		// closes before the data arrives.
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HorizontalScrollView>() {
			public void onRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
				try
				{
					start=0;
					Stop=false;
					((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
					async= new getLeaderBoard_Async(false);
					async.execute();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				onRefreshComplete();
			}
		});
	}

	/**
	 * Unlike the refresh listener, this does not reset Stop; the task's onPreExecute clears the
	 * old cards because it is not a load-more task.
	 */
	public void LoadList(String tournamentId,String friendsIds){
		this.tournamentId=tournamentId;
		this.friendsIds=friendsIds;
		start=0;
		async= new getLeaderBoard_Async(false);
		async.execute();
		loaded=true;
	}

	/**
	 * Same as LoadList, except it also clears the cards at once and does not set loaded.
	 */
	public void loadListWithFriends(String tournamentId,String friendsIds){
		this.tournamentId=tournamentId;
		this.friendsIds=friendsIds;
		((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
		start=0;
		async= new getLeaderBoard_Async(false);
		async.execute();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Assumes the parent is a RelativeLayout; any other parent throws a ClassCastException
		// here.
		root= (RelativeLayout) this.getParent();

		// loadmore and parentone are looked up only here, so BottomReched and onPostExecute need
		// the view to be attached first.
		loadmore = (ProgressBar) findViewById(R.id.loadmore);
		parentone = (LinearLayout) findViewById(R.id.parentone);

		((RelativeLayout)context.findViewById(R.id.progressBar)).setOnClickListener(new OnClickListener() {  
			// The empty handler makes the progress overlay clickable, so taps on it are consumed
			// instead of reaching the views beneath.
			@Override  
			public void onClick(View v) { 	
			}
		});
	}


	public void onDestroy(){
		try{
			if(parentone!=null)
				parentone.removeAllViews();
			if(async!=null)
				async.cancel(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void BottomReched() {
		super.BottomReched();
		// Starts a load only if paging has not reached an empty page and no task is running; any
		// older task is cancelled before the new one appends.
		if(!Stop &&!isRunning){
			loadmore.setVisibility(VISIBLE);
			if(async!=null)
				async.cancel(true);
			async= new getLeaderBoard_Async(true);
			async.execute();
		}
	}

	public void clearView() {
		((LinearLayout)findViewById(R.id.parentone)).removeAllViews();
	}


	/**
	 * forloadmore true appends the next page, false clears parentone first; the task reads and
	 * writes the outer view's start, Stop, isRunning and leaderBoard_array.
	 */
	class getLeaderBoard_Async extends AsyncTask<String, String, String>{
		boolean forloadmore=false;
		String response=null;
		boolean isConnected=true;
		public getLeaderBoard_Async(boolean forloadmore) {
			this.forloadmore=forloadmore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				isRunning=true;
				if(!forloadmore)
				{
					((LinearLayout) findViewById(R.id.parentone)).removeAllViews();
				}
				// With no network the screen shows the connection box with a message in English or
				// Arabic, chosen by the stored language; doInBackground still runs, and
				// onPostExecute shows only a toast.
				if(!GlobalFunctions.CheckNetwork(context))
				{
					isConnected=false;
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.GONE);
					((RelativeLayout) context.findViewById(R.id.list)).setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.leaderBoard_layout)).setBackgroundResource(R.drawable.background2);
					((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
					((TextView) context.findViewById(R.id.retryBtn)).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
							((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
							((RelativeLayout) context.findViewById(R.id.list)).setVisibility(View.VISIBLE);
							// Retry runs a new task in the same mode, not stored in async, so
							// onDestroy cannot cancel it.
							new getLeaderBoard_Async(forloadmore).execute();
						}
					});

					if(GlobalClass.getLanguage(context).equals("EN"))
					{
						((TextView) context.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
						((TextView) context.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
					}
					else
					{
						((TextView) context.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
						((TextView) context.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
					}

					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
				}
				else
				{
					isConnected=true;
					((RelativeLayout)context.findViewById(R.id.header)).setVisibility(View.VISIBLE);
					((RelativeLayout)context.findViewById(R.id.list)).setVisibility(View.VISIBLE);
					((RelativeLayout)context.findViewById(R.id.leaderBoard_layout)).setBackgroundResource((GlobalClass.getTeam(context).equals("REAL")) ? R.drawable.rm_background : R.drawable.mu_background);
					((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			try{	
				LeaderBoard_Handler handler= new LeaderBoard_Handler();
				String[] parameters = {"secret","tournamentId","start","end","friendIds","requestPlatformId"};
				// start is the offset and end is always 10 as sent; both are read when the task
				// runs, not when it was created.
				String[] values = {GlobalFunctions.GetSisoForDomains(),tournamentId,start+"",end+"",friendsIds,"2"};
				InputStream	inputStream = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(context)+"getLeaderboardNew.php?");
				String resp=GlobalFunctions.PrintStream(inputStream);
				android.util.Xml.parse(resp, handler);
				leaderBoard_array=handler.leaderBoard_array;
			}
			catch (Exception e) {
				// Any failure in fetching or parsing ends as a null array, which onPostExecute
				// treats as no results and leaves start unchanged.
				leaderBoard_array=null;
				try{
					e.printStackTrace();
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			return null;
		}

		protected void onPostExecute(String result){
			super.onPostExecute(result);

			try{
				if(!isConnected)
				{
					if(GlobalClass.getLanguage(context).equals("EN"))
					{
						Toast.makeText(context,"No Internet Connection" , Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(context, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					isRunning=false;
					// A failed request leaves no array, so start stays to ask for that page again.
					// An empty page still moves start on by 10 and stops paging until a load brings
					// cards again.
					if(leaderBoard_array!=null)
						start=start+10;
					// Example: a reply of 10 cards at start 0 gives start 10, Stop false and 10
					// new cards. An empty reply gives Stop true and a "no results" toast. A null
					// reply gives Stop false, so the same page can be asked for again.
					Stop=leaderBoard_array!=null && leaderBoard_array.size()==0;
					loadmore.setVisibility(View.GONE);
					((RelativeLayout)context.findViewById(R.id.progressBar)).setVisibility(View.GONE);
					if(leaderBoard_array!=null && leaderBoard_array.size()!=0)
					{
						for (int i = 0; i < leaderBoard_array.size(); i++) {

							View view = inflater.inflate(R.layout.leaderboard_inflater, null);

							TextView userNameLeaderB = (TextView) view.findViewById(R.id.userNameLeaderB);
							TextView userPointsLeaderB = (TextView) view.findViewById(R.id.userPointsLeaderB);
							TextView userRank = (TextView) view.findViewById(R.id.userRank);
							ImageView userImgLeaderB = (ImageView) view.findViewById(R.id.userImgLeaderB);
							ImageView selectedTeamImg = (ImageView) view.findViewById(R.id.selectedTeamImg);

							Bitmap bitImg;
							// A team value of "1" picks one bundled logo and any other value the
							// other; the logo is drawn with rounded edges.
							if(leaderBoard_array.get(i).getLB_team().equals("1"))
								bitImg=BitmapFactory.decodeResource(getResources(), R.drawable.barcelona_logo);
							else
								bitImg=BitmapFactory.decodeResource(getResources(), R.drawable.manchester_logo);
							selectedTeamImg.setImageBitmap(GlobalFunctions.getRoundedShape(bitImg));

							userNameLeaderB.setText(""+leaderBoard_array.get(i).getLB_Name().toUpperCase());
							userPointsLeaderB.setText(GlobalClass.getLanguage(context).equals("EN") ? leaderBoard_array.get(i).getLB_points().toUpperCase() + " PTS" : leaderBoard_array.get(i).getLB_points().toUpperCase() + " نقطة");
							userRank.setText(leaderBoard_array.get(i).getLB_rank().toUpperCase());

							// An empty image field builds the profile picture address from the
							// entry's fb id; otherwise the image value is loaded as given, with
							// the placeholder shown while it loads.
							if(leaderBoard_array.get(i).getLB_image().equals("")){
								imageLoader.displayImage(GlobalClass.outside("https://graph.facebook.com/")+leaderBoard_array.get(i).getLB_fb()+"/picture?type=large",userImgLeaderB,options);
							}
							else{
								imageLoader.displayImage(leaderBoard_array.get(i).getLB_image(),userImgLeaderB,options);
							}

							// Each card is a quarter of the screen width wide and the screen
							// height divided by 1.5 tall, truncated; on a 1080x1920 screen that is
							// 270x1280.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									GlobalFunctions.getScreenWidth(context)/4,
									(int) (GlobalFunctions.getScreenHeight(context)/1.5));
							view.setLayoutParams(lp);
							parentone.addView(view);
						}
					}
					else{
						if(GlobalClass.getLanguage(context).equals("EN"))
						{
							Toast.makeText(context,"No results found" , Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(context, "لا توجد بيانات", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
