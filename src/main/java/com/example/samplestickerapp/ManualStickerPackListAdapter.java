/*
 * Adapter for a RecyclerView list of manually built sticker packs, binding each pack into a row
 * made by ManualStickerPackViewHolder. Each bind fills in the title and publisher, then redraws a
 * row of up to spanCount preview images spaced across the container width. It also sets the add
 * button's state and wires the export button to DataArchiver. Tapping the row opens the manual
 * details screen. Tapping the add button hands the pack to the ManualStickerPackClickListener from
 * the constructor. The list is read on every bind and count, and spanCount starts at 0, so no
 * previews show until setSpanCount is called with a positive value.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.content.Intent;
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

public class ManualStickerPackListAdapter extends RecyclerView.Adapter<ManualStickerPackViewHolder>
{

    private List<ManualStickerPack> manualPacks;

    /**
     * Receives packs whose add button was tapped. The adapter only forwards the pack and does not
     * change its added state itself.
     */
    private final ManualStickerPackClickListener clickListener;
    /**
     * Number of preview slots per row. It drives both how many previews are shown and how the
     * row's free width is shared out.
     */
    private int spanCount;

    ManualStickerPackListAdapter(List<ManualStickerPack> packs, ManualStickerPackClickListener clickListener) {
        this.manualPacks = packs;
        this.clickListener = clickListener;
    }

    /**
     * Switches the add button between two states. An added pack shows a static "added" icon with
     * no click or ripple. A pack not yet added shows a download icon that forwards clicks.
     */
    private void updateAddButton(ImageView addButton, ManualStickerPack localStickerPack)
    {
        if (localStickerPack.isAdded()) {
            addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            // Clickability and listener are both cleared because recycled rows may still carry the
            // listener from an earlier, unadded pack.
            addButton.setClickable(false);
            addButton.setOnClickListener(null);
            addButton.setBackgroundDrawable(null);
        }
        else
        {
            addButton.setImageResource(android.R.drawable.stat_sys_download);
            addButton.setOnClickListener(v -> onAddClicked(localStickerPack, v));
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so the clickable button shows the
            // standard touch feedback.
            addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            addButton.setBackgroundResource(outValue.resourceId);
        }
    }

    private static void openPackDetails(ManualStickerPack localStickerPack, View view) {
        Intent intent = new Intent(view.getContext(), StickerPackDetailsActivityManual.class);
        intent.putExtra("show_up_button", true);
        // Only the pack's identifier string goes into the extra, so the details screen receives a
        // key rather than the pack object.
        intent.putExtra("sticker_pack", localStickerPack.identifier);
        view.getContext().startActivity(intent);
    }

    private void onAddClicked(ManualStickerPack localStickerPack, View view)
    {
        clickListener.onPackClick(localStickerPack);
    }

    @Override
    public void onBindViewHolder(ManualStickerPackViewHolder holder, int position) {
        final ManualStickerPack localStickerPack = this.manualPacks.get(position);

        final Context context = holder.publisherView.getContext();

        holder.publisherView.setText("por " + localStickerPack.publisher);
        holder.titleView.setText(localStickerPack.name);
        holder.itemView.setOnClickListener(view -> openPackDetails(localStickerPack, view));

        // Rows are recycled, so previews from a previous bind must be removed before new ones are
        // added.
        holder.imageContainer.removeAllViews();
        // Shows at most spanCount previews, fewer when the pack has fewer stickers. With spanCount
        // 0 the loop does nothing.
        final int stickerPreviewsCount = Math.min(this.spanCount, localStickerPack.getStickers().size());
        for (int i = 0; i < stickerPreviewsCount; i++)
        {
            final SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, holder.imageContainer, false);

            view.setImageURI(localStickerPack.getSticker(i).getImageUri());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Spread the previews across the row by widening the right margin of all but the last one
            final int perimeter = holder.imageContainer.getMeasuredWidth();
            final int size = holder.imageContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            // Example: a 1000 px container, 100 px previews and spanCount 4 leave 600 px free,
            // which gives 200 px per gap. If the view already has 20 px of left plus right margin,
            // marginFix is 180.
            final int free_space = perimeter - (size * this.spanCount);
            final int available_margin = free_space / (this.spanCount - 1);
            final int margin = layoutParams.leftMargin + layoutParams.rightMargin;
            final int marginFix = available_margin - margin;
            // The last preview keeps its margin so the row ends flush. If the container is not yet
            // measured its width reads 0, marginFix turns negative, and margins stay unchanged.
            if ((i != stickerPreviewsCount - 1) && marginFix > 0)
            {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + marginFix, layoutParams.bottomMargin);
                view.setLayoutParams(layoutParams);
            }
            holder.imageContainer.addView(view);
        }

        this.updateAddButton(holder.addButton, localStickerPack);

        // Export uses the context captured from the row's views for this bound pack, so a recycled
        // row re-registers its listener on each bind.
        holder.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DataArchiver.exportPack(localStickerPack, context);
            }
        });
    }

    @NonNull
    @Override
    public ManualStickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ManualStickerPackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item_manual, viewGroup, false));
    }

    /**
     * Rebinds every row only when the value actually changes, since the preview count and spacing
     * depend on it.
     */
    void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return manualPacks.size();
    }

    public interface ManualStickerPackClickListener {
        void onPackClick(ManualStickerPack packInfo);
    }
}
