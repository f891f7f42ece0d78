/*
 * Detail screen for one tip: title, image address and text arrive as intent extras and go into the
 * toolbar, an image view loaded by Picasso and a text view. It also fetches the ads config to load
 * and bind a native ad the same way the home screen does. On every resume it places the shared
 * banner from MyApplication into its own container. The request queue and native ad are released
 * in onDestroy.
 */
package com.talnolio.happymod;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsContent extends AppCompatActivity {
    TextView title,content;
    ImageView image;
    Toolbar toolbar;

    LinearLayout linearLayout;
    MyApplication app;

    /**
     * The native ad being loaded or shown; onAdLoaded binds only this exact instance.
     */
    private NativeAd FbnativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdItemView;
    private AdView adView;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_content);

        title = findViewById(R.id.title_tip);
        image = findViewById(R.id.tips_image);
        content = findViewById(R.id.tips_content);
        toolbar = findViewById(R.id.toolbar2);
        // Container that receives the application-wide banner in onResume.
        linearLayout = findViewById(R.id.Banner);

        // The native ad request is asynchronous; the content below is filled in without waiting
        // for it.
        ShowFanNative();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation arrow behaves like the system back button.
                onBackPressed();
            }
        });

        Intent t = getIntent();
        // The starting intent must carry string extras "Title", "Image" and "Content"; a missing
        // one makes getString return null and toString throw NullPointerException.
        String title_tip = t.getExtras().getString("Title").toString();
        String tips_img = t.getExtras().getString("Image").toString();
        String tips_content = t.getExtras().getString("Content").toString();

        toolbar.setTitle(title_tip);

        // Picasso loads the image asynchronously from the given address into the view.
        Picasso.get().load(tips_img).into(image);
        content.setText(tips_content);
    }

    private void ShowBanner() {
        app = (MyApplication) getApplicationContext();
        app.ShowBanner(linearLayout);
    }

    /**
     * Reads FanNativeID from the AppADS object of the ads config; a missing key is logged and
     * network errors are ignored, leaving the native container empty.
     */
    private void ShowFanNative(){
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

        // The ad library is initialized before the native ad is created with the configured ID.
        AudienceNetworkAds.initialize(TipsContent.this);

        FbnativeAd = new NativeAd(TipsContent.this, nativeID);

        FbnativeAd.loadAd(FbnativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks for any ad object other than the current field value.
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
     * Builds the ad item view inside the native container, adds the AdChoices view and fills
     * title, body, social context, call to action and sponsored label from the ad.
     */
    private void inflateAd(NativeAd FbnativeAd) {
        // Clears any previous view registration for this ad before binding it to the new item.
        FbnativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdItemView = (LinearLayout) inflater.inflate(R.layout.item_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdItemView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, FbnativeAd, nativeAdLayout);
        // Cleared first so the AdChoices container holds a single view.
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
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(FbnativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(FbnativeAd.getAdCallToAction());
        sponsoredLabel.setText(FbnativeAd.getSponsoredTranslation());
        // Only the title and button are clickable; the media and icon views are given separately
        // below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        FbnativeAd.registerViewForInteraction(
                nativeAdItemView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the shared banner into this screen's container each time the screen comes back to
        // the front.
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
        super.onBackPressed();
    }
}
