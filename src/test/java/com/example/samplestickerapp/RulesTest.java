/*
 * Covers rules that sit below the screens. A StickerPack and its stickers must survive a Parcel
 * round trip, and the JSON parser must reject a pack that lacks its publisher. The list loader
 * must report a failed fetch with a null body and false. The internet details screen must download
 * only stickers whose names stay inside the pack folder. Waits on background work go through
 * Screens.until, which idles the main looper between polls.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds pack c1 with the given sticker file names, each sticker carrying two emojis and size
     * 40, so a copy can be compared field by field.
     */
    private static StickerPack pack(String... stickerFiles) {
        StickerPack pack = new StickerPack("c1", "Amor en comunidad", "Ana", "c1tray.png", "web", "mail", "privacy", "license", "1", true, false, "12");
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (String file : stickerFiles) {
            Sticker sticker = new Sticker(file, Arrays.asList("❤", "😀"));
            sticker.size = 40;
            stickers.add(sticker);
        }
        pack.setStickers(stickers);
        return pack;
    }

    @Test
    public void stickerPackAndItsStickersSurviveAParcel() {
        StickerPack pack = pack("c1_1.webp", "c1_2.webp");
        pack.setImageDataPath("store");
        Parcel parcel = Parcel.obtain();
        pack.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, otherwise CREATOR would start
        // reading at the end of what was written.
        parcel.setDataPosition(0);
        StickerPack copy = StickerPack.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("c1", copy.identifier);
        assertEquals("license", copy.licenseAgreementWebsite);
        assertEquals("store", copy.imageDataPath);
        assertTrue(copy.animated);
        assertEquals("12", copy.downloads);
        assertEquals(2, copy.getStickers().size());
        assertEquals("c1_2.webp", copy.getStickers().get(1).imageFileName);
        assertEquals(Arrays.asList("❤", "😀"), copy.getStickers().get(1).emojis);
        assertEquals(40, copy.getStickers().get(1).size);
    }

    @Test
    public void parserRefusesAPackWithoutARequiredField() throws Exception {
        // The pack has an identifier, a name, a tray image and one sticker but no publisher. The
        // parser must throw IllegalStateException with a message that names the missing field.
        String json = "{\"sticker_packs\":[{\"identifier\":\"1\",\"name\":\"Sin autor\",\"tray_image_file\":\"tray.png\","
                + "\"stickers\":[{\"image_file\":\"01.webp\",\"emojis\":[\"❤\"]}]}]}";
        try {
            StickerPackParser.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
            fail("a pack without a publisher is refused");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("publisher"));
        }
    }

    @Test
    public void loaderHandsNullToItsCallbackWhenTheFetchFails() throws Exception {
        // One-element arrays let the callback lambda hand results to the test thread. The marker
        // unset shows the callback has not run yet, since null is itself a valid answer.
        String[] body = {"unset"};
        boolean[] ok = {true};
        new StickerListLoader(RuntimeEnvironment.getApplication(), (result, success) -> {
            body[0] = result;
            ok[0] = success;
        }, "http://www.sticker-server.example/APP/stickersamor/no_such_list.php").execute();
        Screens.until("the loader's answer", () -> !"unset".equals(body[0]));
        assertNull(body[0]);
        assertFalse(ok[0]);
    }

    @Test
    public void downloadSkipsAStickerNamedOutsideThePackFolder() throws Exception {
        // The second name climbs out of stickers_asset/c1 through ../ segments. Only c1_1.webp may
        // be downloaded, and the grid must then show one item.
        Intent open = new Intent().putExtra("stickerpack", pack("c1_1.webp", "../../shared_prefs/evil.webp"));
        StickerDetailsActivity_internet screen = Robolectric.buildActivity(StickerDetailsActivity_internet.class, open).setup().get();
        screen.findViewById(R.id.btn_descargar_pack).performClick();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        Screens.until("the download to start", () -> !screen.downloadedPaths.isEmpty());
        assertEquals(Collections.singletonList(screen.getFilesDir() + "/stickers_asset/c1/c1_1.webp"), screen.downloadedPaths);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
