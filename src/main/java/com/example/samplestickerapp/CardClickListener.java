/*
 * Handles a tap on a sticker-pack card. It first queues an UpdateButtonTask on the UI thread,
 * which marks the card's label as seen. It then branches on Portada.adNetwork: for 0 or 1 it shows
 * that network's ready interstitial after storing the tapped position, or opens
 * StickerDetailsActivity_internet straight away when no ad is ready. Any other adNetwork value
 * only restyles the label.
 */
package com.example.samplestickerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.unity3d.services.core.misc.Utilities;

/**
 * Built once per bind by InternetPackAdapter, so each listener is tied to one holder and reads
 * that holder's current adapter position when tapped.
 */
class CardClickListener implements View.OnClickListener{
    /**
     * Supplies the context for intents and resources, and the pack list indexed by the holder
     * position.
     */
    final InternetPackAdapter adapter;
    final InternetPackAdapter.PackViewHolder holder;


    CardClickListener(InternetPackAdapter adapter, InternetPackAdapter.PackViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Runs before the ad-or-details branch, so the label shows "Visto" whichever path is
        // taken.
        Runnable successRunnable = new UpdateButtonTask(this);
        Utilities.runOnUiThread(successRunnable);
        if (Portada.adNetwork==0) {
            if (MainActivity_internet.admobInterstitialAd != null) {
                // The static position is the only record of which card was tapped; this branch
                // shows the ad instead of starting the details screen.
                InternetPackAdapter.selectedPosition = holder.getAdapterPosition();
                // The interstitial is shown on the activity that owns the loading dialog, not on
                // adapter.context.
                MainActivity_internet.admobInterstitialAd.show(MainActivity_internet.loadingDialog.getActivity());
            } else {
                Intent intent = new Intent(adapter.context, StickerDetailsActivity_internet.class);
                // The pack goes to the details screen as a Parcelable extra under the key
                // "stickerpack".
                intent.putExtra("stickerpack", adapter.stickerPacks.get(holder.getAdapterPosition()));
                // The scale-up starts at the card's x and y within its parent and at the card's
                // width and height, so the new screen grows out of the tapped card.
                final Bundle activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(v,
                        (int) v.getX(),
                        (int) v.getY(),
                        v.getWidth(),
                        v.getHeight()).toBundle();
                adapter.context.startActivity(intent, activityOptions);
            }
        }
        else if(Portada.adNetwork==1){
            // Readiness here comes from isAdLoaded rather than a null check; otherwise the flow
            // matches the adNetwork 0 branch.
            if (MainActivity_internet.interstitialAd.isAdLoaded()) {
                InternetPackAdapter.selectedPosition = holder.getAdapterPosition();
                MainActivity_internet.interstitialAd.show();
            } else {
                Intent intent = new Intent(adapter.context, StickerDetailsActivity_internet.class);
                intent.putExtra("stickerpack", adapter.stickerPacks.get(holder.getAdapterPosition()));
                final Bundle activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(v,
                        (int) v.getX(),
                        (int) v.getY(),
                        v.getWidth(),
                        v.getHeight()).toBundle();
                adapter.context.startActivity(intent, activityOptions);
            }
        }

    }
}
