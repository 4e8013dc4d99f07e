/*
 * Holds the views of one manual sticker pack row. They are looked up once by id when the row is
 * inflated, and ManualStickerPackListAdapter refills them on every bind.
 */
package com.example.samplestickerapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

public class ManualStickerPackViewHolder extends RecyclerView.ViewHolder {
    /**
     * Refers to the same view passed to the superclass. It hides the inherited itemView field
     * within this class.
     */
    View itemView;
    TextView titleView;
    TextView publisherView;
    ImageView addButton;
    /**
     * Export action that exists only in the manual row layout.
     */
    ImageView exportButton;
    LinearLayout imageContainer;

    ManualStickerPackViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.titleView = itemView.findViewById(R.id.sticker_pack_title_manual);
        this.publisherView = itemView.findViewById(R.id.sticker_pack_publisher_manual);
        this.addButton = itemView.findViewById(R.id.add_button_on_list_manual);
        this.exportButton = itemView.findViewById(R.id.export_button_on_list_manual);
        this.imageContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list_manual);
    }
}
