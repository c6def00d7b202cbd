package com.cyridex.jukutech.utils;

import android.graphics.Rect;
import android.view.View;

public class EditTextUtil {
  /** Keeps the content frame's height to what the soft keyboard leaves visible. */
  public static void assistActivity(View content) {
    content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      Rect visible = new Rect();
      content.getWindowVisibleDisplayFrame(visible);
      int height = visible.height();
      // Runs on every layout pass; changing the height only when it differs stops requestLayout
      // from looping.
      if (content.getLayoutParams().height != height) {
        content.getLayoutParams().height = height;
        content.requestLayout();
      }
    });
  }
}
