/*
 * Launcher screen that fills its content area with one list row per conversation from the IM
 * client, showing its title and unread count. The list is rebuilt on every resume. Tapping a row
 * opens ChatActivity with that conversation's target id, its app key, and the target id again as
 * the phone number.
 */
package com.cyridex.jukutech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.*;

import java.util.*;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.cyridex.jukutech.JMessage.activity.ChatActivity;
import com.cyridex.jukutech.base.BaseActivity;

public class MainActivity extends BaseActivity {
  public CustomerServiceFragment mCustomerServiceFragment = new CustomerServiceFragment();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportFragmentManager().beginTransaction().add(android.R.id.content, mCustomerServiceFragment).commit();
  }

  public static class CustomerServiceFragment extends ListFragment {
    @Override
    public void onResume() {
      super.onResume();
      refreshList();
    }

    public void refreshList() {
      List<String> rows = new ArrayList<>();
      for (Conversation conversation : JMessageClient.getConversationList()) {
        // Each row reads as title, two spaces, the unread label and the count. For example, a
        // title T with 3 unread gives "T  未读 3".
        rows.add(conversation.getTitle() + "  未读 " + conversation.getUnReadMsgCnt());
      }
      setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
      // Re-reads the list and indexes it by the tapped position. This assumes the order has not
      // changed since the last refresh.
      Conversation conversation = JMessageClient.getConversationList().get(position);
      startActivity(new Intent(getActivity(), ChatActivity.class)
          .putExtra(ChatActivity.TARGET_ID, conversation.getTargetId())
          .putExtra(ChatActivity.TARGET_APP_KEY, conversation.getTargetAppKey())
          .putExtra(ChatActivity.PHONE, conversation.getTargetId()));
    }
  }
}
