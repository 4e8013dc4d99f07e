package com.example.samplestickerapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp (the consumer and the business app) whether it already has a pack.
 */
class PackValidator {
    /**
     * The consumer and the business app are checked separately.
     */
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when at least one WhatsApp app is installed and every installed one has the pack; false
     * when none is installed.
     */
    static boolean isWhitelisted(Context context, String identifier) {
        boolean installed = false;
        for (String packageName : WHATSAPP_PACKAGES) {
            // A missing or disabled app is skipped; it neither confirms nor denies the pack.
            if (!isInstalled(context, packageName)) {
                continue;
            }
            installed = true;
            if (!hasPack(context, packageName, identifier)) {
                return false;
            }
        }
        return installed;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A disabled app counts as not installed.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean hasPack(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor or an empty one means "no". A cursor without a "result" column throws
            // IllegalArgumentException.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
