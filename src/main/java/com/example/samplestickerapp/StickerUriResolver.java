package com.example.samplestickerapp;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Content URIs under which StickerContentProvider serves a pack's files.
 */
class StickerUriResolver {
    static Uri getStickerUri(String identifier, String fileName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(identifier).appendPath(fileName).build();
    }
}
