// Stand-in for the ads SDK (an ad service, not rebuilt): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Error code of a request that no ad filled.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
