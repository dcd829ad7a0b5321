/*
 * Shows the three bitmaps that the finger match leaves in static fields on FingerMatch_Scanner:
 * the result and both pads. The fields are read only once, in onCreate, so a match finished later
 * shows only when the screen is created again.
 */
package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the images captured by the last finger match: the result and both pads.
 */
public class Preview_LoveScanner extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_love_scanner);
        ((ImageView) findViewById(R.id.preview_result)).setImageBitmap(FingerMatch_Scanner.localBitmap);
        ((ImageView) findViewById(R.id.preview_first)).setImageBitmap(FingerMatch_Scanner.localBitmap1);
        ((ImageView) findViewById(R.id.preview_second)).setImageBitmap(FingerMatch_Scanner.localBitmap2);
    }
}
