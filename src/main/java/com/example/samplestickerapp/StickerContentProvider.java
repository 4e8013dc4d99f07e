/*
 * Serves sticker-pack metadata, sticker lists and image files to other apps through a read-only
 * content provider. Packs come from three sources: a contents file bundled in the assets, packs
 * stored with Hawk under "sticker_packs", and packs held by StickerPackRepository. onCreate
 * initialises Hawk, checks the authority and registers URI patterns, and the query, getType and
 * openAssetFile calls all depend on those patterns. query routes each URI code to a builder that
 * fills a MatrixCursor. openAssetFile resolves an image path to a file descriptor, reading from
 * repository content URIs, bundled assets or the app's files directory.
 */
package com.example.samplestickerapp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.orhanobut.hawk.Hawk;

/**
 * Pack lookups always search the sources in a fixed order: assets first, then Hawk, then the
 * repository. When an identifier appears in more than one source, the earlier source wins for
 * metadata.
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.edensoftt.stickersamor.stickercontentprovider";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static Uri metadataUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath(StickerContentProvider.METADATA).build();

    public static final String STICKER_PACK_PUBLISHER_EMAIL_IN_QUERY = "sticker_pack_publisher_email";
    public static final String STICKER_PACK_PUBLISHER_WEBSITE_IN_QUERY = "sticker_pack_publisher_website";
    public static final String STICKER_PACK_PRIVACY_POLICY_WEBSITE_IN_QUERY = "sticker_pack_privacy_policy_website";
    public static final String STICKER_PACK_LICENSE_AGREEMENT_WEBSITE_IN_QUERY = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String STICKER_PACK_IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    /**
     * This and the other *_IN_QUERY names are the cursor column names handed to callers, so they
     * must stay the same for any consumer that reads columns by name.
     */
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";
    /**
     * Status codes that record which source supplied a pack while a lookup runs.
     */
    public static final int STICKERPACK_NOT_FOUND = 0;
    public static final int STICKERPACK_FOUND = 1;
    public static final int STICKERPACK_INTERNET_FOUND = 2;
    /**
     * Name of the asset file that loadStickerPacks parses, shared with EntryActivity.
     */
    public static final String assetFileName = EntryActivity.CONTENTS_FILE;
    /**
     * Static, so every provider instance shares one matcher, and each onCreate call adds its
     * patterns to it.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    private static final int STICKER_PACK_TRAY_ICON_CODE = 5;
    private static final String logTag = StickerContentProvider.class.getSimpleName();
    /**
     * Filled lazily by getStickerPacks; it stays null until the first call parses the contents
     * file.
     */
    private List<LocalStickerPack> stickerPacks;
    /**
     * Overwritten from StickerPackRepository on each getPrebuiltPacks call instead of being
     * cached.
     */
    private List<ManualStickerPack> prebuiltPacks;

    @Override
    public boolean onCreate() {
        // Hawk must be initialised before getInternetPacks is called further down, because that
        // call reads from Hawk storage.
        Hawk.init(getContext()).build();

        final String authority = AUTHORITY;
        // Fails provider creation outright when the authority does not begin with the package
        // name, so a misconfigured build surfaces at startup.
        if (!authority.startsWith(Objects.requireNonNull(getContext()).getPackageName())) {
            throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }

        //the call to get the metadata for the sticker packs.
        uriMatcher.addURI(authority, METADATA, METADATA_CODE);

        //the call to get the metadata for single sticker pack. * represent the identifier
        uriMatcher.addURI(authority, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);

        //gets the list of stickers for a sticker pack, * respresent the identifier.
        uriMatcher.addURI(authority, STICKERS + "/*", STICKERS_CODE);

        for (LocalStickerPack stickerPack : getStickerPacks()) {
            uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + stickerPack.trayImage, STICKER_PACK_TRAY_ICON_CODE);
            for (Sticker sticker : stickerPack.getStickers()) {
                uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + sticker.imageFileName, STICKERS_ASSET_CODE);
            }
        }

        for (ManualStickerPack stickerPack : getPrebuiltPacks()) {
            uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + stickerPack.trayImage, STICKER_PACK_TRAY_ICON_CODE);
            for (PrebuiltSticker sticker : stickerPack.getStickers()) {
                uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + sticker.fileName, STICKERS_ASSET_CODE);
            }
        }


        // Hawk packs may carry a null sticker list, so only the tray image is registered for
        // those.
        for (StickerPack stickerPack : getInternetPacks()) {
            Log.e("StickerPack_internet", "ProviderEncontradoID: " + stickerPack.identifier);
            uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + stickerPack.trayImage, STICKER_PACK_TRAY_ICON_CODE);
            if (stickerPack.getStickers() != null) {
                for (Sticker sticker : stickerPack.getStickers()) {
                    uriMatcher.addURI(authority, STICKERS_ASSET + "/" + stickerPack.identifier + "/" + sticker.imageFileName, STICKERS_ASSET_CODE);
                }
            }
        }


        return true;
    }

    /**
     * Returns the packs stored under the Hawk key "sticker_packs", or a new empty list when
     * nothing is stored.
     */
    public List<StickerPack> getInternetPacks() {

        return Hawk.get("sticker_packs", new ArrayList<StickerPack>());

    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {


        // The repository is loaded on first need, before dispatch, so the prebuilt lookups in the
        // builders see its packs.
        final int code = uriMatcher.match(uri);
        if (StickerPackRepository.getPacks().isEmpty()) {
            StickerPackRepository.load(getContext());
        }
        if (code == METADATA_CODE) {
            return getPackForAllStickerPacks(uri);
        } else if (code == METADATA_CODE_FOR_SINGLE_PACK) {
            return getCursorForSingleStickerPackInternet(uri);
        } else if (code == STICKERS_CODE) {
            return getStickersForAStickerPack(uri);
        } else {

            // Asset URIs and unmatched URIs both end up here, because files are served only
            // through openAssetFile.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }


    }

    /**
     * Returns a one-row cursor for the first pack whose identifier equals the last path segment,
     * trying assets, then Hawk, then the repository. An identifier found nowhere, such as
     * metadata/xyz, gets the zero-row cursor built by getStickerPackInfoPrebuilt with an empty
     * list.
     */
    private Cursor getCursorForSingleStickerPackInternet(@NonNull Uri uri) {
        final String identifier = uri.getLastPathSegment();
        int packStatus = STICKERPACK_NOT_FOUND;

        for (LocalStickerPack pack : getStickerPacks()) {
            if (identifier.equals(pack.identifier)) {
                return getStickerPackInfo(uri, Collections.singletonList(pack));
            }
        }
        if (packStatus == STICKERPACK_NOT_FOUND) {
            for (StickerPack pack : getInternetPacks()) {
                if (identifier.equals(pack.identifier)) {
                    return getStickerPackInfoInternet(uri, Collections.singletonList(pack));
                }
            }
        }
        if (packStatus == STICKERPACK_NOT_FOUND) {
            for (ManualStickerPack pack : getPrebuiltPacks()) {
                if (identifier.equals(pack.identifier)) {
                    return getStickerPackInfoPrebuilt(uri, Collections.singletonList(pack));
                }
            }
        }

        if (packStatus == STICKERPACK_NOT_FOUND) {
            return getStickerPackInfoPrebuilt(uri, new ArrayList<>());
        } else if (packStatus == STICKERPACK_INTERNET_FOUND) {
            return getStickerPackInfoInternet(uri, new ArrayList<>());
        } else {
            return getStickerPackInfo(uri, new ArrayList<>());
        }
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Delegates to the base implementation; the real file serving happens in openAssetFile.
        Log.w("TESTING THIS", "IS IT OPENING FILE REGULARLY?");

        return super.openFile(uri, mode);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) {
        int match = uriMatcher.match(uri);
        Log.w("ASSETFILE QUERY URI", "" + uri );
        Log.w("ASSETFILE QUERY PATH", "" + uri.getPath());

        List<String> pathSegments = uri.getPathSegments();
        // The second-to-last segment is taken as the pack identifier, so the URI needs at least
        // two path segments. For stickers_asset/abc/3 the identifier is "abc".
        ManualStickerPack requestPack = StickerPackRepository.find(pathSegments.get(pathSegments.size() - 2), getContext());
        if (requestPack != null) {
            // Packs from the repository serve their images through content URIs
            String fileName = pathSegments.get(pathSegments.size()-1);
            ParcelFileDescriptor out = null;
            try {
                // For repository packs the file name "trayimage" selects the tray image. Any other
                // name is parsed as an integer sticker index, so for stickers_asset/abc/3 the code
                // calls getSticker(3).
                if (fileName.equals("trayimage") && requestPack.getTrayImageUri() != null) {
                    out = Objects.requireNonNull(getContext()).getContentResolver().openFileDescriptor(requestPack.getTrayImageUri(), "r");
                    Log.w("ASSETFILE ACTUAL URI", "" + requestPack.getTrayImageUri());
                } else {
                    try {
                        // A non-numeric name makes Integer.valueOf throw NumberFormatException;
                        // the outer catch handles it and out stays null. A missing sticker or URI
                        // throws NullPointerException, which is caught here and logged.
                        out = Objects.requireNonNull(getContext()).getContentResolver().openFileDescriptor(requestPack.getSticker(Integer.valueOf(fileName)).getImageUri(), "r");
                        Log.w("ASSETFILE ACTUAL URI", "" + requestPack.getSticker(Integer.valueOf(fileName)).getImageUri());



                    } catch (NullPointerException e){
                        Log.e("StickerMaker", "WhatsApp tried to access a non existent sticker, id: " + fileName);
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();

            }


            // An offset of 0 with UNKNOWN_LENGTH exposes the whole file. A file that could not be
            // opened is refused with null, as for any file a pack does not list.
            return out == null ? null : new AssetFileDescriptor(out, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } else if (match != STICKERS_ASSET_CODE && match != STICKER_PACK_TRAY_ICON_CODE) {
            // Any pack that StickerPackRepository.find does not return is resolved from the assets
            // or the files directory by identifier and file name.
            return resolveStickerAsset(uri);
        }

        return resolveStickerAsset(uri);


    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {


        // Metadata and sticker lists report cursor MIME types; asset files report a fixed image
        // type keyed only by whether the matcher registered the path as a sticker or a tray icon.
        final int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                return "image/webp";
            case STICKER_PACK_TRAY_ICON_CODE:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The provider is read-only, so insert, delete and update reject every call.
        throw new UnsupportedOperationException("Not supported");
    }


    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Parses the sticker packs from the contents file in the assets folder.
     *
     * @param context used to access the asset folder
     */
    private synchronized void loadStickerPacks(Context context) {
        try (InputStream contentsInputStream = context.getAssets().open(assetFileName)) {

            stickerPacks = StickerPackParser.parse(contentsInputStream);


        } catch (IOException | IllegalStateException e) {
            throw new RuntimeException(assetFileName + " file has some issues: " + e.getMessage(), e);
        }
    }

    /**
     * @return a list of the sticker packs bundled in the assets, loaded on first use
     */
    public List<LocalStickerPack> getStickerPacks() {
        // The first call parses the asset file, and later calls return the same list.
        if (stickerPacks == null)
            loadStickerPacks(Objects.requireNonNull(getContext()));

        return stickerPacks;
    }
    /**
     * Reads the repository's current packs on each call, so packs added after onCreate can still
     * be found by the lookups.
     */
    public List<ManualStickerPack> getPrebuiltPacks() {


        prebuiltPacks = StickerPackRepository.getPacks();

        return prebuiltPacks;
    }

    @Nullable
    private AssetFileDescriptor resolveStickerAsset(Uri uri) {
        final AssetManager assetManager = Objects.requireNonNull(getContext()).getAssets();
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        final String fileName = pathSegments.get(pathSegments.size() - 1);
        final String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }

        // Bundled packs are read from the assets folder, while Hawk packs below are read from the
        // files directory.
        for (LocalStickerPack stickerPack : getStickerPacks()) {
            if (identifier.equals(stickerPack.identifier)) {
                if (fileName.equals(stickerPack.trayImage)) {
                    return fetchFile(uri, assetManager, fileName, identifier);
                } else {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        if (fileName.equals(sticker.imageFileName)) {
                            return fetchFile(uri, assetManager, fileName, identifier);
                        }
                    }
                }
            }
        }

        for (StickerPack stickerPack : getInternetPacks()) {
            if (identifier.equals(stickerPack.identifier)) {
                if (fileName.equals(stickerPack.trayImage)) {
                    return fetchFileInternet(uri, assetManager, fileName, identifier);
                } else if (stickerPack.getStickers() != null) {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        if (fileName.equals(sticker.imageFileName)) {
                            return fetchFileInternet(uri, assetManager, fileName, identifier);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Opens the asset at <identifier>/<fileName>, which mirrors the URI layout.
     * AssetManager.openFd works only for assets stored uncompressed, and any IOException is logged
     * and turned into null.
     */
    @Nullable
    private AssetFileDescriptor fetchFile(@NonNull Uri uri, @NonNull AssetManager assetManager, @NonNull String fileName, @NonNull String identifier) {
        try {
            return assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Context context = getContext();
            Objects.requireNonNull(context);
            Log.e(context.getPackageName(), "IOException when getting asset file, uri:" + uri, e);
            return null;
        }
    }

    /**
     * Builds the path under getFilesDir()/stickers_asset/<identifier>/. For pack 7, "tray.png"
     * maps to stickers_asset/7/try/tray.png and "01.webp" maps to stickers_asset/7/01.webp.
     */
    @Nullable
    private AssetFileDescriptor fetchFileInternet(@NonNull Uri uri, @NonNull AssetManager assetManager, @NonNull String fileName, @NonNull String identifier) {

        File checkDirName = null;
        try {

            // Downloaded png images are kept in a "try" subfolder of the pack folder
            if (fileName.endsWith(".png")) {
                checkDirName = new File(getContext().getFilesDir() + "/stickers_asset/" + identifier + "/try/", fileName);
            } else {
                checkDirName = new File(getContext().getFilesDir() + "/stickers_asset/" + identifier + "/", fileName);
            }

            if (!checkDirName.exists()) {


                Log.d("fetFile", "StickerPack_internet dir not found");


            }

            Log.d("fetchFile", "StickerPack_internet " + checkDirName.getPath());


            // ParcelFileDescriptor.open throws FileNotFoundException, an IOException, for a
            // missing file, so an absent file yields null. The 0 offset with UNKNOWN_LENGTH
            // exposes the whole file.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(checkDirName, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            return null;
        }

    }

    @NonNull
    private Cursor getPackForAllStickerPacks(@NonNull Uri uri) {
        // The all-packs listing covers only the packs from the bundled contents file.
        return getStickerPackInfo(uri, getStickerPacks());

    }

    /**
     * Builds one row per pack with thirteen columns. Values are added in the same order as the
     * column names, and the boolean flags become 1 or 0. An empty list gives a cursor with columns
     * but no rows.
     */
    private Cursor getStickerPackInfoPrebuilt(@NonNull Uri uri, @NonNull List<ManualStickerPack> stickerPackList) {
        MatrixCursor cursor = new MatrixCursor(
                new String[]{STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_IOS_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_PUBLISHER_EMAIL_IN_QUERY, STICKER_PACK_PUBLISHER_WEBSITE_IN_QUERY, STICKER_PACK_PRIVACY_POLICY_WEBSITE_IN_QUERY, STICKER_PACK_LICENSE_AGREEMENT_WEBSITE_IN_QUERY, IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK}
        );
        for (ManualStickerPack stickerPack : stickerPackList) {

            cursor.newRow()
                    .add(stickerPack.identifier)
                    .add(stickerPack.name)
                    .add(stickerPack.publisher)
                    .add(stickerPack.trayImage)
                    .add(stickerPack.androidPlayStoreLink)
                    .add(stickerPack.iosAppDownloadLink)
                    .add(stickerPack.publisherEmail)
                    .add(stickerPack.publisherWebsite)
                    .add(stickerPack.privacyPolicyWebsite)
                    .add(stickerPack.licenseAgreementWebsite)
                    .add(stickerPack.imageDataVersion)
                    .add(stickerPack.willNotCacheStickers ? 1 : 0)
                    .add(stickerPack.animated ? 1 : 0)
            ;
        }
        // Ties the cursor to the requested URI, so a change notified on that URI tells the
        // cursor's observers to refresh.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    /**
     * Uses the same thirteen column names as the other builders, filling each row from the
     * StickerPack fields in the listed order, with the two boolean flags stored as 1 or 0.
     */
    private Cursor getStickerPackInfoInternet(@NonNull Uri uri, @NonNull List<StickerPack> stickerPackList) {
        MatrixCursor cursor = new MatrixCursor(
                new String[]{STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_IOS_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_PUBLISHER_EMAIL_IN_QUERY, STICKER_PACK_PUBLISHER_WEBSITE_IN_QUERY, STICKER_PACK_PRIVACY_POLICY_WEBSITE_IN_QUERY, STICKER_PACK_LICENSE_AGREEMENT_WEBSITE_IN_QUERY, IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK}
        );
        for (StickerPack stickerPack : stickerPackList) {

            cursor.newRow()
                    .add(stickerPack.identifier)
                    .add(stickerPack.name)
                    .add(stickerPack.publisher)
                    .add(stickerPack.trayImage)
                    .add(stickerPack.imageDataPath)
                    .add(stickerPack.category)
                    .add(stickerPack.publisherWebsite)
                    .add(stickerPack.publisherEmail)
                    .add(stickerPack.privacyPolicyWebsite)
                    .add(stickerPack.licenseAgreementWebsite)
                    .add(stickerPack.description)
                    .add(stickerPack.animated ? 1 : 0)
                    .add(stickerPack.free ? 1 : 0)
            ;
        }
        Log.d(logTag, "getStickerPackInfo: " + stickerPackList.size());
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    @NonNull
    private Cursor getStickerPackInfo(@NonNull Uri uri, @NonNull List<LocalStickerPack> stickerPackList) {
        MatrixCursor cursor = new MatrixCursor(
                new String[]{STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_IOS_APP_DOWNLOAD_LINK_IN_QUERY, STICKER_PACK_PUBLISHER_EMAIL_IN_QUERY, STICKER_PACK_PUBLISHER_WEBSITE_IN_QUERY, STICKER_PACK_PRIVACY_POLICY_WEBSITE_IN_QUERY, STICKER_PACK_LICENSE_AGREEMENT_WEBSITE_IN_QUERY, IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK}
        );
        for (LocalStickerPack stickerPack : stickerPackList) {

            cursor.newRow()
                    .add(stickerPack.identifier)
                    .add(stickerPack.name)
                    .add(stickerPack.publisher)
                    .add(stickerPack.trayImage)
                    .add(stickerPack.androidPlayStoreLink)
                    .add(stickerPack.iosAppDownloadLink)
                    .add(stickerPack.publisherEmail)
                    .add(stickerPack.publisherWebsite)
                    .add(stickerPack.privacyPolicyWebsite)
                    .add(stickerPack.licenseAgreementWebsite)
                    .add(stickerPack.imageDataVersion)
                    .add(stickerPack.willNotCacheStickers ? 1 : 0)
                    .add(stickerPack.animated ? 1 : 0)
            ;
        }
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    @NonNull
    private Cursor getStickersForAStickerPack(@NonNull Uri uri) {
        final String identifier = uri.getLastPathSegment();
        int packStatus = STICKERPACK_NOT_FOUND;
        MatrixCursor cursor = new MatrixCursor(
                new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        // Asset packs and Hawk packs are both scanned, and both can add rows when they share an
        // identifier.
        for (LocalStickerPack pack : getStickerPacks()) {
            if (identifier.equals(pack.identifier)) {
                packStatus = STICKERPACK_FOUND;
                for (Sticker sticker : pack.getStickers()) {

                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }

        for (StickerPack pack : getInternetPacks()) {
            if (identifier.equals(pack.identifier)) {
                packStatus = STICKERPACK_INTERNET_FOUND;
                // A Hawk pack with a null sticker list contributes no rows but still counts as
                // found, which skips the repository search below.
                for (Sticker sticker : pack.getStickers() != null ? pack.getStickers() : Collections.<Sticker>emptyList()) {

                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }


        // The repository is searched only when neither earlier source matched. An identifier found
        // nowhere returns a cursor with no rows rather than an error.
        if (packStatus == STICKERPACK_NOT_FOUND) {
            for (ManualStickerPack pack : getPrebuiltPacks()) {
                if (identifier.equals(pack.identifier)) {

                    for (PrebuiltSticker sticker : pack.getStickers()) {

                        cursor.addRow(new Object[]{sticker.fileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
            }
        }

        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }
}
