// Stand-in for the Google Mobile Ads SDK, which is not served here: no network.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener has more callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
