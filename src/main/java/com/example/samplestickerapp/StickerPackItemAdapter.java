/*
 * Binds each StickerPackItem to an item_sticker_pack row, reusing recycled rows, and loads the
 * row's preview with Glide.
 */
package com.example.samplestickerapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.edensoftt.stickersamor.R;

import java.util.List;

/**
 * v2_MainActivity's list rows: name, publisher and preview image of each pack.
 */
public class StickerPackItemAdapter extends ArrayAdapter<StickerPackItem> {

    public StickerPackItemAdapter(Context context, List<StickerPackItem> items) {
        // Passes resource 0 because getView inflates its own layout, so ArrayAdapter's default
        // view creation is never used.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already has the layout, so only its texts and image are replaced.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_sticker_pack, parent, false);
        StickerPackItem item = getItem(position);
        ((TextView) row.findViewById(R.id.pack_item_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.pack_item_publisher)).setText(item.publisher);
        // A bundled pack names its preview as "//android_asset/<id>/<file>".
        String preview = item.previewImage != null && item.previewImage.startsWith("//android_asset/")
                ? "file:/" + item.previewImage : item.previewImage;
        Glide.with(getContext()).load(preview).into((ImageView) row.findViewById(R.id.pack_item_preview));
        return row;
    }
}
