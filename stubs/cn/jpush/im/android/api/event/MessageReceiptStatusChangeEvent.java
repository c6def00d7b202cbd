package cn.jpush.im.android.api.event;

/** Stand-in for the JMessage SDK's read receipt event. */
public class MessageReceiptStatusChangeEvent {
}
