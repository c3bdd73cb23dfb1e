/*
 * Builds a screen of prize cards from a list of PrizesBean that the launching intent carries under
 * "prizesArray", placing the cards alternately into two columns. setupView does all the work in
 * one pass. It picks the background from the stored team and sets the header from the "fromPrize"
 * extra and the stored language. It then inflates, fills and animates one card per prize, loading
 * logos and prize pictures through two separate LazyLoader instances. onResume passes the screen
 * name to GlobalFunctions.SendView and Track, and onDestroy unbinds the drawables under the root
 * layout.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.util.ArrayList;

public class Prizes extends GlobalActivity{
	
	
	Activity activity = this;

	ArrayList<PrizesBean> prizesArray;
	ImageView backBtn;
	LinearLayout prizesLinOne;
	LinearLayout prizesLinTwo;
	LazyLoader lazyLoader,lazyLoader2;
	private LayoutInflater inflater;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prizes);
		setupView();
		
		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_prizes_act));	
	}
	
	
	
	
	
	private void setupView()
	{
		 
		
		// Only the exact team value "REAL" gets rm_background; any other stored value, including
		// an empty one, falls back to mu_background.
		if(GlobalClass.getTeam(activity).equals("REAL")){
			RelativeLayout mainRel = (RelativeLayout) findViewById(R.id.prizes_layout);
			mainRel.setBackgroundResource(R.drawable.rm_background);
		}else{
			RelativeLayout mainRel = (RelativeLayout) findViewById(R.id.prizes_layout);
			mainRel.setBackgroundResource(R.drawable.mu_background);
		}
		
		inflater = LayoutInflater.from(activity);
		Bundle bundle = getIntent().getExtras();
	    	// The header has three outcomes. With "fromPrize" absent it gets the plain prizes
	    	// title. With "fromPrize" equal to "0" in any letter case it gets the tournament
	    	// title. Any other value leaves whatever text the layout already holds.
	    	if(bundle.getString("fromPrize")!= null){
		    	if(bundle.getString("fromPrize").equalsIgnoreCase("0")){
		    		if(GlobalClass.getLanguage(activity).equals("EN")){
		    		    TextView headerTxt = (TextView)findViewById(R.id.headerTxt);
		    			headerTxt.setText("TOURNAMENT PRIZES");
		    		}else{
		    			TextView headerTxt = (TextView)findViewById(R.id.headerTxt);
		    			headerTxt.setText("الجوائز");	
		    		}
		    			
		    	}
	        }else{
	        	if(GlobalClass.getLanguage(activity).equals("EN")){
	    		    TextView headerTxt = (TextView)findViewById(R.id.headerTxt);
	    			headerTxt.setText("PRIZES");
	    		}else{
	    			TextView headerTxt = (TextView)findViewById(R.id.headerTxt);
	    			headerTxt.setText("الجوائز");	
	    		} 	
	        }
		

	
		 // The two loaders differ only in their second constructor argument; the first serves
		 // prize logos and the second prize pictures.
		 lazyLoader = new LazyLoader(activity,"3");
		 lazyLoader2 = new LazyLoader(activity,"1");	
		
		 
		 prizesArray = (ArrayList<PrizesBean>)bundle.getSerializable("prizesArray");
	
		 
		 prizesLinOne = (LinearLayout)findViewById(R.id.prizesLinOne);
		 
		 prizesLinTwo = (LinearLayout)findViewById(R.id.prizesLinTwo);
	
        
        backBtn = (ImageView)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        
		 // An empty list and a missing list are told apart: size zero shows the no-prizes message,
		 // null shows the error message, and only a non-empty list builds cards.
		 if(prizesArray != null && prizesArray.size()==0){
			 Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"No prizes found":"لا توجد جوائز", Toast.LENGTH_SHORT).show();
		 }else{
			 
					if(prizesArray == null){
						 Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Something went wrong...Try again later":"خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();		
					}else{
				
						 for(int i=0;i<prizesArray.size();i++){
							 
								View convertView = inflater.inflate(R.layout.prizes_inflated, null);
								TextView prizeName = (TextView)convertView.findViewById(R.id.prizeName);
								ImageView prizeLogo = (ImageView)convertView.findViewById(R.id.prizeLogo);
								ImageView prizeImg = (ImageView)convertView.findViewById(R.id.prizeImg);
								TextView prizeTotal = (TextView)convertView.findViewById(R.id.prizeTotal);
								if(GlobalClass.getLanguage(activity).equals("EN")){
									prizeName.setText(prizesArray.get(i).getPrizeDescEn());
									 
								}else{
									prizeName.setText(prizesArray.get(i).getPrizeDescAr());
								}
				
								
								// Shows prizes won out of the total, for example 3 won of 10 gives
								// "3 / 10".
								prizeTotal.setText(prizesArray.get(i).getPrizeTotalWon()+" / "+prizesArray.get(i).getPrizeTotal());
				
							  
							  lazyLoader.DisplayImage(prizesArray.get(i).getPrizeLogo(),activity,prizeLogo,0.2f); 
							  lazyLoader2.DisplayImage(prizesArray.get(i).getPrizeImage(),activity,prizeImg,0.2f);
							  
							  convertView.setPadding(7, 5, 7, 5);
			
							GlobalFunctions.setupAnimation(activity, convertView);
							// Alternate prizes between the two columns
							if(i%2 == 0){
								// Even indices go to the first column and odd ones to the second,
								// so five prizes put indices 0, 2 and 4 in column one and 1 and 3
								// in column two.
								prizesLinOne.addView(convertView);
							}else{
								prizesLinTwo.addView(convertView);
							}
				
						 }
					}		
				
		 }
	}


@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.backBtn:
		finish();
		break;		
	}	
}

@Override
protected void onResume() {
	super.onResume();
	 GlobalFunctions.SendView(activity,getResources().getString(R.string.prizes_act));
	 GlobalFunctions.Track(activity,getResources().getString(R.string.prizes_act));	
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Runs after super.onDestroy and walks the root prizes_layout, which holds both columns of
	// cards, then asks the runtime for a garbage collection.
	GlobalFunctions.unbindDrawables((RelativeLayout)findViewById(R.id.prizes_layout), activity);
	System.gc();
}



}
