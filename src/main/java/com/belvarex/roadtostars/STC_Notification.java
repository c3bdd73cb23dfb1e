/*
 * Tells a user who is not eligible that they cannot win prizes or appear on the leaderboard, and
 * offers a way to change their phone number. setupView binds the close button and the
 * playBtnExpired container to onClick and picks English or non-English text from the stored
 * language. Choosing the update path opens Update_PhoneNumber with "fromLeaderboard" set to true
 * and closes this screen. onPause and onBackPressed share one foreground check that stops the
 * background music.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;

import java.util.List;

public class STC_Notification extends Activity implements View.OnClickListener{

	Activity activity = this;
	ImageView closeNoti_Btn;
	TextView notif_update_btn;
	RelativeLayout playBtnExpired;
	TextView notif_text;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stc_notification);
		setupView();
	}
	
	
	
	private void setupView(){
		
		closeNoti_Btn = (ImageView)findViewById(R.id.closeNoti_Btn);
		closeNoti_Btn.setOnClickListener(this);
		
		// This label gets no click listener; the update action is bound to playBtnExpired.
		notif_update_btn = (TextView)findViewById(R.id.notif_update_btn);
		playBtnExpired = (RelativeLayout)findViewById(R.id.playBtnExpired);
		playBtnExpired.setOnClickListener(this);
		
		notif_text = (TextView)findViewById(R.id.notif_text);	
		
		if(GlobalClass.getLanguage(activity).equals("EN")){
			notif_text.setText("As your are not an STC customer, your are unfortunately not eligible to win the prizes and will not be listed on the leaderboard.");
			notif_update_btn.setText("TO UPDATE YOUR MOBILE NUMBER, CLICK HERE");
		}else{
			notif_text.setText("بما انك منت عميل ل STC، للأسف ما حتقدر تفوز بالجائزة ولا بينحط اسمك ضمن المتصدرين للعبة.");
			notif_update_btn.setText("لتحديث رقم جوالك، إضغط هنا");
		}
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeNoti_Btn:
			finish();
			break;
			
		case R.id.playBtnExpired:	
		
			Intent ii = new Intent(activity, Update_PhoneNumber.class);
			ii.putExtra("fromLeaderboard", true);
			startActivity(ii);
			// Finishing after starting the next screen keeps this notice off the back stack, so
			// going back from the phone update does not return here.
			finish();
			break;	
		}
	}

	
	
	
	
	@Override
	protected void onPause() {
		// Stop the music when the app is no longer in the foreground
		Context context = getApplicationContext();
	    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

	    // Only the topmost task is queried. If its top activity belongs to another package, the
	    // app has left the foreground and the shared music in GlobalActivity is stopped. Moving to
	    // another screen of this app leaves the music playing.
	    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	    if (!taskInfo.isEmpty()) {
	        ComponentName topActivity = taskInfo.get(0).topActivity;
		    if (!topActivity.getPackageName().equals(context.getPackageName())) {
		    	GlobalActivity.backgroundmusic.stop();
		    } 
	    }
	    
		super.onPause();
	}
	
	
	@Override
	public void onBackPressed() {
		// Same foreground check as onPause, made before the default back handling finishes this
		// activity.
		Context context = getApplicationContext();
	    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

	    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	    if (!taskInfo.isEmpty()) {
	        ComponentName topActivity = taskInfo.get(0).topActivity;
		    if (!topActivity.getPackageName().equals(context.getPackageName())) {
		    	GlobalActivity.backgroundmusic.stop();
		    } 
	    }
	    
		super.onBackPressed();
	}
	
	
	
	
}
