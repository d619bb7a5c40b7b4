/*
 * Shows a short toast from a string resource using the App instance's context, first cancelling
 * the toast this class showed last, so only the newest is visible.
 */
package com.download.vidhot.utils;

import android.widget.Toast;

import com.download.vidhot.App;

public class ToastUtils {

  private static Toast toast;

  public static void show(int stringResId) {
    cancelToast();
    toast = Toast.makeText(App.getInstance(), stringResId, Toast.LENGTH_SHORT);
    toast.show();
  }

  private static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }
}
