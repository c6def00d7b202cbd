/*
 * Base for the app's activities that registers each instance with AppManager on create and removes
 * it on destroy. It also offers a toast helper.
 */
package com.cyridex.jukutech.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppManager.getAppManager().addActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppManager.getAppManager().removeActivity(this);
  }

  public void showTips(String text, int duration) {
    Toast.makeText(this, text, duration).show();
  }
}
