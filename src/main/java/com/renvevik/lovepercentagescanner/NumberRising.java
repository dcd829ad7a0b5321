/*
 * Declares how a rising number is set up (target number, duration, end callback) and then started.
 */
package com.renvevik.lovepercentagescanner;

public interface NumberRising {

    TextNumberRise withNumber(int number);

    TextNumberRise withNumber(float number);

    TextNumberRise setDuration(long duration);

    void setOnEnd(TextNumberRise.EndListener callback);

    void start();
}
