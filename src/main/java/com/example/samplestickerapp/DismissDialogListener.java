/*
 * Closes the dialog whose button it is attached to, and does nothing else.
 */
package com.example.samplestickerapp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

  DismissDialogListener(ConfirmDeleteListener confirmListener) {
    // no-op
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
