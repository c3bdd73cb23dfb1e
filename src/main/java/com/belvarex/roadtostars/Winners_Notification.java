/*
 * Shows a pop-up saying that a tournament's winners are out. It has two controls that open Winners
 * for the tournament id from the intent, and a close button. It extends Activity directly rather
 * than GlobalActivity, so onPause and onBackPressed handle background music themselves. Both look
 * at the top running task and stop the shared GlobalActivity.backgroundmusic player when that
 * task's top activity belongs to another package.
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

public class Winners_Notification extends Activity implements View.OnClickListener{
	
	ImageView closeNoti_Btn;
	TextView notif_winners_btn;
	TextView notif_winners_text;
	String tournamentId;
	Activity activity = this;
    RelativeLayout playBtnExpired;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winners_notification);
		setupView();
	}

	private void setupView() {
		tournamentId = getIntent().getExtras().getString("tournamentId");

        closeNoti_Btn =(ImageView)findViewById(R.id.closeNoti_Btn);
		closeNoti_Btn.setOnClickListener(this);

		notif_winners_btn = (TextView)findViewById(R.id.notif_winners_btn);
		notif_winners_btn.setOnClickListener(this);

        playBtnExpired = (RelativeLayout)findViewById(R.id.playBtnExpired);
        playBtnExpired.setOnClickListener(this);

		notif_winners_text = (TextView)findViewById(R.id.notif_winners_text);
		// Both texts are chosen from the stored language, English for "EN" and Arabic otherwise.
		notif_winners_text.setText((GlobalClass.getLanguage(activity).equals("EN"))?getResources().getString(R.string.winners_notif_en):getResources().getString(R.string.winners_notif_ar));
		notif_winners_btn.setText((GlobalClass.getLanguage(activity).equals("EN"))?"TO VIEW THE TOURNAMENT WINNERS CLICK HERE":"لعرض الفايزين في البطولة اضغط هنا");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeNoti_Btn:
			finish();
			break;
        case R.id.playBtnExpired:
        {
            // Only tournamentId is passed; Winners reads every flag as false, so it keeps this id.
            Intent intent = new Intent(activity, Winners.class);
            intent.putExtra("tournamentId", tournamentId);
            startActivity(intent);
            finish();
            break;
        }
		case R.id.notif_winners_btn:
		{
			Intent intent = new Intent(activity, Winners.class);
			intent.putExtra("tournamentId", tournamentId);
			startActivity(intent);
			finish();
			break;
		}
		}
	}
	
	@Override
    protected void onPause()
    {
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the topmost task; if its top activity comes from
        // another package, the app is no longer in front and the music is stopped.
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
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // The same check runs before the default back handling.
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
            	GlobalActivity.backgroundmusic.stop();
            }
        }
        super.onBackPressed();
    }

}
