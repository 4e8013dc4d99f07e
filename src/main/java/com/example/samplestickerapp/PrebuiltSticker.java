package com.example.samplestickerapp;

import android.net.Uri;

import java.util.List;

/**
 * A sticker of a manual pack. Its file name is its index in the pack, as text, which is how the
 * content provider finds it again; the image lives behind a content or file URI.
 */
public class PrebuiltSticker {
    /**
     * Not final because ManualStickerPack.removeSticker renumbers it.
     */
    String fileName;
    final List<String> emojis;
    private final String imageUri;

    public PrebuiltSticker(String fileName, List<String> emojis, String imageUri) {
        this.fileName = fileName;
        this.emojis = emojis;
        this.imageUri = imageUri;
    }

    public Uri getImageUri() {
        // The URI is stored as a string and parsed on every call.
        return Uri.parse(imageUri);
    }
}
