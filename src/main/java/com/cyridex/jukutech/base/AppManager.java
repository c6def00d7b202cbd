/*
 * Process-wide registry of live activities, filled and emptied by BaseActivity. getActivity
 * returns the earliest-added instance whose class is exactly the one given, not a subclass, or
 * null.
 */
package com.cyridex.jukutech.base;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
  private static final AppManager instance = new AppManager();
  private final Stack<Activity> activityStack = new Stack<>();

  public static AppManager getAppManager() { return instance; }

  public void addActivity(Activity activity) { activityStack.add(activity); }

  public void removeActivity(Activity activity) { activityStack.remove(activity); }

  public Activity getActivity(Class<?> cls) {
    return activityStack.stream().filter(activity -> activity.getClass().equals(cls)).findFirst().orElse(null);
  }
}
