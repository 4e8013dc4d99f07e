/*
 * Writes a manual pack into a zip under the app's files directory, then opens a share chooser for
 * it. exportPack builds the archive in a fixed order: first metadata.json from metadata, then the
 * tray image if the pack has one, then each sticker through addImage, which copies a content or
 * file URI into the current entry. The image entry names match the file names written into the
 * metadata, so the archive describes its own contents. An I/O or JSON failure stops the export
 * with a log entry and a toast before anything is shared.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports a manual pack as one zip archive (metadata.json, the tray and every sticker image) in the
 * app's storage and offers it through a share intent.
 */
class DataArchiver {
    private static final String TAG = "DataArchiver";

    static void exportPack(ManualStickerPack pack, Context context) {
        // Archives go to files/exports/<identifier>.zip, so exporting the same pack again
        // truncates and rewrites its earlier archive.
        File dir = new File(context.getFilesDir(), "exports");
        File archive = new File(dir, pack.identifier + ".zip");
        try {
            // mkdirs returns false when the directory already exists, so its result is ignored; a
            // real failure surfaces as the FileOutputStream's IOException below.
            dir.mkdirs();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
                zip.putNextEntry(new ZipEntry("metadata.json"));
                // Indented by two spaces and encoded as UTF-8, so names and emojis keep their
                // characters.
                zip.write(metadata(pack).toString(2).getBytes("UTF-8"));
                zip.closeEntry();
                if (pack.getTrayImageUri() != null) {
                    // The entry name must equal the metadata's tray_image_file; trayImage is the
                    // fixed "trayimage", so the tray goes in as trayimage.png.
                    addImage(zip, context, pack.trayImage + ".png", pack.getTrayImageUri());
                }
                for (PrebuiltSticker sticker : pack.getStickers()) {
                    // Each sticker's file name is its index, which gives entries 0.webp, 1.webp
                    // and so on in list order, as listed in metadata.json.
                    addImage(zip, context, sticker.fileName + ".webp", sticker.getImageUri());
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Could not export pack " + pack.identifier, e);
            Toast.makeText(context, "No se pudo exportar el pack", Toast.LENGTH_LONG).show();
            return;
        }
        // This runs only after try-with-resources has closed the zip, so the shared file is
        // complete; the authority is the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", archive);
        // The read grant lets the receiving app open the FileProvider URI without any storage
        // permission of its own.
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("application/zip")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, pack.name);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity starts the chooser in its own task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Uses the same keys contents.json uses for a pack, with one image_file per sticker, and
     * copies the emojis into a JSONArray. JSONObject.put removes a key whose value is null, so
     * null optional fields are left out.
     */
    private static JSONObject metadata(ManualStickerPack pack) throws JSONException {
        JSONArray stickers = new JSONArray();
        for (PrebuiltSticker sticker : pack.getStickers()) {
            stickers.put(new JSONObject().put("image_file", sticker.fileName + ".webp").put("emojis", new JSONArray(sticker.emojis)));
        }
        return new JSONObject()
                .put("identifier", pack.identifier)
                .put("name", pack.name)
                .put("publisher", pack.publisher)
                .put("tray_image_file", pack.trayImage + ".png")
                .put("image_data_version", pack.imageDataVersion)
                .put("publisher_email", pack.publisherEmail)
                .put("publisher_website", pack.publisherWebsite)
                .put("privacy_policy_website", pack.privacyPolicyWebsite)
                .put("license_agreement_website", pack.licenseAgreementWebsite)
                .put("animated_sticker_pack", pack.animated)
                .put("stickers", stickers);
    }

    /**
     * Copies one image into its own zip entry in 8 KB chunks. A null stream from the resolver
     * becomes an IOException, so exportPack's catch handles it like a read failure. The entry is
     * opened only once the stream exists.
     */
    private static void addImage(ZipOutputStream zip, Context context, String entryName, Uri image) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            if (in == null) {
                throw new IOException("Cannot read " + image);
            }
            zip.putNextEntry(new ZipEntry(entryName));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                zip.write(buffer, 0, n);
            }
            zip.closeEntry();
        }
    }
}
