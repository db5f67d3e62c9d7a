/*
 * Static holder for one helper that takes a single-select dialog's selection listener and a dialog
 * tag.
 */
package com.bratavik.android.fragment;

public final class DialogListenerUtils {

  public static void bindListener(SingleSelectDialog.OnItemSelected listener, String dialogTag) {
  }
}
