package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** Stand-in for the JMessage SDK's event of a received message. */
public class MessageEvent {
  private final Message message;

  public MessageEvent(Message message) { this.message = message; }

  public Message getMessage() { return message; }
}
