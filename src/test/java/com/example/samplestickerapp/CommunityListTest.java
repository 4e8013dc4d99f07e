/*
 * Runs the community list end to end under Robolectric. The list shows two packs with their
 * titles, download counts and images, and a row opens the details screen for pack c1. A download
 * writes the sticker files, raises the server's count by one and reopens the screen, which then
 * lets the pack be added. The intro starts on the first launch and not on a later one.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommunityListTest {

    @Test
    public void comunidadListsTheServersPublishedPacksAndADownloadIsSavedAndCounted() throws Exception {
        MainActivity_internet list = Robolectric.buildActivity(MainActivity_internet.class).setup().get();
        // The intro must have started exactly once during this first launch.
        assertEquals("a first launch shows the intro once", 1, Screens.started(NewUserIntroActivity.class));
        RecyclerView recycler = list.findViewById(R.id.recyclerViewInternet);
        // Loading is asynchronous, so the test waits, under this label, until the adapter holds
        // both rows.
        Screens.until("the COMUNIDAD list", () -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 2);
        View first = Screens.firstRow(recycler);
        assertEquals("Amor en comunidad", ((TextView) first.findViewById(R.id.movie_title)).getText().toString());
        assertEquals("Descargas: 12", ((TextView) first.findViewById(R.id.movie_year)).getText().toString());
        ImageView poster = first.findViewById(R.id.movie_poster);
        // The poster loads after the text, so it is awaited on its own.
        Screens.until("the first sticker image", () -> poster.getDrawable() != null);

        first.findViewById(R.id.card_view).performClick();
        // Robolectric records the started intent instead of launching it; the test builds the next
        // activity from it.
        Intent details = shadowOf(list).getNextStartedActivity();
        StickerPack pack = details.getParcelableExtra("stickerpack");
        assertEquals("c1", pack.identifier);

        // Not made visible while its downloads are written: Robolectric's BitmapFactory throws on
        // the grid's half-written files, where Android's returns null.
        StickerDetailsActivity_internet screen = Robolectric.buildActivity(StickerDetailsActivity_internet.class, details).create().start().resume().get();
        // Adding stays disabled until the pack has been downloaded.
        assertTrue(!screen.findViewById(R.id.add_to_whatsapp2).isEnabled());
        // The count is read before the tap, so the check below expects exactly one more.
        int before = ServerCalls.downloads("0", "c1");
        screen.findViewById(R.id.btn_descargar_pack).performClick();
        Intent reopened = Screens.reopened(screen);
        File folder = new File(screen.getFilesDir(), "stickers_asset/c1");
        // The first and the fourth sticker files must both be non-empty.
        assertTrue("the stickers are written before the screen reopens", new File(folder, "c1_4.webp").length() > 0 && new File(folder, "c1_1.webp").length() > 0);
        Screens.until("the download count", () -> ServerCalls.downloads("0", "c1") == before + 1);

        // The screen reopens itself rather than some other activity.
        assertEquals(StickerDetailsActivity_internet.class.getName(), reopened.getComponent().getClassName());
        StickerDetailsActivity_internet again = Robolectric.buildActivity(StickerDetailsActivity_internet.class, reopened).setup().get();
        View add = again.findViewById(R.id.add_to_whatsapp2);
        assertTrue(add.isEnabled());
        add.performClick();
        Intent addPack = shadowOf(again).getNextStartedActivity();
        // Adding sends the enable-sticker-pack intent with the pack id and this app's provider
        // authority.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", addPack.getAction());
        assertEquals("c1", addPack.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, addPack.getStringExtra("sticker_pack_authority"));

        // Launching the list a second time in the same test must not start the intro again.
        Robolectric.buildActivity(MainActivity_internet.class).setup();
        assertEquals("a later launch does not", 0, Screens.started(NewUserIntroActivity.class));
    }
}
