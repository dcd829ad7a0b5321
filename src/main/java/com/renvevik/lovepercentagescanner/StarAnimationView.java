package com.renvevik.lovepercentagescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Stars at random places that twinkle while the screen is resumed.
 */
public class StarAnimationView extends View {
    /**
     * 40 ms a frame gives 25 frames a second.
     */
    private static final long FRAME_MILLIS = 40;
    private static final long TWINKLE_MILLIS = 2000;
    /**
     * Each star: x and y as fractions of the view's size, and its twinkle phase.
     */
    private final float[][] stars = new float[40][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How long the stars have twinkled, in milliseconds; it stands still while paused.
     */
    long elapsed;
    /**
     * The clock moves by the fixed frame step, not by wall time, so it stands still while no frame
     * is posted.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            elapsed += FRAME_MILLIS;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        for (float[] star : stars) {
            star[0] = random.nextFloat();
            star[1] = random.nextFloat();
            star[2] = random.nextFloat();
        }
        paint.setColor(0xFFFFA000);
    }

    public void resume() {
        // Removing first keeps a repeated resume from starting a second chain, which would make
        // the stars twinkle twice as fast.
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MILLIS);
    }

    public void pause() {
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fraction of the way through one 2000 ms cycle: elapsed 2500 gives 0.25.
        float time = (float) (elapsed % TWINKLE_MILLIS) / TWINKLE_MILLIS;
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (float[] star : stars) {
            // The per-star phase keeps the stars out of step; brightness runs 0 to 1, e.g. time
            // 0.25 with phase 0 gives sin 1, brightness 1, alpha 255.
            double brightness = (Math.sin(2 * Math.PI * (time + star[2])) + 1) / 2;
            paint.setAlpha((int) (255 * brightness));
            // Positions are fractions, so the stars spread over the view at any size.
            canvas.drawCircle(star[0] * getWidth(), star[1] * getHeight(), radius, paint);
        }
    }
}
