/*
 * Click handler that StickerImageAdapter2 attaches to each sticker image. A tap opens a dialog
 * that previews the sticker and asks for confirmation. Cancel only closes the dialog, and Confirm
 * is handed to ConfirmDeleteListener, which reads this object's three fields to do the delete.
 */
package com.example.samplestickerapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

class DeleteStickerClickListener implements View.OnClickListener {

  /**
   * These fields are package-private so ConfirmDeleteListener can reach the pack, the context and
   * the sticker through this object.
   */
  final StickerImageAdapter2 adapter;
  final Context context;
  final PrebuiltSticker sticker;

  DeleteStickerClickListener(StickerImageAdapter2 adapter, Context context, PrebuiltSticker sticker) {
    this.adapter = adapter;
    this.context = context;
    this.sticker = sticker;
  }

  @Override
  public void onClick(View view) {
    // A plain ImageView loaded from the sticker's URI serves as the dialog's custom view, so the
    // user sees which sticker would be deleted.
    final ImageView dialogView = new ImageView(context);
    dialogView.setImageURI(sticker.getImageUri());
    final AlertDialog dialog = new AlertDialog.Builder(context)
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setPositiveButton("Confirm", new ConfirmDeleteListener(this))
            .setView(dialogView)
            .create();
    dialog.setTitle("Do you want to delete this sticker?");
    dialog.setMessage("Deleting this sticker will also remove it from your WhatsApp app.");
    dialog.show();
  }
}
