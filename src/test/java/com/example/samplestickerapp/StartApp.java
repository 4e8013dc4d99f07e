package com.example.samplestickerapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edensoftt.stickersamor.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric (run by the README's start command, not by surefire): launches
 * Portada as the launcher does, lets its timer hand over to MainActivity and prints what the main
 * screen shows, and whether the update popup shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The update check and lists fetch from the sticker server, which must be up first.
        StickerServerProcess.ensureRunning();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Portada splash = Robolectric.buildActivity(Portada.class, launch).setup().get();
        System.out.println("Portada shows: " + texts(splash.getWindow().getDecorView()));
        // Real time for Portada's timer to run out before the looper runs what it left queued.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if Portada started nothing, and the next line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Portada opened " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i > 0 ? " | " : "").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        System.out.println("STICKERS tab: " + texts(((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView()));
        // The update check runs on AsyncTask's serial executor: once a task queued after it has
        // run, its result waits on the main looper.
        MenuFragment2 menu = (MenuFragment2) ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
        // The latch opens once every task queued before it on the serial executor has run.
        CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        // Waits at most 40 s; on a timeout the popup's state at that moment is printed.
        checked.await(40, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Update popup: " + (menu.updateDialog.isShowing() ? "shown" : "not shown"));
    }

    /**
     * Text of every TextView under the view, depth first, each followed by "; ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "; ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
