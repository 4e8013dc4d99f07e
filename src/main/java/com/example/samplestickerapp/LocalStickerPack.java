/*
 * Holds one bundled pack's metadata, its stickers and whether WhatsApp already has it, and carries
 * all of this between activities as a Parcelable. The parser creates it with the constructor, then
 * sets the stickers and the store links; EntryActivity sets added. The parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package com.example.samplestickerapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sticker pack bundled in the app's assets, as contents.json describes it.
 */
public class LocalStickerPack implements Parcelable {
    final String identifier;
    final String name;
    final String publisher;
    final String trayImage;
    final String publisherEmail;
    final String publisherWebsite;
    final String privacyPolicyWebsite;
    final String licenseAgreementWebsite;
    final String imageDataVersion;
    /**
     * Comes from contents.json's avoid_cache key.
     */
    final boolean willNotCacheStickers;
    final boolean animated;
    /**
     * Not final because the parser fills both links only after reading all packs, since they sit
     * at the top level of contents.json.
     */
    String androidPlayStoreLink;
    String iosAppDownloadLink;
    /**
     * Set after construction through setStickers, and null until then.
     */
    private List<Sticker> stickers;
    private boolean added;

    LocalStickerPack(String identifier, String name, String publisher, String trayImage, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean willNotCacheStickers, boolean animated) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImage = trayImage;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.willNotCacheStickers = willNotCacheStickers;
        this.animated = animated;
    }

    /**
     * The field order mirrors writeToParcel exactly. A new field must go at the same position in
     * both, or every later value is read shifted.
     */
    private LocalStickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImage = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        willNotCacheStickers = in.readByte() != 0;
        animated = in.readByte() != 0;
        androidPlayStoreLink = in.readString();
        iosAppDownloadLink = in.readString();
        // Rebuilds the Sticker objects with Sticker's own CREATOR, including each sticker's size.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        added = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImage);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (willNotCacheStickers ? 1 : 0));
        dest.writeByte((byte) (animated ? 1 : 0));
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppDownloadLink);
        dest.writeTypedList(stickers);
        // Written last, to match the final read in the parcel constructor.
        dest.writeByte((byte) (added ? 1 : 0));
    }

    public static final Creator<LocalStickerPack> CREATOR = new Creator<LocalStickerPack>() {
        @Override
        public LocalStickerPack createFromParcel(Parcel in) {
            return new LocalStickerPack(in);
        }

        @Override
        public LocalStickerPack[] newArray(int size) {
            return new LocalStickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Adds up each sticker's size in bytes, e.g. 20480 + 15360 = 35840. A sticker whose asset
     * could not be measured counts as 0.
     */
    public long getTotalSize() {
        long total = 0;
        for (Sticker sticker : stickers) {
            total += sticker.size;
        }
        return total;
    }

    void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }
}
