/*
 * Shows the credits screen: setupView binds the back button and the grid, then starts
 * Credits_Async with this activity to load the credits.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvarex.roadtostars.asyncs.Credits_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;

public class Credits extends GlobalActivity {

	ImageView backBtn;
	
	GridView creditsGrid;
	
	Activity activity = this;
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.credits);
	  setupView();
  }
  private void setupView() {
	  
	  backBtn = (ImageView)findViewById(R.id.backBtn);
	  backBtn.setOnClickListener(this);
	  
	  creditsGrid = (GridView)findViewById(R.id.creditsGrid);
	  
	  //Load credits
	  new Credits_Async(activity).execute(new Void[0]);
}
@Override
public void onClick(View v) {
	// The superclass click handling runs first for every view, and then the back button closes the
	// screen.
	super.onClick(v);
	switch (v.getId()) {
	case R.id.backBtn:
	
		finish();
	break;
	default:
	break;
	}
}
}
