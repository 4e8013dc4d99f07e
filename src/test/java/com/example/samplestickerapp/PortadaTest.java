/*
 * Checks the launch path: the splash screen is set up, real time passes so its timer can fire, and
 * the main looper is idled to run the handover it posted. The started intent must name
 * MainActivity. That intent then builds MainActivity, which must show four tabs with known first
 * and last titles and start the new-features screen on first launch.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.edensoftt.stickersamor.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PortadaTest {

    @Test
    public void launcherHandsOverToMainActivityWithFourTabs() throws Exception {
        ActivityController<Portada> splash = Robolectric.buildActivity(Portada.class).setup();
        // Waits in wall-clock time before idling. If no handover is queued by then,
        // getNextStartedActivity returns null and the next line throws a NullPointerException.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("STICKERS", tabs.getTabAt(0).getText().toString());
        assertEquals("MIS STICKERS", tabs.getTabAt(3).getText().toString());
        assertEquals("the first launch shows the new features", NuevasFunciones.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
