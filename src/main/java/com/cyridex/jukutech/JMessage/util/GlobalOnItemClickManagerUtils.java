/*
 * One process-wide click listener for emoji grids that edits the EditText last passed to
 * attachToEditText. The context given to getInstance is ignored.
 */
package com.cyridex.jukutech.JMessage.util;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.*;

public class GlobalOnItemClickManagerUtils {
  private static final GlobalOnItemClickManagerUtils instance = new GlobalOnItemClickManagerUtils();
  private EditText mEditText;

  public static GlobalOnItemClickManagerUtils getInstance(Context context) { return instance; }

  public void attachToEditText(EditText editText) { mEditText = editText; }

  public AdapterView.OnItemClickListener getOnItemClickListener() {
    return (parent, view, position, id) -> {
      // The grid's last cell acts as delete, sending a DEL key down that removes the character
      // before the cursor. Any other cell inserts its string at the selection start.
      if (position == parent.getCount() - 1) {
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      } else {
        mEditText.getText().insert(mEditText.getSelectionStart(), (String) parent.getItemAtPosition(position));
      }
    };
  }
}
