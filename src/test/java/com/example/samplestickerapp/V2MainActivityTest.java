/*
 * Robolectric tests of v2_MainActivity's pack list. The first runs the full lifecycle and waits
 * for 40 rows, with bundled packs first and downloaded ones from row 37 on. It then checks that a
 * bundled row starts EntryActivity with the pack's "identificador" extra, and a downloaded row
 * starts StickerDetailsActivity_internet_menu with the StickerPack as a parcelable. The second
 * hands onListLoaded a failed result and checks that the 37 bundled rows still list and open.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.edensoftt.stickersamor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2MainActivityTest {

    @Test
    public void listsTheBundledPacksThenTheDownloadedOnesAndOpensEither() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so anything those
        // callbacks start for the list runs before the wait below.
        v2_MainActivity main = Robolectric.buildActivity(v2_MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.packList);
        // The condition holds only once an adapter exists and it counts 40 rows, so a partly
        // filled list keeps the test waiting.
        Screens.until("the pack list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 40);
        assertEquals("Buenos Dias", ((StickerPackItem) list.getAdapter().getItem(0)).name);
        assertEquals("Corazones para descargar", ((StickerPackItem) list.getAdapter().getItem(37)).name);

        // Row 7 is a bundled pack yet carries identifier "11", so the extra is the pack's own
        // identifier and not its row number.
        list.performItemClick(null, 7, 7);
        Intent bundled = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), bundled.getComponent().getClassName());
        assertEquals("11", bundled.getStringExtra("identificador"));

        list.performItemClick(null, 38, 38);
        Intent downloaded = shadowOf(main).getNextStartedActivity();
        assertEquals(StickerDetailsActivity_internet_menu.class.getName(), downloaded.getComponent().getClassName());
        assertEquals("d2", ((StickerPack) downloaded.getParcelableExtra("stickerpack")).identifier);
    }

    @Test
    public void listsAndOpensTheBundledPacksWhenTheDownloadFails() {
        // create() stops after onCreate, which lets the test deliver the failed load itself before
        // reading the list.
        v2_MainActivity main = Robolectric.buildActivity(v2_MainActivity.class).create().get();
        // What the list loader hands over when its fetch fails.
        main.onListLoaded(null, false);
        ListView list = main.findViewById(R.id.packList);
        assertEquals(37, list.getAdapter().getCount());
        list.performItemClick(null, 7, 7);
        assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("identificador"));
    }
}
