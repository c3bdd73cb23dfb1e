/*
 * Loads remote link settings at startup and then routes the user onward. onPreExecute checks the
 * network and shows either an offline panel with a retry button or the progress bar.
 * doInBackground posts two parameters to a remote endpoint and parses the XML reply through
 * LinksForUnityHandler into this task's fields. onPostExecute saves each non-empty value into
 * GlobalClass, then compares the installed version code with the stored one to show a
 * forced-update dialog or open TapAct.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.TapAct;
import com.belvarex.roadtostars.handlers.LinksForUnityHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class GetDomain_Async extends AsyncTask<Void, Void, Void> {
    /**
     * Filled only in doInBackground. If that step throws first, they stay null, the first equals
     * call in onPostExecute throws, and the catch skips every later store, so earlier saved values
     * stand.
     */
    String hosting,androidLink,appleLink,youtube,youtube_ar;
    /**
     * Zero means no version was received, and onPostExecute skips storing it.
     */
    int androidVersion=0;

    RelativeLayout bar;

    /**
     * Set in onPreExecute and read in onPostExecute; doInBackground still runs while offline.
     */
    boolean isConnected = true;

    Activity activity;
    public GetDomain_Async(Activity activity) {
        this.activity = activity;
        // The progress bar is looked up once here, so the activity's content view must already
        // contain it.
        bar = activity.findViewById(R.id.progressBar);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // When offline, the retry button becomes the only way forward, because onPostExecute
            // returns early.
            if (!GlobalFunctions.CheckNetwork(activity)) {
                isConnected = false;
                ((RelativeLayout) activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.background2);
                ((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);
                        ((TextView) activity.findViewById(R.id.retryBtn)).setVisibility(View.GONE);
                        // A fresh task is needed because an AsyncTask instance can be executed
                        // only once.
                        new GetDomain_Async(activity).execute();
                    }
                });

                // Any language value other than "EN" gets the Arabic text.
                if (GlobalClass.getLanguage(activity).equals("EN")) {
                    ((TextView) activity.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
                    ((TextView) activity.findViewById(R.id.connMsg2)).setText("Try to connect your internet");
                } else {
                    ((TextView) activity.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
                    ((TextView) activity.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
                }
            } else {
                isConnected = true;
                ((RelativeLayout) activity.findViewById(R.id.rootRel)).setBackgroundResource(R.drawable.splash);
                ((LinearLayout) activity.findViewById(R.id.connectionBox)).setVisibility(View.GONE);

                bar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            LinksForUnityHandler linksForUnityHandler = new LinksForUnityHandler() ;

            // Names and values are paired by index, so both arrays must keep the same order and
            // length.
            String parameterList[] = {"secret","requestPlatformId"};

            String valueList[] = {GlobalFunctions.GetSisoForDomains(),"2"};

            InputStream inputStream = GlobalFunctions.Get_Stream(parameterList,valueList,GlobalClass.outside("https://api.example/admin/apienc/getDomain.php"));

            String output=GlobalFunctions.PrintStream(inputStream);

            // The handler gathers values while parsing, so its fields are read only after parse
            // returns.
            Xml.parse(output , linksForUnityHandler);

            androidLink=linksForUnityHandler.androidLink;
            androidVersion=linksForUnityHandler.androidVersion;
            appleLink=linksForUnityHandler.appleLink;
            youtube=linksForUnityHandler.youtube;
            youtube_ar=linksForUnityHandler.youtube_ar;
            hosting=linksForUnityHandler.hosting;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // The offline path only shows a toast and returns; nothing is stored and no screen is
            // opened.
            if (!isConnected) {
                if (GlobalClass.getLanguage(activity).equals("EN"))
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                else Toast.makeText(activity, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
                return;
            }
            bar.setVisibility(View.GONE);

            // Only non-empty values overwrite what is stored, so a partial reply keeps the
            // settings from an earlier run.
            if(!androidLink.equals("")){
                GlobalClass.setAndroidLinkForUnity(activity,androidLink);
            }

            if(androidVersion!=0){
                GlobalClass.setAndroidVersionCode(activity,androidVersion);
            }

            if(!appleLink.equals("")){
                GlobalClass.setAppleLinkForUnity(activity,appleLink);
            }
            if(!youtube.equals("")){
                GlobalClass.setYoutube(activity,youtube);
            }
            if(!youtube_ar.equals("")){
                GlobalClass.setYoutube_ar(activity,youtube_ar);
            }
            if(!hosting.equals("")){
                GlobalClass.setHosting(activity,hosting);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, using stored values. If no hosting value has ever been saved,
        // neither branch runs and the activity stays on screen.
        if(GlobalClass.getHosting(activity)!=null&&!GlobalClass.getHosting(activity).equals("")) {
            int code=GlobalFunctions.getVersionCode(activity);
            // For example, installed code 5 with stored 6 shows the dialog, while a stored 5 or 0
            // goes straight to TapAct.
            if (code < GlobalClass.getAndroidVersionCode(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("New version is available");
                builder.setMessage("Update to keep using the application");
                // The dialog can't be dismissed, so the user must either update or leave.
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the activity, so an outdated install can't continue.
                        activity.finish();
                    }
                });
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's store listing, then finishes so the user can't return to
                        // this screen.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belvarex.roadtostars")));
                        activity.finish();
                    }
                });

                builder.show();
            } else {
                // Finishing after the start drops this activity from the back stack.
                activity.startActivity(new Intent(activity, TapAct.class));
                activity.finish();
            }
        }
    }
}
