/*
 * Home screen: on creation it wires the start, privacy and exit buttons and fetches the ads config
 * to load a native ad, which is bound into the native ad container once it arrives. The banner and
 * interstitial belong to the shared MyApplication. This screen only asks it to place the banner on
 * each resume and to show the interstitial when start is pressed. Back and the exit button both
 * open a rate-or-leave dialog, and only its decline option closes the screen. The request queue
 * and native ad are released in onDestroy.
 */
package com.talnolio.happymod;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * The three menu buttons are card views used as click targets.
     */
    private CardView btn_start,btn_privacy,btn_exit;
    private AlertDialog exitDialogue;

    private LinearLayout linearLayout;
    MyApplication app;

    /**
     * The native ad being loaded or shown; onAdLoaded compares against it so only this instance
     * gets bound.
     */
    private NativeAd FbnativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdItemView;
    private AdView adView;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_start = findViewById(R.id.btn_start);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_exit = findViewById(R.id.btn_exit);
        // Container that MyApplication fills with the shared banner view on every resume.
        linearLayout = findViewById(R.id.Banner);

        Button_Click();
        // Banner placement is left to onResume, which runs after onCreate.
        ShowFanNative();
    }

    private void Button_Click() {
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial, if one has already loaded, is requested right after the list
                // screen is launched; if none is ready nothing extra happens.
                startActivity(new Intent(MainActivity.this,TipsList.class));

                ShowInterstitial();
            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy address with whatever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.Privacy_Policy));
                startActivity(browserIntent);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExitDialogue();
            }
        });
    }

    /**
     * Builds a new dialog on each call from the rate layout; the rate button opens the store
     * listing and only closes the dialog, while the decline text closes the dialog and finishes
     * this activity.
     */
    private void setExitDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View view_rate_dialog = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        Button btn_rate = view_rate_dialog.findViewById(R.id.rate_me);
        TextView btn_no = view_rate_dialog.findViewById(R.id.rate_no);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one of
        // the two options.
        builder.setView(view_rate_dialog).setCancelable(false);
        exitDialogue = builder.create();
        exitDialogue.show();
        // Replaces the default dialog background with a transparent one so only the inflated
        // layout is drawn.
        exitDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRateApp();
                exitDialogue.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialogue.dismiss();
                finish();
            }
        });
    }

    /**
     * Tries the store app's market scheme first; if no installed app can handle it, startActivity
     * throws ActivityNotFoundException and the web store page for the same package is opened
     * instead.
     */
    private void getRateApp() {
        Intent intent;
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }

    }

    /**
     * Fetches the ads config and expects an object like {"AppADS": {"FanNativeID": ...}}; a
     * missing key is caught as JSONException and logged, and network errors are ignored, so in
     * both cases no native ad is shown.
     */
    private void ShowFanNative(){
        // Kept in a field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.Json_URL_ADS, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject object = response.getJSONObject("AppADS");
                    String nativeID = object.getString("FanNativeID");
                    ShowFanNative_Check(nativeID);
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

    private void ShowFanNative_Check(String nativeID) {

        // The ad library is initialized before the ad object is created; the placement ID comes
        // straight from the config response.
        AudienceNetworkAds.initialize(MainActivity.this);

        FbnativeAd = new NativeAd(MainActivity.this, nativeID);

        FbnativeAd.loadAd(FbnativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores loads for any ad object other than the one currently held in the
                        // field.
                        if (FbnativeAd == null || FbnativeAd != ad) {
                            return;
                        }
                        inflateAd(FbnativeAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
    }

    /**
     * Inflates the ad item layout into the native container, adds the AdChoices view, copies the
     * ad's texts into the item's views and registers the item for interaction.
     */
    private void inflateAd(NativeAd FbnativeAd) {
        // Drops any earlier view registration before the ad is bound to the new item view.
        FbnativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false, so the item is added to the container explicitly on the next
        // line.
        nativeAdItemView = (LinearLayout) inflater.inflate(R.layout.item_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdItemView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, FbnativeAd, nativeAdLayout);
        // Cleared first so the container holds only one AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView,0);
        MediaView nativeAdIcon = nativeAdItemView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdItemView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdItemView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdItemView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdItemView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdItemView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdItemView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(FbnativeAd.getAdvertiserName());
        nativeAdBody.setText(FbnativeAd.getAdBodyText());
        nativeAdSocialContext.setText(FbnativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(FbnativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(FbnativeAd.getAdCallToAction());
        sponsoredLabel.setText(FbnativeAd.getSponsoredTranslation());
        // Only the title and call-to-action button react to clicks; the media and icon views are
        // passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        FbnativeAd.registerViewForInteraction(
                nativeAdItemView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void ShowBanner(){
        app = (MyApplication) getApplicationContext();
        app.ShowBanner(linearLayout);
    }

    private void ShowInterstitial(){
        app = (MyApplication) getApplicationContext();
        app.ShowInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen moves the shared banner back into
        // this screen's container.
        ShowBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in ShowFanNative; the native ad is destroyed only if a config
        // response created one.
        requestQueue.stop();
        if (FbnativeAd != null) {
            FbnativeAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens the exit dialog instead of finishing the screen.
        setExitDialogue();
    }
}
