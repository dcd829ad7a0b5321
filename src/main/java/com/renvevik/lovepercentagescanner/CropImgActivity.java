/*
 * Lets the user crop the image at PhotoMatching.myURI to a fixed aspect ratio, turn it in quarter
 * turns, and hand the result back through the static field cropped. onCreate loads the image
 * asynchronously and wires the three buttons to onClick. Done captures the crop, turns it by the
 * view's current angle, sets RESULT_OK and finishes, so the caller can read
 * CropImgActivity.cropped once the result arrives.
 */
package com.renvevik.lovepercentagescanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImgActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity; it stays null when getCroppedImage returns null.
     */
    public static Bitmap cropped;
    ImageView imgdone, imgrotate, imgback;
    /**
     * Cycles 1→2→3→4→1; each press sets an absolute angle (90, 180, 270, then 360, which looks the
     * same as 0) and advances the step.
     */
    private int rotationStep = 1;
    CropImageView mCropImageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_img);


        mCropImageView = findViewById(R.id.mCropImageView);


        imgrotate = findViewById(R.id.imgrotate);
        imgrotate.setOnClickListener(this);
        imgdone = findViewById(R.id.imgdone);
        imgdone.setOnClickListener(this);


        mCropImageView.setImageUriAsync(PhotoMatching.myURI);
        mCropImageView.setFixedAspectRatio(true);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                // Back opens PhotoMatching without setting a result or finishing this activity.
                startActivity(new Intent(this, PhotoMatching.class));
                break;
            case R.id.imgrotate:
                if (rotationStep == 1) {
                    mCropImageView.setRotation(90);
                    rotationStep = 2;
                } else if (rotationStep == 2) {
                    mCropImageView.setRotation(180);
                    rotationStep = 3;
                } else if (rotationStep == 3) {
                    mCropImageView.setRotation(270);
                    rotationStep = 4;
                } else if (rotationStep == 4) {
                    mCropImageView.setRotation(360);
                    rotationStep = 1;
                }


                break;
            case R.id.imgdone:
                cropped = mCropImageView.getCroppedImage();
                // Rotate turns only the view, so the crop is turned by the view's angle to match it.
                if (cropped != null) {
                    Matrix matrix = new Matrix();
                    // getRotation returns the view's angle, for example 270 after three presses,
                    // so the bitmap ends up as it was shown on screen.
                    matrix.postRotate(mCropImageView.getRotation());
                    // With filter true the turned copy is smoothed; at 90 or 270 its width and
                    // height swap.
                    cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                }
                setResult(RESULT_OK);
                finish();

                break;
        }
    }


}
