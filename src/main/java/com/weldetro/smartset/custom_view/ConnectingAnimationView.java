/*
 * Runs a connecting animation and then a connected or failed result animation over views from one
 * inflated layout. Building happens in initView, which prepares an endless pulse of the second and
 * third circles but does not start it. startInitialAnimation stores the listener and starts the
 * pulse, and the circles fade in 500 ms after it begins. deviceConnectedAnimation cancels the
 * pulse and fades the circles out. It then slides the phone and headset images apart while their
 * dots fade in, and finally fades in a checkmark or no-connection icon and reports to the
 * listener. The listener and the isConnected field are shared across these chained callbacks, so
 * startInitialAnimation has to come before a result reaches the checkmark step.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class ConnectingAnimationView extends LinearLayout {

    /**
     * Durations in milliseconds; one pulse cycle lasts 1100 ms.
     */
    private static final int SCALE_CONNECTING_DURATION = 1100;
    /**
     * Used as the postDelayed delay before the circles fade in, not as an animation length.
     */
    private static final int APPEARING_ALPHA_DURATION = 500;
    private static final int TRANSLATION_DURATION = 500;
    private static final int ALPHA_APPEARING_DURATION = 500;
    private static final int ALPHA_APPEARING_CHECKMARK_DURATION = 500;
    private View mView;
    /**
     * Built in initView but started only by startInitialAnimation; cancelled on detach and when a
     * result arrives.
     */
    private ViewAnimator scaleAnimation;
    /**
     * Reassigned by each fade-in builder, so it holds the most recent one.
     */
    private ViewAnimator appearingAlphaAnimation;
    private View firstCircle;
    private View secondCircle;
    private View thirdCircle;
    private ImageView phoneImage;
    private ImageView packtalk;
    private ImageView firstDoteLeft;
    private ImageView secondDoteLeft;
    private ImageView firstDoteRight;
    private ImageView secondDoteRight;
    /**
     * Set in startInitialAnimation and read only in the checkmark callbacks.
     */
    private AnimationConnectingListener animationConnectingListener;
    private ImageView checkMark;
    /**
     * Stored so the slide animation's stop callback can pass the result on to the checkmark step.
     */
    private boolean isConnected;

    public ConnectingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ConnectingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnectingAnimationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.connecting_view, null);
        firstCircle = mView.findViewById(R.id.first_circle);
        secondCircle = mView.findViewById(R.id.second_circle);
        thirdCircle = mView.findViewById(R.id.third_circle);

        phoneImage = (ImageView) mView.findViewById(R.id.phone);
        packtalk = (ImageView) mView.findViewById(R.id.packtalk);
        firstDoteLeft = (ImageView) mView.findViewById(R.id.dote_one_left);
        secondDoteLeft = (ImageView) mView.findViewById(R.id.dote_two_left);
        firstDoteRight = (ImageView) mView.findViewById(R.id.dote_one_right);
        secondDoteRight = (ImageView) mView.findViewById(R.id.dote_two_right);
        checkMark = (ImageView) mView.findViewById(R.id.checkmark);

        addView(mView);
        // Only builds the pulse; it runs once startInitialAnimation calls start().
        startScaleConnectingAnimation();
    }

    /**
     * The second circle scales 1.0→1.1→1.0 and the third 1.0→1.2→1.0 in each 1100 ms cycle, so the
     * outer circle swells twice as far.
     */
    private void startScaleConnectingAnimation() {
         // -1 repeats the pulsing indefinitely
         scaleAnimation = ViewAnimator.animate(secondCircle).
                  scale(1.0f, 1.1f,1.0f).repeatCount(-1)
                 .andAnimate(thirdCircle).scale(1.0f, 1.2f,1.0f).repeatCount(-1)
                 .accelerate()
                 .duration(SCALE_CONNECTING_DURATION)
                 .onStart(new AnimationListener.Start() {
                     @Override
                     public void onStart() {

                         // A Handler created inside the start callback posts to that thread's
                         // looper, running startAlphaAnimation 500 ms after the pulse begins.
                         new Handler().postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 startAlphaAnimation();
                             }
                         }, APPEARING_ALPHA_DURATION);

                     }
                 });
    }

    /**
     * The listener is kept for the end of the result sequence started later by
     * deviceConnectedAnimation.
     */
    public void startInitialAnimation(AnimationConnectingListener animationConnectingListener) {
        this.animationConnectingListener = animationConnectingListener;
        scaleAnimation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pulse repeats until cancelled, so a view that leaves while still connecting stops it.
        scaleAnimation.cancel();
    }

    private void startAlphaAnimation() {
         appearingAlphaAnimation  = ViewAnimator.animate(firstCircle)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondCircle)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(thirdCircle)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .onStart(new AnimationListener.Start() {
                     @Override
                     public void onStart() {
                         // The circles are made visible only when their alpha animation starts at
                         // 0, so they never flash at full opacity first.
                         firstCircle.setVisibility(VISIBLE);
                         secondCircle.setVisibility(VISIBLE);
                         thirdCircle.setVisibility(VISIBLE);
                     }
                 })
                .accelerate()
                .start();
    }

    /**
     * May be called while the pulse runs. Cancelling it first stops the circles scaling while they
     * fade out.
     */
    public void deviceConnectedAnimation(boolean isConnected) {
        this.isConnected = isConnected;
        scaleAnimation.cancel();

        // Fading starts from alpha 1 whatever the circles' current alpha is.
        ViewAnimator.animate(firstCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(thirdCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // INVISIBLE rather than GONE keeps the circles' layout space, so the
                        // images about to slide do not shift.
                        firstCircle.setVisibility(INVISIBLE);
                        secondCircle.setVisibility(INVISIBLE);
                        thirdCircle.setVisibility(INVISIBLE);
                        startTranslaitionAnimation();
                    }
                })
                .accelerate()
                .start();
    }

    private void startTranslaitionAnimation() {
        // Targets are in dp, and each view moves from its current translation to a fixed offset.
        // The phone goes to -80 and the left dots to -40 and -25; the headset goes to +90 and the
        // right dots to +40 and +25. The phone and headset end up apart with the dots between
        // them.
        ViewAnimator.animate(phoneImage).dp().translationX(phoneImage.getTranslationX(),  -80)
                .duration(TRANSLATION_DURATION)
                .andAnimate(firstDoteLeft).dp().translationX(firstDoteLeft.getTranslationX(),  -40)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteLeft).dp().translationX(secondDoteLeft.getTranslationX(), -25)
                .duration(TRANSLATION_DURATION)
                .andAnimate(packtalk).dp().translationX(packtalk.getTranslationX(), 90)
                .andAnimate(firstDoteRight).dp().translationX(firstDoteRight.getTranslationX(),  40)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteRight).dp().translationX(secondDoteRight.getTranslationX(), 25)
                .duration(TRANSLATION_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                       // The headset and dots fade in during the slide.
                       startAlphaAnimationConnected();
                    }
                }).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Reads the field at stop time, so the value from the latest
                // deviceConnectedAnimation call is used.
                startAlphaAnimationCheckMark(isConnected);
            }
        }).start();
    }

    private void startAlphaAnimationConnected() {
        appearingAlphaAnimation  = ViewAnimator.animate( packtalk)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondDoteRight)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(firstDoteRight)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(firstDoteLeft)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondDoteLeft)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        secondDoteLeft.setVisibility(VISIBLE);
                        firstDoteLeft.setVisibility(VISIBLE);
                        secondDoteRight.setVisibility(VISIBLE);
                        firstDoteRight.setVisibility(VISIBLE);
                        packtalk.setVisibility(VISIBLE);
                    }
                })
                .accelerate()
                .start();
    }

    private void startAlphaAnimationCheckMark(final boolean isConnected) {
        // The icon is set before the fade begins, so the right image shows from the first frame.
        settingImageResource(isConnected);
        appearingAlphaAnimation  = ViewAnimator.animate( checkMark)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_CHECKMARK_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        checkMark.setVisibility(VISIBLE);
                        // Reports the result as the icon appears. Only a successful connection
                        // also gets onAnimationFinished, so the failure path sees just
                        // onAnimationStarted(false).
                        animationConnectingListener.onAnimationStarted(isConnected);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if(isConnected)
                        animationConnectingListener.onAnimationFinished();
                    }
                })
                .accelerate()
                .start();
    }

    private void settingImageResource(boolean isConnected){
        if (isConnected) {
            checkMark.setImageResource(R.drawable.ic_checkmark);
        }
        else{
            checkMark.setImageResource(R.drawable.ic_no_connection);
        }
    }
}
