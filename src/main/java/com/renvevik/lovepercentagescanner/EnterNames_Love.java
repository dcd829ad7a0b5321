/*
 * Collects two names into the static fields girlname and boyname, which FingerMatch_Result reads
 * later. It moves on to FingerMatch_Scanner only when both fields are non-empty. It also starts
 * the Mobile Ads SDK, places a native banner in adView and offers a preview screen. Pressing back
 * returns to MenuLove_Scanner.
 */
package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class EnterNames_Love extends Activity {
    EditText myname, partnername;
    /**
     * Overwritten on every tap of next, including taps that fail the check below, so they can hold
     * empty strings.
     */
    public static String girlname, boyname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entername_scanner);
        // The completion callback does nothing, and the banner request on the following lines is
        // made without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        NativeBannerIntegrations nativeBannerIntegrations = new NativeBannerIntegrations();
        nativeBannerIntegrations.nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner, true);
        myname = findViewById(R.id.myname);
        partnername = findViewById(R.id.partnername);


        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The names are stored before they are validated, so an empty entry still replaces
                // any earlier value.
                girlname = myname.getText().toString();
                boyname = partnername.getText().toString();
                // length counts every character, whitespace included, so a name of only spaces
                // passes this check.
                if (myname.length() > 0 && partnername.length() > 0) {

                    Intent intent = new Intent(getApplicationContext(), FingerMatch_Scanner.class);
                    // An existing instance is reused and the activities above it are cleared.
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    Toast.makeText(EnterNames_Love.this, "Please fill names", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Preview_LoveScanner.class);
                // Preview is reachable without entering names, and the names are not stored on
                // this path.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


            }
        });

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this screen; the menu is then brought forward with
        // clear-top so no duplicate copy is stacked.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MenuLove_Scanner.class);
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
