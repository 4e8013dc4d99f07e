/*
 * Keeps the manual sticker packs in one static list shared by the whole process. load replaces the
 * list's contents with what Hawk has stored, find looks a pack up by identifier, and save writes
 * that same list back. getPacks returns the live list, so changes made through it persist only
 * once save is called.
 */
package com.example.samplestickerapp;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual packs, kept with Hawk in the app's own storage under "manual_sticker_packs".
 */
public class StickerPackRepository {
    static final String KEY = "manual_sticker_packs";
    private static final List<ManualStickerPack> packs = new ArrayList<>();

    public static synchronized void load(Context context) {
        if (!Hawk.isBuilt()) {
            Hawk.init(context.getApplicationContext()).build();
        }
        packs.clear();
        packs.addAll(Hawk.get(KEY, new ArrayList<ManualStickerPack>()));
    }

    public static synchronized List<ManualStickerPack> getPacks() {
        return packs;
    }

    public static synchronized ManualStickerPack find(String identifier, Context context) {
        // An empty list triggers a reload, so find works before any load call; an empty store is
        // reloaded on every call.
        if (packs.isEmpty()) {
            load(context);
        }
        for (ManualStickerPack pack : packs) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    static synchronized void save() {
        Hawk.put(KEY, packs);
    }
}
