/*
 * Runnable that restyles the tapped card's status label as "Visto", white and centred, on the
 * forma_boton_crear_sticker background. It reaches the holder and the context through the
 * CardClickListener it was created with. InternetPackAdapter uses this same styling for a pack
 * whose first sticker file exists, so the card looks seen at once.
 */
package com.example.samplestickerapp;

import android.os.Build;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.edensoftt.stickersamor.R;

class UpdateButtonTask implements Runnable {
    final CardClickListener listener;

    UpdateButtonTask(CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Below API 16 (JELLY_BEAN) setBackgroundDrawable is used because setBackground does not
        // exist there; the other three calls are the same in both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            listener.holder.statusView.setText("Visto");
            listener.holder.statusView.setTextColor(listener.adapter.context.getResources().getColor(R.color.white));
            listener.holder.statusView.setGravity(Gravity.CENTER);
            listener.holder.statusView.setBackgroundDrawable( ContextCompat.getDrawable(listener.adapter.context, R.drawable.forma_boton_crear_sticker));
        } else
        {
            listener.holder.statusView.setText("Visto");
            listener.holder.statusView.setTextColor(listener.adapter.context.getResources().getColor(R.color.white));
            listener.holder.statusView.setGravity(Gravity.CENTER);
            listener.holder.statusView.setBackground( ContextCompat.getDrawable(listener.adapter.context, R.drawable.forma_boton_crear_sticker));
        }
    }
}
