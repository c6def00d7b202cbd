package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.*;

/** Stand-in for EasyRecyclerView's row holder. */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {
  public BaseViewHolder(ViewGroup parent, int layoutRes) {
    super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
  }

  public abstract void setData(M data);
}
