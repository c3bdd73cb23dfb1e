/*
 * Keeps the app's settings and user data in one private SharedPreferences file named
 * "SHARED_NAME". Static getter and setter pairs each open that file from the passed Activity, then
 * read with a default or write through commit(). Two cleanup methods remove data: one wipes the
 * file, the other keeps only keys containing "XXX_", so link, hosting and version-code values
 * survive while login, profile and score entries go. Prefix-plus-argument keys hold per-booster
 * and per-game entries. One method has nothing to do with the file: it maps addresses through a
 * system property.
 */
package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class GlobalClass {
    /**
     * Every method reassigns this before using it, so no method relies on a value an earlier call
     * left behind.
     */
    static SharedPreferences preferences;

    /**
     * Any Activity works, since it is only used as a Context to open the file.
     */
    public static int getRateCount(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME",
                Context.MODE_PRIVATE);
        // Stored as an int; reads 0 until a count is first set.
        return preferences.getInt("RATE_COUNTER", 0);
    }

    public static void setRateCount(Activity activity, int value) {
        preferences = activity.getSharedPreferences("SHARED_NAME",
                Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored
        // here, as in every setter in this class.
        preferences.edit().putInt("RATE_COUNTER", value).commit();
    }

    public static boolean getSignIn(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME",
                Context.MODE_PRIVATE);
        // A missing key reads false, so a fresh install counts as signed out.
        return preferences.getBoolean("SIGNIN", false);
    }

    public static void setSignIn(Activity activity, boolean value) {
        preferences = activity.getSharedPreferences("SHARED_NAME",
                Context.MODE_PRIVATE);
        preferences.edit().putBoolean("SIGNIN", value).commit();
    }

    public static boolean get_isFirstLaunch(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // This flag defaults to true, unlike the others. It reads true until false is stored, and
        // both cleanup methods remove it, so it reads true again after either one.
        return preferences.getBoolean("IS_FIRST_LAUNCH", true);
    }

    public static void set_isFirstLaunch(Activity activity, boolean value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("IS_FIRST_LAUNCH", value).commit();
    }

    public static String getTeamId(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TEAM_ID_KEY", "");
    }

    public static void setTeamId(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TEAM_ID_KEY", value).commit();
    }

    public static String getTeam(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TEAM_KEY", "");
    }

    public static void setTeam(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TEAM_KEY", value).commit();
    }

    public static String get_IsSTC(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Kept as a string rather than a boolean, so callers compare its text; missing reads "".
        return preferences.getString("isSTC", "");
    }

    public static void set_IsSTC(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("isSTC", value).commit();
    }


    public static String getScore(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Score, rank and level are stored as text, so any arithmetic needs the caller to parse
        // them first.
        return preferences.getString("SCORE_KEY", "");
    }

    public static void setScore(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("SCORE_KEY", value).commit();
    }

    public static String getRank(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("RANK_KEY", "");
    }

    public static void setRank(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("RANK_KEY", value).commit();
    }

    public static String getLevel(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("LEVEL_KEY", "");
    }

    public static void setLevel(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("LEVEL_KEY", value).commit();
    }


    public static String get_UserName(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("USERNAME", "");
    }

    public static void set_UserName(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("USERNAME", value).commit();
    }

    public static String get_UserImg(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("USER_PHOTO_URI", "");
    }

    public static void set_UserImg(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Passing null to SharedPreferences.Editor.putString removes the key, so the next read
        // returns the "" default.
        preferences.edit().putString("USER_PHOTO_URI", value).commit();
    }

    public static String getFB_Fname(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);

        // Each profile field has its own key, so fields are set independently and any part never
        // set reads "".
        return preferences.getString("FB_FNAME", "");
    }

    public static void setFB_Fname(Activity activity, String value) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);

        preferences.edit().putString("FB_FNAME", value).commit();
    }

    public static String getFB_Lname(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("FB_LNAME", "");
    }

    public static void setFB_Lname(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("FB_LNAME", value).commit();
    }

    public static String getFB_Id(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("FB_ID", "");
    }

    public static void setFB_Id(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("FB_ID", value).commit();
    }

    public static String getFB_Email(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("FB_EMAIL", "");
    }

    public static void setFB_Email(Activity activity, String value) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("FB_EMAIL", value).commit();
    }

    public static String getFB_Img(Activity activity) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("FB_IMG", "");
    }

    public static void setFB_Img(Activity activity, String fbImg) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("FB_IMG", fbImg).commit();
    }


    public static String getTwitter_Name(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TWITTER_NAME", "");
    }

    public static void setTwitter_Name(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TWITTER_NAME", value).commit();
    }

    public static String getTwitter_Img(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TWITTER_IMG", "");
    }

    public static void setTwitter_Img(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TWITTER_IMG", value).commit();
    }

    public static String getTwitter_Id(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TWITTER_ID", "");
    }

    public static void setTwitter_Id(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TWITTER_ID", value).commit();
    }

    public static String get_UserId(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Neither USER_ID nor TOKEN contains "XXX_", so deleteAllButOnePrefs removes both.
        return preferences.getString("USER_ID", "");
    }

    public static void set_UserId(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("USER_ID", value).commit();
    }

    public static String getLoginType(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("PREF_LOG_TYPE", "");
    }

    public static void setLoginType(Activity activity, String value) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("PREF_LOG_TYPE", value).commit();
    }

    public static void clearAll(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);

        // Removes every key, including the "XXX_" ones that deleteAllButOnePrefs keeps, so
        // afterwards language reads "AR" and music reads true.
        preferences.edit().clear().commit();
    }

    public static void clearSpecific(Activity activity, String REFNAME) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Takes the raw stored key, such as "TOKEN" or "BOOSTER_TOURN_SCORE" plus its suffix;
        // removing a key that is not present changes nothing.
        preferences.edit().remove(REFNAME).commit();
    }

    public static String getLanguage(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Defaults to "AR". LANG_KEY has no "XXX_", so either cleanup resets the language to this
        // default.
        return preferences.getString("LANG_KEY", "AR");
    }

    public static void setLanguage(Activity activity, String value) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("LANG_KEY", value).commit();
    }

    public static boolean getMusic(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Defaults to true, so GlobalActivity.onResume plays music until false is stored.
        return preferences.getBoolean("MUSIC_KEY", true);
    }

    public static void setMusic(Activity activity, boolean value) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("MUSIC_KEY", value).commit();
    }

    public static String getAndroidLinkForUnity(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // XXX_LINK_KEY contains "XXX_", so deleteAllButOnePrefs keeps this link.
        return preferences.getString("XXX_LINK_KEY", "");
    }

    public static void setAndroidLinkForUnity(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("XXX_LINK_KEY", value).commit();
    }

    public static String getAppleLinkForUnity(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // APPLE_LINK_KEY has no "XXX_", so unlike the Android link it is removed by
        // deleteAllButOnePrefs.
        return preferences.getString("APPLE_LINK_KEY", "");
    }

    public static void setAppleLinkForUnity(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("APPLE_LINK_KEY", value).commit();
    }

    public static String getYoutube(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("XXX_YOUTUBE_LINK_KEY", "");
    }

    public static void setYoutube(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("XXX_YOUTUBE_LINK_KEY", value).commit();
    }

    public static String getYoutube_ar(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Both video link keys and XXX_HOSTING carry the "XXX_" marker, so they survive
        // deleteAllButOnePrefs.
        return preferences.getString("XXX_YOUTUBE_AR_LINK_KEY", "");
    }

    public static void setYoutube_ar(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("XXX_YOUTUBE_AR_LINK_KEY", value).commit();
    }

    public static String getHosting(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("XXX_HOSTING", "");
    }

    public static void setHosting(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("XXX_HOSTING", value).commit();
    }

    /**
     * The code's fixed outside addresses go through here. When the system property
     * "roadtostars.outside" is set (e.g. "http://127.0.0.1:8080"), it replaces the address's
     * scheme and host and the path is kept; otherwise the address is returned unchanged.
     */
    public static String outside(String address) {
        // An unset or empty property returns every address unchanged.
        String server = System.getProperty("roadtostars.outside");
        if (server == null || server.equals("")) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return server + (path < 0 ? "" : address.substring(path));
    }

    public static String getToken(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("TOKEN", "");
    }

    public static void setToken(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("TOKEN", value).commit();
    }

    public static int getAndroidVersionCode(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Stored as an int, 0 when absent; its "XXX_" key survives deleteAllButOnePrefs.
        return preferences.getInt("XXX_VERSION_CODE", 0);
    }

    public static void setAndroidVersionCode(Activity activity, int value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putInt("XXX_VERSION_CODE", value).commit();
    }

    public static String getBoosterByTournScore(Activity activity, String booster_number) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // The prefix and booster_number are joined with no separator, so "3" gives
        // "BOOSTER_TOURN_SCORE3" and a null number gives "BOOSTER_TOURN_SCOREnull".
        return preferences.getString("BOOSTER_TOURN_SCORE" + booster_number, "");
    }

    public static void setBoosterByTournScore(Activity activity, String value, String booster_number) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // In the setter the value comes before booster_number, the reverse of how the getter lists
        // its key part.
        preferences.edit().putString("BOOSTER_TOURN_SCORE" + booster_number, value).commit();
    }

    public static String getBoosterTotalScore(Activity activity) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        return preferences.getString("BOOSTER_TOTAL_SCORE_KEY", "");
    }

    public static void setBoosterTotalScore(Activity activity, String value) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        preferences.edit().putString("BOOSTER_TOTAL_SCORE_KEY", value).commit();
    }

    public static String getTriviaSubmission(Activity activity, String game_id) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);
        // Same keying as the booster scores, one entry per game_id: "7" gives
        // "TRIVIA_SUBMISSION7". These keys build up until a cleanup removes them.
        return preferences.getString("TRIVIA_SUBMISSION" + game_id, "");
    }

    public static void setTriviaSubmission(Activity activity, String value, String game_id) {

        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);

        // As with the booster setter, value comes before game_id.
        preferences.edit().putString("TRIVIA_SUBMISSION" + game_id, value).commit();
    }

    // Removes every preference whose key does not contain "XXX_"
    public static void deleteAllButOnePrefs(Activity activity, String excludePref) {
        preferences = activity.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE);

        // getAll returns every stored entry with its key, whatever its type.
        Map<String, ?> keys = preferences.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            // The test is contains, not startsWith. XXX_LINK_KEY, XXX_YOUTUBE_LINK_KEY,
            // XXX_YOUTUBE_AR_LINK_KEY, XXX_HOSTING and XXX_VERSION_CODE are kept. APPLE_LINK_KEY,
            // TOKEN, LANG_KEY, MUSIC_KEY and IS_FIRST_LAUNCH are removed, so those settings fall
            // back to their defaults.
            if (!entry.getKey().contains("XXX_")) {
                // Each removal opens its own editor and commits on its own, so n removed keys mean
                // n synchronous writes.
                preferences.edit().remove(entry.getKey()).commit();
            }
        }
    }

}
