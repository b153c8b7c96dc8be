/*
 * Shows the splash layout, initializes the ad SDK and an AdManager, and fills the shared AppConfig
 * lists with promotional app data before moving on to StartActivity. With a network entry
 * available, two background POST tasks are started: the first saves its payload through AdManager,
 * parses it into the promo lists and then calls proceed(), and the second fills the custom-ad
 * lists. Without a network, a randomly chosen bundled asset file is saved and parsed, and
 * proceed() runs from a Handler after three seconds. Failed requests and unparsable payloads fall
 * back to a bundled file. The result code returned by StartActivity decides whether the splash
 * finishes, opens a market page or opens StartingActivity.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.support.exitpage.StartActivity;
import com.facebook.ads.AdSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigProvider;
import unnamed.AdEventListener;
import unnamed.AdManager;
import unnamed.AdsInitializer;
import unnamed.AppConfig;

public class SplashScreenActivity extends Activity {

    /**
     * Set only on the offline path in onCreate; on the network path both stay null, which is why
     * onBackPressed wraps removeCallbacks in a try.
     */
    Handler handler;
    Runnable delayedStart;
    /**
     * Set by onBackPressed and checked by proceed(), so a fetch or timer that completes after the
     * user backs out does not open StartActivity.
     */
    boolean backPressed;
    AdManager adManager;

    /**
     * Rebuilds the five parallel AppConfig lists from the server payload, so an entry at index i
     * in each list comes from the same post.
     */
    public void parseAds(String result){
        // The lists are replaced rather than cleared, so the recursive fallback calls below also
        // start from five empty lists.
        AppConfig.promoPackageNames = new ArrayList<String>();
        AppConfig.promoAppNames = new ArrayList<String>();
        AppConfig.promoIconUrls = new ArrayList<String>();
        AppConfig.promoDescriptions = new ArrayList<String>();
        AppConfig.promoBannerUrls = new ArrayList<String>();

        // An empty payload leaves all five lists empty and triggers no fallback.
        if (result.length() != 0) {
            try {
                // Extract JSON data from the result
                JSONObject json = new JSONObject(result);

                JSONObject c = null;
                // j starts at 1, so the first name in json.names() is skipped. Each remaining
                // value is re-parsed as an object whose values are arrays of posts; for example,
                // names ["status","data"] with data {"apps":[p1,p2]} yields two posts.
                for (int j=1;j<json.length();j++){
                    c= new JSONObject(json.get(json.names().getString(j)).toString());
                    for (int i = 0; i < c.length(); i++) {
                        JSONArray posts = c.getJSONArray(c.names().getString(i));
                        for (int k=0;k<posts.length();k++){
                            JSONObject post = new JSONObject(posts.get(k).toString());

                            // Exceptions from a single post are swallowed so the remaining posts
                            // in the array are still read.
                            try {
                                AppConfig.promoPackageNames.add(post.get("pkg_name").toString());
                                AppConfig.promoAppNames.add(post.get("app_name").toString());
                                AppConfig.promoIconUrls.add(post.get("icon_url").toString());
                                AppConfig.promoDescriptions.add(post.get("app_desc").toString());
                                AppConfig.promoBannerUrls.add(post.get("banner_url").toString());

                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }catch (JSONException e) {
                // A malformed payload is replaced by a randomly chosen bundled file, and the
                // recursive call resets the lists before parsing it.
                e.printStackTrace();
                String json = loadFallbackAds();
                parseAds(json);
            } catch (Exception e) {
                e.printStackTrace();
                String json = loadFallbackAds();
                parseAds(json);
            }
        }
    }

    /**
     * Returns true whenever getActiveNetworkInfo returns an entry; its connected state is not
     * consulted.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public String loadFallbackAds() {
        String json = null;
        try {
            String[] files = {"json1.json","json2.json","json3.json","json4.json","json5.json"};
            Random generator = new Random();

            // nextInt(5) yields 0 to 4, one index for each of the five names, so each file is
            // equally likely.
            String file = files[generator.nextInt(5)];

            InputStream is=getAssets().open("serverAds/"+file);
            // The buffer is sized from available() and filled in a single read, then decoded as
            // UTF-8. On IOException the method returns null instead of a string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        try {
            // handler is null on the network path, so the resulting exception is caught and
            // ignored.
            handler.removeCallbacks(delayedStart);
        }catch (Exception e){

        }
        backPressed = true;
        super.onBackPressed();
    }

    public void proceed(){
        if (!backPressed) {
            launchStartActivity();
        }
    }

    public void launchStartActivity(){
        Intent intent = new Intent(this,StartActivity.class);
        // Request code 10000 is the value onActivityResult matches to handle StartActivity's
        // result.
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // RESULT_CLOSE ends the splash, RESULT_RATE opens this app's store page, and any other
            // code, including a cancel, opens StartingActivity.
            if (resultCode == StartActivity.RESULT_CLOSE) {
                finish();
            } else if (resultCode == StartActivity.RESULT_RATE) {
                final String packageName = getPackageName();
                try {
                    Uri uri=Uri.parse("market://details?id=" + packageName);
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // Reached when no installed app handles the market scheme; the same details
                    // page is opened as a web URL.
                    Uri uri=Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);

                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else {
                // The splash is not finished here, so it stays below StartingActivity in the back
                // stack.
                openStartingActivity();
            }
        }
    }

    public void openStartingActivity(){
        Intent intent = new Intent(SplashScreenActivity.this, StartingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spash_screen);

        // Registers a test device id with the ad SDK before AdsInitializer runs.
        AdSettings.addTestDevice("FACEBOOK_ADS_ID_PLACEHOLDER");
        AdsInitializer.initialize(this,new AdEventListener(),new AdConfigProvider());

        adManager = new AdManager(this);

        // On this path proceed() is called by ServerDataTask when its result arrives, not by a
        // timer.
        if (isNetworkAvailable()) {
            ServerDataTask task = new ServerDataTask();
            task.execute(new String[] { "https://ads-server.example/www/serverdata/getadsdatanew2.php" });

            // With AsyncTask.execute on API 11 and later, tasks run one after another on a shared
            // background thread, so this request starts after the first one finishes.
            CustomAdTask task2 = new CustomAdTask();
            task2.execute(new String[] { "https://custom-ads.example/fgd/dgdfgdfg/getCustomAd.php" });
        } else {

            try{
                // The saved ads and the parsed ads come from the same randomly picked file.
                String fallback = loadFallbackAds();
                adManager.saveAds(fallback);
                parseAds(fallback);
            }catch (Exception e) {

                Log.i("exc===>",""+e.getMessage());}

            handler = new Handler();
            delayedStart = new Runnable() {
                @Override
                public void run() {
                    proceed();
                }
            };
            // Three seconds after onCreate, proceed() runs on the main thread unless onBackPressed
            // has removed the callback.
            handler.postDelayed(delayedStart,3000);
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so parsing,
     * saving and proceed() all happen on the UI thread.
     */
    class ServerDataTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchServerAds((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            processServerAds((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts a single form field, pkg_id, set to this app's package name. The HTTP status is
         * not checked, so an error page body is returned as-is and later falls back inside
         * parseAds. The result is null only when the bundled fallback also fails to load.
         */
        protected String fetchServerAds(String... urls) {
            String response = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);

                HttpParams httpParameters = client.getParams();
                // Both the connect and the read timeouts are 5000 ms, so a stalled server yields
                // an IOException and the bundled fallback.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("pkg_id",""+getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse serverresponse = client.execute(httppost);
                HttpEntity resEntity = serverresponse.getEntity();

                if (resEntity != null) {
                    response = EntityUtils.toString(resEntity).trim();
                    Log.v("msg","Response: " + response);
                } else {
                    response = loadFallbackAds();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                response = loadFallbackAds();
            } catch (IOException e) {
                e.printStackTrace();
                response = loadFallbackAds();
            }

            return response;
        }

        /**
         * A non-null result is saved and parsed as received. The fallback branch calls proceed()
         * even when loading or parsing the bundled file throws, so the splash always moves on.
         */
        protected void processServerAds(String result) {
            super.onPostExecute(result);
            if (result != null) {
                adManager.saveAds(result);
                Log.w("msg",""+result);
                parseAds(result);
                proceed();
            } else {
                try{
                    String fallback = loadFallbackAds();
                    adManager.saveAds(fallback);
                    parseAds(fallback);
                }catch (Exception e) {

                    Log.i("exc===>",""+e.getMessage());}
                proceed();
            }
        }
    }

    /**
     * Sends the same pkg_id request as ServerDataTask but only fills the custom-ad lists. It never
     * calls proceed(), so the splash does not wait for it.
     */
    class CustomAdTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCustomAd((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            processCustomAds((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchCustomAd(String... urls) {
            String response = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(urls[0]);

                HttpParams httpParameters = client.getParams();
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("pkg_id",""+getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse serverresponse = client.execute(httppost);
                HttpEntity resEntity = serverresponse.getEntity();

                if (resEntity != null) {
                    response = EntityUtils.toString(resEntity).trim();
                    Log.v("msg","Response: " + response);
                } else {
                    response = loadFallbackAds();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                response = loadFallbackAds();
            } catch (IOException e) {
                e.printStackTrace();
                response = loadFallbackAds();
            }

            return response;
        }

        protected void processCustomAds(String result) {
            super.onPostExecute(result);
            // A null result leaves the previous custom-ad lists untouched.
            if (result != null) {
                Log.w("msg", "" + result);
                AppConfig.customAdPackageNames = new ArrayList<String>();
                AppConfig.customAdAppNames = new ArrayList<String>();
                AppConfig.customAdIconUrls = new ArrayList<String>();

                try {

                    JSONObject mainObject = new JSONObject(result);

                    // Expects a top-level "result" array whose items carry app_name, app_pkg and
                    // app_icon; a missing key throws JSONException, and the lists keep the entries
                    // added before it.
                    JSONArray adArray = mainObject.getJSONArray("result");

                    for (int i = 0 ; i< adArray.length(); i++)
                    {

                        JSONObject adObject = adArray.getJSONObject(i);

                        AppConfig.customAdAppNames.add(adObject.getString("app_name"));
                        AppConfig.customAdPackageNames.add(adObject.getString("app_pkg"));
                        AppConfig.customAdIconUrls.add(adObject.getString("app_icon"));

                        Log.w("msg", "" + adObject.getString("app_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
