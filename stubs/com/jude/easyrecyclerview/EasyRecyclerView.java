package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for EasyRecyclerView: a frame around a RecyclerView made in code. */
public class EasyRecyclerView extends FrameLayout {
  private final RecyclerView recyclerView;

  public EasyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only a bare RecyclerView is made, while EasyRecyclerView also holds progress, empty and
    // error views.
    recyclerView = new RecyclerView(context);
    addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public void setLayoutManager(RecyclerView.LayoutManager layout) { recyclerView.setLayoutManager(layout); }

  public void setAdapter(RecyclerView.Adapter adapter) { recyclerView.setAdapter(adapter); }

  public void setOnScrollListener(RecyclerView.OnScrollListener listener) { recyclerView.addOnScrollListener(listener); }

  public void scrollToPosition(int position) { recyclerView.scrollToPosition(position); }

  @Override
  public boolean canScrollVertically(int direction) { return recyclerView.canScrollVertically(direction); }
}
