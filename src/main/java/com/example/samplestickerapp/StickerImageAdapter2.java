/*
 * RecyclerView adapter that shows the stickers of a ManualStickerPack as square, padded image
 * cells. onCreateViewHolder sizes each cell, and onBindViewHolder loads the sticker's URI and
 * attaches a DeleteStickerClickListener. That listener holds this adapter, so the delete flow
 * reaches the stickerPack field through it.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

public class StickerImageAdapter2 extends RecyclerView.Adapter<StickerImageHolder> {

  private final LayoutInflater inflater;
  private final int itemSize;
  private final int placeholderRes;
  private int padding;
  /**
   * An upper limit on the visible item count, where 0 means no limit. The constructor sets it to
   * 0.
   */
  private int maxCount;
  /**
   * Package-private so the delete listeners can read the pack and remove stickers from it.
   */
  ManualStickerPack stickerPack;

  StickerImageAdapter2(LayoutInflater inflater, int placeholderRes, int itemSize, int padding, ManualStickerPack stickerPack) {
    this.itemSize = itemSize;
    this.padding = padding;
    this.maxCount = 0;
    this.inflater = inflater;
    this.placeholderRes = placeholderRes;
    this.stickerPack = stickerPack;
  }

  @Override
  public int getItemCount() {
    int count = stickerPack.getStickers().size();
    // With maxCount 5 and 8 stickers this returns 5. With maxCount 0 it returns all 8.
    return maxCount > 0 ? Math.min(count, maxCount) : count;
  }

  @Override
  public void onBindViewHolder(StickerImageHolder holder, final int position) {
    PrebuiltSticker image = stickerPack.getSticker(position);
    Context context = holder.stickerImage.getContext();
    holder.stickerImage.setImageResource(placeholderRes);
    holder.stickerImage.setImageURI(image.getImageUri());

    // A fresh listener is set on each bind because holders are recycled, so the click always
    // targets the sticker now bound to this cell.
    holder.stickerImage.setOnClickListener(new DeleteStickerClickListener(this, context, image));
  }

  @Override
  public StickerImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.sticker_image, parent, false);
    StickerImageHolder holder = new StickerImageHolder(view);
    ViewGroup.LayoutParams layoutParams = holder.stickerImage.getLayoutParams();
    // Setting width and height both to itemSize makes every cell square. This relies on the
    // inflated view already having layout params, which it gets from being inflated against the
    // parent.
    layoutParams.width = layoutParams.height = itemSize;
    holder.stickerImage.setLayoutParams(layoutParams);
    holder.stickerImage.setPadding(padding, padding, padding, padding);
    return holder;
  }
}
