/*
 * Sends a user's question for a star to the server in the background behind a click-blocking
 * overlay, then applies the reply. doInBackground posts five form values and parses the reply into
 * globalHandler. onPostExecute reads that handler to store booster totals, global score and rank,
 * clears the question field and finishes the activity with result code 111. Unlike the prediction
 * task, it makes no network check before starting.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.handlers.GlobalHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class SubmitQuestion_Async extends AsyncTask<Void, Void, String> implements
        View.OnClickListener {
    Activity activity;
    GlobalHandler globalHandler;
    RelativeLayout bar;
    String starId, teamId, question;

    public SubmitQuestion_Async(Activity activity, String starId,
            String teamId, String question) {
        this.activity = activity;
        this.starId = starId;
        this.teamId = teamId;
        this.question = question;
        // The layout must contain a RelativeLayout with id progressBar; a missing view throws from
        // the constructor, outside any try block.
        bar = (RelativeLayout) activity.findViewById(R.id.progressBar);
        bar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // consumes clicks so views under the progress overlay stay untouched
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
    protected String doInBackground(Void... params) {
        // Null unless the reply was read, which onPostExecute treats as failure.
        String resp = null;
        try {
            // Names pair with values index by index, so a new field needs an entry at the same
            // position in both arrays.
            String[] parameters = { "secret", "requestPlatformId", "userId",
                    "starId", "question" };
            String[] values = { GlobalFunctions.GetSisoForDomains(), "2",
                    GlobalClass.get_UserId(activity), starId, question };
            String mUrl = GlobalClass.getHosting(activity)
                    + "submitQuestion.php?";
            InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values, mUrl);
            resp = GlobalFunctions.PrintStream(inputStream);
            // Assigned only after a reply arrives, so a failed request leaves it null and the
            // error branch runs instead.
            globalHandler = new GlobalHandler();
            Xml.parse(resp, globalHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            bar.setVisibility(View.GONE);
            // The server signals failure with "-1", a failed request with null. Any other text is
            // treated as success.
            if (result != null && !result.equals("-1")) {
                /* booster total */
                GlobalClass.setBoosterTotalScore(activity,
                        globalHandler.globalBoostertotal);

                // Passes "0" as the third argument, where the prediction task passes "1".
                GlobalClass.setBoosterByTournScore(activity,
                        globalHandler.tournamentTotal, "0");

                /* global total */
                GlobalClass.setScore(activity, globalHandler.globalTotal);

                /* global rank */
                GlobalClass.setRank(activity, globalHandler.globalRank);

                // After this toast the question input is emptied and its hint reset in the current
                // language, before the activity finishes.
                Toast.makeText(
                        activity,
                        GlobalClass.getLanguage(activity).equals("EN") ? "Your question has been successfully submitted"
                                : "لقد تم إرسال سؤلك بنجاح", Toast.LENGTH_SHORT)
                        .show();
                ((EditText) activity.findViewById(R.id.questionInput))
                        .setText("");
                ((EditText) activity.findViewById(R.id.questionInput))
                        .setHint(GlobalClass.getLanguage(activity).equals("EN") ? "Question"
                                : "السؤال");
                Intent i = new Intent();
                i.putExtra("canAsk", globalHandler.canAsk);
                i.putExtra("starId", starId);
                i.putExtra("tournamentTotal", globalHandler.tournamentTotal);

                // The caller receives code 111 with the ask flag, the star id and the tournament
                // total from the reply.
                activity.setResult(111, i);
                activity.finish();
            } else {
                Toast.makeText(
                        activity,
                        GlobalClass.getLanguage(activity).equals("EN") ? "Something went wrong...try again later"
                                : "خطأ في الإتصال...الرجاء المحاولة لاحقاً",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
