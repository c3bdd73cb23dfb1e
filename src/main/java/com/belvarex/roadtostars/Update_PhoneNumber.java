/*
 * Lets the user register a new phone number in two network steps, then hands off to
 * ValidationCode. A tap on the update button checks the input length, stores the number in the
 * field phoneNumber and in the shared jsonObject, and starts ValidatePhoneAsync, which asks the
 * app's host about the number through checkSTCStatus.php. A reply of "1" chains getOTOP, whose
 * worker thread calls PostJSON to send jsonObject to base_URL with a date header and an HMAC-SHA1
 * Authorization header. Only a 204 status opens ValidationCode with the number and closes this
 * screen. setupView must run before any task, because it creates jsonObject and fills the device
 * fields that PostJSON reads.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;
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

/**
 * setupView passes this activity to setOnClickListener, so GlobalActivity or one of its parents
 * must implement View.OnClickListener; taps reach onClick below, which calls super.onClick first.
 */
public class Update_PhoneNumber extends GlobalActivity{
	//Variable
	Activity activity=this;
	ImageView backBtn;
	EditText phoneNumberInput,phoneNumberInput2;
	TextView updatePhoneNumberBtn;
	RelativeLayout progressBar;
	boolean fromLeaderboard;
	/**
	 * phoneNumber is read from the input on each valid button press and read again by both tasks,
	 * so it must be set before they start; isSTC is only given "1", just before it is sent as an
	 * extra.
	 */
	String isSTC,phoneNumber;
	/**
	 * Written by getOTOP.doInBackground on a worker thread and read in its onPostExecute, which
	 * AsyncTask runs after doInBackground finishes.
	 */
	int resultCode;
	/**
	 * date and encrypted_data are recomputed on every PostJSON call; version_number and
	 * devide_model are filled once in setupView and only feed the User-Agent header.
	 */
	String date,version_number,devide_model,encrypted_data,resultMessage;
	/**
	 * Created once in setupView; put replaces an existing key, so repeated presses overwrite the
	 * two entries rather than adding more.
	 */
	JSONObject jsonObject;
	String base_URL=GlobalClass.outside("https://otp-gateway.example/esb/rs2/public/oneTimePassword");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupView, since findViewById returns views only from the
		// current content.
		setContentView(R.layout.update_phone_number);
		setupView();
		GlobalFunctions.ImplementTagManager(this,getResources().getString(R.string.GTM_update_phone_act));
	}
	private void setupView(){
		backBtn=(ImageView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		
		updatePhoneNumberBtn=(TextView)findViewById(R.id.updatePhoneNumberBtn);
		updatePhoneNumberBtn.setOnClickListener(this);
		
		phoneNumberInput=(EditText)findViewById(R.id.phoneNumberInput);
		phoneNumberInput2=(EditText)findViewById(R.id.phoneNumberInput2);
		
		progressBar=(RelativeLayout)findViewById(R.id.progressBar);
		// A click listener makes the overlay clickable, so while it is visible it takes taps
		// instead of the form beneath it; onClick has no case for it, so only super.onClick sees
		// them.
		progressBar.setOnClickListener(this);
		
		version_number=android.os.Build.VERSION.RELEASE;
		devide_model=android.os.Build.MODEL;
		jsonObject=new JSONObject(); 
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.updatePhoneNumberBtn:
			phoneNumber=phoneNumberInput.getText().toString();
			// Only the length is checked: "12345678" (8 characters) is rejected here, while
			// "123456789" and longer inputs go on unchanged.
			if(phoneNumber.length()<9){
				Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Phone number should be 9 digits":"ينبغي أن يكون رقم الهاتف 9 أرقام", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!phoneNumber.equals("")){
				try {
					// The same number goes under both keys, and that object becomes the request
					// body in PostJSON.
					jsonObject.put("username", phoneNumber);
					jsonObject.put("phoneNumber", phoneNumber);
				}catch(Exception e){
					e.printStackTrace();
				}
				// An AsyncTask instance can run only once, so each press and each retry builds a
				// new task.
				new ValidatePhoneAsync().execute();
			}else{
				Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Enter your STC phone number":"يرجى إدخل رقم STC الخاص بك", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.backBtn:
			finish();
			break;
		}
	}
	private class ValidatePhoneAsync extends AsyncTask<Void, Void, String>{
		boolean isConnected=true;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// When offline, the form and header are hidden and the connection box is shown;
				// doInBackground still runs, but onPostExecute checks isConnected first and shows
				// only a toast.
				if(!GlobalFunctions.CheckNetwork(activity)){
					isConnected=false;
					((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.GONE);
					((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.GONE);
					((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
					((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
					((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
					((TextView)activity.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
							((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
							((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
							new ValidatePhoneAsync().execute();
						}
					});
					if(GlobalClass.getLanguage(activity).equals("EN")){
						((TextView)activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
						((TextView)activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
					}else{
						((TextView)activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
						((TextView)activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
					}
				}else{
					isConnected=true;
					((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
					((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
					((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background_connect);
					((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
					// The overlay appears only on the online path; the "1" branch below leaves it
					// visible while getOTOP runs, and every other online branch hides it.
					progressBar.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(Void... params) {
			try{
				String[] keys={"secret","phoneNumber","requestPlatformId"};
				// Sent with the phone number as the request's parameter values;
				// "requestPlatformId" is always "2" here.
				String[] values={GlobalFunctions.GetSisoForDomains(),phoneNumber,"2"};
				InputStream is=GlobalFunctions.Get_Stream(keys,values,GlobalClass.getHosting(activity)+"checkSTCStatus.php?");
				// The whole reply body becomes the result; any exception returns null, which
				// onPostExecute treats like an unexpected reply.
				return GlobalFunctions.PrintStream(is);
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(!isConnected){
				if(GlobalClass.getLanguage(activity).equals("EN")){
					Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
				}
			}else if(result!=null&&(result.equals("1")||result.equals("0"))){
				if(result.equals("1")){
					// The overlay stays up here; getOTOP.onPreExecute shows it again and its
					// onPostExecute hides it.
					new getOTOP().execute();
				}else if(result.equals("0")){//ALREADY REGISTERED
					progressBar.setVisibility(View.GONE);
					if(GlobalClass.getLanguage(activity).equals("EN")){
						Toast.makeText(activity, "Phone number already exists", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(activity, "رقم الهاتف موجود", Toast.LENGTH_LONG).show();
					}
				}
				
			}else{
				// No reply, or one that is neither "1" nor "0".
				progressBar.setVisibility(View.GONE);
				if(GlobalClass.getLanguage(activity).equals("EN")){
					Toast.makeText(activity, "Something went wrong...Try again later.", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(activity, "خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	class getOTOP extends AsyncTask<Void, Void, Void>{
		boolean isConnected=true;
		@Override
		protected void onPreExecute() {
				super.onPreExecute();
				try{
					if(!GlobalFunctions.CheckNetwork(activity)){
						isConnected=false;
						((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.GONE);
						((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.GONE);
						((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
						((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
						((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
						((TextView)activity.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
								((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
								((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
								((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
								new getOTOP().execute();
							}
						});
						if(GlobalClass.getLanguage(activity).equals("EN")){
							((TextView)activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
							((TextView)activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
						}else{
							((TextView)activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
							((TextView)activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
						}
					}else{
						isConnected=true;
						((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
						((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
						((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background_connect);
						((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		@Override
		protected Void doInBackground(Void... params) {
				try{
					// PostJSON is an outer-class method, so it runs on this worker thread and
					// reads the shared jsonObject and device fields.
					resultCode=PostJSON();
				}catch(Exception e){
					e.printStackTrace();
					// Any exception leaves 0 rather than a status, and onPostExecute maps 0 to the
					// connection error message.
					resultCode=0;
				}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try{
					if(!isConnected){
						if(GlobalClass.getLanguage(activity).equals("EN")){
							Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
						}
					}else{
						progressBar.setVisibility(View.GONE);
						// Only status 204 counts as success. A failed request (resultCode 0) gets
						// the connection error message, every other status the same message.
						if(resultCode==204){
							Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Use the code in order to continue":"يرجى استخدام الرمز من أجل المتابعة", Toast.LENGTH_LONG).show();
							isSTC="1";
							Intent validationCodeIntent=new Intent(activity,ValidationCode.class);
							// These three extras carry the result to ValidationCode: the update
							// flag, "1" and the number that was entered.
							validationCodeIntent.putExtra("fromUpdate", true);
							validationCodeIntent.putExtra("isSTC", isSTC);
							validationCodeIntent.putExtra("phoneNumber", phoneNumber);
							startActivity(validationCodeIntent);
							// Finishing here means going back from ValidationCode does not return
							// to this form.
							activity.finish();
						}else if(resultCode==0){
							Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Something went wrong...Try again later.":"خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(activity, GlobalClass.getLanguage(activity).equals("EN")?"Your number is not an STC number":"رقمك ليس STC", Toast.LENGTH_LONG).show();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
		}
		
	}
	
	public int PostJSON(){
			HttpResponse response = null;
			HttpClient client ;
			
			try{
				// One date value feeds both the HMAC input and the Date header, so the signature
				// matches the sent header.
				date=getDate(); 
				try {
					// If sha1 throws, encrypted_data keeps whatever it held before, and the trim
					// in the Authorization header below runs on that value.
					encrypted_data = sha1(date, "YOUR_HMAC_KEY"); 
				} catch (Exception e) {
					e.printStackTrace();
				} 
				
				client = new DefaultHttpClient();
				
				HttpPost post = new HttpPost (base_URL);
				
				post.addHeader("Accept-Language","en");
				// Android's Base64.DEFAULT ends the encoded signature with a newline, which trim
				// removes, since a header value cannot hold a line break.
				post.addHeader("Authorization", "STCWS RoadToStars:"+encrypted_data.trim());
				post.addHeader("Content-Type", "application/json; charset=utf-8");
				post.addHeader("Date", date.trim());
				post.addHeader("User-Agent" , "RoadToStars.Android;"+version_number.trim()+";1.0;"+devide_model.trim());
				

				// The body is jsonObject's text, e.g.
				// {"username":"123456789","phoneNumber":"123456789"} for input 123456789.
				StringEntity se = new StringEntity(jsonObject.toString());  
				se.setContentType(new BasicHeader("Content-Type", "application/json;"));
				post.setEntity(se);
				response = client.execute(post);
				// The connection manager shuts down right after execute; the status line is read
				// later from the response object already returned.
				client.getConnectionManager().shutdown();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// If client.execute threw, response is still null here. The resulting exception is
			// caught in getOTOP.doInBackground, which sets resultCode to 0, and the user sees the
			// connection error message.
			resultMessage=response.getStatusLine().getReasonPhrase();
			// The numeric status is returned as is; getOTOP treats only 204 as success and any
			// other value as a rejected number.
			return response.getStatusLine().getStatusCode() ;

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both analytics calls run on every resume, not only on the first creation, so returning
		// to this screen counts again.
		GlobalFunctions.SendView(activity, getResources().getString(R.string.update_phone_act));
		GlobalFunctions.Track(activity, getResources().getString(R.string.update_phone_act));
	}
	
	/**
	 * Builds a header date in the pattern "EE, dd MMM yyyy HH:mm:ss z", with the zone fixed to
	 * GMT. Locale.ENGLISH keeps day and month names English whatever the device language.
	 */
	private String getDate(){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		// Pinning the formatter to GMT makes the time independent of the device's zone; the 'z'
		// field then prints the zone name.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The replace is literal: any "+00:00" in the output is removed, so a zone written as
		// "GMT+00:00" becomes "GMT".
		return df.format(c.getTime()).replace("+00:00", "");
	}
	
	// HMAC-SHA1 of the date, Base64-encoded
	private String sha1(String date,String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException
	{
		
		// The key string is turned into UTF-8 bytes and used as the raw HmacSHA1 key.
		SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance ("HmacSHA1") ;  
		mac.init (sks);
		// The MAC covers the UTF-8 bytes of the date string exactly as given, so the caller's date
		// and Date header must be the same text.
		byte[] digest = mac.doFinal (date.getBytes ("UTF-8"));
		// A 20-byte SHA-1 MAC encodes to 28 Base64 characters (one '=' pad), and DEFAULT adds a
		// trailing newline.
		byte[] base64 = Base64.encode (digest, Base64.DEFAULT);

		// Base64 output is plain ASCII, so turning it into a String with the default charset keeps
		// the characters as encoded.
		return new String (base64);
	}
}
