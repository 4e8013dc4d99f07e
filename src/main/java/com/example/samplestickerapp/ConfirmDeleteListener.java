/*
 * Handles the Confirm button of the delete dialog that DeleteStickerClickListener builds, taking
 * the adapter, context and sticker from that listener's fields. If the pack holds three stickers
 * or fewer and PackValidator reports its identifier as whitelisted, it opens a second dialog
 * refusing the delete. Otherwise it removes the sticker from the pack and relaunches the current
 * activity with its own intent.
 */
package com.example.samplestickerapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
  final DeleteStickerClickListener clickListener;

  ConfirmDeleteListener(DeleteStickerClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The size test comes first, so with && a pack of four or more stickers never queries
    // PackValidator. For example, 3 stickers and whitelisted is refused, while 4 stickers goes on
    // to delete even when whitelisted.
    if (clickListener.adapter.stickerPack.getStickers().size() <= 3 && PackValidator.isWhitelisted(clickListener.context, clickListener.adapter.stickerPack.getPackIdentifier())) {
      final AlertDialog alertDialog = new AlertDialog.Builder(clickListener.context)
              .setNegativeButton("Ok", new DismissDialogListener(this))
              .create();
      alertDialog.setTitle("Invalid Action");
      alertDialog.setMessage("A sticker pack that is already applied to WhatsApp cannot have less than 3 stickers. " +
              "In order to remove additional stickers, please add more to the pack first or remove the pack from the WhatsApp app.");
      alertDialog.show();
    } else {
      // The confirm dialog belongs to the activity's window, so it is dismissed before that
      // activity is finished.
      dialog.dismiss();
      clickListener.adapter.stickerPack.removeSticker(clickListener.sticker);

      // The context must be an Activity, or this cast throws ClassCastException. The adapter
      // passes the context of the sticker's image view.
      Activity activity = (Activity) clickListener.context;
      // Finishing and then starting the same intent builds the screen again from scratch.
      activity.finish();
      activity.startActivity(activity.getIntent());

      Toast.makeText(clickListener.context, "Sticker_internet Pack deleted", Toast.LENGTH_SHORT).show();
    }
  }
}
