/*
 * Checks the manual packs against one pack, m1, with three stickers and a tray, which is stored
 * through Hawk before each test. Each image is a set of PNG bytes kept in a map and served by
 * Robolectric under another authority's content URI, so the app reads it as a file picked by the
 * user. The tests list, open and export the pack, and check that deleting a sticker is saved. They
 * also check that deleting is refused once the messaging app reports the pack as added and only
 * three stickers remain. That app is faked with an installed package and a provider.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import android.content.ContentProvider;
import android.content.ContentValues;

@RunWith(RobolectricTestRunner.class)
public class ManualPacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void storeAManualPack() throws Exception {
        // Hawk is built here, so load only copies the stored list.
        Hawk.init(context).build();
        List<PrebuiltSticker> stickers = new ArrayList<>();
        // Makes stickers 0, 1 and 2 with images 0.webp, 1.webp and 2.webp, each with a different
        // fill color.
        for (int i = 0; i < 3; i++) {
            stickers.add(new PrebuiltSticker(String.valueOf(i), Collections.singletonList("😀"), image(i + ".webp", Color.RED + i)));
        }
        String tray = image("tray.png", Color.BLUE);
        // The pack is written directly under the repository's key, so it is read the way a saved
        // pack would be.
        Hawk.put(StickerPackRepository.KEY, Collections.singletonList(new ManualStickerPack("m1", "Mío", "Yo", tray, stickers, "", "", "", "", "", "", "1", false, false)));
        // The repository's list is static and load clears it first, which drops any pack state
        // left by an earlier test.
        StickerPackRepository.load(context);
    }

    private final Map<String, byte[]> images = new HashMap<>();

    /** An image the user picked, behind a content URI of another app. */
    private String image(String name, int color) {
        // A 16 by 16 bitmap filled with one color and compressed to PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        images.put(name, out.toByteArray());
        Uri uri = Uri.parse("content://com.example.gallery/" + name);
        // The supplier opens a new stream on each call, so the same image can be read more than
        // once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(images.get(name)));
        return uri.toString();
    }

    /** WhatsApp, installed, whose whitelist check answers that it has every pack. */
    public static class WhatsAppWhitelist extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one row whose result is 1.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
            cursor.addRow(new Object[] {1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void installWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.whatsapp.provider.sticker_whitelist_check";
        // Registers the fake under the whitelist-check authority, so the app's query reaches it.
        Robolectric.buildContentProvider(WhatsAppWhitelist.class).create(info);
    }

    private StickerPackDetailsActivityManual details() {
        Intent open = new Intent(context, StickerPackDetailsActivityManual.class).putExtra("sticker_pack", "m1").putExtra("show_up_button", true);
        return Robolectric.buildActivity(StickerPackDetailsActivityManual.class, open).setup().get();
    }

    private static void tapFirstSticker(StickerPackDetailsActivityManual screen) {
        Screens.firstRow(screen.findViewById(R.id.sticker_list)).performClick();
    }

    @Test
    public void listsTheStoredPackOpensItAndExportsItToAnArchive() throws Exception {
        StickerPackListActivityManual list = Robolectric.buildActivity(StickerPackListActivityManual.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.sticker_pack_list_manual);
        // The adapter is set asynchronously, so the test waits for it before reading rows.
        Screens.until("the manual packs", () -> recycler.getAdapter() != null);
        View row = Screens.firstRow(recycler);
        assertEquals("Mío", ((TextView) row.findViewById(R.id.sticker_pack_title_manual)).getText().toString());

        row.findViewById(R.id.add_button_on_list_manual).performClick();
        // The add button starts an intent that carries the pack id m1.
        assertEquals("m1", shadowOf(list).getNextStartedActivity().getStringExtra("sticker_pack_id"));

        row.findViewById(R.id.export_button_on_list_manual).performClick();
        // Exporting writes files/exports/m1.zip and opens a chooser whose wrapped intent is
        // ACTION_SEND.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        try (ZipFile archive = new ZipFile(new File(context.getFilesDir(), "exports/m1.zip"))) {
            assertTrue(archive.getEntry("metadata.json") != null);
            // Entry sizes equal the original PNG lengths: the tray is stored as trayimage.png and
            // sticker 2 keeps the name 2.webp.
            assertEquals(images.get("tray.png").length, archive.getEntry("trayimage.png").getSize());
            assertEquals(images.get("2.webp").length, archive.getEntry("2.webp").getSize());
        }

        // Tapping the row itself opens the details screen with the extra sticker_pack.
        row.performClick();
        assertEquals("m1", shadowOf(list).getNextStartedActivity().getStringExtra("sticker_pack"));
    }

    @Test
    public void deletingAStickerRemovesItForGood() throws Exception {
        StickerPackDetailsActivityManual screen = details();
        tapFirstSticker(screen);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping a sticker asks for confirmation, and the positive button confirms the deletion.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Checked twice, first in the live list and then after a reload from Hawk, so the deletion
        // must have been saved.
        assertEquals(2, StickerPackRepository.find("m1", context).getStickers().size());
        StickerPackRepository.load(context);
        ManualStickerPack stored = StickerPackRepository.find("m1", context);
        assertEquals(2, stored.getStickers().size());
        // After sticker 0 is deleted, index 1 has the name "1" but the image 2.webp: the stickers
        // that remain are renamed by position and keep their own images.
        assertEquals("1", stored.getSticker(1).fileName);
        assertEquals(Uri.parse("content://com.example.gallery/2.webp"), stored.getSticker(1).getImageUri());
        // A successful deletion finishes the details screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingIsRefusedOnAnAppliedPackOfThreeStickers() throws Exception {
        // Installed before the screen opens, so the whitelist check finds the pack added.
        installWhatsApp();
        StickerPackDetailsActivityManual screen = details();
        tapFirstSticker(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Removing one sticker from an added pack of three is refused with an "Invalid Action"
        // dialog, and all three stickers remain.
        assertEquals("Invalid Action", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(3, StickerPackRepository.find("m1", context).getStickers().size());
    }
}
