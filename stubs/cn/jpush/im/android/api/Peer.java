package cn.jpush.im.android.api;

import java.io.File;

import cn.jpush.im.android.api.content.*;
import cn.jpush.im.android.api.event.*;
import cn.jpush.im.android.api.model.*;

/** Stand-in only, for runs and tests: the other side of the IM server. */
public class Peer {
  public static void sendText(String userName, String text) { send(userName, new TextContent(text)); }

  public static void sendImage(String userName, File file) { send(userName, new ImageContent(file)); }

  private static void send(String userName, MessageContent content) {
    Conversation conversation = JMessageClient.getSingleConversation(userName, "");
    if (conversation == null) {
      conversation = Conversation.createSingleConversation(userName, "");
    }
    JMessageClient.postEvent(new MessageEvent(conversation.addMessage(content, Message.MessageDirect.receive)));
  }

  public static void read(String userName) {
    for (Message message : JMessageClient.getSingleConversation(userName, "").getMessagesFromNewest(0, Integer.MAX_VALUE)) {
      if (message.getDirect() == Message.MessageDirect.send) {
        message.setRead();
      }
    }
    JMessageClient.postEvent(new MessageReceiptStatusChangeEvent());
  }
}
