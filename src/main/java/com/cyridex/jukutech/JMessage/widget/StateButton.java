/*
 * Button with code-built colors: light gray when disabled, dark blue while pressed, lighter blue
 * otherwise, and always white text.
 */
package com.cyridex.jukutech.JMessage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button {
  public StateButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(Color.LTGRAY));
    background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF1565C0));
    // A StateListDrawable uses the first matching entry, so this empty catch-all must stay last.
    background.addState(new int[]{}, new ColorDrawable(0xFF2196F3));
    setBackground(background);
    setTextColor(Color.WHITE);
  }
}
