// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

/** Any ad object that a listener hears of. */
public interface Ad {
}
