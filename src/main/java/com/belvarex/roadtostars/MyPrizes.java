/*
 * Lists the user's prizes from a list of MyPrizes_Bean passed in the intent under
 * "MY_PRIZES_ARRAY". setupView sets the header, the team background and two image loaders, then
 * fillPrizes inflates one row per prize into myPrizesDetailsLin. Each row shows the prize name and
 * a redeem message in the selected language, plus won over total and two images loaded in the
 * background. A null or empty list shows a toast instead.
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

import com.belvarex.roadtostars.beans.MyPrizes_Bean;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.belvarex.roadtostars.utils.LazyLoader;

import java.util.ArrayList;

public class MyPrizes extends GlobalActivity {

	ImageView backBtn, selectedTeamImg;
	LinearLayout myPrizesDetailsLin;
	RelativeLayout prizes_layout;
	ArrayList<MyPrizes_Bean> myPrizes_array;
	LazyLoader lazyLoader,lazyLoader2;
	LayoutInflater inflater;
	Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_prizes);

		setupView();
		GlobalFunctions.ImplementTagManager(this,getResources().getString(R.string.GTM_myprizes_act));
		
	}

	private void setupView() {
		
		backBtn=(ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		if (GlobalClass.getLanguage(activity).equals("EN"))
			((TextView)findViewById(R.id.headerText)).setText("MY PRIZES");
		else
			((TextView)findViewById(R.id.headerText)).setText("الجوائز");
		
		// There are separate loaders, lazyLoader for prize images and lazyLoader2 for prize logos,
		// each built with its own second argument.
		lazyLoader = new LazyLoader(activity,"1");
		lazyLoader2 = new LazyLoader(activity,"3");
		//Getting previous arrayList data
		myPrizes_array = (ArrayList<MyPrizes_Bean>)getIntent().getExtras().getSerializable("MY_PRIZES_ARRAY");
		inflater = LayoutInflater.from(this);
		myPrizesDetailsLin = (LinearLayout)findViewById(R.id.myPrizesDetailsLin);
		
		prizes_layout= (RelativeLayout)findViewById(R.id.prizes_layout);
		prizes_layout.setBackgroundResource(GlobalClass.getTeam(activity).equals("REAL")?R.drawable.rm_background:R.drawable.mu_background);
		
		// This must run last, because fillPrizes uses the inflater, the container and the array
		// set above.
		fillPrizes();
	}
	
	private void fillPrizes() {
		//fill prizes accoriding to data received
		if (myPrizes_array == null)
			Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Something went wrong...Try again later":"خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
		else if (myPrizes_array.size()==0)
			Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"No results found":"لا توجد بيانات", Toast.LENGTH_SHORT).show();
		else
			for (int i=0; i<myPrizes_array.size();i++){
				// Each row shows won over total as "won / total"; for example, 1 won of 5 gives "1
				// / 5".
				View view = inflater.inflate(R.layout.my_prizes_inflater, null);

				if (GlobalClass.getLanguage(activity).equals("EN")){//Choose english or arabic data received
					((TextView)view.findViewById(R.id.prizeName)).setText(myPrizes_array.get(i).getMyPrizeDescEn());
					((TextView)view.findViewById(R.id.myPrizesTxt)).setText("I've won 1 prize\ncall 902\nto redeem your prize".toUpperCase());
				}
				else{
					((TextView)view.findViewById(R.id.prizeName)).setText(myPrizes_array.get(i).getMyPrizeDescAr());
					((TextView)view.findViewById(R.id.myPrizesTxt)).setText("فزت بجائزة وحدة\nإتصل ب902\nعشان تبدل نقاطك بالجائزة");
				}
				((TextView)view.findViewById(R.id.prizeTotal)).setText(myPrizes_array.get(i).getMyPrizeTotalWon()+" / "+myPrizes_array.get(i).getMyPrizeTotal());
				// Both images are requested with the same 0.2F argument and fill in once each
				// loader delivers them.
				lazyLoader.DisplayImage(myPrizes_array.get(i).getMyPrizeImage(), activity, (ImageView)view.findViewById(R.id.prizeImg),0.2F);
				lazyLoader2.DisplayImage(myPrizes_array.get(i).getMyPrizeLogo(), activity, (ImageView)view.findViewById(R.id.prizeLogo),0.2F);
				myPrizesDetailsLin.addView(view);
			}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back button is handled, after the base class has seen the click.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // The view is reported and tracked on every resume.
	    GlobalFunctions.SendView(activity,getResources().getString(R.string.myprizes_act));
	    GlobalFunctions.Track(activity, getResources().getString(R.string.myprizes_act));
	
	};

}
