package com.example.samplestickerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do with screens: run the main looper until work that other threads hand back to
 * it is done, and lay a list out to reach its first row.
 */
final class Screens {
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        turns(what, condition, Duration.ZERO);
    }

    /** As until, with some frames' time passing on each turn, as on a screen that is drawn. */
    static void untilDrawn(String what, BooleanSupplier condition) throws InterruptedException {
        turns(what, condition, Duration.ofMillis(100));
    }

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

    static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
