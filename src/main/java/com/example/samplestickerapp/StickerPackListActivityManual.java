/*
 * Loads the stored manual packs on a background thread and marks each one with whether WhatsApp
 * already has it. It then shows them in a list whose add action calls EntryActivity.addToWhatsApp.
 */
package com.example.samplestickerapp;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

import java.util.List;

/**
 * MIS STICKERS: the manual packs of StickerPackRepository, each with add and export buttons.
 */
public class StickerPackListActivityManual extends BaseActivity {
    private RecyclerView packList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list_manual);
        packList = findViewById(R.id.sticker_pack_list_manual);
        packList.setLayoutManager(new LinearLayoutManager(this));
        new Thread(() -> {
            // load must run before getPacks. Both calls, and the per-pack whitelist queries, stay
            // off the main thread.
            StickerPackRepository.load(this);
            List<ManualStickerPack> packs = StickerPackRepository.getPacks();
            for (ManualStickerPack pack : packs) {
                // Makes one provider query per installed WhatsApp app for each pack.
                pack.setAdded(PackValidator.isWhitelisted(this, pack.identifier));
            }
            runOnUiThread(() -> showPacks(packs));
        }).start();
    }

    private void showPacks(List<ManualStickerPack> packs) {
        ManualStickerPackListAdapter adapter = new ManualStickerPackListAdapter(packs, pack -> EntryActivity.addToWhatsApp(this, pack.identifier, pack.name));
        // Passes a span count of 4 to the adapter, as the bundled list does.
        adapter.setSpanCount(4);
        packList.setAdapter(adapter);
    }
}
