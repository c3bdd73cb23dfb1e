/*
 * Checks a phone number and one-time code against a remote user service on a background thread,
 * then picks the next screen from the reply. The constructor grabs the progress overlay and the
 * device build info. onPreExecute checks connectivity and either shows an offline panel with a
 * retry button or shows the overlay. GetJSON runs in doInBackground and fills the shared fields
 * responseStr and resultCode, which onPostExecute reads to choose between the success parser, the
 * error parser and a no-connection toast. On a success reply, the nested UpdatePhoneNumber task
 * may be started before SelectTeam opens or the activity finishes.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.SelectTeam;
import com.belvarex.roadtostars.beans.ResponseBean;
import com.belvarex.roadtostars.beans.SuccessBean;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationCode_STC_Async  extends AsyncTask<Void, Void, Void> implements View.OnClickListener{

	Activity activity;
	/**
	 * The phone number and "/basicInfo" are appended to this in GetJSON to form the request URL.
	 */
	String base_URL = GlobalClass.outside("https://www.stc.com.sa/stcesb/stcrs2/private/users/");
	/**
	 * Stays null when the request throws before the body is read; onPostExecute then shows the
	 * no-connection toast.
	 */
	String responseStr;
	String resultMessage;
	RelativeLayout bar;
	/**
	 * HTTP status code returned by GetJSON; it stays 0 if GetJSON throws.
	 */
	int resultCode;
	JSONObject jsonObject;
	SuccessBean successBean;
	String date;
	String encrypted_data;
	String OTP_Code;
	String phoneNumber;
	String version_number;
	String devide_model;
	/**
	 * Set by onPreExecute; doInBackground runs either way, but onPostExecute ignores the reply
	 * when this is false.
	 */
	boolean isConnected=true;
	/**
	 * Holds the "message" of the last error entry that has one, since each entry overwrites it.
	 */
	String errorMessage="";
	String isSTC;
	
	public VerificationCode_STC_Async(Activity activity,String phoneNumber,String OTP_Code,String isSTC) {	
		super();
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.OTP_Code = OTP_Code;
		this.isSTC = isSTC;
		// The activity's layout must contain progressBar, or this cast or the listener call fails
		// in the constructor.
		bar = (RelativeLayout)activity.findViewById(R.id.progressBar);
		bar.setOnClickListener(this);
		
		
		version_number = Build.VERSION.RELEASE;
		devide_model = Build.MODEL;
		jsonObject = new JSONObject();
		
			try {
				jsonObject.put("username", phoneNumber); 
				jsonObject.put("phoneNumber",phoneNumber);
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try 
		{
			// With no network, the header and body are hidden and the offline panel with its retry
			// button is shown instead.
			if(!GlobalFunctions.CheckNetwork(activity))
			{
				isConnected = false;
				((LinearLayout)activity.findViewById(R.id.header)).setVisibility(View.GONE);
				((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.GONE);
				
				((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((ScrollView)activity.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
				
						((LinearLayout)activity.findViewById(R.id.header)).setVisibility(View.VISIBLE);
						((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
						
						((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
						((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
						// A new task is built because an AsyncTask instance can only be executed
						// once.
						new VerificationCode_STC_Async(activity, phoneNumber, OTP_Code,isSTC).execute();
					}
				});
				
				
				// Any language value other than "EN" gets the Arabic text.
				if(GlobalClass.getLanguage(activity).equals("EN"))
				{
					((TextView)activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
				}
				else
				{
					((TextView)activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
				}
			}
			else
			{
				isConnected = true;
				
				((LinearLayout)activity.findViewById(R.id.header)).setVisibility(View.VISIBLE);
				((LinearLayout)activity.findViewById(R.id.bodyLin)).setVisibility(View.VISIBLE);
			
				((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background_connect);
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
							
				
				// The overlay is only shown when online; onPostExecute hides it in both of its
				// branches.
				bar.setVisibility(View.VISIBLE);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try 
		{	
			// If GetJSON throws, resultCode stays 0 and responseStr stays null, so onPostExecute
			// reports no connection.
			resultCode = GetJSON();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try 
		{		
			// A request that got no reply (e.g. a timeout) is told the same way as no connection.
			if(!isConnected || responseStr == null)
			{
				bar.setVisibility(View.GONE);
				if(GlobalClass.getLanguage(activity).equals("EN"))
					Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
			}
			else
			{
				bar.setVisibility(View.GONE);					
				
				
				// A 404 reply is parsed with the success parser just like a 200; any other status
				// goes to the error parser.
				if(resultCode == 200 || resultCode == 404)
				{
					//go to next activity
					
					Intent intent = new Intent(activity,SelectTeam.class);
					
					successBean = runJSONParser(responseStr);
					
	
					// A blacklisted value other than "true" or "false" only hides the overlay and
					// moves on nowhere.
					if(successBean.getBlacklisted().equalsIgnoreCase("false"))
					{
						// With a team already saved, the activity just finishes back to the
						// previous screen; otherwise SelectTeam is opened with the number and the
						// isSTC flag.
						if(!GlobalClass.getTeam(activity).equals(""))
						{	
							new UpdatePhoneNumber().execute();
							activity.finish();
						}
						else
						{	
							
							new UpdatePhoneNumber().execute();							
							intent.putExtra("isSTC",isSTC);
							intent.putExtra("isFromValidation",true);
							intent.putExtra("phoneNumber",phoneNumber);
							activity.startActivity(intent);
							activity.finish();
						}
	
					}
					else if(successBean.getBlacklisted().equalsIgnoreCase("true"))
					{
						if(GlobalClass.getLanguage(activity).equals("EN"))
							Toast.makeText(activity, "This user is not verified", Toast.LENGTH_LONG).show();
						else
							Toast.makeText(activity, "هذا المستخدم غير مؤكد", Toast.LENGTH_LONG).show();
						
						
						// A blacklisted user still reaches SelectTeam with the same extras, after
						// the warning toast and without UpdatePhoneNumber.
						intent.putExtra("isSTC",isSTC);
						intent.putExtra("isFromValidation",true);
						intent.putExtra("phoneNumber",phoneNumber);
						activity.startActivity(intent);
						activity.finish();
					}
				}
				else
				{
					ArrayList<ResponseBean> responseArray;					
					// The parsed errors do not change the toast, which always reports a wrong
					// code.
					responseArray = runErrorJsonParser(responseStr);

					if(GlobalClass.getLanguage(activity).equals("EN"))			
					Toast.makeText(activity,"You have entered a wrong code", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(activity,"لقد قمت بإدخال رمز خاطئ", Toast.LENGTH_LONG).show();	
				}	
				
				
			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	 public int GetJSON() 
	{
		HttpResponse response = null;
			 

		try 
		{
			date = getDate();
		 	
				
			try 
			{
				// The formatted date is signed so the server can recompute the same HMAC from the
				// Date header sent below.
				encrypted_data = sha1(date,"HMAC_SECRET_KEY_PLACEHOLDER");	
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			HttpClient client=new DefaultHttpClient();
			
			String url = base_URL+phoneNumber+"/basicInfo";
			
			HttpGet request=new HttpGet(url);

			HttpContext localContext = new BasicHttpContext();
			
			request.addHeader("Accept-Language","en");
			
			// trim() removes the line break that Base64.DEFAULT appends to the encoded HMAC.
			request.addHeader("Authorization","STCWS RoadToStars:"+encrypted_data.trim());
			request.addHeader("Content-Type","application/json; charset=utf-8");
			
			
			// This must be the exact string that was signed, or the signature will not match.
			request.addHeader("Date",date.trim());		
			request.addHeader("User-Agent","RoadToStars.Android;"+version_number.trim()+";1.0;"+devide_model.trim());
			// The phone number and the one-time code travel together as "number:code" in this
			// header.
			request.addHeader("x-stcws-user",phoneNumber+":"+OTP_Code);
			
			
			 
			
			response=client.execute(request,localContext);
			 

			responseStr = EntityUtils.toString(response.getEntity());

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// The reason phrase is kept in resultMessage, but only the numeric status is returned to
		// doInBackground.
		resultMessage = response.getStatusLine().getReasonPhrase();

		return response.getStatusLine().getStatusCode();
	}

	private String getDate() {
		Calendar c = Calendar.getInstance();
		
		// The pattern gives a short English day and month name, a four-digit year, 24-hour time
		// and the zone name.
		SimpleDateFormat df = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z",Locale.ENGLISH);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// If the zone renders as an offset such as "GMT+00:00", the replace leaves just "GMT".
		return df.format(c.getTime()).replace("+00:00","");
	}
	
	private String sha1(String valueToEnc, String keyString) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
		SecretKeySpec key = new SecretKeySpec(keyString.getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(key);

		// HMAC-SHA1 yields 20 bytes, which Base64 encodes as 28 characters plus a trailing line
		// break.
		byte[] bytes = mac.doFinal(valueToEnc.getBytes("UTF-8"));

		return new String(Base64.encode(bytes, Base64.DEFAULT));
	}
	
	private ArrayList<ResponseBean> runErrorJsonParser(String response) throws Exception
	{
		ArrayList<ResponseBean> responseArray = new ArrayList<ResponseBean>();				
		JSONObject cm;
		ResponseBean responseBean;

		JSONObject obj = new JSONObject(response.toString());			

		// A body without an "errors" array throws here; onPostExecute catches it, so no wrong-code
		// toast appears.
		JSONArray sectionArray = obj.getJSONArray("errors");

		for(int i = 0 ; i <sectionArray.length() ; i++)
		{
			responseBean = new ResponseBean();
			cm = sectionArray.getJSONObject(i);
			// Each error entry may lack "code" or "message"; a missing key leaves that bean field
			// unset.
			if(cm.has("code"))
			responseBean.setCode(cm.getString("code"));
			
			if(cm.has("message")){
				responseBean.setMessage(cm.getString("message"));
				errorMessage = cm.getString("message");
			}
			
			responseArray.add(responseBean);
		}

		return responseArray;
	}
	
	private SuccessBean runJSONParser(String resp) throws Exception
	{
		ArrayList<SuccessBean> success_array = new ArrayList<SuccessBean>();		
		SuccessBean success_bean = new SuccessBean();

		JSONObject cm = new JSONObject(resp.toString());					
				

		// Every key is optional, and an absent key leaves the matching SuccessBean field at its
		// default.
		if(cm.has("customerStatus"))
		success_bean.setCustomerStatus(cm.getString("customerStatus"));
		if(cm.has("customerType"))
		success_bean.setCustomerType(cm.getString("customerType"));
		if(cm.has("blacklisted"))
		   success_bean.setBlacklisted(cm.getString("blacklisted"));
		if(cm.has("token"))
		success_bean.setToken(cm.getString("token"));
		if(cm.has("name"))
		  success_bean.setName(cm.getString("name"));
		if(cm.has("email"))
		success_bean.setEmail(cm.getString("email"));
	    if(cm.has("mobilePhone"))
		success_bean.setMobilePhone(cm.getString("mobilePhone"));
	    if(cm.has("homePhone"))
		success_bean.setHomePhone(cm.getString("homePhone"));
	    if(cm.has("dateOfBirth"))
		success_bean.setDateOfBirth(cm.getString("dateOfBirth"));
	    if(cm.has("gender"))
		  success_bean.setGender(cm.getString("gender"));
	    if(cm.has("avatarId"))
		success_bean.setAvatarId(cm.getString("avatarId"));					

		
	
		success_array.add(success_bean);

		return success_bean;
	}

	// Swallows clicks on the progress overlay
	@Override
	public void onClick(View v) {

		
	}
	/**
	 * Posts the verified number and the isSTC flag to updateSTCStatus.php on the configured host,
	 * and saves isSTC locally only when the server answers "1". It reads the outer task's
	 * activity, phoneNumber and isSTC, and is started just before activity.finish() is called.
	 */
	class UpdatePhoneNumber extends AsyncTask<Void, Void, Void>{


		@Override
		protected Void doInBackground(Void... params) {

			try 
			{		
				
					JSONObject jsonBody = new JSONObject();
					jsonBody.put("secret2", GlobalFunctions.GetSiso2());
					jsonBody.put("userId", GlobalClass.get_UserId(activity));
					jsonBody.put("isSTC", isSTC);
					jsonBody.put("phoneNumber", phoneNumber);
					
					
					// The parameter names and values are paired by index, so both arrays must keep
					// the same order and length.
					String[] parameters = new String[] {"secret","body","requestPlatformId"};
					String[] values = new String[] {GlobalFunctions.GetSisoForDomains(),GlobalFunctions.encryptData(jsonBody.toString()),"2"};
					
				    InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(activity) + "updateSTCStatus.php?");	
				    // Any reply other than exactly "1" leaves the stored isSTC flag unchanged.
				    if(GlobalFunctions.PrintStream(inputStream).equals("1")){
				    	GlobalClass.set_IsSTC(activity, isSTC);
						
				    }
					
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
	}
}
