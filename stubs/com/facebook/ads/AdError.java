// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): it reaches no server.
package com.facebook.ads;

/** Handed to onError; the stand-in never fails to load. */
public class AdError {
}
