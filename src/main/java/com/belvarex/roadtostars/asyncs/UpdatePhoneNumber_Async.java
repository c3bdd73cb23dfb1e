/*
 * Sends the user's phone number and isSTC flag to the server and keeps the flag locally when the
 * server accepts it. onPreExecute checks the network, records the result in isConnected, and
 * either swaps the screen to a no-connection panel with a retry button or restores the normal
 * views and shows the overlay. doInBackground encrypts a JSON body and keeps the raw reply in
 * resp. onPostExecute reads both fields to choose between a connection toast, saving the flag, or
 * a duplicate-number toast, and retry starts a new task with the same arguments.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

import org.json.JSONObject;

public class UpdatePhoneNumber_Async extends AsyncTask<Void, Void, Void> {
    Activity activity;
    RelativeLayout progressBar;
    /**
     * resp is a field because doInBackground returns Void; it is how the reply reaches
     * onPostExecute, and it stays null if the request throws.
     */
    String resp,isSTC,phoneNumber;
    boolean isFirstTime;
    /**
     * Overwritten by the network check in onPreExecute before the request runs.
     */
    boolean isConnected = true;
    public UpdatePhoneNumber_Async(Activity activity, String isSTC,String phoneNumber,boolean isFirstTime) {
        this.activity = activity;
        this.isSTC = isSTC;
        this.phoneNumber = phoneNumber;
        // Only passed on to the task that the retry button creates.
        this.isFirstTime = isFirstTime;
        progressBar = (RelativeLayout) activity
                .findViewById(R.id.progressBar);
        progressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // consumes clicks so views under the progress overlay stay untouched
            }
        });
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Offline: the bodyRel, or and selectImg views are hidden, the background changes, and
            // the connection box with the retry button appears. The progress overlay is not shown
            // on this path, though doInBackground still runs.
            if (!GlobalFunctions.CheckNetwork(activity)) {
                isConnected = false;
                ((RelativeLayout) activity
                        .findViewById(R.id.bodyRel))
                        .setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.or))
                        .setVisibility(View.GONE);
                ((ImageView) activity
                        .findViewById(R.id.selectImg))
                        .setVisibility(View.GONE);
                ((RelativeLayout) activity
                        .findViewById(R.id.mainRel))
                        .setBackgroundResource(R.drawable.background2);
                ((LinearLayout) activity
                        .findViewById(R.id.connectionBox))
                        .setVisibility(View.VISIBLE);
                ((TextView) activity
                        .findViewById(R.id.retryBtn))
                        .setVisibility(View.VISIBLE);
                ((TextView) activity
                        .findViewById(R.id.retryBtn))
                        .setOnClickListener(new View.OnClickListener() {
                            
                            // An AsyncTask instance can execute only once, so retrying builds a
                            // new task with the same arguments. The click does not reset the
                            // mainRel background; the new task's onPreExecute does that if the
                            // network is back, or hides the views again if it is not.
                            @Override
                            public void onClick(View v) {
                                ((RelativeLayout) activity
                                        .findViewById(R.id.bodyRel))
                                        .setVisibility(View.VISIBLE);
                                ((ImageView) activity
                                        .findViewById(R.id.or))
                                        .setVisibility(View.VISIBLE);
                                ((ImageView) activity
                                        .findViewById(R.id.selectImg))
                                        .setVisibility(View.VISIBLE);
                                ((LinearLayout) activity
                                        .findViewById(R.id.connectionBox))
                                        .setVisibility(View.GONE);
                                ((TextView) activity
                                        .findViewById(R.id.retryBtn))
                                        .setVisibility(View.GONE);
                                new UpdatePhoneNumber_Async(
                                        activity, isSTC, phoneNumber,isFirstTime)
                                        .execute();
                            }
                        });

                // Only the exact language code "EN" gets English text; any other value gets
                // Arabic.
                if (GlobalClass.getLanguage(activity).equals("EN")) {
                    ((TextView) activity.findViewById(R.id.connMsg1))
                            .setText("NO INTERNET CONNECTION");
                    ((TextView) activity.findViewById(R.id.connMsg2))
                            .setText("Try to connect your internet");
                } else {
                    ((TextView) activity.findViewById(R.id.connMsg1))
                            .setText("لا يوجد اتصال بالإنترنت");
                    ((TextView) activity.findViewById(R.id.connMsg2))
                            .setText("يرجى محاولة الاتصال في وقت لاحق");
                }
            } else {
                // Online path: restores the views the offline branch hid. The progress overlay is
                // shown only here.
                isConnected = true;
                ((RelativeLayout) activity
                        .findViewById(R.id.bodyRel))
                        .setVisibility(View.VISIBLE);
                ((ImageView) activity.findViewById(R.id.or))
                        .setVisibility(View.VISIBLE);
                ((ImageView) activity
                        .findViewById(R.id.selectImg))
                        .setVisibility(View.VISIBLE);
                ((RelativeLayout) activity
                        .findViewById(R.id.mainRel))
                        .setBackgroundResource(R.drawable.selectback);
                ((LinearLayout) activity
                        .findViewById(R.id.connectionBox))
                        .setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Void doInBackground(Void... params) {
        try{
            // secret2, userId, isSTC and phoneNumber go into one JSON object that is encrypted and
            // sent as the body parameter, next to the plain secret and platform id.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("secret2", GlobalFunctions.GetSiso2());
            jsonBody.put("userId", GlobalClass.get_UserId(activity));

            jsonBody.put("isSTC", isSTC);
            jsonBody.put("phoneNumber", phoneNumber);
            String[] parameters = { "secret", "body",
                    "requestPlatformId" };
            String[] values = { GlobalFunctions.GetSisoForDomains(),
                    GlobalFunctions.encryptData(jsonBody.toString()), "2" };
            String mUrl = GlobalClass.getHosting(activity)
                    + "updateSTCStatus.php?";
            InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values,
                    mUrl);
            resp = GlobalFunctions.PrintStream(inputStream);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
                // When offline, or when the request got no reply, only a toast is shown.
                if (!isConnected || resp == null) {
                    progressBar.setVisibility(View.GONE);
                    if (GlobalClass.getLanguage(activity).equals("EN"))
                        Toast.makeText(activity,
                                "No Internet Connection",
                                Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity,
                                "لا يوجد اتصال بالإنترنت",
                                Toast.LENGTH_SHORT).show();
                }else{
                    progressBar.setVisibility(View.GONE);
                    // "1" saves the flag locally and "0" shows the duplicate-number toast; any
                    // other reply only hides the overlay, with no message and no change to stored
                    // data.
                    if (resp.equals("1")) {
                        GlobalClass.set_IsSTC(activity,isSTC);
                    }else if(resp.equals("0")){
                        if (GlobalClass.getLanguage(activity).equals("EN"))
                            Toast.makeText(activity,
                                    "Phone number already exists",
                                    Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(activity,
                                    "رقم الهاتف موجود",
                                    Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
