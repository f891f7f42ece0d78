// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A plain view, of the banner's height, where the banner would be. */
public class AdView extends View implements Ad {
    private final AdLoadConfig<AdListener> config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * context.getResources().getDisplayMetrics().density)));
        config = new AdLoadConfig<>(this, placementId);
    }

    public AdLoadConfig<AdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(AdLoadConfig<AdListener> config) {
        config.load();
    }
}
