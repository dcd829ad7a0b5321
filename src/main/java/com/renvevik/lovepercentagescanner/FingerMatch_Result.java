/*
 * Builds the result screen from static state set on earlier screens: the score from
 * FingerMatch_Scanner, the names from EnterNames_Love, and a quote picked by ten-point band.
 * Sharing captures share_layout into lovebitmap through the drawing cache, saves it to MediaStore
 * to get a URI, and sends it with an ACTION_SEND chooser. save_photoimage must run before share,
 * because share reads lovebitmap. The star animation is resumed and paused along with the
 * activity.
 */
package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Shows the percentage from FingerMatch_Scanner.score with the names from EnterNames_Love and shares
 * a snapshot of share_layout.
 */
public class FingerMatch_Result extends Activity {
    TextView result_text, urname, lovename, result_imgt;
    Bitmap lovebitmap;
    ImageView result_img;
    int matchValue;
    RelativeLayout share_layout, share_layout1;
    private StarAnimationView mAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.fingermatch_result);
        mAnimationView = findViewById(R.id.animated_view);
        // A VmPolicy built with no detections replaces whatever VM policy was active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        share_layout1 = findViewById(R.id.tshare_layout1);
        share_layout = findViewById(R.id.share_layout);
        result_img = findViewById(R.id.result_img);
        result_text = findViewById(R.id.result_text);
        urname = findViewById(R.id.urname);
        lovename = findViewById(R.id.lovename);
        result_imgt = findViewById(R.id.result_imgt);
        matchValue = FingerMatch_Scanner.score;
        result_imgt.setText(matchValue + "%");
        urname.setText(EnterNames_Love.girlname);
        lovename.setText(EnterNames_Love.boyname);
        // Bands: below 60 → quote1, 60–69 → quote2, 70–79 → quote3, 80–89 → quote4, 90–100 →
        // quote5; for example 75 gives quote3. A value above 100 matches no branch, and the text
        // keeps its layout default.
        if (matchValue < 60) {
            result_text.setText(R.string.quote1);
        } else if (matchValue >= 60 && matchValue < 70) {
            result_text.setText(R.string.quote2);
        } else if (matchValue >= 70 && matchValue < 80) {
            result_text.setText(R.string.quote3);
        } else if (matchValue >= 80 && matchValue < 90) {
            result_text.setText(R.string.quote4);
        } else if (matchValue >= 90 && matchValue < 101) {
            result_text.setText(R.string.quote5);
        }
        findViewById(R.id.shareimgbtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The order matters: save_photoimage fills lovebitmap, which share uses
                // immediately after.
                save_photoimage();
                share(lovebitmap);

            }
        });
        findViewById(R.id.backlove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MenuLove_Scanner.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    public void save_photoimage() {

        // The cache must be enabled and built before it is read. createBitmap copies it, so the
        // snapshot survives when the cache is disabled right after.
        share_layout.setDrawingCacheEnabled(true);
        share_layout.buildDrawingCache(true);
        lovebitmap = Bitmap.createBitmap(share_layout.getDrawingCache());
        share_layout.setDrawingCacheEnabled(false);

    }

    public void share(Bitmap bitmap) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // A null URI means the image could not be stored, so the user gets a toast and nothing is
        // sent.
        Uri uri = getImageUri(this, bitmap);
        if (uri == null) {
            Toast.makeText(this, "Unable to share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The text is the app name followed by a store link built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n " +
                "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
        try {
            // If no app can handle the chooser, the exception is only logged.
            startActivity(Intent.createChooser(share, "My Profile ..."));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap to the device's image store with the title "Title" and
        // returns its URI as a string, so every share adds a new stored image.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        // insertImage returns null when it fails, and so does this.
        return path == null ? null : Uri.parse(path);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The animation runs only while the screen is in the foreground; onPause stops it again.
        mAnimationView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mAnimationView.pause();
    }

    @Override
    public void onBackPressed() {
        // The result screen finishes, and the menu is brought forward with clear-top instead of
        // returning to the scanner.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MenuLove_Scanner.class);
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
