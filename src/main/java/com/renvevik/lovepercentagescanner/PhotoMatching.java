/*
 * Lets the user pick two photos, crop each one, and run a timed scan whose percentage is random
 * between 90 and 100, then opens PhotoMatchResult. Tapping an image marks its slot in
 * blnIsSelected1/2, checks storage permissions and opens the gallery. The picked bitmap goes to
 * CropImgActivity through the static photo field. The crop result fills the slot from
 * CropImgActivity.cropped. Scan runs only when both slots are filled: it animates two bars, counts
 * the score up, and vibrates. After 6000 ms it snapshots both image views into static fields that
 * the result screen reads. The result opens when the interstitial ad closes, or at once if no ad
 * has loaded.
 */
package com.renvevik.lovepercentagescanner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.Random;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PhotoMatching extends Activity implements Animation.AnimationListener {
    /**
     * The request code checked in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 200;
    /**
     * Marks which slot the next gallery pick fills; each image's click handler sets its own flag
     * true and the other false.
     */
    boolean blnIsSelected1 = false;
    boolean blnIsSelected2 = false;
    ImageView imageView1, imageView2,loveimg;
    LinearLayout animbar1,animbar2;

    /**
     * One of two routes to the result screen: when this ad closes, its listener opens
     * PhotoMatchResult.
     */
    InterstitialAd mInterstitialAd1;

    public Vibrator vibrator;
    /**
     * Holds the delayed end-of-scan task, which onDestroy clears.
     */
    Handler handler = new Handler();
    Animation animation_finger;
    /**
     * Set only when a crop returns for that slot; the scan button needs both set.
     */
    public boolean image1Filled=false;
    public boolean image2Filled=false;


    TextView resulttext;

    Button scan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_matching);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


            }
        });

        // The ad starts loading now, so by scan time isLoaded may be true.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage2));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), PhotoMatchResult.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

        // Replaces the process VM policy with one built without any detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        imageView1 = findViewById(R.id.imageview1);
        imageView2 = findViewById(R.id.imageview2);
        animbar1=findViewById(R.id.animbar1);
        animbar2=findViewById(R.id.animbar2);
        scan = findViewById(R.id.scan);

        loveimg = findViewById(R.id.loveimg);




        // The same Animation instance is started on both bars. The repeat mode takes effect only
        // if the loaded animation repeats, and this activity's listener callbacks are empty.
        animation_finger = AnimationUtils.loadAnimation(PhotoMatching.this, R.anim.scannanim);
        animation_finger.setAnimationListener(this);
        animation_finger.setRepeatMode(Animation.REVERSE);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blnIsSelected1 = true;
                blnIsSelected2 = false;
                // Without permission the handler only requests it; the permission result never
                // opens the gallery, so the user taps again after granting.
                if (checkPermission()) {
                    openGallery();
                } else {
                    requestPermission();
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blnIsSelected2 = true;
                blnIsSelected1 = false;
                if (checkPermission()) {
                    openGallery();
                } else {
                    requestPermission();
                }
            }
        });

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image1Filled && image2Filled) {
                    // The scan button hides for the rest of this screen's life and is not shown
                    // again.
                    scan.setVisibility(View.INVISIBLE);
                    animbar1.setVisibility(View.VISIBLE);
                    animbar2.setVisibility(View.VISIBLE);
                    animbar1.startAnimation(animation_finger);
                    animbar2.startAnimation(animation_finger);

                    loveimg.setVisibility(View.VISIBLE);
                    // The score starts counting now, so its 6000 ms count-up runs alongside the
                    // 6000 ms delay below and both end together.
                    showScore();


                    vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                    // The pattern alternates off and on: wait 0, vibrate 200 ms, pause 100,
                    // vibrate 300, pause 400. Repeat index 0 loops it from the start until cancel.
                    long[] pattern ={0, 200, 100, 300, 400 };
                    int repeatlimit = 0;
                    vibrator.vibrate(pattern, repeatlimit);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator.cancel();
                            animbar1.setVisibility(View.INVISIBLE);
                            animbar2.setVisibility(View.INVISIBLE);

                            // Both snapshots are taken before the result screen starts, because it
                            // reads localBitmap1 and localBitmap2 in its onCreate.
                            saveImage();
                            saveImage2();
                            // If no ad is ready, the result screen opens directly; otherwise the
                            // ad listener opens it on close.
                            if (mInterstitialAd1.isLoaded()) {
                                mInterstitialAd1.show();
                            } else {
                                startActivity(new Intent(getApplicationContext(), PhotoMatchResult.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }
                        }
                    }, 6000);

                } else {
                    Toast.makeText(getApplicationContext(), "Please select the image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void openGallery() {
        // Opens a picker on the external image collection; its result comes back as request code
        // 1.
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        gallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, 1);

    }

    /**
     * photo holds the full picked image and is set just before CropImgActivity starts.
     */
    public static Uri myURI;
    public static Bitmap photo;
    Bitmap bp;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled pick or crop, are ignored and leave the
        // slot unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                myURI = data.getData();
                // The slot flag decides the crop request code, 6 for the first image and 7 for the
                // second, so the crop result knows which view to fill.
                if (blnIsSelected1) {
                    try {
                        photo = MediaStore.Images.Media.getBitmap(getContentResolver(), myURI);
                        Intent cp = new Intent(PhotoMatching.this, CropImgActivity.class);
                        startActivityForResult(cp, 6);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to open the image", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (blnIsSelected2) {
                        try {
                            photo = MediaStore.Images.Media.getBitmap(getContentResolver(), myURI);
                            Intent cp = new Intent(PhotoMatching.this, CropImgActivity.class);
                            startActivityForResult(cp, 7);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to open the image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            else if(requestCode==6){
                image1Filled=true;
                imageView1.setImageBitmap(CropImgActivity.cropped);

            }
            else if(requestCode==7){
                image2Filled=true;
                imageView2.setImageBitmap(CropImgActivity.cropped);
            }

        }
    }

    public void showScore(){
        Random random=new Random();
        // nextInt(11) returns 0 to 10, so the score is 90 to 100; a draw of 5 gives 95.
        int randomValue=random.nextInt(11)+90;

        resulttext=findViewById(R.id.resulttext);
        animateTextView1(0,randomValue,resulttext);
        // The final text is set right away and percent is read from it, so percent holds e.g. "95
        // %" whatever value the animator later shows.
        resulttext.setText(randomValue+" %");
        percent=resulttext.getText().toString();
    }
    public void animateTextView1(int initialValue, int finalValue, final TextView  textview) {
        // Counts from the start value to the final value over 6000 ms, writing each value plus "
        // %" into the given view.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(6000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textview.setText(animation.getAnimatedValue().toString()+" %");
            }
        });
        valueAnimator.start();
    }

    /**
     * Static handoff of the snapshots and score text to PhotoMatchResult.
     */
    public static Bitmap localBitmap1,localBitmap2;
    public static String percent;
    public  void saveImage()
    {
        // Copies the view's drawing cache into a new bitmap before the cache is turned off.
        imageView1.setDrawingCacheEnabled(true);
        localBitmap1=Bitmap.createBitmap(imageView1.getDrawingCache());
        imageView1.setDrawingCacheEnabled(false);

    }
    public  void saveImage2()
    {
        imageView2.setDrawingCacheEnabled(true);
        localBitmap2=Bitmap.createBitmap(imageView2.getDrawingCache());
        imageView2.setDrawingCacheEnabled(false);

    }

    private boolean checkPermission() {
        // Both read and write storage must be granted for this to return true.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    // grantResults follows the order of the request array: read first, then write.
                    boolean readImages = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!(readImages && writeExternalFile)) {
                        // The settings dialog appears only on API 23 and up, where permissions are
                        // granted at runtime.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showSettingsDialog();

                        }
                    }
                }
                break;
        }
    }

    /**
     * Tells the user the permissions are needed and offers to open this app's settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoMatching.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("You need to allow the permissions.");
        builder.setPositiveButton("GOTO SETTINGS", new
                DialogInterface.OnClickListener() {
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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 has no branch in onActivityResult, so coming back from settings does
        // nothing here.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan still running when the screen goes ends here and opens no result.
        handler.removeCallbacksAndMessages(null);
        // vibrator stays null until the first scan has started.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the menu is then brought forward with the activities above
        // it cleared.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MenuLove_Scanner.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }
}
