package com.belvarex.roadtostars.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Static helpers shared by the screens, the asyncs and the lists: network, secrets, device and
 * screen, images and files, the server's dates, small UI helpers and analytics.
 */
public class GlobalFunctions {

    /** The server's date form, e.g. "2015-05-31 23:59:59". */
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "GlobalFunctions";

    // ---------------------------------------------------------------- network

    /** True when there is an active network and it is connected. */
    public static boolean CheckNetwork(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts names[i]=values[i] as a form (application/x-www-form-urlencoded, UTF-8) to url and
     * returns the reply body. Network errors are thrown to the caller.
     */
    public static InputStream Get_Stream(String[] names, String[] values, String url) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0)
                form.append('&');
            form.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        return connection.getInputStream();
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String PrintStream(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }

    /** An HttpClient that accepts any server certificate and host name (AddUser_Async's upload). */
    public static HttpClient getTolerantClient() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, new SecureRandom());
            SSLSocketFactory sslFactory = new SSLSocketFactory(sslContext.getSocketFactory());
            sslFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sslFactory, 443));
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(manager, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture at src, or null when it can't be fetched or decoded. */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- secrets

    /** The "secret" field of every request to the game's server. */
    public static String GetSisoForDomains() {
        return "YOUR_DOMAIN_SECRET";
    }

    /** The "secret2" field inside the JSON bodies that encryptData encrypts. */
    public static String GetSiso2() {
        return "YOUR_SECRET2";
    }

    /** The JSON text encrypted with AES (ECB, PKCS5 padding) under the placeholder key, as Base64. */
    public static String encryptData(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- device and screen

    /** The device's ANDROID_ID, or "" when it has none. */
    public static String getDevice_ID(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The installed app's versionCode (the manifest's), or 0 if it can't be read. */
    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    // ---------------------------------------------------------------- images and files

    /**
     * The picture file at path, scaled down by a power of two: mode 1 for the small player picture
     * of the headers, 0 for a full picture (profile, upload). null when there is no such picture.
     */
    public static Bitmap decodeFile(String path, int mode) {
        try {
            if (path == null || !new File(path).isFile())
                return null;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);

            int required = mode == 1 ? 150 : 600;
            int scale = 1;
            while (bounds.outWidth / scale / 2 >= required && bounds.outHeight / scale / 2 >= required)
                scale *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path of a picked gallery image. */
    public static String getPath(Activity activity, Uri uri) {
        return getRealPathFromURI(activity, uri);
    }

    /** The MediaStore DATA path of uri, or the uri's own path when the query gives none. */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path != null ? path : uri.getPath();
    }

    /** The centre of the picture cut to a circle, on a transparent square. */
    public static Bitmap getRoundedShape(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Path circle = new Path();
        circle.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CCW);
        canvas.clipPath(circle);
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, null);
        return target;
    }

    // ---------------------------------------------------------------- dates

    /** A server date shown as "dd/MM/yyyy"; "" for null, the text itself when it isn't a date. */
    public static String formatDate(String date) {
        if (date == null)
            return "";
        try {
            Date parsed = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Whole days from now to the server date endDate, rounded down, so any moment already past is
     * negative: ten and a half days ahead gives "10", one hour ago gives "-1".
     */
    public static String parseDate(String endDate) throws ParseException {
        Date end = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(endDate);
        long millis = end.getTime() - System.currentTimeMillis();
        return String.valueOf(Math.floorDiv(millis, 24L * 60 * 60 * 1000));
    }

    // ---------------------------------------------------------------- UI

    /** A spinner dialog, already shown; the caller dismisses it. */
    public static ProgressDialog ProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        return dialog;
    }

    /** Gives the input the app's regular font. */
    public static void SetupTextView(EditText editText, Activity activity) {
        editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "STC-Regular.ttf"));
    }

    /** Fades the view in (it is about to be shown or added). */
    public static void setupAnimation(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
    }

    /** Drops the drawables' callbacks and the children under view, so a closed screen is let go. */
    public static void unbindDrawables(View view, Activity activity) {
        Drawable background = view.getBackground();
        if (background != null)
            background.setCallback(null);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                unbindDrawables(group.getChildAt(i), activity);
            group.removeAllViews();
        }
    }

    /** True for a well-formed e-mail address. */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // ---------------------------------------------------------------- analytics
    // A stand-in for the analytics service: these calls only write to the log.

    /** Reports a screen view (to the log). */
    public static void SendView(Activity activity, String name) {
        Log.i(TAG, "view: " + name);
    }

    /** Reports a tracked event (to the log). */
    public static void Track(Activity activity, String name) {
        Log.i(TAG, "track: " + name);
    }

    /** Reports the tag manager container of a screen (to the log). */
    public static void ImplementTagManager(Activity activity, String name) {
        Log.i(TAG, "tag manager: " + name);
    }
}
