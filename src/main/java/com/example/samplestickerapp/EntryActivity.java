/*
 * Reads the bundled contents.json on a background thread and keeps every pack, or only the one
 * named by the "identificador" extra. For each kept pack it fills in each sticker's asset size and
 * whether WhatsApp already has the pack, then hands the list to the RecyclerView on the UI thread.
 * The details and manual-list screens share addToWhatsApp, and the ADD_PACK request code lets the
 * starting activity match the result.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bundled packs whose identifier is the "identificador" extra (all of them when there is
 * none). A row opens the pack's details; its add button asks WhatsApp to add the pack.
 */
public class EntryActivity extends BaseActivity {
    public static final String CONTENTS_FILE = "contents.json";
    /**
     * Request code that addToWhatsApp passes to startActivityForResult.
     */
    static final int ADD_PACK = 200;
    private static final String TAG = "EntryActivity";
    private RecyclerView packList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        packList = findViewById(R.id.sticker_pack_list);
        packList.setLayoutManager(new LinearLayoutManager(this));
        String identifier = getIntent().getStringExtra("identificador");
        // Parsing the asset and querying the whitelist do disk and provider I/O, so they run off
        // the main thread; only showPacks touches views.
        new Thread(() -> {
            List<LocalStickerPack> packs = loadPacks(identifier);
            runOnUiThread(() -> showPacks(packs));
        }).start();
    }

    private List<LocalStickerPack> loadPacks(String identifier) {
        List<LocalStickerPack> packs = new ArrayList<>();
        try (InputStream in = getAssets().open(CONTENTS_FILE)) {
            for (LocalStickerPack pack : StickerPackParser.parse(in)) {
                // A null extra keeps all packs. Otherwise identifiers are compared exactly, so an
                // unknown identifier yields an empty list.
                if (identifier == null || identifier.equals(pack.identifier)) {
                    for (Sticker sticker : pack.getStickers()) {
                        // The asset path is <identifier>/<image file>, e.g. "pack1/01.webp".
                        sticker.size = assetSize(pack.identifier + "/" + sticker.imageFileName);
                    }
                    pack.setAdded(PackValidator.isWhitelisted(this, pack.identifier));
                    packs.add(pack);
                }
            }
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, CONTENTS_FILE + " could not be read: " + e.getMessage());
        }
        return packs;
    }

    /**
     * Returns 0 when the asset cannot be opened as a descriptor, for example when it is missing or
     * stored compressed. That lowers a pack's total instead of failing the load.
     */
    private long assetSize(String path) {
        try (AssetFileDescriptor descriptor = getAssets().openFd(path)) {
            return descriptor.getLength();
        } catch (IOException e) {
            return 0;
        }
    }

    private void showPacks(List<LocalStickerPack> packs) {
        // The callback passes this activity, so WhatsApp's result comes back here under ADD_PACK.
        StickerPackListAdapter adapter = new StickerPackListAdapter(packs, pack -> addToWhatsApp(this, pack.identifier, pack.name));
        adapter.setSpanCount(4);
        packList.setAdapter(adapter);
    }

    /**
     * Sends WhatsApp's ENABLE_STICKER_PACK intent for a pack this app's provider serves.
     */
    static void addToWhatsApp(Activity activity, String identifier, String name) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", name);
        try {
            // If no installed app handles the action, this throws ActivityNotFoundException, which
            // is turned into a toast.
            activity.startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "WhatsApp no está instalado", Toast.LENGTH_LONG).show();
        }
    }
}
