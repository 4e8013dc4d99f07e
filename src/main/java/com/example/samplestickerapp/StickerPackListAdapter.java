/*
 * Adapter for a RecyclerView list of local sticker packs, binding each into a row made by
 * StickerPackViewHolder. Each bind shows the title, publisher and total file size, then redraws up
 * to spanCount preview images. Their URIs come from StickerUriResolver using the pack identifier
 * and each sticker's file name. Tapping the row opens StickerPackDetailsActivity with the whole
 * pack in the intent. The add button either shows a fixed "added" state or forwards taps to the
 * StickerPackClickListener. setSpanCount triggers a full rebind, but setPacks does not.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {

    private List<LocalStickerPack> packs;

    private final StickerPackClickListener clickListener;
    /**
     * Preview slots per row. It starts at 0, which shows no previews until setSpanCount is called.
     */
    private int spanCount;

    StickerPackListAdapter(List<LocalStickerPack> packs, StickerPackClickListener clickListener) {
        this.packs = packs;
        this.clickListener = clickListener;
    }

    /**
     * An added pack loses its click listener and touch background. An unadded one gets an add
     * icon, a listener and the theme's selectable background.
     */
    private void updateAddButton(ImageView addButton, LocalStickerPack localStickerPack) {
        if (localStickerPack.isAdded()) {
            addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            addButton.setClickable(false);
            addButton.setOnClickListener(null);
            setBackgroundCompat(addButton, null);
        } else {
            addButton.setImageResource(R.drawable.sticker_3rdparty_add);
            addButton.setOnClickListener(v -> onAddClicked(localStickerPack, v));
            TypedValue outValue = new TypedValue();
            addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            addButton.setBackgroundResource(outValue.resourceId);
        }
    }

    /**
     * Chooses setBackground from API 16 onward and the older setBackgroundDrawable below that.
     */
    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    private static void openPackDetails(LocalStickerPack localStickerPack, View view) {
        Intent intent = new Intent(view.getContext(), StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        // The whole pack object is placed in the extra, unlike a lookup by identifier.
        intent.putExtra("sticker_pack", localStickerPack);
        view.getContext().startActivity(intent);
    }

    private void onAddClicked(LocalStickerPack localStickerPack, View view) {
        clickListener.onPackClick(localStickerPack);
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        final LocalStickerPack localStickerPack = this.packs.get(position);

        final Context context = holder.publisherView.getContext();

        holder.publisherView.setText(localStickerPack.publisher);
        // The pack's total byte count is formatted into a short, human-readable size for the
        // current locale.
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, localStickerPack.getTotalSize()));
        holder.titleView.setText(localStickerPack.name);
        holder.itemView.setOnClickListener(view -> {
            openPackDetails(localStickerPack, view);
        });

        // Recycled rows still hold the previous pack's previews, so they are cleared first.
        holder.imageContainer.removeAllViews();
        final int stickerPreviewsCount = Math.min(this.spanCount, localStickerPack.getStickers().size());
        for (int i = 0; i < stickerPreviewsCount; i++) {
            final SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, holder.imageContainer, false);

            // The URI is derived from the pack identifier and the sticker's image file name rather
            // than stored on the sticker.
            view.setImageURI(StickerUriResolver.getStickerUri(localStickerPack.identifier, localStickerPack.getStickers().get(i).imageFileName));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Spread the previews across the row by widening the right margin of all but the last one
            final int perimeter = holder.imageContainer.getMeasuredWidth();
            final int size = holder.imageContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            // Example: a 900 px container, 96 px previews and spanCount 5 leave 420 px free.
            final int free_space = perimeter - (size * this.spanCount);
            // Continuing the example, the 420 px split over 4 gaps is 105 px each. With spanCount
            // 1 the divisor is clamped to 1, and the single preview is the last one, so its margin
            // is untouched.
            final int available_margin = free_space / Math.max(1, this.spanCount - 1);
            final int margin = layoutParams.leftMargin + layoutParams.rightMargin;
            final int marginFix = available_margin - margin;
            // Only non-final previews are widened. An unmeasured container, read as 0 width,
            // yields a negative marginFix and leaves margins as inflated.
            if ((i != stickerPreviewsCount - 1) && marginFix > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + marginFix, layoutParams.bottomMargin);
                view.setLayoutParams(layoutParams);
            }
            holder.imageContainer.addView(view);
        }

        this.updateAddButton(holder.addButton, localStickerPack);
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StickerPackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item, viewGroup, false));
    }

    /**
     * Calls notifyDataSetChanged only on a real change, since preview count and spacing depend on
     * this value.
     */
    void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller must trigger a
     * refresh for the change to appear.
     */
    public void setPacks(List<LocalStickerPack> packs) {
        this.packs = packs;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public interface StickerPackClickListener {
        void onPackClick(LocalStickerPack packInfo);
    }
}
