// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
