// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * What an ad's buildLoadAdConfig() begins and its loadAd takes: the listener to report to. It also
 * does the stand-in's loading: one log line, then onAdLoaded later on the main thread.
 */
public class AdLoadConfig<L extends AdListener> {
    private final Ad ad;
    final String placementId;
    L listener;
    boolean loaded;

    AdLoadConfig(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    public AdLoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig<L> build() {
        return this;
    }

    void load() {
        Log.i("AudienceNetwork", "loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
