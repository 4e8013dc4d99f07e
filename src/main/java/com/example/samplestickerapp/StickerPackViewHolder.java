/*
 * Holds the views of one local sticker pack row, including the file size label. They are found
 * once by id at inflation so StickerPackListAdapter can fill them on each bind.
 */
package com.example.samplestickerapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    /**
     * Refers to the same view given to the superclass and hides the inherited itemView field here.
     */
    View itemView;
    TextView titleView;
    TextView publisherView;
    TextView fileSizeView;
    ImageView addButton;
    /**
     * Container that the adapter clears and refills with preview images.
     */
    LinearLayout imageContainer;

    StickerPackViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.titleView = itemView.findViewById(R.id.sticker_pack_title);
        this.publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        this.fileSizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        this.addButton = itemView.findViewById(R.id.add_button_on_list);
        this.imageContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
