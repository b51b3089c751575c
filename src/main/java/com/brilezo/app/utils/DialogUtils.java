/*
 * Builds the app's alert dialogs: one shared offline-error dialog, a stolen-bike alert, and a
 * check of whether a dialog is on screen with focus.
 */
package com.brilezo.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brilezo.app.R;

public class DialogUtils {

   /**
    * The lock keeps the check and the replacement of the two fields below as one step.
    */
   static private Object offlineDialogLock = new Object();
   static private AlertDialog offlineDialog;
   static private Context offlineDialogContext;

   public static void showOfflineErrorDialog(Context context) {
      if (context == null) {
         return;
      }
      synchronized (offlineDialogLock) {
         // A dialog already showing on the same context is reused, so many failed requests give
         // one dialog; on another context, or once dismissed, a new one is built.
         if (offlineDialog != null && offlineDialog.isShowing() && offlineDialogContext == context) {
            return;
         } else {
            offlineDialogContext = context;
            offlineDialog = new AlertDialog.Builder(context)
                  .setTitle(R.string.no_internet_connection_dialog_title)
                  .setMessage(R.string.no_internet_connection_dialog_body)
                  .setPositiveButton(R.string.ok_alert_action, null)
                  .create();
            offlineDialog.show();
         }
      }
   }

   public static AlertDialog createStolenBikeAlert(Context context) {
      return new AlertDialog.Builder(context)
            .setTitle(context.getResources().getString(R.string.stolen_bike_alert_title))
            .setPositiveButton(R.string.ok_alert_action, (dialogInterface, i) -> dialogInterface.dismiss())
            .setMessage(context.getResources().getString(R.string.stolen_bike_alert_message))
            .create();
   }

   /**
    * Also requires window focus, so a dialog that is shown but covered by another window counts as
    * not showing.
    */
   public static boolean isDialogShowing(Dialog dialog) {
      return dialog != null && dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView() != null && dialog.getWindow().getDecorView().hasWindowFocus();
   }
}
