// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    /** The banner's height in dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
