// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }
}
