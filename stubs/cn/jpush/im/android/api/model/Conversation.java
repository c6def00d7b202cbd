package cn.jpush.im.android.api.model;

import java.io.Serializable;
import java.util.*;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;

/** Stand-in for the JMessage SDK's single conversation, its messages in time order. */
public class Conversation implements Serializable {
  private final String targetId;
  private final String targetAppKey;
  private final List<Message> messages = new ArrayList<>();
  private int unReadMsgCnt;

  private Conversation(String targetId, String targetAppKey) {
    this.targetId = targetId;
    this.targetAppKey = targetAppKey;
  }

  public static Conversation createSingleConversation(String userName, String appKey) {
    // Each call makes a new conversation and adds it to the list again, while the JMessage SDK
    // gives back the stored conversation when one exists.
    Conversation conversation = new Conversation(userName, appKey);
    JMessageClient.getConversationList().add(conversation);
    return conversation;
  }

  public String getTargetId() { return targetId; }

  public String getTargetAppKey() { return targetAppKey; }

  public String getTitle() { return targetId; }

  public int getUnReadMsgCnt() { return unReadMsgCnt; }

  public void resetUnreadCount() { unReadMsgCnt = 0; }

  public Message getMessage(int id) {
    return messages.stream().filter(message -> message.getId() == id).findFirst().orElse(null);
  }

  public List<Message> getMessagesFromNewest(int offset, int limit) {
    int end = Math.max(messages.size() - offset, 0);
    return new ArrayList<>(messages.subList(Math.max(end - limit, 0), end));
  }

  public Message createSendMessage(MessageContent content) {
    return addMessage(content, Message.MessageDirect.send);
  }

  public Message addMessage(MessageContent content, Message.MessageDirect direct) {
    Message message = new Message(content, direct);
    messages.add(message);
    message.targetID = targetId;
    if (direct == Message.MessageDirect.receive) {
      unReadMsgCnt++;
    }
    return message;
  }
}
