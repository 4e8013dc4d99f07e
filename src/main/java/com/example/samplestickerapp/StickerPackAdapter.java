/*
 * Fills a RecyclerView with one image cell per file path and decodes each file into a bitmap when
 * its cell is bound. The adapter keeps the caller's list instead of copying it, so changes to that
 * list appear after notifyDataSetChanged.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edensoftt.stickersamor.R;

import java.util.List;

/**
 * The details screens' grid: one cell per downloaded sticker file. The screens change the list
 * and call notifyDataSetChanged.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerImageHolder> {
    private final List<String> paths;
    private final Activity activity;

    public StickerPackAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @NonNull
    @Override
    public StickerImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerImageHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerImageHolder holder, int position) {
        // Decodes the whole file on the UI thread at every bind. BitmapFactory returns null for an
        // unreadable file, which leaves the cell empty.
        holder.stickerImage.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
