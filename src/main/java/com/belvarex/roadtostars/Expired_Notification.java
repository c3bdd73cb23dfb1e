/*
 * Shows a notice that the game being started will not count toward this month's prize, then lets
 * the user close the notice or continue to play. The launching intent must carry "tournId" and
 * "isExpired" extras, which are later passed to PointsByTournament_Async. The notice text and the
 * play label follow the stored language, and both get a larger size on tablets.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.asyncs.PointsByTournament_Async;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class Expired_Notification extends Activity implements OnClickListener {

	ImageView closeNoti_Btn;
	Activity activity = this;
	TextView notif_text,notif_update_btn;
	String tournId,isExpired;
	RelativeLayout playBtnExpired,progressBar;
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.stc_notification);
	  
	  setupView();
  }
  private void setupView() {
	  closeNoti_Btn = (ImageView)findViewById(R.id.closeNoti_Btn);
	  closeNoti_Btn.setOnClickListener(this);
	  notif_update_btn = (TextView)findViewById(R.id.notif_update_btn);
	  playBtnExpired = (RelativeLayout)findViewById(R.id.playBtnExpired);
	  progressBar = (RelativeLayout)findViewById(R.id.progressBar);
	  // Sets a base size of 18; the language branch below raises it to 22 for English or 25 for
	  // Arabic when GlobalFunctions.isTablet reports a tablet.
	  notif_update_btn.setTextSize(18);
	  playBtnExpired.setOnClickListener(this);
		notif_text = (TextView)findViewById(R.id.notif_text);
	  tournId = getIntent().getExtras().getString("tournId");
	  isExpired = getIntent().getExtras().getString("isExpired");
	  
	  if (GlobalClass.getLanguage(activity).equals("EN")){
          notif_text.setText("This Game won't entitle you to win this month's prize.\n\nBut you can enhance your score and your chance of winning the championship!".toUpperCase());
	       if (GlobalFunctions.isTablet(activity))
	    	   notif_update_btn.setTextSize(22);
          notif_update_btn.setText("PLAY");
	  }else{
          notif_text.setText("هذه اللعبة لا تؤهلك ربح جائزة هذا الشهر، ولكنها  تحسن رصيد نقاطك وتزيد من فرص دخولك السحب لربح البطولة الكبرى.");
	       if (GlobalFunctions.isTablet(activity))
	    	   notif_update_btn.setTextSize(25);
          notif_update_btn.setText("العب");
	  }
	  
  }

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.closeNoti_Btn:
		finish();
	break;
	case R.id.playBtnExpired:
		 
		 // Waits 3000 milliseconds before starting PointsByTournament_Async, and the progress
		 // overlay is shown at once in the meantime.
		 Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		         public void run() { 
		        	 new PointsByTournament_Async(activity,tournId,isExpired).execute(new Void[0]);
		         } 
		    }, 3000); 
		 
		 progressBar.setVisibility(View.VISIBLE);
		 // Giving the overlay this listener makes it clickable, so taps on it fall into the
		 // default case and do nothing, and they do not reach the views beneath it.
		 progressBar.setOnClickListener(this);
	break;
	default:
	break;
	}
}
}
