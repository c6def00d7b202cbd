package cn.jpush.im.android.api.model;

/** Stand-in for the JMessage SDK's user; sign-in is not rebuilt. */
public class UserInfo {
}
