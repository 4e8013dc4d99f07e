/*
 * Exercises the sticker content provider through the app's ContentResolver. Metadata and sticker
 * queries return cursors, and stickers_asset URIs open file descriptors. Three pack sources are
 * covered: packs bundled in assets, downloaded packs listed under a Hawk key with files under the
 * files directory, and manual packs held by StickerPackRepository whose images are file URIs. The
 * last test checks that unknown URIs, overlong paths and unlisted files are refused, each in its
 * own way. Hawk is initialised before every test so the puts below land in storage the provider
 * reads.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void storage() {
        // Hawk is rebuilt on each test's application context before any put or get runs.
        Hawk.init(context).build();
    }

    private static Uri uri(String... path) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(StickerContentProvider.AUTHORITY);
        for (String segment : path) {
            builder.appendPath(segment);
        }
        return builder.build();
    }

    /**
     * Reads the named column from every row and then closes the cursor, so each call needs a fresh
     * query. A column the cursor lacks makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Reads the whole served stream, so the result is the byte count the provider actually
     * delivers and can be compared with a length on disk.
     */
    private long size(Uri file) throws Exception {
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(file, "r"); InputStream in = descriptor.createInputStream()) {
            return in.readAllBytes().length;
        }
    }

    /**
     * Writes a zero-filled file of exactly length bytes after creating its parent folders. For
     * example, a target of dir/try/x.png with 90 creates dir/try and then a 90-byte file.
     */
    static File writeFile(File file, int length) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[length]);
        }
        return file;
    }

    @Test
    public void servesABundledPack() throws Exception {
        // Pack 11's sticker rows keep their listed order, and the pack's own image name comes
        // first among them.
        assertEquals(41, column(resolver.query(uri("metadata"), null, null, null, null), "sticker_pack_identifier").size());
        assertEquals(Collections.singletonList("Desamor a distancia"), column(resolver.query(uri("metadata", "11"), null, null, null, null), "sticker_pack_name"));
        assertEquals(Arrays.asList("desamordistancia.webp", "01.webp", "02.webp"), column(resolver.query(uri("stickers", "11"), null, null, null, null), "sticker_file_name"));
        // Sizes are compared with the files under src/main/assets, relative to the directory the
        // test runs from, so a served asset must match the bundled file byte for byte.
        assertEquals(new File("src/main/assets/11/desamordistancia.webp").length(), size(uri("stickers_asset", "11", "desamordistancia.webp")));
        assertEquals(new File("src/main/assets/11/tray.png").length(), size(uri("stickers_asset", "11", "tray.png")));
    }

    @Test
    public void servesADownloadedPack() throws Exception {
        // A downloaded pack needs only an entry under the sticker_packs Hawk key plus files under
        // filesDir/stickers_asset/<identifier>.
        StickerPack pack = new StickerPack("c9", "Bajado", "Ana", "c9tray.png", "", "", "", "", "1", false, false, "3");
        pack.setStickers(new ArrayList<>(Arrays.asList(new Sticker("c9_1.webp", Collections.singletonList("")), new Sticker("c9_2.webp", Collections.singletonList("")))));
        Hawk.put("sticker_packs", new ArrayList<>(Collections.singletonList(pack)));
        File folder = new File(context.getFilesDir(), "stickers_asset/c9");
        writeFile(new File(folder, "c9_1.webp"), 700);
        // The tray file sits in a try subfolder on disk but is requested without it. c9_2.webp is
        // listed but never written, so the sticker query follows the stored list rather than the
        // folder.
        writeFile(new File(folder, "try/c9tray.png"), 90);

        assertEquals(Collections.singletonList("Bajado"), column(resolver.query(uri("metadata", "c9"), null, null, null, null), "sticker_pack_name"));
        assertEquals(Arrays.asList("c9_1.webp", "c9_2.webp"), column(resolver.query(uri("stickers", "c9"), null, null, null, null), "sticker_file_name"));
        assertEquals(700, size(uri("stickers_asset", "c9", "c9_1.webp")));
        assertEquals(90, size(uri("stickers_asset", "c9", "c9tray.png")));
    }

    @Test
    public void servesAManualPack() throws Exception {
        File images = new File(context.getFilesDir(), "manual");
        // Manual packs point at their images by file URI strings, not by a folder layout.
        String tray = Uri.fromFile(writeFile(new File(images, "tray.png"), 50)).toString();
        List<PrebuiltSticker> stickers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            stickers.add(new PrebuiltSticker(String.valueOf(i), Collections.singletonList("😀"), Uri.fromFile(writeFile(new File(images, i + ".webp"), 100 + i)).toString()));
        }
        Hawk.put(StickerPackRepository.KEY, Collections.singletonList(new ManualStickerPack("m1", "Mío", "Yo", tray, stickers, "", "", "", "", "", "", "1", false, false)));
        // Loaded after the put, so the repository starts from the manual pack just stored.
        StickerPackRepository.load(context);

        // The manual pack reports its tray under the name trayimage and its stickers under their
        // identifiers. Sticker 2 is therefore served from 2.webp, which holds 100 + 2 = 102 bytes.
        assertEquals(Collections.singletonList("trayimage"), column(resolver.query(uri("metadata", "m1"), null, null, null, null), "sticker_pack_icon"));
        assertEquals(Arrays.asList("0", "1", "2"), column(resolver.query(uri("stickers", "m1"), null, null, null, null), "sticker_file_name"));
        assertEquals(102, size(uri("stickers_asset", "m1", "2")));
        assertEquals(50, size(uri("stickers_asset", "m1", "trayimage")));
        // Identifier 3 is outside 0..2, and refusal here shows as a null descriptor rather than an
        // exception.
        assertNull("a sticker the pack does not hold is refused", resolver.openAssetFileDescriptor(uri("stickers_asset", "m1", "3"), "r"));
    }

    @Test
    public void refusesUnknownUrisBadPathsAndFilesThePackDoesNotList() throws Exception {
        try {
            resolver.query(uri("unknown"), null, null, null, null);
            fail("an unknown URI is refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.openAssetFileDescriptor(uri("stickers_asset", "11", "extra", "01.webp"), "r");
            fail("a path of four segments is refused");
        } catch (IllegalArgumentException expected) {
        }
        assertNull("a file the pack does not list is refused", resolver.openAssetFileDescriptor(uri("stickers_asset", "11", "03.webp"), "r"));
        assertTrue(resolver.query(uri("stickers", "nobody"), null, null, null, null).getCount() == 0);
    }
}
