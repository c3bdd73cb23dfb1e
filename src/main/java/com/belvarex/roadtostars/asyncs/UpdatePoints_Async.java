/*
 * The constructor copies the level, the points value and eight numbered point values, and turns
 * the stored team into "1" or "2". doInBackground sends them with the user id and tournament id,
 * parses the reply with UpdateScoreHandler, and copies total, rank and tournamentRank into fields
 * that onPostExecute reads. No progress UI is shown, and the task decides success only by whether
 * total is non-empty, not by the returned string.
 */
package com.belvarex.roadtostars.asyncs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import com.belvarex.roadtostars.handlers.UpdateScoreHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Posts the user's tournament points as an encrypted JSON body. If the reply parses to a non-empty
 * total, the task stores the new score and rank, messages Unity and sends two broadcasts.
 * Otherwise it shows an error toast.
 */
public class UpdatePoints_Async extends AsyncTask<Void, Void, String> {

    String tournamentId, points, team, rank, total,resp,teamId,tournamentRank,level,points1,points2,
    points3,points4,points5,points6,points7,points8;
    ProgressDialog dialog;
    Activity activity;
    UpdateScoreHandler handler;

    public UpdatePoints_Async(Activity activity, String points,String level,
                              String points1,
                              String points2,
                              String points3,
                              String points4,
                              String points5,
                              String points6,
                              String points7,
                              String points8,
                              String tournamentId) {
        this.activity = activity;
        this.tournamentId = "";
        this.points = "";
        team = "";
        rank = "";
        // total starts empty, so if the request or parse throws before total is copied from the
        // handler, onPostExecute shows the error toast.
        total = "";
        this.tournamentRank = "";
        teamId = GlobalClass.getTeam(activity);
        // Only the exact value "REAL" maps to "1"; every other team value maps to "2".
        teamId = teamId.equals("REAL") ? "1" : "2";
        this.level = level;
        this.points = points;
        this.points1 = points1;
        this.points2 = points2;
        this.points3 = points3;
        this.points4 = points4;
        this.points5 = points5;
        this.points6 = points6;
        this.points7 = points7;
        this.points8 = points8;
        this.tournamentId = tournamentId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            handler = new UpdateScoreHandler();
            JSONObject jsonBody = new JSONObject();
            // Every value goes in as a string under these keys; the whole object is then encrypted
            // and sent as one body parameter.
            jsonBody.put("secret2", GlobalFunctions.GetSiso2());
            jsonBody.put("userId", GlobalClass.get_UserId(activity));

            jsonBody.put("tournamentId", tournamentId);
            jsonBody.put("points", points);
            jsonBody.put("teamId", teamId);
            jsonBody.put("level", level);
            jsonBody.put("points1", points1);
            jsonBody.put("points2", points2);
            jsonBody.put("points3", points3);
            jsonBody.put("points4", points4);
            jsonBody.put("points5", points5);
            jsonBody.put("points6", points6);
            jsonBody.put("points7", points7);
            jsonBody.put("points8", points8);

            String[] parameters = { "secret", "body",
                    "requestPlatformId" };
            String[] values = { GlobalFunctions.GetSisoForDomains(),
                    GlobalFunctions.encryptData(jsonBody.toString()), "2" };
            String mUrl = GlobalClass.getHosting(activity)
                    + "updateTournamentPointsNew.php?";
            InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values,
                    mUrl);
            resp = GlobalFunctions.PrintStream(inputStream);
            // A parse failure jumps to the catch, leaving total, rank and tournamentRank at their
            // empty starting values.
            Xml.parse(resp, handler);
            total = handler.total;
            rank = handler.rank;
            tournamentRank = handler.tournamentRank;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resp;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The returned string is not consulted; a reply that yields any non-empty total counts
            // as success even if rank or tournamentRank are empty.
            if (!total.equals("")) {
                GlobalClass.setScore(activity, total);
                GlobalClass.setRank(activity, rank);

                Intent i = new Intent();
                i.putExtra("globalScore", total);
                i.putExtra("globalRank", rank);
                i.setAction("com.belvarex.roadtostars.updateScores");
                // Sends tournamentRank to the Unity object "_Controller" and its SetRank method
                // before either broadcast goes out.
                UnityPlayer.UnitySendMessage("_Controller", "SetRank",tournamentRank);
                activity.sendBroadcast(i);

                // The second broadcast carries only the tournament id; the first carries the
                // global score and rank.
                Intent i2 = new Intent();
                i2.putExtra("tournamentId", tournamentId);
                i2.setAction("UPDATE_SCORE_AFTER_GAME");
                activity.sendBroadcast(i2);
            } else {
                if (GlobalClass.getLanguage(activity).equals("EN"))
                    Toast.makeText(activity,
                            "Something went wrong...try again later.",
                            Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(activity,
                            "خطأ في الإتصال...الرجاء المحاولة لاحقاً",
                            Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
