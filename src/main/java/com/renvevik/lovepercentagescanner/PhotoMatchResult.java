/*
 * Shows the outcome of a photo match: the two pictures and the percentage that PhotoMatching left
 * in its static fields, plus a random quote and a star animation. onCreate reads
 * PhotoMatching.localBitmap1, localBitmap2 and percent, so those must be set before this screen
 * opens. Sharing runs in two steps. save_photoimage captures the photo layout into photobitmap,
 * and share inserts that bitmap into the device image store and sends its URI with app-link text
 * through a chooser. The back button and the backmatch button both return to MenuLove_Scanner.
 */
package com.renvevik.lovepercentagescanner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class PhotoMatchResult extends AppCompatActivity {

    TextView result,quote;
    ImageView girlimage,boyimage;
    Bitmap photobitmap;
    RelativeLayout photolayout;
    private StarAnimationView mAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stable and fullscreen layout flags let the content draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_photo_match_result);
        photolayout=findViewById(R.id.photolayout);

        mAnimationView = findViewById(R.id.animated_view);


        girlimage=findViewById(R.id.girlimage);
        girlimage.setImageBitmap(PhotoMatching.localBitmap1);
        boyimage=findViewById(R.id.boyimage);
        boyimage.setImageBitmap(PhotoMatching.localBitmap2);
        result=findViewById(R.id.result_imgt1);
        // percent holds text such as "95 %" that PhotoMatching built in showScore.
        result.setText(PhotoMatching.percent);
        quote=findViewById(R.id.quote);
        showRandomQuote();
        findViewById(R.id.shareimgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture must come first, because share reads the photobitmap field it fills.
                save_photoimage();
                share(photobitmap);
            }
        });

        findViewById(R.id.backmatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MenuLove_Scanner.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

    }


    private void showRandomQuote() {
        Random random1=new Random();
        // nextInt(4) gives 0 to 3, so the value is 1 to 4 and exactly one of the four checks below
        // matches.
        int randomValue1=random1.nextInt(4)+1;


        if(randomValue1==1){
            quote.setText("You both are made for each other.Cute pair");
        }
        if(randomValue1==2){
            quote.setText("Perfect match made in heaven,beautiful pair ever");
        }
        if(randomValue1==3){
            quote.setText("Words cannot express how much you both love each other");
        }
        if(randomValue1==4){
            quote.setText("You both are madly love each other and both can't leave each other");
        }

    }

    public void save_photoimage() {

        // Turns on the layout's drawing cache and copies it into photobitmap, then turns the cache
        // off again after the copy.
        photolayout.setDrawingCacheEnabled(true);
        photolayout.buildDrawingCache(true);
        photobitmap = Bitmap.createBitmap(photolayout.getDrawingCache());
        photolayout.setDrawingCacheEnabled(false);
    }

    public void share(Bitmap bitmap) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // getImageUri writes the bitmap into the shared image store, and a null result means that
        // insert failed.
        Uri uri = getImageUri(this, bitmap);
        if (uri == null) {
            Toast.makeText(this, "Unable to share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);

        // The text extra carries the app name and a store link built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
        try {
            startActivity(Intent.createChooser(share, "My Profile ..."));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and parses the returned content
     * string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage returns null when it fails, and so does this.
        return path == null ? null : Uri.parse(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The star animation follows the activity: it resumes here and pauses in onPause.
        mAnimationView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAnimationView.pause();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the menu is then brought forward with the activities above
        // it cleared.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MenuLove_Scanner.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }
}
