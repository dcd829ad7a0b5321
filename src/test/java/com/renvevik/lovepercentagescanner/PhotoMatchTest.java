/*
 * Covers photo matching under Robolectric with native graphics, so bitmaps hold real pixels that
 * can be read back. A generated PNG is served through the content resolver, and gallery picks are
 * answered by hand. The cropper is built from the intent that PhotoMatching starts for a result,
 * and its result code is passed back. The helpers build on one another: pick returns the gallery
 * request, pickPhoto answers it and returns the crop request, and fill finishes the crop. The
 * result screen reads the static percent and bitmaps that PhotoMatching leaves, and storage is
 * granted before each test.
 */
package com.renvevik.lovepercentagescanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.renvevik.lovepercentagescanner.FingerMatchTest.assertSharesImage;
import static com.renvevik.lovepercentagescanner.FingerMatchTest.assertStarsFollow;
import static com.renvevik.lovepercentagescanner.FingerMatchTest.idle;
import static com.renvevik.lovepercentagescanner.FingerMatchTest.text;
import static com.renvevik.lovepercentagescanner.MenuTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Photo match: picking and cropping both photos, the scan, and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMatchTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private PhotoMatching matching() {
        return Robolectric.buildActivity(PhotoMatching.class).setup().get();
    }

    /**
     * A 300 x 200 photo, green in its centred 200 x 200 square, with a blue mark at the square's
     * bottom left, and red at the sides.
     */
    private Uri photo(String name) {
        // Red fills the whole 300 x 200 photo first, and the squares are then painted over it.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        int[] green = new int[200 * 200];
        Arrays.fill(green, Color.GREEN);
        // Stride 200, x 50, y 0: green covers columns 50 to 249, the square centred because (300 -
        // 200) / 2 = 50.
        bitmap.setPixels(green, 0, 200, 50, 0, 200, 200);
        int[] blue = new int[10 * 10];
        Arrays.fill(blue, Color.BLUE);
        // The blue mark covers columns 50 to 59 and rows 190 to 199, the bottom-left corner of the
        // green square.
        bitmap.setPixels(blue, 0, 10, 50, 190, 10, 10);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Each name gets its own URI, and the supplier makes a new stream on every open, so the
        // photo can be read more than once.
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /**
     * Clicking a slot must ask for a gallery pick from external images.
     */
    private IntentForResult pick(PhotoMatching matching, int slot) {
        matching.findViewById(slot).performClick();
        IntentForResult pick = shadowOf(matching).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        return pick;
    }

    /**
     * Answers the pick with the photo's URI. PhotoMatching then starts the crop, and that request
     * is returned, or null if no crop was started.
     */
    private IntentForResult pickPhoto(PhotoMatching matching, int slot, Uri photo) {
        shadowOf(matching).receiveResult(pick(matching, slot).intent, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(matching).getNextStartedActivityForResult();
    }

    /**
     * Clicks done, then passes the cropper's own result code back to PhotoMatching, as the system
     * would.
     */
    private void fill(PhotoMatching matching, int slot, Uri photo) {
        IntentForResult crop = pickPhoto(matching, slot, photo);
        CropImgActivity cropper = Robolectric.buildActivity(CropImgActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.imgdone).performClick();
        shadowOf(matching).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
    }

    /**
     * Null unless the view holds a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void pickedPhotoIsCroppedSquareIntoItsSlot() {
        PhotoMatching matching = matching();
        ImageView slot1 = matching.findViewById(R.id.imageview1);
        Drawable empty = slot1.getDrawable();
        // A cancelled pick starts no crop.
        shadowOf(matching).receiveResult(pick(matching, R.id.imageview1).intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(matching).getNextStartedActivityForResult());

        IntentForResult crop = pickPhoto(matching, R.id.imageview1, photo("1"));
        assertEquals(CropImgActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImgActivity cropper = Robolectric.buildActivity(CropImgActivity.class, crop.intent).setup().get();
        ImageView cropView = cropper.findViewById(R.id.mCropImageView);
        // The cropper shows the whole 300-pixel-wide photo.
        assertEquals(300, shown(cropView).getWidth());
        // Each rotate click turns the view another 90 degrees. It reaches 360 before the next
        // click gives 90, so 0 is never shown.
        for (float angle : new float[]{90, 180, 270, 360, 90}) {
            cropper.findViewById(R.id.imgrotate).performClick();
            assertEquals(angle, cropView.getRotation(), 0);
        }
        cropper.findViewById(R.id.imgdone).performClick();
        assertTrue(cropper.isFinishing());
        // The crop is the square of the shorter side. Blue at (0, 0) also shows that it starts at
        // column 50, the centred square, since the column 0 edge is red.
        Bitmap cropped = CropImgActivity.cropped;
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // The crop is turned a quarter clockwise, as shown, so the bottom-left mark is at the top left.
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.GREEN, cropped.getPixel(199, 199));

        // A cancelled crop leaves the slot's first drawable in place. The OK result shows the very
        // bitmap the cropper stored.
        shadowOf(matching).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertSame(empty, slot1.getDrawable());
        shadowOf(matching).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
        assertSame(cropped, shown(slot1));

        // The second slot gets its own crop, and the first keeps its bitmap even though
        // CropImgActivity.cropped has been replaced.
        fill(matching, R.id.imageview2, photo("2"));
        assertSame(CropImgActivity.cropped, shown(matching.findViewById(R.id.imageview2)));
        assertSame(cropped, shown(slot1));

        // The cropper's back button opens PhotoMatching.
        cropper.findViewById(R.id.imgback).performClick();
        assertEquals(PhotoMatching.class.getName(), next(cropper));
    }

    /**
     * Scanning needs both slots filled. The toast is reset between checks, so the second assertion
     * proves that a new toast was shown.
     */
    @Test
    public void scanOfBothPhotosOpensTheResult() {
        PhotoMatching matching = matching();
        matching.findViewById(R.id.scan).performClick();
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());
        fill(matching, R.id.imageview1, photo("1"));
        ShadowToast.reset();
        matching.findViewById(R.id.scan).performClick();
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());

        fill(matching, R.id.imageview2, photo("2"));
        // Scanning hides the button, shows the bar and heart image, and vibrates. Within 6 s of
        // looper time the vibration stops and the result screen is started. percent is then a
        // number from 90 to 100 followed by " %", and it is shown on the screen.
        matching.findViewById(R.id.scan).performClick();
        assertEquals(View.INVISIBLE, matching.findViewById(R.id.scan).getVisibility());
        assertEquals(View.VISIBLE, matching.findViewById(R.id.animbar1).getVisibility());
        assertEquals(View.VISIBLE, matching.findViewById(R.id.loveimg).getVisibility());
        Vibrator vibrator = matching.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        idle(6000);
        assertFalse(shadowOf(vibrator).isVibrating());
        String percent = PhotoMatching.percent;
        int score = Integer.parseInt(percent.replace(" %", ""));
        assertTrue(score >= 90 && score <= 100);
        assertEquals(percent, text(matching, R.id.resulttext));

        Intent opened = shadowOf(matching).getNextStartedActivity();
        assertEquals(PhotoMatchResult.class.getName(), opened.getComponent().getClassName());
        PhotoMatchResult result = Robolectric.buildActivity(PhotoMatchResult.class, opened).setup().get();
        assertSame(PhotoMatching.localBitmap1, shown(result.findViewById(R.id.girlimage)));
        assertSame(PhotoMatching.localBitmap2, shown(result.findViewById(R.id.boyimage)));
        // The first photo handed to the result is the cropped one, green inside.
        assertEquals(Color.GREEN, PhotoMatching.localBitmap1.getPixel(10, 10));
        assertEquals(percent, text(result, R.id.result_imgt1));
    }

    @Test
    public void backDuringTheScanStopsItAndOpensNoResult() {
        ActivityController<PhotoMatching> controller = Robolectric.buildActivity(PhotoMatching.class).setup();
        PhotoMatching matching = controller.get();
        // Setting both filled flags lets the scan start without picking photos. After back and
        // teardown the vibration is off, and 6 s later still no result has opened.
        matching.image1Filled = matching.image2Filled = true;
        matching.findViewById(R.id.scan).performClick();
        matching.onBackPressed();
        assertEquals(MenuLove_Scanner.class.getName(), next(matching));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(matching.getSystemService(Vibrator.class)).isVibrating());
        idle(6000);
        assertNull(shadowOf(matching).getNextStartedActivity());
    }

    @Test
    public void resultShowsAQuoteRunsStarsWhileResumedSharesAndGoesBack() {
        ActivityController<PhotoMatchResult> controller = Robolectric.buildActivity(PhotoMatchResult.class).setup();
        PhotoMatchResult result = controller.get();
        // The quote must be one of these four.
        assertTrue(Arrays.asList("You both are made for each other.Cute pair",
                "Perfect match made in heaven,beautiful pair ever",
                "Words cannot express how much you both love each other",
                "You both are madly love each other and both can't leave each other").contains(text(result, R.id.quote)));
        // The star clock pauses and resumes with the screen, and sharing behaves as on the finger
        // result. Both the back button and system back open the menu.
        assertStarsFollow(controller, result.findViewById(R.id.animated_view));

        assertSharesImage(result);
        result.findViewById(R.id.backmatch).performClick();
        assertEquals(MenuLove_Scanner.class.getName(), next(result));
        result.onBackPressed();
        assertEquals(MenuLove_Scanner.class.getName(), next(result));
    }
}
