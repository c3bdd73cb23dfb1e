/*
 * Shows the booster tiles in a pull-to-refresh horizontal strip. A background task posts the
 * secret, user, platform and team to the server, parses the XML reply with GlobalHandler and saves
 * the totals, score and rank in GlobalClass. It then inflates one tile per returned booster into
 * boostersLin. LoadList starts the first load and each pull starts a reload, and both need
 * onAttachedToWindow to have found boostersLin. The task's callbacks share the fields
 * boostersArray and handler, and onDestroy cancels the latest task.
 */
package com.belvarex.roadtostars.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.roadtostars.AskTheStar_Activity;
import com.belvarex.roadtostars.KnowYourTeam_Activity;
import com.belvarex.roadtostars.PredictionsBoosterGames_Activity;
import com.belvarex.roadtostars.R;
import com.belvarex.roadtostars.beans.GlobalBean;
import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.beans.TournamentBean;
import com.belvarex.roadtostars.handlers.GlobalHandler;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;

import java.io.InputStream;
import java.util.ArrayList;

public class Boosters_List extends PullToRefreshHorizontalScrollView {

    /**
     * Set by doInBackground and read by onPostExecute. It keeps the last assigned list if a later
     * download fails before the assignment.
     */
    ArrayList<GlobalBean> boostersArray;

    LinearLayout boostersLin;
    private GetTournamentsBoosters async;

    GlobalHandler handler;
    private Activity context;
    private LayoutInflater inflater;

    String catId = null;
    boolean Stop = false;
    boolean isRunning = false;
    boolean loaded = false;
    View viewFrom;
    int previousScrollY = 0;

    RelativeLayout root;
    RelativeLayout bar;

