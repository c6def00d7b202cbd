package cn.jpush.im.android.api.content;

/** Stand-in for the JMessage SDK's message content base. */
public abstract class MessageContent {
}
