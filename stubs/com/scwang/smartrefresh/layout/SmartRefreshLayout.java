package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Stand-in for SmartRefreshLayout 1.x: a drag down while the content can't scroll up refreshes. */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
  private View header;
  private OnRefreshListener onRefreshListener;
  private float downY;

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setRefreshHeader(View header) {
    this.header = header;
    header.setVisibility(GONE);
    addView(header, 0);
  }

  /**
   * Ignored here, while SmartRefreshLayout uses this to turn pull-up loading on or off.
   */
  public void setEnableLoadMore(boolean enabled) {
  }

  public void setOnRefreshListener(OnRefreshListener listener) { onRefreshListener = listener; }

  public void finishRefresh() { header.setVisibility(GONE); }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
        && !getChildAt(getChildCount() - 1).canScrollVertically(-1)) {
      // Refresh starts once the drag passes the touch slop, with no release needed as in
      // SmartRefreshLayout.
      header.setVisibility(VISIBLE);
      onRefreshListener.onRefresh(this);
      return true;
    }
    return false;
  }
}
