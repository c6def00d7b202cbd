package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.*;

import cn.jpush.im.android.api.model.*;

/** Stand-in for the JMessage IM client: no server; sends and events complete on the main looper. */
public class JMessageClient {
  private static final List<Conversation> conversations = new ArrayList<>();
  private static final List<Object> receivers = new ArrayList<>();

  public static UserInfo getMyInfo() { return new UserInfo(); }

  public static List<Conversation> getConversationList() { return conversations; }

  public static Conversation getSingleConversation(String userName, String appKey) {
    return conversations.stream().filter(conversation -> conversation.getTargetId().equals(userName)
        && conversation.getTargetAppKey().equals(appKey)).findFirst().orElse(null);
  }

  public static void exitConversation() {
  }

  public static void registerEventReceiver(Object receiver) { receivers.add(receiver); }

  public static void unRegisterEventReceiver(Object receiver) { receivers.remove(receiver); }

  /**
   * Nothing reaches a server in this stub, which only marks the message sent on a later
   * main-looper pass. The real client sends it to JMessage.
   */
  public static void sendMessage(Message message) {
    new Handler(Looper.getMainLooper()).post(message::sent);
  }

  static void postEvent(Object event) {
    List<Object> registered = new ArrayList<>(receivers);
    new Handler(Looper.getMainLooper()).post(() -> {
      for (Object receiver : registered) {
        try {
          receiver.getClass().getMethod("onEventMainThread", event.getClass()).invoke(receiver, event);
        } catch (NoSuchMethodException ignored) {
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    });
  }
}
