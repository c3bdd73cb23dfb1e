/*
 * Registers a new account by posting a multipart form to the server in the background, then starts
 * a nested task that checks the phone number before moving on. onPreExecute checks connectivity
 * and records the result in isConnected. doInBackground still runs afterwards, so onPostExecute
 * reads isConnected before looking at the response. A body of "-1" (set on any exception), empty
 * or null is a generic error, "-2" means the email exists, and anything else is stored as the new
 * user id. The shared progress overlay stays visible until an error path or CheckExistence hides
 * it.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.GCMIntentService;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.SelectTeam;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.facebook.internal.ImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * The class is also the overlay's click listener, using the empty onClick at the end so taps on
 * the overlay do nothing.
 */
public class AddUser_Async extends AsyncTask<Void, Void, Void> implements OnClickListener {
	RelativeLayout bar;
	ProgressDialog dialog;
	/**
	 * resp holds the raw response body, or "-1" when the request threw; token is the push
	 * registration id sent with the form.
	 */
	String resp,token;
	Activity activity;
	/**
	 * The social ids default to empty strings so both form parts always carry a value unless the
	 * login type fills one.
	 */
	String uploadFile = "", userName,phoneNumber, firstName, lastName, email,password, loginType,twitterId="",fbId="";
	ImageDownloader downloader;
	/**
	 * Written in onPreExecute on the UI thread and read in onPostExecute, so it decides which
	 * branch handles the finished request.
	 */
	boolean  isConnected;

