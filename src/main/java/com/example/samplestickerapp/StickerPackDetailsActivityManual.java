/*
 * Looks up a manual pack by the identifier in the intent and shows it in the same layout as the
 * bundled details screen. The tray loads from its stored URI and the stickers fill a four-column
 * grid. The add button calls the shared addToWhatsApp helper with the pack's identifier and name.
 */
package com.example.samplestickerapp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.edensoftt.stickersamor.R;

/**
 * Shows a manual pack (its identifier in the "sticker_pack" extra); tapping a sticker offers to
 * delete it.
 */
public class StickerPackDetailsActivityManual extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        ManualStickerPack pack = StickerPackRepository.find(getIntent().getStringExtra("sticker_pack"), this);
        // An unknown identifier closes the screen before any view is filled.
        if (pack == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
        ((TextView) findViewById(R.id.pack_name)).setText(pack.name);
        ((TextView) findViewById(R.id.author)).setText(pack.publisher);
        // Glide loads the stored URI directly; a pack without a tray passes null here.
        Glide.with(this).load(pack.getTrayImageUri()).into((ImageView) findViewById(R.id.tray_image));
        RecyclerView grid = findViewById(R.id.sticker_list);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        // Uses the same sizing as the bundled screen: a 1080 px wide screen gives 270 px cells and
        // 27.
        int cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        grid.setAdapter(new StickerImageAdapter2(getLayoutInflater(), android.R.color.transparent, cellSize, cellSize / 10, pack));
        findViewById(R.id.add_to_whatsapp_button).setOnClickListener(v -> EntryActivity.addToWhatsApp(this, pack.identifier, pack.name));
    }
}
