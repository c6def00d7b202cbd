/*
 * Builds the emoji panel as a seven-column grid of the emoji array strings. Taps go to the shared
 * listener, which edits the text box last attached to it.
 */
package com.cyridex.jukutech.JMessage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.cyridex.jukutech.JMessage.util.GlobalOnItemClickManagerUtils;
import com.cyridex.jukutech.R;

public class ChatEmotionFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GridView grid = new GridView(getActivity());
    grid.setNumColumns(7);
    grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.emoji)));
    // The shared instance must have had attachToEditText called before the first tap, since the
    // listener uses that field directly.
    grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
    return grid;
  }
}
