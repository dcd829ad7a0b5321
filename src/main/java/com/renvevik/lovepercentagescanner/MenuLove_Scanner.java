/*
 * Acts as the app's main menu: it starts the Mobile Ads SDK, asks NativeBannerIntegrations for a
 * banner, and wires buttons for the privacy page, the finger and photo match screens and sharing.
 * Both match screens open only when read and write external storage are granted; otherwise the
 * permissions are requested, and a denial leads to a dialog that can open this app's settings
 * page. The back key first closes the privacy WebView, then uses the stored "startOnce1" flag to
 * pick the names screen or the exit screen.
 */
package com.renvevik.lovepercentagescanner;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MenuLove_Scanner extends Activity {
    public static int value;
    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult, so
     * results for other codes are ignored.
     */
    private static final int PERMISSION_REQUEST = 200;
    WebView webView_face;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // The completion listener is empty and the banner request is not placed inside it, so the
        // banner is asked for without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new NativeBannerIntegrations().nativeAdMobCalled(MenuLove_Scanner.this, NativeBannerIntegrations.ad_Banner_unit_1,
                R.id.adView, R.layout.native_medium_banner, true);
        webView_face = findViewById(R.id.webView_face);
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The policy page opens inside this screen; onBackPressed hides the WebView again
                // instead of leaving.
                webView_face.setVisibility(View.VISIBLE);
                webView_face.loadUrl("https://privacy-policy.example/view/sample-apps");
            }
        });
        findViewById(R.id.fingermatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing the button only requests it; a later grant does not
                // open the screen, so the user has to tap again.
                if (checkPermission()) {
                    NextActivity_LoveScanner();
                } else {
                    requestPermission();
                }
            }
        });
        findViewById(R.id.photomatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startActivity(new Intent(getApplicationContext(), PhotoMatching.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    requestPermission();
                }
            }
        });
        findViewById(R.id.shareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_love();
            }
        });
    }

    private boolean checkPermission() {
        // Both storage permissions must be granted; one alone counts as missing.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    // Results follow the order of the array in requestPermission, so index 0 is
                    // read storage and index 1 is write storage.
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!(writeStorage && readStorage)) {
                        // The settings dialog is offered only on Android 6.0 (API 23) and later,
                        // where permissions are granted at run time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showSettingsDialog();
                        }
                    }
                }
                break;
        }
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("You need to allow the permissions.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name makes the settings screen open this
        // app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    public void share_love() {
        // The shared text carries a Play Store link built from this app's package name, and the
        // chooser lets the user pick the target app.
        ShareCompat.IntentBuilder.from(this)
                .setText(" Enjoy & Share this Application \n \n " + "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())
                .setType("text/plain")
                .setChooserTitle("Via")
                .startChooser();
    }

    private void NextActivity_LoveScanner() {
        // Storing false here means later back presses on this menu go to the exit screen rather
        // than the names screen, as long as the flag stays false.
        new Utils_Lovecanner().storeFlag(this, "startOnce1", false);
        startActivity(new Intent(getApplicationContext(), EnterNames_Love.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onBackPressed() {
        // An open privacy page is closed first; otherwise a true "startOnce1" flag sends the user
        // to the names screen through the same permission gate, and a false one opens the exit
        // screen.
        if (webView_face.getVisibility() == View.VISIBLE) {
            webView_face.setVisibility(View.INVISIBLE);
        } else if (new Utils_Lovecanner().readFlag(this, "startOnce1")) {
            if (checkPermission()) {
                NextActivity_LoveScanner();
            } else {
                requestPermission();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), Exit_LoveScanner.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
