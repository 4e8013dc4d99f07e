/*
 * Loading dialog fragment that shows a spinning view and animated text over a background that can
 * be recolored. onCreateDialog builds the dialog once and caches it in a field until dismissal.
 * onResume attaches the rotation and starts the text animation, and onPause resets them. Because
 * onCreateDialog reads backgroundColor, message and canceledOnTouchOutside only while building,
 * they must be set before the dialog is first shown.
 */
package com.example.samplestickerapp;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.edensoftt.stickersamor.R;

public class StickerManager extends DialogFragment {
    View mouseView;
    GraduallyTextView loadingText;
    RelativeLayout backgroundLayout;
    Animation firstLoadingAnimation;
    Animation secondLoadingAnimation;
    Animation thirdLoadingAnimation;
    /**
     * A value of 0 means unset, so the layout's own background is kept.
     */
    int backgroundColor;
    String message;

    private boolean canceledOnTouchOutside = true;
    Dialog dialog;

    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate the
     * fragment.
     */
    public StickerManager() {

    }

    /**
     * Relies on onCreateDialog having already assigned the animation and text view fields.
     */
    @Override
    public void onPause() {
        super.onPause();
        firstLoadingAnimation.reset();
        loadingText.stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rotation is re-attached on every resume because onPause resets it.
        mouseView.setAnimation(firstLoadingAnimation);
        loadingText.startAnimation();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle){
        // A cached dialog is returned as is, so color and cancel settings changed after creation
        // have no effect until it is dismissed.
        if(dialog==null){
            dialog = new Dialog(getContext(), R.style.cart_dialog);
            dialog.setContentView(R.layout.catloading_main);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Turns from 360 down to 0 degrees, which is counterclockwise, around the view's
            // center. It repeats forever at one turn per 2000 ms.
            firstLoadingAnimation = new RotateAnimation(360f,0f,Animation.RELATIVE_TO_SELF,
                    0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            firstLoadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            firstLoadingAnimation.setDuration(2000);

            secondLoadingAnimation = new RotateAnimation(360f,0f,Animation.RELATIVE_TO_SELF,
                    0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            secondLoadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            secondLoadingAnimation.setDuration(2000);

            thirdLoadingAnimation = new RotateAnimation(360f,0f,Animation.RELATIVE_TO_SELF,
                    0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            thirdLoadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            thirdLoadingAnimation.setDuration(2000);

            // A single linear interpolator is shared so the spin runs at a constant speed with no
            // easing at each turn.
            LinearInterpolator lin = new LinearInterpolator();
            firstLoadingAnimation.setInterpolator(lin);
            secondLoadingAnimation.setInterpolator(lin);
            thirdLoadingAnimation.setInterpolator(lin);

            View view = dialog.getWindow().getDecorView();
            backgroundLayout = view.findViewById(R.id.background);
            if(backgroundColor != 0){
                backgroundLayout.setBackgroundColor(backgroundColor);
            }

            mouseView = view.findViewById(R.id.mouse);

            loadingText = view.findViewById(R.id.graduallyTextView);
            // An empty or null message leaves the layout's default text in place.
            if(!TextUtils.isEmpty(message)){
                loadingText.setText(message);
            }

            firstLoadingAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return dialog;
    }

    /**
     * Takes effect only if called before the dialog is created.
     */
    public void setBackgroundColor(int color){
        backgroundColor = color;
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        canceledOnTouchOutside = cancel;
    }

    /**
     * Clearing the cached dialog makes the next show build a fresh one with the current settings.
     */
    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        this.dialog = null;
        System.gc();
    }
}
