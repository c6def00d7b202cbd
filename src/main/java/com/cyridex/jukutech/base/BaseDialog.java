/*
 * AlertDialog helper that sets a title, message and two buttons, then shows the dialog. Each
 * button calls its View listener with a null view, and AlertDialog dismisses itself after either
 * press.
 */
package com.cyridex.jukutech.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends AlertDialog {
  public BaseDialog(Context context) {
    super(context);
  }

  public void showTwoButton(String title, String message, String ok, String cancel,
      View.OnClickListener onOk, View.OnClickListener onCancel) {
    setTitle(title);
    setMessage(message);
    setButton(BUTTON_POSITIVE, ok, (dialog, which) -> onOk.onClick(null));
    setButton(BUTTON_NEGATIVE, cancel, (dialog, which) -> onCancel.onClick(null));
    show();
  }
}
