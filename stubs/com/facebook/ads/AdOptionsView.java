// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the ad's choices icon would be. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
