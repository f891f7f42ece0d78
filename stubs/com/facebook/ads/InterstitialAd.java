// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Shows nothing: show() logs and reports onInterstitialDisplayed. */
public class InterstitialAd implements Ad {
    private final AdLoadConfig<InterstitialAdListener> config;

    public InterstitialAd(Context context, String placementId) {
        config = new AdLoadConfig<>(this, placementId);
    }

    public AdLoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(AdLoadConfig<InterstitialAdListener> config) {
        config.load();
    }

    /** Loads again with the listener of the last config. */
    public void loadAd() {
        config.load();
    }

    public boolean isAdLoaded() {
        return config.loaded;
    }

    /** One loaded ad is shown once. */
    public void show() {
        Log.i("AudienceNetwork", "show " + config.placementId);
        config.loaded = false;
        if (config.listener != null) {
            config.listener.onInterstitialDisplayed(this);
        }
    }
}
