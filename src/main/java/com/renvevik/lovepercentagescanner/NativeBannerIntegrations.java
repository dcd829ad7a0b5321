package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads a native ad into a screen's ad container.
 */
public class NativeBannerIntegrations {
    /**
     * Unit ids are public and mutable, so callers pass whichever one a screen uses.
     */
    public static String ad_Banner_unit_1 = "native-unit-menu";
    public static String ad_Banner_unit_2 = "native-unit-names";

    /**
     * Asks for a native ad; one that loads is shown in layoutId inside the container, and when
     * none loads the container is hidden if hideWhenEmpty is set.
     */
    public void nativeAdMobCalled(final Activity activity, String unitId, int containerId, final int layoutId,
                                  final boolean hideWhenEmpty) {
        final ViewGroup container = activity.findViewById(containerId);
        AdLoader adLoader = new AdLoader.Builder(activity, unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A new ad replaces whatever the container held, so it never shows two ad
                        // layouts at once.
                        container.removeAllViews();
                        // Inflated with attachToRoot false so the returned view is the layout
                        // itself, which addView then attaches once.
                        container.addView(activity.getLayoutInflater().inflate(layoutId, container, false));
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Without hideWhenEmpty, a failed load leaves the container's visibility
                        // and contents as they were.
                        if (hideWhenEmpty) {
                            container.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
