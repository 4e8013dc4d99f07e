package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import intro.IntroSlidesActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static ViewPager pager(IntroSlidesActivity activity) {
        return (ViewPager) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static Button control(IntroSlidesActivity activity, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) ((ViewGroup) root.getChildAt(1)).getChildAt(index);
    }

    @Test
    public void nuevasFuncionesPagesToItsPermissionSlideWhereOnlyItsButtonGoesOn() {
        NuevasFunciones intro = Robolectric.buildActivity(NuevasFunciones.class).setup().get();
        assertEquals(5, intro.getSlides().size());
        assertEquals(View.INVISIBLE, control(intro, 0).getVisibility());
        Button next = control(intro, 1);
        for (int i = 0; i < 4; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, pager(intro).getCurrentItem());
        assertFalse("the permission slide locks next", next.isEnabled());

        shadowOf(intro).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        intro.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue("the last slide's next control finishes", intro.isFinishing());
    }

    @Test
    public void newUserIntroMovesOnOnceStorageIsGranted() {
        NewUserIntroActivity intro = Robolectric.buildActivity(NewUserIntroActivity.class).setup().get();
        assertEquals(2, intro.getSlides().size());
        assertEquals("CLICK DAR PERMISOS", intro.getSlides().get(0).buttonLabel);
        intro.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(intro).getCurrentItem());

        Button finish = control(intro, 1);
        assertEquals("FINALIZAR", finish.getText().toString());
        assertFalse("the last slide allows back but not next", finish.isEnabled());
        assertTrue(control(intro, 0).isEnabled());
    }
}
