/*
 * Covers the downloadable packs reached through the main screen's second tab. The tab starts the
 * list activity, whose three rows show a title and a "Ver" state. Each listed tray image is saved
 * under the pack's folder and must be served with the same length by the sticker content provider.
 * A row opens the details screen for its pack. Downloading pack 7 writes its stickers, raises its
 * server count by one and reopens the screen with adding enabled.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadablesTest {

    /**
     * Reads the URI through the content resolver and returns its byte count, or -1 when opening or
     * reading fails, so a file the provider cannot serve yet fails the comparison instead of
     * throwing.
     */
    private static long servedLength(Context context, Uri file) {
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(file, "r"); InputStream in = descriptor.createInputStream()) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void descargablesListsTheDownloadablePacksSavesTheirTraysAndADownloadIsSavedAndCounted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Selecting tab 1 starts a separate activity, checked through the recorded intent.
        tabs.getTabAt(1).select();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity_internet_descargables.class.getName(), open.getComponent().getClassName());

        MainActivity_internet_descargables list = Robolectric.buildActivity(MainActivity_internet_descargables.class, open).setup().get();
        assertEquals("a first launch shows the intro once", 1, Screens.started(NewUserIntroActivity.class));
        RecyclerView recycler = list.findViewById(R.id.recyclerViewInternet);
        // getChildCount counts laid-out rows, so this waits until all three have been drawn.
        Screens.untilDrawn("the DESCARGABLES list", () -> recycler.getChildCount() == 3);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        // The loading dialog is looked up by an empty tag; null means it has been dismissed.
        assertNull("the loading dialog leaves the list", list.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals("Corazones para descargar", ((TextView) first.findViewById(R.id.movie_title)).getText().toString());
        assertEquals("Ver", ((TextView) first.findViewById(R.id.estado)).getText().toString());
        // Files and URIs differ in path: for pack 7 the file is stickers_asset/7/try/7tray.png,
        // while the URI ends in /stickers_asset/7/7tray.png.
        for (String pack : new String[] {"7", "d2"}) {
            File tray = new File(list.getFilesDir(), "stickers_asset/" + pack + "/try/" + pack + "tray.png");
            Uri served = Uri.parse("content://" + StickerContentProvider.AUTHORITY + "/stickers_asset/" + pack + "/" + pack + "tray.png");
            // Passes only when the file is non-empty and the served copy matches its length; the
            // -1 from servedLength keeps it waiting until the provider can open the file.
            Screens.untilDrawn("the tray saved and served by its listed name", () -> tray.length() > 0 && servedLength(list, served) == tray.length());
        }

        // Row 2 holds pack e3, which has three stickers; it must still get the "Ver" label and
        // open its own details.
        View shortPack = recycler.getLayoutManager().findViewByPosition(2);
        assertEquals("a pack of three stickers is bound too", "Ver", ((TextView) shortPack.findViewById(R.id.estado)).getText().toString());
        shortPack.findViewById(R.id.card_view_menu).performClick();
        assertEquals("e3", ((StickerPack) shadowOf(list).getNextStartedActivity().getParcelableExtra("stickerpack")).identifier);

        first.findViewById(R.id.card_view_menu).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerDetailsActivity_internet_menu.class.getName(), details.getComponent().getClassName());

        // Not made visible while its downloads are written: Robolectric's BitmapFactory throws on
        // the grid's half-written files, where Android's returns null.
        StickerDetailsActivity_internet_menu screen = Robolectric.buildActivity(StickerDetailsActivity_internet_menu.class, details).create().start().resume().get();
        // Adding stays disabled until the pack has been downloaded.
        assertFalse(screen.findViewById(R.id.add_to_whatsapp2).isEnabled());
        // The count for pack 7 is read before the tap, so exactly one more is expected afterwards.
        int before = ServerCalls.downloads("2", "7");
        screen.findViewById(R.id.btn_descargar_pack).performClick();
        Intent reopened = Screens.reopened(screen);
        File folder = new File(screen.getFilesDir(), "stickers_asset/7");
        // The first and the fourth sticker files must both be non-empty.
        assertTrue("the stickers are written before the screen reopens", new File(folder, "7_1.webp").length() > 0 && new File(folder, "7_4.webp").length() > 0);
        Screens.until("the download count", () -> ServerCalls.downloads("2", "7") == before + 1);

        StickerDetailsActivity_internet_menu again = Robolectric.buildActivity(StickerDetailsActivity_internet_menu.class, reopened).setup().get();
        View add = again.findViewById(R.id.add_to_whatsapp2);
        assertTrue(add.isEnabled());
        add.performClick();
        Intent addPack = shadowOf(again).getNextStartedActivity();
        // Adding sends the enable-sticker-pack intent with pack 7 and this app's provider
        // authority.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", addPack.getAction());
        assertEquals("7", addPack.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, addPack.getStringExtra("sticker_pack_authority"));

        // Relaunching with the same intent must not start the intro again.
        Robolectric.buildActivity(MainActivity_internet_descargables.class, open).setup();
        assertEquals("a later launch does not", 0, Screens.started(NewUserIntroActivity.class));
    }
}
