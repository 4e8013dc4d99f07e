/*
 * Holds the text fields of one list row and the pack's source, all read-only except previewImage.
 */
package com.example.samplestickerapp;

/**
 * A row of v2_MainActivity's list: a bundled pack ("local") or a downloaded one ("download").
 */
public class StickerPackItem {
    final String identifier;
    final String name;
    final String publisher;
    final String category;
    final String description;
    final String downloads;
    /**
     * Not final, so the preview can be replaced after construction; the adapter turns an
     * //android_asset/ value into a file URI.
     */
    String previewImage;
    final String source;

    public StickerPackItem(String identifier, String name, String publisher, String category, String description, String downloads, String previewImage, String source) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.category = category;
        this.description = description;
        this.downloads = downloads;
        this.previewImage = previewImage;
        this.source = source;
    }
}
