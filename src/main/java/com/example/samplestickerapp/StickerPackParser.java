/*
 * Streams contents.json with JsonReader into LocalStickerPack objects. parse walks the top-level
 * object, readPack reads each pack object and readSticker reads each sticker object. Unknown keys
 * are skipped at every level. Checks run only after an object is fully read. A missing or empty
 * required field, a pack with no stickers, or a file with no packs each throw
 * IllegalStateException, which callers catch alongside IOException.
 */
package com.example.samplestickerapp;

import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads contents.json into the bundled packs. A missing required field throws
 * IllegalStateException.
 */
class StickerPackParser {

    /**
     * The store links are top-level keys that may come before or after sticker_packs. They are
     * held in locals and copied onto every pack only once the whole object is read; a file without
     * them leaves both null.
     */
    static List<LocalStickerPack> parse(InputStream contentsInputStream) throws IOException, IllegalStateException {
        try (JsonReader reader = new JsonReader(new InputStreamReader(contentsInputStream, "UTF-8"))) {
            String androidPlayStoreLink = null;
            String iosAppDownloadLink = null;
            List<LocalStickerPack> packs = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("android_play_store_link".equals(key)) {
                    androidPlayStoreLink = reader.nextString();
                } else if ("ios_app_download_link".equals(key)) {
                    iosAppDownloadLink = reader.nextString();
                } else if ("sticker_packs".equals(key)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        packs.add(readPack(reader));
                    }
                    reader.endArray();
                } else {
                    // skipValue consumes a whole nested object or array, which keeps the reader
                    // aligned on the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();
            // A missing sticker_packs key and an empty array both end here.
            if (packs.isEmpty()) {
                throw new IllegalStateException("sticker pack list cannot be empty");
            }
            for (LocalStickerPack pack : packs) {
                pack.androidPlayStoreLink = androidPlayStoreLink;
                pack.iosAppDownloadLink = iosAppDownloadLink;
            }
            return packs;
        }
    }

    private static LocalStickerPack readPack(JsonReader reader) throws IOException {
        // imageDataVersion defaults to "" rather than null and is not checked.
        String identifier = null, name = null, publisher = null, trayImage = null, email = null, website = null,
                privacyPolicy = null, licenseAgreement = null, imageDataVersion = "";
        // Booleans that are absent default to false.
        boolean avoidCache = false, animated = false;
        List<Sticker> stickers = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // A value of the wrong type, such as a boolean for name, makes nextString throw
            // IllegalStateException, which callers handle like a failed check.
            switch (reader.nextName()) {
                case "identifier": identifier = reader.nextString(); break;
                case "name": name = reader.nextString(); break;
                case "publisher": publisher = reader.nextString(); break;
                case "tray_image_file": trayImage = reader.nextString(); break;
                case "image_data_version": imageDataVersion = reader.nextString(); break;
                case "avoid_cache": avoidCache = reader.nextBoolean(); break;
                case "publisher_email": email = reader.nextString(); break;
                case "publisher_website": website = reader.nextString(); break;
                case "privacy_policy_website": privacyPolicy = reader.nextString(); break;
                case "license_agreement_website": licenseAgreement = reader.nextString(); break;
                case "animated_sticker_pack": animated = reader.nextBoolean(); break;
                case "stickers":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        stickers.add(readSticker(reader));
                    }
                    reader.endArray();
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        // require rejects both null and "", so "identifier": "" fails the same way as a missing
        // key, with "identifier cannot be empty".
        require(identifier, "identifier");
        require(name, "name");
        require(publisher, "publisher");
        require(trayImage, "tray_image_file");
        // The identifier is known by now, so the message names the pack.
        if (stickers.isEmpty()) {
            throw new IllegalStateException("sticker list is empty for pack " + identifier);
        }
        // The store links are not passed here; parse sets them afterwards.
        LocalStickerPack pack = new LocalStickerPack(identifier, name, publisher, trayImage, email, website, privacyPolicy, licenseAgreement, imageDataVersion, avoidCache, animated);
        pack.setStickers(stickers);
        return pack;
    }

    private static Sticker readSticker(JsonReader reader) throws IOException {
        String imageFile = null;
        // Emojis default to an empty list, and their count is never checked.
        List<String> emojis = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("image_file".equals(key)) {
                imageFile = reader.nextString();
            } else if ("emojis".equals(key)) {
                reader.beginArray();
                while (reader.hasNext()) {
                    emojis.add(reader.nextString());
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only image_file is required; an object without emojis still yields a sticker.
        require(imageFile, "image_file");
        return new Sticker(imageFile, emojis);
    }

    /**
     * Uses TextUtils.isEmpty, which is true for null and for a zero-length string.
     */
    private static void require(String value, String field) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException(field + " cannot be empty");
        }
    }
}
