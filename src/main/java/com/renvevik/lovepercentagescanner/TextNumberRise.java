/*
 * Counts a TextView's text up from 0 to a stored number, then tells an optional listener. The
 * withNumber overloads store the target and whether to show whole numbers, and setDuration changes
 * the default 1500 ms; these return this so they can be chained. start must come last, because it
 * reads those fields when it builds a new ValueAnimator. Calling start again runs a second
 * animator alongside the first.
 */
package com.renvevik.lovepercentagescanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose number counts up from 0 to the given value, then calls the end listener.
 */
public class TextNumberRise extends TextView implements NumberRising {
    private float number;
    /**
     * Set by the overload used last; it picks the text format for every frame.
     */
    private boolean isInteger;
    private long duration = 1500;
    private EndListener endListener;

    public interface EndListener {
        void onEndFinish();
    }

    public TextNumberRise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextNumberRise withNumber(int number) {
        this.number = number;
        isInteger = true;
        return this;
    }

    @Override
    public TextNumberRise withNumber(float number) {
        this.number = number;
        isInteger = false;
        return this;
    }

    @Override
    public TextNumberRise setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void start() {
        // Each call animates from 0 to whatever number and duration are set at that moment.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, number);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // For withNumber(87), a frame value of 86.9 is truncated to "86", and only the
                // last frame shows "87". For withNumber(3.5f), the text ends as "3.50", formatted
                // in the default locale.
                setText(isInteger ? String.valueOf((int) value) : String.format("%.2f", value));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional, and it runs once the animator ends.
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        valueAnimator.start();
    }
}
