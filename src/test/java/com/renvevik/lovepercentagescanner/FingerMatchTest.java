/*
 * Drives the finger match under Robolectric: the names screen, the scanner, the result and the
 * preview. The main looper runs delayed work only when idle advances time, so tests step through
 * the scanner's timers with it. A 3 s hold marks a pad as scanned. After scoring, the number is
 * shown by 2 s and the result opens by 4 s. The score and the captured bitmaps are static fields
 * on FingerMatch_Scanner, so they carry over between tests. idle, text, assertStarsFollow and
 * assertSharesImage are reused by PhotoMatchTest.
 */
package com.renvevik.lovepercentagescanner;

import static com.renvevik.lovepercentagescanner.MenuTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Finger match: names, the two 3 s scans, the rising score, the preview and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerMatchTest {
    /**
     * Same order as the captured array in assertPreviewShowsTheCapturedImages: result, first pad,
     * second pad.
     */
    private static final int[] PREVIEWS = {R.id.preview_result, R.id.preview_first, R.id.preview_second};

    /**
     * Advances the paused main looper's clock, running every posted or delayed task that falls due
     * within the given time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private EnterNames_Love names() {
        return Robolectric.buildActivity(EnterNames_Love.class).setup().get();
    }

    /**
     * Opens the preview from the intent that the names screen's preview button starts. It then
     * checks that each ImageView holds the very bitmap object found in the static fields; when a
     * field is null, the shown bitmap must be null too.
     */
    private void assertPreviewShowsTheCapturedImages() {
        EnterNames_Love names = names();
        names.findViewById(R.id.preview).performClick();
        Preview_LoveScanner preview = Robolectric.buildActivity(Preview_LoveScanner.class,
                shadowOf(names).getNextStartedActivity()).setup().get();
        Bitmap[] captured = {FingerMatch_Scanner.localBitmap, FingerMatch_Scanner.localBitmap1, FingerMatch_Scanner.localBitmap2};
        for (int i = 0; i < PREVIEWS.length; i++) {
            assertSame(captured[i], ((BitmapDrawable) ((ImageView) preview.findViewById(PREVIEWS[i])).getDrawable()).getBitmap());
        }
    }

    /**
     * The down event must start the vibration at once. The looper then advances by the given time
     * so the scanner's timer can run before the up event ends the hold.
     */
    private void hold(FingerMatch_Scanner scanner, int pad, long millis) {
        View button = scanner.findViewById(pad);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(shadowOf(scanner.getSystemService(Vibrator.class)).isVibrating());
        idle(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * With only one name filled, the next button shows a toast and starts nothing. Once both are
     * filled, the scanner built from the started intent shows each name in its own field.
     */
    @Test
    public void namesOpenTheScannerOnlyWhenBothAreFilled() {
        EnterNames_Love names = names();
        assertEquals(View.GONE, names.findViewById(R.id.adView).getVisibility());
        ((EditText) names.findViewById(R.id.myname)).setText("Ann");
        names.findViewById(R.id.next).performClick();
        assertEquals("Please fill names", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(names).getNextStartedActivity());

        ((EditText) names.findViewById(R.id.partnername)).setText("Bob");
        names.findViewById(R.id.next).performClick();
        FingerMatch_Scanner scanner = Robolectric.buildActivity(FingerMatch_Scanner.class,
                shadowOf(names).getNextStartedActivity()).setup().get();
        assertEquals("Ann", text(scanner, R.id.urname));
        assertEquals("Bob", text(scanner, R.id.lovename));
        // Back from the names screen opens the menu.
        names.onBackPressed();
        assertEquals(MenuLove_Scanner.class.getName(), next(names));
    }

    @Test
    public void previewBeforeAnyMatchShowsNothing() {
        // The bitmaps are static and may be left over from another test, so they are cleared
        // first.
        FingerMatch_Scanner.localBitmap = FingerMatch_Scanner.localBitmap1 = FingerMatch_Scanner.localBitmap2 = null;
        assertPreviewShowsTheCapturedImages();
    }

    @Test
    public void twoFullScansRevealTheScoreThenOpenTheResult() {
        FingerMatch_Scanner scanner = Robolectric.buildActivity(FingerMatch_Scanner.class).setup().get();
        // Asking for the score before both pads are scanned only shows a toast.
        scanner.findViewById(R.id.test).performClick();
        assertEquals("Please complete the scanning", ShadowToast.getTextOfLatestToast());

        // 1000 ms is under the 3 s minimum, so a toast appears and twotum stays GONE.
        hold(scanner, R.id.yourpic, 1000);
        assertEquals("Please scan for atleast 3 sec", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, scanner.findViewById(R.id.twotum).getVisibility());
        // 3100 ms clears the minimum: twotum becomes visible and image2 switches to the completed
        // drawable. The second pad then needs its own 3100 ms hold.
        hold(scanner, R.id.yourpic, 3100);
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.twotum).getVisibility());
        assertEquals(R.drawable.scan_completed_finger,
                shadowOf(scanner.findViewById(R.id.image2).getBackground()).getCreatedFromResId());
        hold(scanner, R.id.lovepicadd, 3100);
        assertEquals(R.drawable.scan_completed_finger,
                shadowOf(scanner.findViewById(R.id.loveImg1).getBackground()).getCreatedFromResId());

        // After 2 s, the rising number has stopped at the score, which is between 50 and 100, and
        // no result has opened yet. After 2 more seconds the result opens, the scanner is
        // finishing, and the result shows the same score with "%".
        scanner.findViewById(R.id.test).performClick();
        idle(2000);
        int score = FingerMatch_Scanner.score;
        assertTrue(score >= 50 && score <= 100);
        assertEquals(String.valueOf(score), text(scanner, R.id.numbers));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        idle(2000);
        FingerMatch_Result result = Robolectric.buildActivity(FingerMatch_Result.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertTrue(scanner.isFinishing());
        assertEquals(score + "%", text(result, R.id.result_imgt));

        // A finished match stores a result bitmap, and the preview must now show it along with
        // both pads.
        assertNotNull(FingerMatch_Scanner.localBitmap);
        assertPreviewShowsTheCapturedImages();
    }

    @Test
    public void backWhileTheScoreRisesOpensNoResult() {
        ActivityController<FingerMatch_Scanner> controller = Robolectric.buildActivity(FingerMatch_Scanner.class).setup();
        FingerMatch_Scanner scanner = controller.get();
        // Setting both fingerprint fields to 1 lets scoring start without holding the pads.
        scanner.fingerprint1 = scanner.fingerprint2 = 1;
        scanner.findViewById(R.id.test).performClick();
        // Back in the middle of the rise opens the names screen. After the scanner is torn down
        // and 4 s of timers have passed, no result may open.
        scanner.onBackPressed();
        assertEquals(EnterNames_Love.class.getName(), next(scanner));
        controller.pause().stop().destroy();
        idle(4000);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void resultQuoteFollowsTheScoreBand() {
        // Pairs of a score and the quote expected for it, taken at the band edges 59/60, 69/70 and
        // 89/90, plus 100. The result reads the score from the static field.
        int[][] bands = {{59, R.string.quote1}, {60, R.string.quote2}, {69, R.string.quote2}, {70, R.string.quote3},
                {89, R.string.quote4}, {90, R.string.quote5}, {100, R.string.quote5}};
        for (int[] band : bands) {
            FingerMatch_Scanner.score = band[0];
            FingerMatch_Result result = Robolectric.buildActivity(FingerMatch_Result.class).setup().get();
            assertEquals(band[0] + "%", text(result, R.id.result_imgt));
            assertEquals(result.getString(band[1]), text(result, R.id.result_text));
        }
    }

    @Test
    public void resultShowsNamesRunsStarsWhileResumedSharesAndGoesBack() {
        // The result screen reads the names from static fields on EnterNames_Love, so they are set
        // before it is built.
        EnterNames_Love.girlname = "Ann";
        EnterNames_Love.boyname = "Bob";
        ActivityController<FingerMatch_Result> controller = Robolectric.buildActivity(FingerMatch_Result.class).setup();
        FingerMatch_Result result = controller.get();
        assertEquals("Ann", text(result, R.id.urname));
        assertEquals("Bob", text(result, R.id.lovename));
        assertStarsFollow(controller, result.findViewById(R.id.animated_view));

        assertSharesImage(result);
        result.findViewById(R.id.backlove).performClick();
        assertEquals(MenuLove_Scanner.class.getName(), next(result));
        result.onBackPressed();
        assertEquals(MenuLove_Scanner.class.getName(), next(result));
    }

    /**
     * While the screen is paused, the star clock must not move over 500 ms of looper time. After
     * resume it must move forward.
     */
    static void assertStarsFollow(ActivityController<?> controller, StarAnimationView stars) {
        controller.pause();
        long paused = stars.elapsed;
        idle(500);
        assertEquals(paused, stars.elapsed);
        controller.resume();
        idle(500);
        assertTrue(stars.elapsed > paused);
    }

    /**
     * A share whose gallery insert fails reports it and opens nothing; the next one opens the chooser.
     */
    static void assertSharesImage(Activity activity) {
        // The screen's first gallery insert gets id 1, and its image can't be written.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
            // Throwing here makes writing the stored image fail on the first share.
            throw new IllegalStateException("storage unavailable");
        });
        // The failed share shows a toast and starts no chooser.
        activity.findViewById(R.id.shareimgbtn).performClick();
        assertEquals("Unable to share the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second insert gets a different id with no failing supplier, so the chooser opens.
        // Its wrapped send intent carries an image stream under the media authority and text
        // containing the app's store id.
        activity.findViewById(R.id.shareimgbtn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stored = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", stored.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
    }
}