	public AddUser_Async(Activity activity, String loginType, String userName, String phoneNumber, String fName,
			 String lName, String email,String password, String imageLink) {
		downloader = new ImageDownloader();
		isConnected = true;
		this.activity = activity;
		this.userName = userName;
		// Strip the country code prefix from the phone number
		this.phoneNumber = phoneNumber.replace("+966", "").replace("+96", "").replace("+9", "").replace("+", "");
		this.firstName = fName;
		this.lastName = lName;
		this.email = email;
		this.password=password;
		this.uploadFile = imageLink;
		this.loginType = loginType;
		// Registering a listener makes the overlay clickable, so touches on it are consumed
		// instead of reaching the form underneath.
		bar = (RelativeLayout) activity.findViewById(R.id.progressBar);
		bar.setOnClickListener(this);
		
		// Only the id matching the login type is read from stored preferences; any other type
		// clears both.
		if(loginType.equals("FACEBOOK"))
			fbId=GlobalClass.getFB_Id(activity);
		else if(loginType.equals("TWITTER"))
			twitterId=GlobalClass.getTwitter_Id(activity);
		else
		{
			fbId="";
			twitterId="";
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (!GlobalFunctions.CheckNetwork(activity)) {
				// Offline: the form and header are hidden and a connection box with a retry button
				// is shown in their place.
				isConnected = false;
				((ScrollView)activity.findViewById(R.id.scrollView)).setVisibility(View.GONE);
				((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.GONE);
				((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.retryBtn)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((ScrollView)activity.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
						((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
						((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
						((TextView)activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
						
						// The retry builds a fresh task from the same values, because an AsyncTask
						// instance can run only once. The stored phone number has no "+" left, so
						// stripping it again changes nothing.
						AddUser_Async addUser=new AddUser_Async(activity, loginType, userName, phoneNumber, firstName, lastName, email, password, uploadFile);
						addUser.execute();

					}
				});
				
				

				// Any language setting other than "EN" gets the Arabic messages.
				if (GlobalClass.getLanguage(activity).equals("EN")){
					((TextView)activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
				}
				else{
					((TextView)activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
					((TextView)activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
				}

			} else{
				isConnected = true;
				((ScrollView)activity.findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
				((RelativeLayout)activity.findViewById(R.id.headerRel)).setVisibility(View.VISIBLE);
				((RelativeLayout)activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background_connect);
				((LinearLayout)activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
				// The overlay is shown only on the online path, and the offline path leaves it
				// untouched.
				bar.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... param) {

		try {
			HttpClient httpClient = GlobalFunctions.getTolerantClient();

			

			HttpPost httpPost = new HttpPost(GlobalClass.getHosting(activity)+ "addUserNew.php?");
            httpPost.addHeader("charset", HTTP.UTF_8);
			HttpContext localContext = new BasicHttpContext();
			MultipartEntity mpEntity = new MultipartEntity();
			byte[] data = null;
			
			// The push registration id is read from the service's static field and saved before
			// being sent, so later requests can read it back.
			token=GCMIntentService.regIdStr;
			GlobalClass.setToken(activity, token);
			
			// NORMAL sends the password and an optional local photo. FACEBOOK and TWITTER omit the
			// password and fetch the photo from the image URL instead.
			if (loginType.equals("NORMAL")) {

				if (uploadFile != null && !uploadFile.equals("")) {
					// The local image file is decoded and re-encoded as JPEG at quality 100 before
					// upload. An empty or null path skips the photo part entirely.
					Bitmap bitmap = GlobalFunctions.decodeFile(uploadFile, 0);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					data = bos.toByteArray();
				}

				mpEntity.addPart("secret", new StringBody(GlobalFunctions.GetSisoForDomains(),Charset.forName("UTF-8")));
				mpEntity.addPart("username", new StringBody(userName,Charset.forName("UTF-8")));
				mpEntity.addPart("password", new StringBody(password,Charset.forName("UTF-8")));
				mpEntity.addPart("facebookId", new StringBody(fbId,Charset.forName("UTF-8")));
				mpEntity.addPart("twitterId", new StringBody(twitterId,Charset.forName("UTF-8")));
				mpEntity.addPart("fname", new StringBody(firstName,Charset.forName("UTF-8")));
				mpEntity.addPart("lname", new StringBody(lastName,Charset.forName("UTF-8")));
				mpEntity.addPart("email", new StringBody(email,Charset.forName("UTF-8")));
				mpEntity.addPart("phone", new StringBody(phoneNumber,Charset.forName("UTF-8")));
				mpEntity.addPart("deviceId", new StringBody(GlobalFunctions.getDevice_ID(activity),Charset.forName("UTF-8")));
				mpEntity.addPart("token", new StringBody(token,Charset.forName("UTF-8")));
				// Both platform fields are sent as "2", the same value every request in these
				// tasks uses for requestPlatformId.
				mpEntity.addPart("platformId", new StringBody("2",Charset.forName("UTF-8")));
				mpEntity.addPart("requestPlatformId", new StringBody("2",Charset.forName("UTF-8")));
				
				if (data != null) {
					mpEntity.addPart("uploaded", new ByteArrayBody(data, "uploaded.jpg"));
				}
			} else if (loginType.equals("FACEBOOK") || loginType.equals("TWITTER")) {
				Bitmap bitmap = null;

				bitmap = GlobalFunctions.getBitmapFromURL(uploadFile);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				data = bos.toByteArray();

				mpEntity.addPart("secret", new StringBody(GlobalFunctions.GetSisoForDomains(),Charset.forName("UTF-8")));
				mpEntity.addPart("username", new StringBody(userName,Charset.forName("UTF-8")));
				mpEntity.addPart("facebookId", new StringBody(fbId,Charset.forName("UTF-8")));
				mpEntity.addPart("twitterId", new StringBody(twitterId,Charset.forName("UTF-8")));
				mpEntity.addPart("fname", new StringBody(firstName,Charset.forName("UTF-8")));
				mpEntity.addPart("lname", new StringBody(lastName,Charset.forName("UTF-8")));
				mpEntity.addPart("email", new StringBody(email,Charset.forName("UTF-8")));
				mpEntity.addPart("phone", new StringBody(phoneNumber,Charset.forName("UTF-8")));
				mpEntity.addPart("deviceId", new StringBody(GlobalFunctions.getDevice_ID(activity),Charset.forName("UTF-8")));
				mpEntity.addPart("token", new StringBody(token,Charset.forName("UTF-8")));
				mpEntity.addPart("platformId", new StringBody("2",Charset.forName("UTF-8")));
				mpEntity.addPart("requestPlatformId", new StringBody("2",Charset.forName("UTF-8")));

				// The photo part is added only when the login type is TWITTER.
				if(loginType.equals("TWITTER"))
				mpEntity.addPart("uploaded", new ByteArrayBody(data, "uploaded.jpg"));
				
			}

			httpPost.setEntity(mpEntity);
			HttpResponse response = httpClient.execute(httpPost, localContext);
			// The whole response body becomes the string that onPostExecute interprets.
			resp = GlobalFunctions.PrintStream(response.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building or sending the request collapses into the same "-1"
			// sentinel as a generic error.
			resp = "-1";
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// When offline, the response produced by the still-running background step is ignored
			// and only the no-connection toast is shown.
			if (!isConnected) {
				if (GlobalClass.getLanguage(activity).equals("EN"))
					Toast.makeText(activity, "No Internet Connection",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(
							activity,
							"لا يوجد اتصال بالإنترنت",
							Toast.LENGTH_SHORT).show();
			}
			else if (resp != null && !resp.equals("-1") && !resp.equals("")) {
				// "-2" is handled as a duplicate email: the overlay is hidden so the user can edit
				// the form.
				if (resp.equals("-2")) {
					if (GlobalClass.getLanguage(activity).equals("EN"))
						Toast.makeText(activity, "Email already exists",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(
								activity,
								"البريد الالكتروني موجود",
								Toast.LENGTH_SHORT).show();
					bar.setVisibility(View.GONE);
				}
				else {

					GlobalFunctions.SendView(activity, "User did register");
					GlobalFunctions.Track(activity, "User did register");
					
					// Any other non-empty body is stored verbatim as the user id.
					GlobalClass.set_UserId(activity, resp);
					
					// The display name is chosen by the login type stored in preferences, not the
					// field passed in. For example, NORMAL with "John" and "Doe" stores "John
					// Doe".
					if(GlobalClass.getLoginType(activity).equals("NORMAL"))
					GlobalClass.set_UserName(activity, firstName+" "+lastName);
					else if(GlobalClass.getLoginType(activity).equals("FACEBOOK"))
						GlobalClass.set_UserName(activity,GlobalClass.getFB_Fname(activity)+" "+GlobalClass.getFB_Lname(activity));
					else if(GlobalClass.getLoginType(activity).equals("TWITTER"))
						GlobalClass.set_UserName(activity,GlobalClass.getTwitter_Name(activity));
					
					
					GlobalClass.setSignIn(activity, false);
					// The overlay stays visible here; CheckExistence hides it once the phone check
					// returns.
					CheckExistence checkExistence = new CheckExistence();
					checkExistence.execute();
				}
			}
			else {
				if (GlobalClass.getLanguage(activity).equals("EN"))
					Toast.makeText(activity, "Something went wrong...try again later",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(activity, "خطأ في الإتصال...الرجاء المحاولة لاحقاً",
							Toast.LENGTH_SHORT).show();
				bar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the stored phone number to checkSTCStatus.php and routes the user on the reply. null
	 * (failure) shows an error, "0" goes straight to team selection, and any other value starts
	 * the OTP request.
	 */
	class CheckExistence extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... param) {
			// Send Phone Number to Check if Already Exists
			InputStream inputStream;
			String checkNumber=null;
			try {

				String[] Params = new String[] { "secret", "phoneNumber","requestPlatformId"};
				// The phone number here is the already stripped form built in the constructor.
				String[] Values = new String[] { GlobalFunctions.GetSisoForDomains(), phoneNumber,"2" };
				inputStream = GlobalFunctions.Get_Stream(Params, Values, GlobalClass.getHosting(activity) + "checkSTCStatus.php?");

				checkNumber = GlobalFunctions.PrintStream(inputStream);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return checkNumber;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The overlay is hidden first so every branch below leaves it gone.
				bar.setVisibility(View.GONE);

				if (result == null) {
					if (GlobalClass.getLanguage(activity).equals("EN"))
						Toast.makeText(activity, "Something went wrong...try again later", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(activity, "خطأ في الإتصال...الرجاء المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					if (GlobalClass.getLanguage(activity).equals("EN"))
						Toast.makeText(activity, "Phone number already exists",
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(
								activity,
								"رقم الهاتف موجود",
								Toast.LENGTH_LONG).show();

					String isSTC = "0";
					Intent intent = new Intent(activity, SelectTeam.class);
					intent.putExtra("isSTC", isSTC);
					// SelectTeam is told the user is not from validation, with isSTC set to "0".
					intent.putExtra("isFromValidation", false);
					activity.startActivity(intent);
					// Result code 112 goes back to whichever activity started this one for a
					// result, and finish closes the registration screen.
					activity.setResult(112);
					activity.finish();

				} else {

					// The same stripping chain runs again; on an already stripped number it leaves
					// the digits unchanged.
					GetOTP_Async getOTP = new GetOTP_Async(activity, phoneNumber.replace(
							"+966", "").replace("+96", "").replace("+9", "").replace("+", ""));
					getOTP.execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Left empty on purpose: it only gives the progress overlay a listener so it swallows taps.
	 */
	@Override
	public void onClick(View v) {

	}
}
