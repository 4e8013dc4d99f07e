package com.example.samplestickerapp;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

/**
 * A grid cell of sticker_image holding the sticker's image view.
 */
public class StickerImageHolder extends RecyclerView.ViewHolder {
    final ImageView stickerImage;

    StickerImageHolder(View itemView) {
        super(itemView);
        // Null if the inflated layout has no sticker_preview view.
        stickerImage = itemView.findViewById(R.id.sticker_preview);
    }
}
