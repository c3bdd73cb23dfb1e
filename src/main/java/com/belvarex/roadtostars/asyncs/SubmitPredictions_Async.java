/*
 * Sends a match prediction to the server in the background while a full-screen overlay blocks
 * input, then applies the reply. onPreExecute shows the overlay, doInBackground posts nine form
 * values and parses the reply into globalHandler, and onPostExecute reads that handler. It stores
 * the booster totals, global score and rank, then finishes the activity with result code 112. The
 * handler field is the only state passed from the background step to the UI step, and AsyncTask
 * makes its writes visible to onPostExecute.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.handlers.GlobalHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

import java.io.InputStream;

public class SubmitPredictions_Async extends AsyncTask<Void, Void, String> implements
    View.OnClickListener {
    Activity activity;
    GlobalHandler globalHandler;
    RelativeLayout progressBar;
    String game_id, scoreTeam1Int, scoreTeam2Int, penaltiesNumberInt, redCardsNumberInt,
        yellowCardsNumberInt;
    
    public SubmitPredictions_Async(Activity activity, String game_id, String scoreTeam1Int,
        String scoreTeam2Int, String penaltiesNumberInt, String redCardsNumberInt,
        String yellowCardsNumberInt) {
        this.activity = activity;
        this.game_id = game_id;
        this.scoreTeam1Int = scoreTeam1Int;
        this.scoreTeam2Int = scoreTeam2Int;
        this.penaltiesNumberInt = penaltiesNumberInt;
        this.redCardsNumberInt = redCardsNumberInt;
        this.yellowCardsNumberInt = yellowCardsNumberInt;
        // The host layout must hold a RelativeLayout with id progressBar; the constructor has no
        // try block, so a missing view or a view of another type throws here, before the task ever
        // starts.
        progressBar = (RelativeLayout) activity.findViewById(R.id.progressBar);
        progressBar.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // consumes clicks so views under the progress overlay stay untouched
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            progressBar.setVisibility(View.VISIBLE);
            // The check only warns: it does not cancel the task, so doInBackground still attempts
            // the request.
            if (!GlobalFunctions.CheckNetwork(activity)) {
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
    
    @Override
    protected String doInBackground(Void... params) {
        // Stays null if any step before PrintStream returns throws, and onPostExecute treats null
        // as a failed request.
        String resp = null;
        try {
            // Each name pairs with the value at the same index in values. The constructor takes
            // penalties before the card counts, but here red cards, yellow cards and penalties
            // come last in that order, so both arrays must be edited together.
            String[] parameters = { "secret", "requestPlatformId", "userId", "gameId",
                "team_1_score", "team_2_score", "red_cards_count", "yellow_cards_count",
                "penalties_count" };
            String[] values = { GlobalFunctions.GetSisoForDomains(), "2", GlobalClass.get_UserId(activity),
                game_id, scoreTeam1Int, scoreTeam2Int, redCardsNumberInt, yellowCardsNumberInt,
                penaltiesNumberInt };
            String mUrl = GlobalClass.getHosting(activity) + "submitPrediction.php?";
            InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values, mUrl);
            resp = GlobalFunctions.PrintStream(inputStream);
            // Built only after a reply was read, so when the request fails the field stays null
            // and onPostExecute takes the error branch before touching it.
            globalHandler = new GlobalHandler();
            Xml.parse(resp, globalHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }
    
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Hidden before the branch so the overlay is removed on success and failure alike.
            progressBar.setVisibility(View.GONE);
            // The server signals failure with "-1", a failed request with null. Any other text is
            // treated as success.
            if (result != null && !result.equals("-1")) {
                /* booster total */
                GlobalClass.setBoosterTotalScore(activity, globalHandler.globalBoostertotal);
                
                // The third argument is "1" here; the question task passes "0" to the same setter.
                GlobalClass.setBoosterByTournScore(activity, globalHandler.tournamentTotal, "1");
                
                /* global total */
                GlobalClass.setScore(activity, globalHandler.globalTotal);
                
                /* global rank */
                GlobalClass.setRank(activity, globalHandler.globalRank);
                
                Toast.makeText(
                    activity,
                    GlobalClass.getLanguage(activity).equals("EN") ? "Your predictions has been successfully submitted"
                        : "لقد تم إرسال توقعاتك بنجاح", Toast.LENGTH_SHORT).show();
                Intent i = new Intent();
                i.putExtra("canPredict", globalHandler.canPredict);
                i.putExtra("gameId", game_id);
                
                // The caller gets code 112 with the prediction flag and game id; the scores above
                // are stored before finish() closes the screen.
                activity.setResult(112, i);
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
