// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the banner would be. */
public class AdView extends View implements Ad {
    private final AdLoadConfig<AdListener> config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        config = new AdLoadConfig<>(this, placementId);
    }

    public AdLoadConfig<AdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(AdLoadConfig<AdListener> config) {
        config.load();
    }
}
