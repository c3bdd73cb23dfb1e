/*
 * Requests a one-time password for a phone number, then sends the user to code entry or team
 * selection depending on the server's reply. The constructor builds the JSON body and reads device
 * data on the calling thread. onPreExecute shows the progress overlay, and doInBackground runs
 * PostJSON, which signs the current GMT date with sha1 and posts the body. onPostExecute then
 * reads the status code that PostJSON handed over through the resultCode field. A 204 opens
 * ValidationCode; any other code, including the 0 left when the request fails, opens SelectTeam
 * and finishes the activity.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.SelectTeam;
import com.belvarex.roadtostars.ValidationCode;
import com.belvarex.roadtostars.utils.GlobalClass;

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

public class GetOTP_Async extends AsyncTask<Void, Void, Void> implements
		View.OnClickListener {

	String base_URL = GlobalClass.outside("https://api.example/esb/rs2/public/oneTimePassword");
	/**
	 * PostJSON fills date and encrypted_data from one call, so the Authorization signature is
	 * computed over the same date string that goes into the Date header.
	 */
	String resp, encrypted_data, date;
	int resultCode;
	RelativeLayout bar;
	JSONObject jsonObject;
	Activity activity;
	String phoneNumber;
	String version_number, devide_model;
	String resultMessage;
	String isSTC;
	boolean fromUpdate;

	public GetOTP_Async(Activity activity, String phoneNumber) {

		this.activity = activity;
		this.phoneNumber = phoneNumber;
		bar = (RelativeLayout) activity.findViewById(R.id.progressBar);
		// Registering a click listener makes the overlay clickable, so while it is visible it
		// takes taps meant for the views beneath; onClick itself does nothing.
		bar.setOnClickListener(this);
		jsonObject = new JSONObject();

		try {
			// Every "+966" is removed, so a number given with that prefix is sent as the digits
			// after it and one without it is sent unchanged; both keys carry the same value, and a
			// failed put is only logged, leaving the body without these keys.
			jsonObject.put("username", phoneNumber.replace("+966", ""));
			jsonObject.put("phoneNumber", phoneNumber.replace("+966", ""));

		} catch (Exception e) {
			e.printStackTrace();
		}

		version_number = Build.VERSION.RELEASE;
		devide_model = Build.MODEL;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {

			bar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			// resultCode keeps its default 0 if PostJSON throws, and onPostExecute handles that
			// like any reply other than 204.
			resultCode = PostJSON();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			bar.setVisibility(View.GONE);

			// 204 is the only status that leads to code entry, and this branch leaves the activity
			// running while the other branch finishes it.
			if (resultCode == 204) {
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity,
							"Use the code in order to continue",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "يرجى استخدام الرمز من أجل المتابعة", Toast.LENGTH_LONG).show();
				}

				isSTC = "1";
				Intent intent = new Intent(activity, ValidationCode.class);
				// ValidationCode gets the number in the same stripped form that was posted, along
				// with the flag "1" and fromUpdate false.
				intent.putExtra("phoneNumber",
						phoneNumber.replace("+966", ""));
				intent.putExtra("isSTC", isSTC);
				intent.putExtra("fromUpdate", false);
				activity.startActivity(intent);
				activity.setResult(112);
				

			} else {
				if (GlobalClass.getLanguage(activity).equals("EN")) {
					Toast.makeText(activity, "Your number is not an STC number",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "رقمك ليس STC", Toast.LENGTH_LONG)
							.show();
				}
				Intent intent = new Intent(activity, SelectTeam.class);
				isSTC = "0";
				intent.putExtra("isSTC", isSTC);
				intent.putExtra("isFromValidation", false);
				activity.startActivity(intent);
				// setResult(112) comes before finish so the result is in place when the activity
				// closes.
				activity.setResult(112);
				activity.finish();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int PostJSON() {
		HttpResponse response = null;
		try {
			date = getDate();
			try {
				// The signature is an HMAC over the date string alone; if signing throws,
				// encrypted_data stays null and the trim() below throws into the outer catch.
				encrypted_data = sha1(date, "YOUR_HMAC_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(base_URL);
			post.addHeader("Accept-Language", "en");
			post.addHeader("Authorization", "STCWS RoadToStars:"
					+ encrypted_data.trim());
			post.addHeader("Content-Type", "application/json; charset=utf-8");
			post.addHeader("Date", date.trim());
			post.addHeader("User-Agent", "RoadToStars.Android;"
					+ version_number.trim() + ";1.0;" + devide_model.trim());
			// The body is the JSON object built in the constructor; the entity also gets its own
			// Content-Type, separate from the header added above.
			StringEntity se = new StringEntity(jsonObject.toString());
			se.setContentType(new BasicHeader("Content-Type",
					"application/json;"));
			post.setEntity(se);
			response = client.execute(post);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when the try block failed; with response still null these reads throw out
		// of PostJSON to doInBackground's catch.
		resultMessage = response.getStatusLine().getReasonPhrase();
		return response.getStatusLine().getStatusCode();

	}

	private String getDate() {

		Calendar c = Calendar.getInstance();
		String date;

		SimpleDateFormat df = new SimpleDateFormat(
				"EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		// Formatting in GMT with an English locale gives an English day name, two-digit day, month
		// abbreviation, year, 24-hour time and zone name, whatever the device's own zone and
		// language are.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		date = df.format(c.getTime());
		// If the formatter writes the zone as "GMT+00:00", this turns it into plain "GMT";
		// otherwise the string is unchanged.
		return date.replace("+00:00", "");

	}

	// Base64-encoded HMAC-SHA1 of inputMsg under key
	private String sha1(String inputMsg, String key)
			throws UnsupportedEncodingException, NoSuchAlgorithmException,
			InvalidKeyException {
		byte[] rawHmac;
		SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(
				"UTF-8"), "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");

		mac.init(signingKey);

		rawHmac = mac.doFinal(inputMsg.getBytes("UTF-8"));

		// Base64.DEFAULT ends its output with a newline, so the 20-byte digest becomes 28
		// characters plus that newline, which is why the Authorization header trims it.
		return new String(Base64.encode(rawHmac, Base64.DEFAULT));

	}

	@Override
	public void onClick(View v) {

	}

}
