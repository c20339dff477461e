/*
 * Stand-in for the ad service's ad view (an ad service is not rebuilt here): it shows no ads and
 * its lifecycle calls do nothing.
 */
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, a ViewGroup, this is not a View.
 */
public class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
