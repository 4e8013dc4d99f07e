/*
 * Shows a LocalStickerPack's stickers as square image cells. onCreateViewHolder sets each cell's
 * size and padding once, and onBindViewHolder shows the placeholder before the sticker's content
 * URI from StickerUriResolver. getItemCount caps the count at maxCount only when maxCount is
 * positive; it starts at 0, which means all stickers.
 */
package com.example.samplestickerapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageHolder> {
  private final LayoutInflater inflater;
  private LocalStickerPack stickerPack;

  private final int itemSize;
  private int padding;
  private int maxCount;
  private final int placeholderRes;

  StickerImageAdapter(LayoutInflater inflater, int placeholderRes, int itemSize, int padding, LocalStickerPack stickerPack) {
    this.itemSize = itemSize;
    this.padding = padding;
    this.maxCount = 0;
    this.inflater = inflater;
    this.placeholderRes = placeholderRes;
    this.stickerPack = stickerPack;

  }


  @Override
  public @NonNull StickerImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final View view = inflater.inflate(R.layout.sticker_image, parent, false);
    final StickerImageHolder holder = new StickerImageHolder(view);
    final ViewGroup.LayoutParams layoutParams = holder.stickerImage.getLayoutParams();
    // Width and height both take itemSize, so every cell is square.
    layoutParams.width = layoutParams.height = itemSize;
    holder.stickerImage.setLayoutParams(layoutParams);
    holder.stickerImage.setPadding(padding, padding, padding, padding);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull StickerImageHolder holder, int position) {
    // The placeholder replaces a recycled cell's old image before the new URI is applied.
    holder.stickerImage.setImageResource(placeholderRes);
    holder.stickerImage.setImageURI(StickerUriResolver.getStickerUri(stickerPack.identifier, stickerPack.getStickers().get(position).imageFileName));

  }

  @Override
  public int getItemCount() {

    int count = stickerPack.getStickers().size();
    // With 30 stickers and maxCount 24 this returns 24; with maxCount 0 it returns 30.
    if (maxCount > 0) {
      return Math.min(count, maxCount);
    } else {
      return count;
    }
  }
}
