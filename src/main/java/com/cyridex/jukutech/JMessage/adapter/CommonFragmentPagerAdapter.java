/*
 * Serves a caller-supplied fragment list to a ViewPager, one page per element in list order. The
 * list is held by reference, not copied.
 */
package com.cyridex.jukutech.JMessage.adapter;

import android.support.v4.app.*;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
  private final List<Fragment> fragments;

  public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
