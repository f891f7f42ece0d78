// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
