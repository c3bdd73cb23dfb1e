/*
 * Shows the verification-code screen for a phone number and lets the user submit the code, switch
 * between English and Arabic, and toggle background music. setupView reads the intent extras and
 * builds the JSON body once. onClick then hands a non-empty code to VerificationCode_STC_Async,
 * but only while isSTC is "1". The inner getOTOP task runs PostJSON off the UI thread; PostJSON
 * signs a GMT date string from getDate with sha1 and posts the body. The returned status, kept in
 * resultCode, decides between staying here and moving on to SelectTeam. onResume brings the music
 * icon and all labels back in line with the stored settings.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.asyncs.VerificationCode_STC_Async;
import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ValidationCode extends GlobalActivity{
	Activity activity = this;
	ImageView backBtn;
	EditText verificationCodeInput;
	TextView submitBtn;
	TextView languageSwitchBtn;
    ImageView musicBtn;
	RelativeLayout bar;
	String phoneNumber;
	boolean fromUpdate;
	/**
	 * Compared with "1" when submit is tapped; getOTOP sets it to "1" on a 204 reply and to "0" on
	 * any other reply.
	 */
	String isSTC;
	
	
	String version_number ;
	String devide_model ;
	/**
	 * Reason phrase of the last reply, set by PostJSON.
	 */
	String resultMessage;
	JSONObject jsonObject;
	/**
	 * Kept in a field so that one string is both the HMAC input and the Date header of the same
	 * request.
	 */
	String date;
	String encrypted_data;
	String base_URL = GlobalClass.outside("https://otp.example/esb/rs2/public/oneTimePassword");

	
	/**
	 * Written by getOTOP.doInBackground and read in onPostExecute; it stays 0 if no request has
	 * finished, and 0 takes the not-204 branch.
	 */
	int resultCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validation_code);
		setupView();
		GlobalFunctions.ImplementTagManager(this, getResources().getString(R.string.GTM_validation_act));
	}
	
	private void setupView() {
		// getExtras() must not be null: the starting intent has to carry phoneNumber, fromUpdate
		// and isSTC.
		phoneNumber = getIntent().getExtras().getString("phoneNumber");
		fromUpdate = getIntent().getExtras().getBoolean("fromUpdate");
		isSTC = getIntent().getExtras().getString("isSTC");
		backBtn = (ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		submitBtn = (TextView)findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		verificationCodeInput = (EditText)findViewById(R.id.verificationCodeInput);
		bar = (RelativeLayout) findViewById(R.id.progressBar);
		bar.setOnClickListener(this);
		
        version_number = android.os.Build.VERSION.RELEASE;
        devide_model = android.os.Build.MODEL;
        // Built once here and reused by every PostJSON call; both keys carry the same phone
        // number.
        jsonObject = new JSONObject();
		try{
			jsonObject.put("username", phoneNumber);
			jsonObject.put("phoneNumber",phoneNumber);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		languageSwitchBtn = (TextView) findViewById(R.id.languageSwitchBtn);
		languageSwitchBtn.setOnClickListener(this);

        musicBtn = (ImageView)findViewById(R.id.musicBtn);
        musicBtn.setOnClickListener(this);
        // Tag 1 means music on and 0 means off; onClick toggles on this tag, while the icon itself
        // is set in onResume.
        musicBtn.setTag(GlobalClass.getMusic(activity) ? 1 : 0);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.submitBtn:
			// When isSTC is anything other than "1", tapping submit does nothing.
			if(isSTC.equals("1")){
				if(verificationCodeInput.getText().toString().equals(""))
					Toast.makeText(activity, "Enter your verfication code", Toast.LENGTH_SHORT).show();
				else{
					String verificationCode = verificationCodeInput.getText().toString();
					new VerificationCode_STC_Async(activity, phoneNumber, verificationCode, "1").execute();
				}
			}
			break;
		case R.id.languageSwitchBtn:
			// The button shows the language the user can switch to, so "EN" means Arabic is active
			// now; after the switch it shows " ع " to offer the way back.
			if(languageSwitchBtn.getText().toString().equals("EN")){
				languageSwitchBtn.setText(" ع ");
				GlobalClass.setLanguage(activity, "EN");
				switchLanguage();
			}
			else{
				languageSwitchBtn.setText("EN");
				GlobalClass.setLanguage(activity, "AR");
				switchLanguage();
			}
			break;
        case R.id.musicBtn:
            if(musicBtn.getTag().equals(0)){
                musicBtn.setTag(1);
                musicBtn.setImageResource(R.drawable.music_on);
                GlobalClass.setMusic(activity, true);
                // A stopped MediaPlayer cannot start again without being prepared, so the old
                // player is released and a new one is created; if there is no player, only the
                // stored setting changes.
                if((backgroundmusic != null) && (!backgroundmusic.isPlaying())){
                    backgroundmusic.release();
                    backgroundmusic = MediaPlayer.create(activity, R.raw.background_music);
                    backgroundmusic.start();
                }
            }
            else{
                musicBtn.setTag(0);
                musicBtn.setImageResource(R.drawable.music_off);
                GlobalClass.setMusic(activity, false);
                if((backgroundmusic != null) && (backgroundmusic.isPlaying()))
                    backgroundmusic.stop();


            }
            break;
		}
	}
	
	
	/**
	 * Asks for a one-time password: shows the progress overlay, runs PostJSON on a background
	 * thread and reacts to its status on the UI thread.
	 */
	class getOTOP extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				bar.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				// Exceptions are caught here, so resultCode keeps its earlier value, which is 0
				// the first time.
				resultCode = PostJSON();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				bar.setVisibility(View.GONE);
				// Only 204 counts as success. The user then stays to enter the code, and isSTC
				// becomes "1" so submit works. Any other status, including the 0 left by a failed
				// request, sends the user to SelectTeam with isSTC "0" and closes this screen.
				if(resultCode == 204){
					Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN") ? "Use the code in order to continue" : "يرجى استخدام الرمز من أجل المتابعة", Toast.LENGTH_LONG).show();
					isSTC = "1";
				}
				else{
					verificationCodeInput.setEnabled(false);
					Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")? "Your number is not an STC number" : "رقمك ليس STC", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(activity, SelectTeam.class);
					isSTC = "0";
					intent.putExtra("isSTC", isSTC);
					intent.putExtra("isFromValidation", false);
					startActivity(intent);
					finish();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds and sends the signed POST, stores the reason phrase in resultMessage and returns the
	 * HTTP status code. It relies on setupView having already filled jsonObject, version_number
	 * and devide_model.
	 */
	public int PostJSON() {
		HttpResponse response = null;
		try {
			date = getDate();

			try {
				// The signature covers only the date string, which the Date header below repeats.
				encrypted_data = sha1(date, "HMAC_SECRET_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(base_URL);
			post.addHeader("Accept-Language", "en"); 
	        // trim drops the line break that Base64.DEFAULT adds after the encoded HMAC.
	        post.addHeader("Authorization", "STCWS" + " " + "RoadToStars" + ":" + encrypted_data.trim());
	        post.addHeader("Content-Type", "application/json; charset=utf-8");
	        post.addHeader("Date", date.trim());
	        post.addHeader("User-Agent", "RoadToStars.Android;" + version_number.trim() + ";1.0;" + devide_model.trim());
	        StringEntity se = new StringEntity(jsonObject.toString());  

            se.setContentType(new BasicHeader("Content-Type", "application/json;"));
	        post.setEntity(se);
	        response = client.execute(post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		resultMessage = response.getStatusLine().getReasonPhrase();
		return response.getStatusLine().getStatusCode();

	}
	
	private String getDate() {
		/* get current date time with Calendar() */
		Calendar c = Calendar.getInstance();
		// Locale.ENGLISH keeps day and month names in English whatever the device language,
		// because this string is both sent as a header and signed.
		SimpleDateFormat df = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		// If the zone comes out as "GMT+00:00", the replace leaves plain "GMT".
		return df.format(c.getTime()).replace("+00:00", "");
	}
	
	/* HMAC-SHA1 of the given text, Base64-encoded */
	private String sha1(String date, String KEY) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
	    // HMAC-SHA1 gives 20 bytes, which Base64 encodes as 28 characters followed by a newline.
	    SecretKeySpec sk = new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA1");
	    Mac mac = Mac.getInstance("HmacSHA1");
	    mac.init(sk);
	    final byte[] hmac = mac.doFinal(date.getBytes("UTF-8"));
	    return new String(Base64.encode(hmac, Base64.DEFAULT));
	}
	
	private void switchLanguage(){
		// Reads the stored language, not the button text, so it has to run after
		// GlobalClass.setLanguage.
		if(GlobalClass.getLanguage(activity).equals("EN")){
			((TextView)findViewById(R.id.headerTxt)).setText("VERIFICATION CODE");
			((TextView)findViewById(R.id.enterTxt)).setText("Enter the code that you have received by sms to confirm your registration.");
			((EditText)findViewById(R.id.verificationCodeInput)).setHint("CODE");
			((TextView)findViewById(R.id.submitBtn)).setText("SUBMIT");
		} else{
			((TextView)findViewById(R.id.headerTxt)).setText("رمز التأكيد");
			((TextView)findViewById(R.id.enterTxt)).setText("عشان تأكد حسابك، الله لا يهينك اكتب هنا الرمز اللي بيجيك برسالة على جوالك");
			((EditText)findViewById(R.id.verificationCodeInput)).setHint("الرمز");
			((TextView)findViewById(R.id.submitBtn)).setText("إرفع");
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
        // Applied on every resume, so music or language changed on another screen shows up here.
        if(GlobalClass.getMusic(activity))
            musicBtn.setImageResource(R.drawable.music_on);
        else
            musicBtn.setImageResource(R.drawable.music_off);

		if(GlobalClass.getLanguage(activity).equals("EN"))
			languageSwitchBtn.setText(" ع ");
		else
			languageSwitchBtn.setText("EN");
		switchLanguage();

		GlobalFunctions.SendView(activity, getResources().getString(R.string.validation_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.validation_act));
	}
}
