/*
 * Parcelable model of a sticker pack: identity, names, tray image, publisher links, its stickers
 * with their summed size, and flags. The public constructor leaves stickers, category and
 * imageDataPath null, totalSize 0 and hidden false until they are set. writeToParcel and the
 * Parcel constructor handle the same 17 values in the same order, so adding or reordering a field
 * means changing both together.
 */
package com.example.samplestickerapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImage;
    public final String publisherWebsite;
    public final String publisherEmail;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public String category;
    /**
     * Stays null until setStickers is called or the pack is read from a Parcel.
     */
    private List<Sticker> stickers;
    /**
     * Sum of the stickers' size values; recomputed only by setStickers.
     */
    private long totalSize;
    public String imageDataPath;
    private boolean hidden;
    final String description;
    final boolean animated;
    final boolean free;

    /**
     * Kept as text and shown after "Descargas: " in InternetPackAdapter.
     */
    public String downloads;

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setImageDataPath(String imageDataPath) {
        this.imageDataPath = imageDataPath;
    }

    /**
     * Keeps the given list and resets totalSize to the sum of its sizes: sizes 10, 20 and 30 give
     * 60, and an empty list gives 0. A null list throws when the iterator is requested.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        this.totalSize = 0L;
        Iterator iterator = stickers.iterator();

        while(iterator.hasNext()) {
            Sticker sticker = (Sticker)iterator.next();
            this.totalSize += sticker.size;
        }

    }


    /**
     * Sets everything except category, stickers, totalSize, imageDataPath and hidden.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImage, String publisherWebsite, String publisherEmail, String privacyPolicyWebsite, String licenseAgreementWebsite, String description, boolean animated, boolean free,String downloads) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImage = trayImage;
        this.publisherWebsite = publisherWebsite;
        this.publisherEmail = publisherEmail;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.description = description;
        this.animated = animated;
        this.free = free;
        this.downloads = downloads;
    }

    /*
1. ID ST
2. Nombre ST
3. Desarrollador ST
4. Icono ST
5. Website desarrollador
6. EMail desarrollador
7. PP Website
8. License Website*/
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.identifier);
        parcel.writeString(this.name);
        parcel.writeString(this.publisher);
        parcel.writeString(this.trayImage);
        parcel.writeString(this.publisherWebsite);
        parcel.writeString(this.publisherEmail);
        parcel.writeString(this.privacyPolicyWebsite);
        parcel.writeString(this.licenseAgreementWebsite);
        parcel.writeString(this.category);
        // Parcel writes a marker for a null list, and createTypedArrayList turns it back into
        // null.
        parcel.writeTypedList(this.stickers);
        parcel.writeLong(this.totalSize);
        parcel.writeString(this.imageDataPath);
        // Booleans are written as one byte, 1 or 0, and read back as any non-zero byte meaning
        // true.
        parcel.writeByte((byte) (this.hidden ? 1 : 0));
        parcel.writeString(this.description);
        parcel.writeByte((byte) (this.animated ? 1 : 0));
        parcel.writeByte((byte) (this.free ? 1 : 0));
        parcel.writeString(this.downloads);
    }

    /**
     * Each read must match its write in writeToParcel; one value out of place shifts every later
     * field.
     */
    protected StickerPack(Parcel in) {
        this.identifier = in.readString();
        this.name = in.readString();
        this.publisher = in.readString();
        this.trayImage = in.readString();
        this.publisherWebsite = in.readString();
        this.publisherEmail = in.readString();
        this.privacyPolicyWebsite = in.readString();
        this.licenseAgreementWebsite = in.readString();
        this.category = in.readString();
        this.stickers = in.createTypedArrayList(Sticker.CREATOR);
        this.totalSize = in.readLong();
        this.imageDataPath = in.readString();
        this.hidden = in.readByte() != 0;
        this.description = in.readString();
        this.animated = in.readByte() != 0;
        this.free = in.readByte() != 0;
        this.downloads = in.readString();
    }
}
