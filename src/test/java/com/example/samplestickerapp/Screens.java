package com.example.samplestickerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do with screens: run the main looper until work that other threads hand back to
 * it is done, count the activities started, and lay a list out to reach its first row.
 */
final class Screens {
    /**
     * Runs the looper without moving its clock on each turn.
     */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        turns(what, condition, Duration.ZERO);
    }

    /** As until, with some frames' time passing on each turn, as on a screen that is drawn. */
    static void untilDrawn(String what, BooleanSupplier condition) throws InterruptedException {
        turns(what, condition, Duration.ofMillis(100));
    }

    /**
     * Gives up after 400 turns, at least 400 × 25 ms = 10 s of real time; the sleep lets other
     * threads progress.
     */
    private static void turns(String what, BooleanSupplier condition, Duration passing) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(passing);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("Timed out waiting for " + what);
    }

    /** How many of the activities started since the last call are of the given class. */
    static int started(Class<?> activity) {
        int count = 0;
        // Drains the whole queue of started activities, so later calls see only newer ones.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            count += activity.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    /** Waits, while frames pass, for a details screen to start its next instance after a download. */
    static Intent reopened(Activity screen) throws InterruptedException {
        Intent[] next = {null};
        // Keeps the intent, since getNextStartedActivity removes it from the queue.
        untilDrawn("the reopened screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A fixed 1080 × 1920 px layout makes the list bind its rows; gives null when position 0 has
     * no row.
     */
    static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
