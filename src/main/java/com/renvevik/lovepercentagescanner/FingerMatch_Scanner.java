/*
 * Runs a two-finger scan screen where each of two buttons must be held for at least three seconds
 * before its side counts as scanned. A press starts a CountDownTimer, a looping scan-bar animation
 * and a vibration. If the timer finishes before release, that side is flagged done, its touch
 * listener is removed and a layout is captured into a static Bitmap. The score is drawn once in
 * onCreate. The test button proceeds only when both sides are done: it animates the score,
 * captures the result frame and opens FingerMatch_Result after four seconds.
 */
package com.renvevik.lovepercentagescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class FingerMatch_Scanner extends Activity implements View.OnClickListener, Animation.AnimationListener {
    Button yourpic, lovepicadd;
    ImageView image1,imageView1,imageView2,image2;
    public Vibrator vibrator;
    public Vibrator vibrator1;
    public Vibrator vibrator2;
    int finger_value_my;
    int lovefinger_value;
    /**
     * Drawn once per onCreate and kept static, like scoreText, so the value stays reachable
     * through the class after this activity finishes.
     */
    static int score;
    TextView urname, lovename;
    /**
     * Both buttons store their timer in this one field, so a release cancels whichever timer the
     * latest press started.
     */
    CountDownTimer countDownTimerr;
    Animation animationlove,animation_finger;
    static String scoreText;
    int min, max;
    LinearLayout linearLayout;
    TextView text1,text2;
    /**
     * Each flag becomes 1 when its button is released after a full hold; onClick requires both.
     */
    int fingerprint1;
    int fingerprint2;
    int loveval;
    int loveval1;
    /**
     * Bound for the counting loops in thread_new1 and thread_new2; it keeps the value 0 in this
     * class, so each loop condition fails on its first check.
     */
    int totalProgressTime = 0;
    Thread thread1, thread2;
    static TextNumberRise numbers;
    RelativeLayout save1,save2;
    /**
     * touchval1 is only read here, so it stays 0; touchval2 becomes 2 when the first button's
     * timer finishes and is not reset.
     */
    int touchval1,touchval2;
    /**
     * Public static captures, so they can be read through the class after this screen finishes.
     */
    public static Bitmap localBitmap;
    FrameLayout result_img;
    LinearLayout animationbar1;
    LinearLayout animationbar2;
    /**
     * Kept as a field so onDestroy can remove the delayed result launch posted in onClick; the
     * Handlers created per press in the touch listeners are separate.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingermatch_scanner);

        animationbar1= findViewById(R.id.animationbar1);
        animationbar2= findViewById(R.id.animationbar2);
        animation_finger = AnimationUtils.loadAnimation(this, R.anim.scannanim);
        animation_finger.setAnimationListener(this);
        animation_finger.setRepeatMode(Animation.REVERSE);

        save1 = findViewById(R.id.save1);
        save2 = findViewById(R.id.save2);
        result_img = findViewById(R.id.result_img);
        lovename = findViewById(R.id.lovename);
        urname = findViewById(R.id.urname);
        linearLayout=findViewById(R.id.twotum);
        urname.setText(EnterNames_Love.girlname);
        lovename.setText(EnterNames_Love.boyname);
        lovename.setSelected(true);
        linearLayout.setVisibility(View.GONE);
        urname.setSelected(true);

        yourpic = findViewById(R.id.yourpic);
        lovepicadd = findViewById(R.id.lovepicadd);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        image1 = findViewById(R.id.image1);
        imageView1 = findViewById(R.id.loveImg);
        image2 = findViewById(R.id.image2);
        imageView2 = findViewById(R.id.loveImg1);
        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        findViewById(R.id.test).setOnClickListener(this);
        numbers = findViewById(R.id.numbers);
        imageView1.setVisibility(View.INVISIBLE);
        animationlove = AnimationUtils.loadAnimation(this, R.anim.bounce);
        min = 50;    max = 100;
        Random rn = new Random();
        // nextInt(range) yields 0 to range-1, so with range 51 the score is 50 plus 0 to 50, i.e.
        // 50 to 100 inclusive.
        int range = max - min + 1;
        score = rn.nextInt(range) + min;
        scoreText = Integer.toString(score);
        yourpic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                finger_value_my = 1;
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // A new Thread and timer are built on every press because a Thread can be
                    // started only once, and the three-second count must start from this touch.
                    thread_new1();
                    CountDownTimer1();
                    thread1.start();
                    image1.setVisibility(View.VISIBLE);
                    image1.setBackgroundResource(R.drawable.fingerprint);
                    animationbar1.setVisibility(View.VISIBLE);
                    animationbar1.startAnimation(animation_finger);

                    // This runnable goes to a fresh Handler, so onDestroy does not remove it;
                    // after 3.5 s it stops the scan bar but leaves it visible.
                    if(touchval1==0)
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animationbar1.setVisibility(View.VISIBLE);
                                animationbar1.clearAnimation();
                            }
                        }, 3500);


                        vibrator1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator1.vibrate(3000);
                    }

                }
                // Release always resets the scan visuals and cancels vibration and the timer, then
                // touchval2 decides whether the hold lasted three seconds.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    finger_value_my = 0;
                    image1.setBackgroundResource(R.drawable.scan_incompleted_finger);
                    animationbar1.setVisibility(View.INVISIBLE);
                    animationbar1.clearAnimation();
                    vibrator1.cancel();
                    countDownTimerr.cancel();
                    // touchval2 is 2 only after CountDownTimer1's onFinish; for example, releasing
                    // at 2.5 s cancels the timer first, leaves it 0 and the toast below shows.
                    if(touchval2==2) {
                         vibrator1.cancel();
                        animationbar1.setVisibility(View.INVISIBLE);
                        animationbar1.clearAnimation();
                        fingerprint1=1;
                        // Removing the listener makes this side ignore later touches, so its flag
                        // and capture are set once.
                        yourpic.setOnTouchListener(null);
                        image1.setVisibility(View.INVISIBLE);
                        image2.setBackgroundResource(R.drawable.scan_completed_finger);
                        text1.setVisibility(View.INVISIBLE);
                        linearLayout.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                        imagesave3();
                    }
                    if(touchval2==0)
                    {
                        Toast.makeText(getApplicationContext(), "Please scan for atleast 3 sec", Toast.LENGTH_SHORT).show();
                    }

                }

                return true;
            }
        });



        lovepicadd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                lovefinger_value = 1;
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    thread_new2();
                    CountDownTimer2();
                    thread2.start();
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setBackgroundResource(R.drawable.fingerprint);
                    animationbar2.setVisibility(View.VISIBLE);
                    animationbar2.startAnimation(animation_finger);
                    // loveval is never assigned in this class, so this branch runs on every press;
                    // here the delayed runnable hides the bar after 3.5 s.
                    if(loveval==0)
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animationbar2.setVisibility(View.INVISIBLE);
                                animationbar2.clearAnimation();
                            }
                        }, 3500);


                        vibrator2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator2.vibrate(3000);
                    }

                }
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    lovefinger_value = 0;
                    imageView1.setBackgroundResource(R.drawable.scan_incompleted_finger);
                    vibrator2.cancel();
                    animationbar2.setVisibility(View.INVISIBLE);
                    animationbar2.clearAnimation();
                    countDownTimerr.cancel();
                    if(loveval1==2)
                    {
                        vibrator2.cancel();
                        animationbar2.setVisibility(View.INVISIBLE);
                        animationbar2.clearAnimation();
                        fingerprint2=1;
                        lovepicadd.setOnTouchListener(null);
                        imageView1.setVisibility(View.INVISIBLE);
                        text2.setVisibility(View.INVISIBLE);
                        imageView2.setBackgroundResource(R.drawable.scan_completed_finger);
                        imagesave2();
                    }
                    if(loveval1==0)
                    {
                        Toast.makeText(getApplicationContext(), "Please scan for atleast 3 sec", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    public void CountDownTimer1() {
        try {
            // Only onFinish matters, since onTick is empty; it runs 3000 ms after start unless a
            // release cancels the timer first.
            countDownTimerr = new CountDownTimer(3000, 1000) {
                public void onTick(long l) {

                }
                public void onFinish() {
                    countDownTimerr.cancel();
                    touchval2=2;
                    finger_value_my = 0;
                     }
            };
            countDownTimerr.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CountDownTimer2() {
        try {
            // Same as CountDownTimer1 but flags loveval1, and it overwrites countDownTimerr,
            // replacing any timer the first button left there.
            countDownTimerr = new CountDownTimer(3000, 1000) {
                public void onTick(long l) {

                }
                public void onFinish() {
                    countDownTimerr.cancel();
                     loveval1=2;
                    lovefinger_value = 0;
                     }
            };
            countDownTimerr.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void thread_new1(){
        // The counter rises by 3 after each 100 ms sleep until it reaches totalProgressTime,
        // touching no views; a bound of 30, for example, takes 10 sleeps, about one second.
        thread1 = new Thread(new Runnable() {
            @Override
            public void run() {
                int fingerprogressStatus = 0;
                while (fingerprogressStatus < totalProgressTime) {
                    try {
                        Thread.sleep(100);
                        fingerprogressStatus+=3;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    public void thread_new2(){
        thread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                int fingerprogressStatus2 = 0;
                while (fingerprogressStatus2 < totalProgressTime) {
                    try {
                        Thread.sleep(100);
                        fingerprogressStatus2+=3;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.test) {
            // Each flag is set once, on a release after a completed three-second hold.
            if(fingerprint1==1 && fingerprint2==1){
                result_img.setVisibility(View.VISIBLE);
                // The capture waits 4000 ms after the number animation starts, so the frame shows
                // the animated score.
                numbers.withNumber(score).start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // localBitmap is assigned before startActivity, so it is already set when
                        // FingerMatch_Result is created.
                        imagesave1();
                        startActivity(new Intent(getApplicationContext(), FingerMatch_Result.class));
                        finish();
                    }
                }, 4000);
            }
            else {
                Toast.makeText(this, "Please complete the scanning", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * getDrawingCache returns the view's cached rendering only while caching is enabled, and
     * createBitmap takes an immutable bitmap from it before the cache is turned off again.
     */
    public void imagesave1() {
        result_img.setDrawingCacheEnabled(true);
        localBitmap = Bitmap.createBitmap(result_img.getDrawingCache());
        result_img.setDrawingCacheEnabled(false);
    }
    /**
     * Captures are crosswise: localBitmap1 comes from save2 when the first button completes, and
     * localBitmap2 comes from save1 when the second button completes.
     */
    public static Bitmap localBitmap1;
    public static Bitmap localBitmap2;

    public void imagesave2() {
        save1.setDrawingCacheEnabled(true);
        localBitmap2 = Bitmap.createBitmap(save1.getDrawingCache());
        save1.setDrawingCacheEnabled(false);
    }
    public void imagesave3() {
        save2.setDrawingCacheEnabled(true);
        localBitmap1 = Bitmap.createBitmap(save2.getDrawingCache());
        save2.setDrawingCacheEnabled(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result waiting to open when the screen goes opens no more.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; CLEAR_TOP with SINGLE_TOP then reuses an
        // existing EnterNames_Love in the task instead of stacking a new one.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), EnterNames_Love.class).addFlags(Intent.
                FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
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
}
