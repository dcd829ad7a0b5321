package com.renvevik.lovepercentagescanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Stars at random places that twinkle while the screen is resumed.
 */
public class StarAnimationView extends View {
    /**
     * Each star: x and y as fractions of the view's size, and its twinkle phase.
     */
    private final float[][] stars = new float[40][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final ValueAnimator twinkle = ValueAnimator.ofFloat(0f, 1f);

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        for (float[] star : stars) {
            star[0] = random.nextFloat();
            star[1] = random.nextFloat();
            star[2] = random.nextFloat();
        }
        paint.setColor(0xFFFFA000);
        twinkle.setDuration(2000);
        twinkle.setRepeatCount(ValueAnimator.INFINITE);
        twinkle.setInterpolator(new LinearInterpolator());
        twinkle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void resume() {
        if (twinkle.isPaused()) {
            twinkle.resume();
        } else {
            twinkle.start();
        }
    }

    public void pause() {
        twinkle.pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float time = (float) twinkle.getAnimatedValue();
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (float[] star : stars) {
            double brightness = (Math.sin(2 * Math.PI * (time + star[2])) + 1) / 2;
            paint.setAlpha((int) (255 * brightness));
            canvas.drawCircle(star[0] * getWidth(), star[1] * getHeight(), radius, paint);
        }
    }
}
