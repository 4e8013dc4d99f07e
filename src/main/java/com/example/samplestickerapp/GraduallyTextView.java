/*
 * Animates the view's text so it appears one character at a time, in a loop. startAnimation
 * captures the text, clears the view's own text and starts an endless 0-to-100 ValueAnimator whose
 * updates store progress and redraw. onDraw paints the revealed prefix fully opaque and fades in
 * the next character. stopAnimation ends the animator and puts the captured text back. The idle
 * flag ignores a second startAnimation until stopAnimation runs, and animating limits
 * onVisibilityChanged to a running animation.
 */
package com.example.samplestickerapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;

/**
 * 逐渐显示的文字view
 */
public class GraduallyTextView extends EditText {

    private float progress;                    //总动画进度
    private float progressPerChar;             //单个字符动画区域
    private int textLength;                   //textView中文字的总长度
    private CharSequence originalText;        //textView原本的文字
    private float startX;                     //文字绘制开始位置
    private int textY = 0;                   //文字绘制的Y坐标位置
    private boolean idle = true;         //闲置状态,idle为true
    private boolean animating;           //是否正在播放动画
    private ValueAnimator animator;    //主要的控制动画属性动画
    private int duration = 2000;       //textview逐个出现的总时长，动画的时长
    private Paint paint;               //绘制单个字符所用的画笔

    public GraduallyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Turns off focus, cursor, editing and the background so the EditText acts as a label; with
     * INFINITE and RESTART the animator runs 0 to 100 again and again until stopAnimation.
     */
    public void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        setBackground(null);
        setCursorVisible(false);
        setFocusable(false);
        setEnabled(false);
        setFocusableInTouchMode(false);
        animator = ValueAnimator.ofFloat(0, 100).setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Empty text returns before any state changes, so idle stays true. Clearing the text and hint
     * leaves super.onDraw nothing to paint, and pinning the minimum width to the current width
     * keeps the emptied view from shrinking.
     */
    public void startAnimation() {
        if (!idle) {
            return;
        }
        textLength = getText().length();
        if (TextUtils.isEmpty(getText().toString())) {
            return;
        }
        animating = true;
        idle = false;
        originalText = getText();
        startX = getTextScaleX() * 10;

        textY = 88;
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        setMinWidth(getWidth());
        setText("");
        setHint("");
        animator.start();
        progressPerChar = 100f / textLength;
    }

    public void stopAnimation() {
        animating = false;
        animator.end();
        animator.cancel();
        idle = true;
        setText(originalText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (idle)
            return;
        paint.setAlpha(255);
        // Example for "abc" at progress 50: progressPerChar is 33.3 and 50 / 33.3 = 1.5, so "a" is
        // drawn opaque and "b" gets alpha (16.7 / 33.3) × 255 ≈ 127. At progress 100 the index is
        // 3, all text is opaque and no fading character is drawn.
        if (progress / progressPerChar >= 1) {
            //用透明度为255绘制上一个
            canvas.drawText(String.valueOf(originalText), 0, (int) (progress / progressPerChar), startX, getHeight() / 2, paint);
        }
        //用不断变化的透明度绘制下一个文字
        paint.setAlpha((int) ((progress % progressPerChar / progressPerChar) * 255));
        int currentIndex = (int) (progress / progressPerChar);
        if (currentIndex < textLength) {
            // The x offset is the measured width of the characters before this one, so the fading
            // character sits right after the opaque prefix.
            canvas.drawText(String.valueOf(originalText.charAt(currentIndex)), 0, 1, startX + getPaint().measureText(originalText.subSequence(0, currentIndex).toString()), getHeight() / 2, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (!animating) {
            return;
        }
        if (visibility == View.VISIBLE) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    /**
     * Also pushes the value to the animator, because initView read duration only once.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

}
