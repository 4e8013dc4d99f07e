/*
 * Holds a pack the user builds, whose tray and sticker images are URIs rather than bundled assets,
 * together with the metadata that describes it. Each sticker's file name is its index in the list.
 * removeSticker keeps that true after a deletion, raises the image data version and persists the
 * repository. The list screen sets added on each load from the whitelist check.
 */
package com.example.samplestickerapp;

import android.net.Uri;

import java.util.List;

/**
 * A pack the user keeps in the app's own storage (StickerPackRepository). Its tray is served under
 * the file name "trayimage".
 */
public class ManualStickerPack {
    final String identifier;
    final String name;
    final String publisher;
    /**
     * Fixed name, so the exported metadata's tray file is always trayimage.png.
     */
    final String trayImage = "trayimage";
    final String androidPlayStoreLink;
    final String iosAppDownloadLink;
    final String publisherEmail;
    final String publisherWebsite;
    final String privacyPolicyWebsite;
    final String licenseAgreementWebsite;
    /**
     * Not final because removeSticker increments it.
     */
    String imageDataVersion;
    final boolean willNotCacheStickers;
    final boolean animated;
    /**
     * Stored as text and parsed on each getTrayImageUri call; null means the pack has no tray.
     */
    private final String trayImageUri;
    private final List<PrebuiltSticker> stickers;
    /**
     * transient keeps it out of any serialization that honours the modifier; the list screen
     * recomputes it on each load.
     */
    private transient boolean added;

    public ManualStickerPack(String identifier, String name, String publisher, String trayImageUri, List<PrebuiltSticker> stickers,
                             String androidPlayStoreLink, String iosAppDownloadLink, String publisherEmail, String publisherWebsite,
                             String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion,
                             boolean willNotCacheStickers, boolean animated) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.stickers = stickers;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppDownloadLink = iosAppDownloadLink;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.willNotCacheStickers = willNotCacheStickers;
        this.animated = animated;
    }

    public List<PrebuiltSticker> getStickers() {
        return stickers;
    }

    public PrebuiltSticker getSticker(int index) {
        return stickers.get(index);
    }

    public Uri getTrayImageUri() {
        return trayImageUri == null ? null : Uri.parse(trayImageUri);
    }

    public String getPackIdentifier() {
        return identifier;
    }

    void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * Removes a sticker and saves the pack. The stickers after it take their new index as file
     * name, and the image data version rises so that WhatsApp reads the pack again.
     */
    public void removeSticker(PrebuiltSticker sticker) {
        // Removes by equals. PrebuiltSticker does not override equals, so this matches only the
        // same instance.
        stickers.remove(sticker);
        // Renumbers from 0. For example, removing "1" from 0,1,2 leaves 0,1, with the old "2"
        // renamed "1".
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).fileName = String.valueOf(i);
        }
        // For example, "3" becomes "4". A non-numeric or empty version counts as 0 and becomes
        // "1".
        imageDataVersion = String.valueOf(parseVersion() + 1);
        StickerPackRepository.save();
    }

    private int parseVersion() {
        try {
            return Integer.parseInt(imageDataVersion);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
