package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.*;

/** Stand-in for EasyRecyclerView's list adapter. */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  private final List<T> items = new ArrayList<>();

  public void add(T item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void addAll(Collection<? extends T> collection) {
    items.addAll(collection);
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public int getCount() { return items.size(); }

  public T getItem(int position) { return items.get(position); }

  /**
   * Unlike the real adapter, this counts no headers or footers.
   */
  @Override
  public int getItemCount() { return items.size(); }

  @Override
  public void onBindViewHolder(BaseViewHolder<T> holder, int position) { holder.setData(items.get(position)); }
}
