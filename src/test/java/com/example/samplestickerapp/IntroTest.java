/*
 * Drives the two intro flows through their views. The content root's first child holds the pager
 * at index 0 and the button bar at index 1. In that bar, control 0 is hidden on the first slide,
 * and control 1 moves on until it reads FINALIZAR. NuevasFunciones has five slides and is moved by
 * a real swipe and by taps. Its permission slide blocks swiping and asks again when a permission
 * result comes back empty. NewUserIntroActivity has two slides and moves on once the image-read
 * permission is granted.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import intro.IntroSlidesActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static ViewPager pager(IntroSlidesActivity activity) {
        // The views are found by child position, so reordering the layout's children breaks these
        // lookups.
        return (ViewPager) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static Button control(IntroSlidesActivity activity, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) ((ViewGroup) root.getChildAt(1)).getChildAt(index);
    }

    /** Swipes a finger across the pager, right to left to go forward or left to right to go back. */
    private static void swipe(ViewPager pager, boolean forward) {
        // Every event shares this down time, and each move comes 10 ms after the one before.
        long time = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // If the pager is 360 px wide, a forward swipe starts at x 350 with a step of -30, and ten
        // moves reach x 50: a 300 px drag.
        int from = forward ? pager.getWidth() - 10 : 10;
        int step = (forward ? -1 : 1) * pager.getWidth() / 12;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        // UP lands at the last move's x, 110 ms after DOWN.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, from + 10 * step, y, 0));
        // Runs the queued main-looper work so that the page change settles before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nuevasFuncionesRunsToItsEndAndItsPermissionSlideRefusesSwiping() {
        NuevasFunciones intro = Robolectric.buildActivity(NuevasFunciones.class).setup().get();
        assertEquals(5, intro.getSlides().size());
        assertEquals(View.INVISIBLE, control(intro, 0).getVisibility());
        swipe(pager(intro), true);
        assertEquals("a swipe the policy allows moves on", 1, pager(intro).getCurrentItem());
        Button next = control(intro, 1);
        // Three taps take the pager from slide 1 to slide 4, the last of the five.
        for (int i = 1; i < 4; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, pager(intro).getCurrentItem());
        swipe(pager(intro), false);
        // A backward swipe on the permission slide leaves the pager where it was.
        assertEquals("the permission slide locks swiping", 4, pager(intro).getCurrentItem());

        // A permission request that is interrupted answers with empty arrays: it asks again.
        intro.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Asking again shows a dialog, and the pager stays on the same slide.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, pager(intro).getCurrentItem());

        assertEquals("FINALIZAR", next.getText().toString());
        assertTrue("FINALIZAR can be pressed", next.isEnabled());
        next.performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void newUserIntroRunsToItsEndOnceStorageIsGranted() {
        NewUserIntroActivity intro = Robolectric.buildActivity(NewUserIntroActivity.class).setup().get();
        assertEquals(2, intro.getSlides().size());
        assertEquals("CLICK DAR PERMISOS", intro.getSlides().get(0).buttonLabel);
        // Request code 1 with the image-read permission granted moves the pager to the second
        // slide.
        intro.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(intro).getCurrentItem());

        Button finish = control(intro, 1);
        assertEquals("FINALIZAR", finish.getText().toString());
        assertTrue("FINALIZAR can be pressed", finish.isEnabled());
        finish.performClick();
        assertTrue(intro.isFinishing());
    }
}
