/*
 * Process-wide holder for the banner and interstitial ads. It fetches the ads config on start and
 * again at the beginning of each ShowBanner or ShowInterstitial call, and every successful
 * response creates fresh banner and interstitial objects from the IDs in it. Because the fetch is
 * asynchronous, each show call works with whatever ads earlier responses left in the fields, and
 * does nothing while they are still null. Activities reach it by casting the application context.
 */
package com.talnolio.happymod;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private AdView mAdViewFacebook;
    LinearLayout linearLayout;
    private InterstitialAd mInterstitialFacebook;
    /**
     * Created on first use and reused by every later config fetch.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        SetFanID();
    }

    private void SetFanID() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Expects {"AppADS": {"FanBannerID": ..., "FanInterstitialID": ...}}; if either key is
        // missing the JSONException is logged and the current ads stay as they were.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.Json_URL_ADS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject object = response.getJSONObject("AppADS");
                    String bannerID = object.getString("FanBannerID");
                    String interstitialID = object.getString("FanInterstitialID");
                    SetFanID_check(bannerID,interstitialID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(request);
    }

    private void SetFanID_check(String bannerID, String interstitialID) {
        AudienceNetworkAds.initialize(MyApplication.this);
        // Replaces any earlier banner object; a view already placed in a layout keeps showing
        // until the next ShowBanner swaps in this one.
        mAdViewFacebook = new AdView(this, bannerID, AdSize.BANNER_HEIGHT_50);
        mAdViewFacebook.loadAd(
                mAdViewFacebook.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
        mInterstitialFacebook = new InterstitialAd(this, interstitialID);
        mInterstitialFacebook.loadAd(
                mInterstitialFacebook.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Starts loading the next interstitial as soon as one is displayed, so a
                        // later ShowInterstitial can find one loaded.
                        mInterstitialFacebook.loadAd();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
        mInterstitialFacebook.loadAd(); //Load Ads
    }

    /**
     * Example: on the first resume the config response has not arrived yet, so mAdViewFacebook is
     * null and the container is left as it was; a later resume finds the view and shows it.
     */
    public void ShowBanner(LinearLayout linearLayout) {
        SetFanID();
        if (mAdViewFacebook == null) {
            return;
        }
        // A view can have only one parent, so the banner is detached from the previous screen's
        // container before being added here.
        if (mAdViewFacebook.getParent() != null) {
            ((ViewGroup) mAdViewFacebook.getParent()).removeView(mAdViewFacebook);
        }
        linearLayout.removeAllViews();
        linearLayout.addView(mAdViewFacebook);
        linearLayout.invalidate();
    }

    public void ShowInterstitial(){
        SetFanID();
        // Does nothing when no interstitial exists or it has not finished loading.
        if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
            mInterstitialFacebook.show();
        }
    }
}
