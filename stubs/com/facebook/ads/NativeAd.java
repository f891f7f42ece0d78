// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Its advertiser name is its placement id; its other texts are empty. */
public class NativeAd implements Ad {
    private final AdLoadConfig<NativeAdListener> config;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        config = new AdLoadConfig<>(this, placementId);
    }

    public AdLoadConfig<NativeAdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(AdLoadConfig<NativeAdListener> config) {
        config.load();
    }

    public String getAdvertiserName() {
        return config.placementId;
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    public String getSponsoredTranslation() {
        return "";
    }

    /** Each of clickableViews reports onAdClicked when clicked. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon,
            List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (config.listener != null) {
                    config.listener.onAdClicked(this);
                }
            });
            this.clickableViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** Unbinds its views and reports nothing more. */
    public void destroy() {
        unregisterView();
        config.listener = null;
    }
}
