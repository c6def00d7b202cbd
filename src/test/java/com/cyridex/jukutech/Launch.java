/*
 * Runs the app under Robolectric and prints what it shows. It seeds one received message and finds
 * the launcher activity through the package manager rather than by name. It then taps the first
 * conversation row and prints the chat title and each loaded message's text.
 */
package com.cyridex.jukutech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import cn.jpush.im.android.api.Peer;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import com.cyridex.jukutech.JMessage.activity.ChatActivity;
import com.cyridex.jukutech.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Not a test: starts the app (mvn -B test -Dtest=Launch) and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() throws Exception {
    Peer.sendText("13800000000", "你好");
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cyridex.jukutech");
    // The MainActivity cast below fails if the manifest names another launcher activity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    ListView list = main.mCustomerServiceFragment.getListView();
    System.out.println("会话: " + list.getItemAtPosition(0));
    list.performItemClick(null, 0, 0);
    ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    System.out.println(((TextView) chat.findViewById(R.id.toolbar_iv_title)).getText());
    // Each message is cast to text content, which holds because the only seeded message is a text.
    for (Message message : chat.messageInfos) {
      System.out.println("消息: " + ((TextContent) message.getContent()).getText());
    }
  }
}
