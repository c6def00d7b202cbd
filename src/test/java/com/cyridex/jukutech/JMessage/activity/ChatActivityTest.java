/*
 * Robolectric tests that drive the conversation list and chat screen end to end. Peer plays the
 * other user, and JMessageClient completes sends and delivers events on the main looper. Most
 * steps therefore call idle to drain queued tasks before asserting. Each test starts with no
 * conversations, and every activity started through start is destroyed afterwards.
 */
package com.cyridex.jukutech.JMessage.activity;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import cn.jpush.im.android.api.*;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import com.cyridex.jukutech.JMessage.adapter.ChatAdapter;
import com.cyridex.jukutech.R;
import com.cyridex.jukutech.activity.MainActivity;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
  private static final String USER = "13800000000";
  /**
   * A real drawable from the app's resources, used as the picked and received picture. The
   * full-screen test expects it to decode 48 pixels wide.
   */
  private static final File PICTURE = new File("src/main/res/drawable/picture.png");
  private final List<ActivityController<?>> started = new ArrayList<>();
  private ChatActivity chat;
  private MainActivity main;

  @Before
  public void clearConversations() {
    // Conversations live in a static list in JMessageClient, so without clearing, earlier tests'
    // messages would carry over.
    JMessageClient.getConversationList().clear();
  }

  @After
  public void destroyActivities() {
    for (ActivityController<?> controller : started) {
      controller.destroy();
    }
  }

  private <T extends Activity> T start(Class<T> cls, Intent intent) {
    // setup runs create, start, post-create, resume and visible, so the returned activity is
    // already laid out on screen.
    ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
    started.add(controller);
    return controller.get();
  }

  private ChatActivity open(String user) {
    chat = start(ChatActivity.class, new Intent().putExtra(ChatActivity.TARGET_ID, user).putExtra(ChatActivity.PHONE, user));
    return chat;
  }

  private static void peerTexts(int count) {
    for (int i = 0; i < count; i++) {
      Peer.sendText(USER, "m" + i);
    }
  }

  private static void idle() {
    // Runs every queued and delayed main-looper task, including pending send completions and event
    // deliveries.
    ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
  }

  private RecyclerView list() {
    // The RecyclerView sits as the first child of chatList.
    return (RecyclerView) chat.chatList.getChildAt(0);
  }

  private Message item(int position) {
    return ((ChatAdapter) list().getAdapter()).getItem(position);
  }

  private String text(int position) {
    return ((TextContent) item(position).getContent()).getText();
  }

  private View row(int position) {
    idle();
    // Idles first so layout has produced a view holder for the position. Rows that are not laid
    // out would have none.
    return list().findViewHolderForAdapterPosition(position).itemView;
  }

  private static String state(View row) {
    return ((TextView) row.findViewById(R.id.chat_item_state)).getText().toString();
  }

  private int lastShown() {
    idle();
    return ((LinearLayoutManager) list().getLayoutManager()).findLastVisibleItemPosition();
  }

  /**
   * Sends a DOWN at y 100 and a MOVE to 100 plus dy, with no UP. A positive dy pulls down, and a
   * negative one drags up.
   */
  private static void drag(View view, int dy) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
  }

  private InputMethodManager keyboard() {
    return chat.getSystemService(InputMethodManager.class);
  }

  private Object conversationRow() {
    return main.mCustomerServiceFragment.getListAdapter().getItem(0);
  }

  @Test
  public void launcherListsConversationsAndTapOpensChat() {
    // The first received text creates the conversation, so the launcher has one row to tap.
    Peer.sendText(USER, "hi");
    main = start(MainActivity.class, null);
    main.mCustomerServiceFragment.getListView().performItemClick(null, 0, 0);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(USER, intent.getStringExtra(ChatActivity.TARGET_ID));
    assertEquals(USER, intent.getStringExtra(ChatActivity.PHONE));
  }

  @Test
  public void openShowsNewestTwentyInTimeOrderAtTheBottom() {
    // Of m0 to m24, the newest twenty are m5 to m24. So row 0 is m5, and last visible position 19
    // means the list opens at the bottom.
    peerTexts(25);
    open(USER);
    assertEquals("与" + USER + "的对话", chat.toolbar_iv_title.getText().toString());
    assertEquals("m5", text(0));
    assertEquals(19, lastShown());
    // An empty target id gives an empty title and no rows.
    assertEquals("", open("").toolbar_iv_title.getText().toString());
    assertEquals(0, list().getAdapter().getItemCount());
  }

  @Test
  public void pullDownLoadsOlderPageInTimeOrderThenToasts() {
    peerTexts(25);
    open(USER);
    // Two pulls from the top. The first loads the older m0 to m4, making 25 rows with m0 first.
    // The second finds nothing older and should toast the no-more-data message.
    for (int pull = 0; pull < 2; pull++) {
      chat.chatList.scrollToPosition(0);
      idle();
      drag(chat.common_refresh, 200);
    }
    assertEquals(25, list().getAdapter().getItemCount());
    assertEquals("m0", text(0));
    assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sendTextShowsSendingThenUnread() {
    open(USER);
    assertEquals(GONE, chat.emotionSend.getVisibility());
    chat.editText.setText("hello");
    assertEquals(GONE, chat.emotionAdd.getVisibility());
    chat.emotionSend.performClick();
    assertEquals("", chat.editText.getText().toString());
    // Binds a fresh holder before any idle, while the send is still queued, to catch the sending
    // label. The laid-out row checked after idle shows unread.
    RecyclerView.ViewHolder holder = list().getAdapter().createViewHolder(list(), 0);
    list().getAdapter().bindViewHolder(holder, 0);
    assertEquals("发送中", state(holder.itemView));
    assertEquals("未读", state(row(0)));
    assertEquals("hello", text(0));
  }

  @Test
  public void sendPictureFromAddPanelRefreshesList() {
    main = start(MainActivity.class, null);
    open(USER);
    chat.emotionAdd.performClick();
    idle();
    chat.viewpager.getChildAt(0).performClick();
    Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
    // Returns the picture file as the picker's OK result.
    shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE)));
    assertEquals(Message.ContentType.image, item(0).getContentType());
    idle();
    assertEquals(USER + "  未读 0", conversationRow());
  }

  @Test
  public void receivedTextAndPictureAreAppendedAndListRefreshed() {
    main = start(MainActivity.class, null);
    open(USER);
    Peer.sendText(USER, "hi");
    Peer.sendImage(USER, PICTURE);
    // A message from another user, which must not appear in this chat. That is why the expected
    // count is 2.
    Peer.sendText("1", "x");
    idle();
    assertEquals(2, list().getAdapter().getItemCount());
    assertEquals("hi", text(0));
    assertEquals(Message.ContentType.image, item(1).getContentType());
    assertEquals(USER + "  未读 2", conversationRow());
  }

  @Test
  public void peerReadMarksSentRowsRead() {
    open(USER);
    chat.editText.setText("hello");
    chat.emotionSend.performClick();
    assertEquals("未读", state(row(0)));
    // Marks this side's sent messages read and posts a receipt event. row then idles so the row is
    // rebound.
    Peer.read(USER);
    assertEquals("已读", state(row(0)));
  }

  @Test
  public void handleSendMsgAppendsThatMessageAndShowsIt() {
    peerTexts(20);
    open(USER);
    // Created directly on the conversation and never posted on EventBus, so only handleSendMsg
    // adds it. After twenty earlier rows it lands at index 20, and the list should scroll to it.
    Message message = JMessageClient.getSingleConversation(USER, "").createSendMessage(new TextContent("b"));
    chat.handleSendMsg(message.getId());
    assertEquals(message, item(20));
    assertEquals(20, lastShown());
  }

  @Test
  public void emotionPanelInsertsEmojiAtCursorAndDeletes() {
    open(USER);
    chat.emotionButton.performClick();
    idle();
    GridView grid = (GridView) chat.viewpager.getChildAt(0);
    grid.performItemClick(null, 0, 0);
    // Moving the cursor to the start puts the second emoji before the first. The delete cell then
    // removes the emoji just before the cursor.
    chat.editText.setSelection(0);
    grid.performItemClick(null, 1, 0);
    assertEquals("😂😀", chat.editText.getText().toString());
    grid.performItemClick(null, grid.getCount() - 1, 0);
    assertEquals("😀", chat.editText.getText().toString());
    // A second press with page 0 showing closes the panel and should bring the keyboard back.
    chat.emotionButton.performClick();
    assertEquals(GONE, chat.emotionLayout.getVisibility());
    assertTrue(shadowOf(keyboard()).isSoftInputVisible());
  }

  @Test
  public void systemBackClosesOpenPanelFirst() {
    open(USER);
    // The first back press only closes the panel, and the second one finishes the screen.
    chat.emotionAdd.performClick();
    chat.onBackPressed();
    assertEquals(GONE, chat.emotionLayout.getVisibility());
    assertFalse(chat.isFinishing());
    chat.onBackPressed();
    assertTrue(chat.isFinishing());
  }

  @Test
  public void draggingListClosesPanelAndKeyboard() {
    open(USER);
    chat.emotionButton.performClick();
    // Both panel and keyboard are open before the upward drag.
    keyboard().showSoftInput(chat.editText, 0);
    drag(list(), -200);
    assertEquals(GONE, chat.emotionLayout.getVisibility());
    assertFalse(shadowOf(keyboard()).isSoftInputVisible());
  }

  @Test
  public void voiceButtonSwapsTextBoxAndHoldToTalk() {
    open(USER);
    chat.emotionVoice.performClick();
    assertEquals(GONE, chat.editText.getVisibility());
    assertEquals(VISIBLE, chat.voiceText.getVisibility());
    chat.emotionVoice.performClick();
    assertEquals(VISIBLE, chat.editText.getVisibility());
  }

  @Test
  public void tappingPictureShowsItFullScreenUntilTapped() {
    Peer.sendImage(USER, PICTURE);
    ChatActivity first = open(USER);
    // Opens a second chat for another user, then goes back to driving the first one.
    open("1");
    chat = first;
    row(0).findViewById(R.id.chat_item_content_image).performClick();
    FullImageActivity full = start(FullImageActivity.class, shadowOf(chat).getNextStartedActivity());
    ImageView image = (ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    image.performClick();
    assertTrue(full.isFinishing());
  }

  @Test
  public void phoneDialogDialsOnOkAndOnlyClosesOnCancel() {
    open(USER);
    // Cancel is tested first, then OK. Nothing may start before a press, and each press closes the
    // dialog. The dial intent checked after the loop comes from OK.
    for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
      chat.toolbar_iv_right.performClick();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("是否拨打以下电话\n" + USER, shadowOf(dialog).getMessage().toString());
      assertNull(shadowOf(chat).getNextStartedActivity());
      dialog.getButton(button).performClick();
      idle();
      assertFalse(dialog.isShowing());
    }
    Intent dial = shadowOf(chat).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:" + USER, dial.getDataString());
  }

  @Test
  public void toolbarBackResetsUnreadAndFinishes() {
    Peer.sendText(USER, "hi");
    main = start(MainActivity.class, null);
    open(USER);
    chat.toolbar_iv_back.performClick();
    assertTrue(chat.isFinishing());
    // started.get(0) is the launcher. Pausing and resuming it rebuilds its rows, which should now
    // show 0 unread.
    started.get(0).pause().resume();
    assertEquals(USER + "  未读 0", conversationRow());
  }

  @Test
  public void tappingBottomBarGoesToLastMessage() {
    peerTexts(25);
    open(USER);
    // After scrolling to the top, the bottom bar tap is expected to bring position 19, the last
    // loaded row, back into view.
    chat.chatList.scrollToPosition(0);
    idle();
    chat.lay_ll_bottom_root.performClick();
    assertEquals(19, lastShown());
  }

  @Test
  public void tappingAvatarToasts() {
    Peer.sendText(USER, "hi");
    open(USER);
    row(0).findViewById(R.id.chat_item_header).performClick();
    assertEquals("onHeaderClick", ShadowToast.getTextOfLatestToast());
  }
}
