package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.*;
import cn.jpush.im.api.BasicCallback;

/** Stand-in for the JMessage SDK's message, kept in memory. */
public class Message {
  public enum ContentType { text, image }

  public enum MessageDirect { send, receive }

  private static int lastId;
  private final int id = ++lastId;
  private final MessageContent content;
  private final MessageDirect direct;
  private boolean sending;
  private boolean read;
  private BasicCallback sendCompleteCallback;
  String targetID;

  Message(MessageContent content, MessageDirect direct) {
    this.content = content;
    this.direct = direct;
    sending = direct == MessageDirect.send;
  }

  public int getId() { return id; }

  public String getTargetID() { return targetID; }

  public MessageContent getContent() { return content; }

  public ContentType getContentType() {
    // Any content that is not TextContent reports image here, while the SDK's content types also
    // include kinds such as voice and file.
    return content instanceof TextContent ? ContentType.text : ContentType.image;
  }

  public MessageDirect getDirect() { return direct; }

  public boolean isSending() { return sending; }

  public boolean haveRead() { return read; }

  public void setOnSendCompleteCallback(BasicCallback callback) { sendCompleteCallback = callback; }

  public void sent() {
    sending = false;
    if (sendCompleteCallback != null) {
      sendCompleteCallback.gotResult(0, "Success");
    }
  }

  public void setRead() { read = true; }
}
