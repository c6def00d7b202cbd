/*
 * Wires a chat input bar: a text box, a send button and an add button that trade places as text
 * appears or clears, and a voice toggle. It also controls a panel whose pager shows page 0 for the
 * emotion button and page 1 for the add button. Every view and the conversation must be set before
 * input arrives, since the listeners read these fields directly. Opening the panel hides the
 * keyboard.
 */
package com.cyridex.jukutech.JMessage.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.*;

import org.greenrobot.eventbus.EventBus;

public class EmotionInputDetector {
  private final InputMethodManager inputManager;
  private View emotionLayout;
  private ViewPager viewPager;
  private EditText editText;
  private View addButton;
  private View sendButton;
  private TextView voiceText;
  /**
   * Receives the text messages from the send button. It is set through setConversation, outside
   * the builder chain.
   */
  private Conversation conversation;

  private EmotionInputDetector(Activity activity) {
    inputManager = activity.getSystemService(InputMethodManager.class);
  }

  public static EmotionInputDetector with(Activity activity) { return new EmotionInputDetector(activity); }

  public EmotionInputDetector setEmotionView(View emotionView) {
    emotionLayout = emotionView;
    return this;
  }

  public EmotionInputDetector setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    return this;
  }

  public EmotionInputDetector bindToContent(View contentView) { return this; }

  public EmotionInputDetector bindToEditText(EditText editText) {
    this.editText = editText;
    // Touching the text box closes an open panel and raises the keyboard. Returning false lets the
    // EditText still handle the touch for focus and the cursor.
    editText.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        hideEmotionLayout(true);
      }
      return false;
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s) {
        // Typing the first character shows send and hides add, and clearing to empty swaps them
        // back. Both buttons must be bound before the first edit.
        sendButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        addButton.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
      }
    });
    return this;
  }

  public EmotionInputDetector bindToEmotionButton(View emotionButton) {
    emotionButton.setOnClickListener(v -> showPage(0));
    return this;
  }

  public EmotionInputDetector bindToAddButton(View addButton) {
    this.addButton = addButton;
    addButton.setOnClickListener(v -> showPage(1));
    return this;
  }

  public EmotionInputDetector bindToSendButton(View sendButton) {
    this.sendButton = sendButton;
    sendButton.setOnClickListener(v -> {
      Message message = conversation.createSendMessage(new TextContent(editText.getText().toString()));
      EventBus.getDefault().post(message);
      JMessageClient.sendMessage(message);
      // Clearing fires afterTextChanged with length 0, which brings the add button back. The send
      // button is therefore only visible while there is text.
      editText.setText("");
    });
    return this;
  }

  public EmotionInputDetector bindToVoiceButton(View voiceButton) {
    voiceButton.setOnClickListener(v -> {
      // Decides by the text box's current visibility: if it is visible, switch to hold-to-talk.
      // voiceText must be bound before the first press.
      boolean toVoice = editText.getVisibility() == View.VISIBLE;
      editText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
      voiceText.setVisibility(toVoice ? View.VISIBLE : View.GONE);
    });
    return this;
  }

  public EmotionInputDetector bindToVoiceText(TextView voiceText) {
    this.voiceText = voiceText;
    return this;
  }

  public EmotionInputDetector build() { return this; }

  public void setConversation(Conversation conversation) { this.conversation = conversation; }

  private void showPage(int page) {
    // Pressing the button for the page already showing closes the panel and returns to the
    // keyboard. Any other case hides the keyboard and jumps, without animation, to the requested
    // page.
    if (emotionLayout.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == page) {
      hideEmotionLayout(true);
    } else {
      hideSoftInput();
      viewPager.setCurrentItem(page, false);
      emotionLayout.setVisibility(View.VISIBLE);
    }
  }

  public void hideEmotionLayout(boolean showSoftInput) {
    // Does nothing if the panel is already hidden, so the keyboard is only requested when a panel
    // really closes.
    if (emotionLayout.getVisibility() == View.VISIBLE) {
      emotionLayout.setVisibility(View.GONE);
      if (showSoftInput) {
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
      }
    }
  }

  public void hideSoftInput() { inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); }

  /**
   * Returns true, meaning the back press was used up, only if the panel was open. It is then
   * closed without raising the keyboard.
   */
  public boolean interceptBackPress() {
    boolean open = emotionLayout.getVisibility() == View.VISIBLE;
    hideEmotionLayout(false);
    return open;
  }
}
