// Stand-in for the ads SDK (an ad service, not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Error code of a request that no ad filled.
     */
    public static final int NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