    public Boosters_List(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast requires the view to be inflated with an Activity context. That Activity is
        // used for findViewById on screen-level views and to start the booster screens.
        this.context = (Activity) context;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A pull clears the current tiles and starts a new task. execute returns at once, so
        // onRefreshComplete hides the pull indicator while the download is still running and the
        // progress overlay takes over. If boostersLin is still null, the exception is caught and
        // only the indicator is reset.
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HorizontalScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
                try
                {
                    Stop = false;
                    boostersLin.removeAllViews();
                    async = new GetTournamentsBoosters();
                    async.execute();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                onRefreshComplete();

            }
        });

    }

    public void LoadList() {
        async = new GetTournamentsBoosters();
        async.execute();
        loaded = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        root = (RelativeLayout) this.getParent();

        // boostersLin is a child of this view and is looked up once the view is attached. Every
        // later load writes its tiles into it.
        boostersLin = (LinearLayout) findViewById(R.id.boostersLin);

        ((RelativeLayout) context.findViewById(R.id.progressBar)).setOnClickListener(new View.OnClickListener() {
            // The empty listener makes the progress overlay clickable, so it consumes taps instead
            // of passing them to the tiles beneath while loading.
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void onDestroy() {
        try {
            // Only the most recent task is referenced, because each load overwrites async.
            // cancel(true) may interrupt its worker thread, and a cancelled AsyncTask skips
            // onPostExecute.
            if (async != null) {
                async.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void BottomReched() {

        super.BottomReched();
    }

    public void clearView() {
        ((LinearLayout) findViewById(R.id.boostersLin)).removeAllViews();
    }

    /**
     * onPreExecute runs on the UI thread and sets up either the offline or the loading screen.
     * doInBackground downloads and parses on a worker thread, and onPostExecute builds the tiles
     * back on the UI thread. The network check does not stop the download; isConnected, fixed
     * before the download starts, only decides what onPostExecute shows.
     */
    class GetTournamentsBoosters extends AsyncTask<String, String, String> {

        boolean forloadmore = false;
        String response = null;
        boolean isConnected = true;

        public GetTournamentsBoosters() {



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                isRunning = true;

                // Offline: hide the points header, switch to the plain background, show the
                // connection box with its retry button and hide the spinner.
                if (!GlobalFunctions.CheckNetwork(context)) {

                    isConnected = false;

                    ((LinearLayout) context.findViewById(R.id.booster_header)).setVisibility(View.GONE);
                    ((RelativeLayout) context.findViewById(R.id.ats_background)).setBackgroundResource(R.drawable.background2);

                    ((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.VISIBLE);


                    ((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.VISIBLE);
                    ((TextView) context.findViewById(R.id.retryBtn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((LinearLayout) context.findViewById(R.id.booster_header)).setVisibility(View.VISIBLE);

                            ((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);


                            ((TextView) context.findViewById(R.id.retryBtn)).setVisibility(View.GONE);

                            // Retry starts a brand-new task, whose onPreExecute checks the network
                            // again. An AsyncTask instance can be executed only once, so the old
                            // one is not reused.
                            async = new GetTournamentsBoosters();
                            async.execute();

                        }
                    });

                    // Any language code other than EN gets the Arabic text.
                    if (GlobalClass.getLanguage(context).equals("EN")) {

                        ((TextView) context.findViewById(R.id.connMsg1)).setText("NO INTERNET CONNECTION");
                        ((TextView) context.findViewById(R.id.connMsg2)).setText("Try to connect your internet");

                    } else {
                        ((TextView) context.findViewById(R.id.connMsg1)).setText("لا يوجد اتصال بالإنترنت");
                        ((TextView) context.findViewById(R.id.connMsg2)).setText("يرجى محاولة الاتصال في وقت لاحق");
                    }

                    ((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                } else {

                    // Online: restore the header and themed background, and show the progress
                    // overlay until onPostExecute hides it.
                    isConnected = true;

                    ((LinearLayout) context.findViewById(R.id.booster_header)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) context.findViewById(R.id.ats_background)).setBackgroundResource(R.drawable.ats_background);

                    ((LinearLayout) context.findViewById(R.id.connectionBox)).setVisibility(View.GONE);

                    ((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {


            // Starts empty so a failed request returns an empty string. onPostExecute does not use
            // the returned value.
            String resp = "";

            try {

                handler = new GlobalHandler();
                String[] parameters;
                String[] values;

                // Names and values are parallel arrays paired by position: secret with
                // GetSisoForDomains, userId with the stored user, requestPlatformId with 2, and
                // teamId with the stored team.
                parameters = new String[]{"secret", "userId"
                        , "requestPlatformId", "teamId"

                };

                values = new String[]{
                        GlobalFunctions.GetSisoForDomains(), GlobalClass.get_UserId(context)
                        , "2", GlobalClass.getTeamId(context)
                };

                InputStream inputStream = GlobalFunctions.Get_Stream(parameters, values, GlobalClass.getHosting(context) + "getTournamentsDataNewBooster.php?");

                resp = GlobalFunctions.PrintStream(inputStream);

                Xml.parse(resp, handler);

                // Any exception above skips these assignments, which leaves boostersArray and the
                // stored totals from the previous run.
                boostersArray = handler.globalArray;

                // The booster total, score and rank go into GlobalClass. The same booster total
                // also fills the header in onPostExecute.
                GlobalClass.setBoosterTotalScore(context, handler.globalBoostertotal);

                GlobalClass.setScore(context, handler.globalTotal);
                GlobalClass.setRank(context, handler.globalRank);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return resp;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // isConnected is the result of the check in onPreExecute, not of the download
                // itself.
                if (isConnected) {

                    ((RelativeLayout) context.findViewById(R.id.progressBar)).setVisibility(View.GONE);

                    if (boostersArray != null && boostersArray.size() != 0) {

                        ((TextView) ((LinearLayout) context.findViewById(R.id.booster_header)).findViewById(R.id.pointsTxt)).setText(handler.globalBoostertotal);

                        for (int i = 0; i < boostersArray.size(); i++) {

                            View view = inflater.inflate(R.layout.boosters_view, null);
                            RelativeLayout booster_view = (RelativeLayout) view
                                    .findViewById(R.id.booster_view);

                            ImageView lockedBoosterImg = (ImageView) view
                                    .findViewById(R.id.lockedBoosterImg);

                            LinearLayout boosterTitleLin = (LinearLayout) view
                                    .findViewById(R.id.boosterTitleLin);

                            // Alternating shades by position: tile 0 gets #252525, tile 1 gets
                            // #333333 and tile 2 gets #252525. The switch below replaces the
                            // background of tiles 0 to 2 with an image, so the shades remain only
                            // on tiles from index 3 on.
                            if (i % 2 == 0) {
                                booster_view
                                        .setBackgroundColor(Color.parseColor("#252525"));
                            } else {
                                booster_view.setBackgroundColor(Color.parseColor("#333333"));
                            }

                            // A tourStatus of "1" unlocks the tile. Any other value shows the lock
                            // image and disables the tile, and a disabled view does not fire its
                            // click listener. The title row is hidden in both cases.
                            if (boostersArray.get(i).getTourStatus().equals("1")) {

                                lockedBoosterImg.setVisibility(View.GONE);
                                boosterTitleLin.setVisibility(View.GONE);
                                view.setEnabled(true);

                            } else {
                                lockedBoosterImg.setVisibility(View.VISIBLE);
                                boosterTitleLin.setVisibility(View.GONE);
                                view.setEnabled(false);
                            }

                            // Position, not any field of the booster, picks the artwork, so the
                            // server's order decides which image each booster gets. Each image
                            // comes in an EN and an Arabic version.
                            switch (i) {

                                //ask the star booster
                                case 0: {


                                    booster_view.setBackgroundResource(GlobalClass.getLanguage(context).equals("EN") ? R.drawable.askthestar_en : R.drawable.askthestar_ar);

                                    break;

                                }
                                //predictions booster
                                case 1: {

                                    booster_view.setBackgroundResource(GlobalClass.getLanguage(context).equals("EN") ? R.drawable.booster2_en : R.drawable.booster2_ar);

                                    break;
                                }
                                //know your team
                                case 2: {

                                    booster_view.setBackgroundResource(GlobalClass.getLanguage(context).equals("EN") ? R.drawable.booster3_en : R.drawable.booster3_ar);

                                    break;
                                }

                            }

                            // tags carry the booster data to the click handler
                            view.setTag(R.string.app_name, boostersArray.get(i).getTourId());
                            // The keys are string resource ids used only as unique tag keys,
                            // because setTag with a key needs an id from the app's resources.
                            view.setTag(R.string.app_namex, boostersArray.get(i).getPrizesArray());
                            view.setTag(R.string.termsTxt, boostersArray.get(i).getTournamentArray());
                            view.setTag(R.string.app_id, i);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The listener reads everything back from the clicked view's
                                    // tags, so one listener body serves every tile.
                                    int booster = (int) v.getTag(R.string.app_id);
                                    String booster_id = (String) v.getTag(R.string.app_name);
                                    ArrayList<PrizesBean> booster_prizes = (ArrayList<PrizesBean>) v.getTag(R.string.app_namex);
                                    ArrayList<TournamentBean> tournament_array_booster = (ArrayList<TournamentBean>) v.getTag(R.string.termsTxt);

                                    Intent intent = null;
                                    // Tile i opens its screen with element i of its own tournament
                                    // list, so that list must hold at least i+1 entries. For
                                    // example, tile 2 reads index 2 and throws
                                    // IndexOutOfBoundsException on a two-entry list.
                                    switch (booster) {

                                        //ask the star booster
                                        case 0: {

                                            intent = new Intent(context
                                                    , AskTheStar_Activity.class);

                                            intent.putExtra("tournament_array_booster", tournament_array_booster.get(0));

                                            // Stores this tournament's total under the booster
                                            // index "0", matching the positions used by the other
                                            // two cases.
                                            GlobalClass.setBoosterByTournScore(context, tournament_array_booster.get(0).getTourn_total(), "0");

                                            break;

                                        }
                                        //predictions booster
                                        case 1: {

                                            intent = new Intent(context
                                                    , PredictionsBoosterGames_Activity.class);

                                            intent.putExtra("tournament_array_booster", tournament_array_booster.get(1));

                                            GlobalClass.setBoosterByTournScore(context, tournament_array_booster.get(1).getTourn_total(), "1");

                                            break;
                                        }
                                        //know your team
                                        case 2: {

                                            intent = new Intent(context
                                                    , KnowYourTeam_Activity.class);

                                            intent.putExtra("tournament_array_booster", tournament_array_booster.get(2));

                                            GlobalClass.setBoosterByTournScore(context, tournament_array_booster.get(2).getTourn_total(), "2");
                                            break;
                                        }
                                        // A tile past the three boosters has no screen to open.
                                        default:
                                            return;

                                    }

                                    // Reached only for tiles 0 to 2, because the default case
                                    // returns before intent is used.
                                    intent.putExtra("booster_id", booster_id);
                                    intent.putExtra("booster_prizes", booster_prizes);

                                    context.startActivity(intent);


                                }
                            });


                            // Tiles are added in array order, so their left-to-right position
                            // matches the index stored in each tag.
                            boostersLin.addView(view);

                        }

                    } else {

                        // A null or empty list, including one left null by a failed first
                        // download, ends with a localized no-results toast.
                        if (GlobalClass.getLanguage(context).equals("EN")) {
                            Toast.makeText(context, "No results found", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "لا توجد بيانات", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    // Offline runs end with a toast here, because the connection box was already
                    // shown in onPreExecute.
                    if (GlobalClass.getLanguage(context).equals("EN")) {

                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
