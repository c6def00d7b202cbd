/*
 * Binds ChatActivity's view fields to the views of the layout it has set, and clears them again.
 * bind looks up each view by id in source through the finder, casts it to the field's type and
 * stores it on the target. unbind sets the same fourteen fields back to null. bind needs the
 * layout to be in place already, because findRequiredView and castView fail when a view is absent
 * or of another type. Their error messages use the quoted field description.
 */
package com.cyridex.jukutech.JMessage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyridex.jukutech.JMessage.widget.NoScrollViewPager;
import com.cyridex.jukutech.JMessage.widget.StateButton;
import com.cyridex.jukutech.R;

/**
 * T is bounded by ChatActivity so the fields can be assigned directly. They are package-private or
 * public there, and this class is in the same package.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is cast and stored before the next
    // lookup overwrites it.
    View view;
    // The quoted string is only a description for error messages. It names the target field, not
    // the view id.
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    // castView is passed the id and description again so a type mismatch reports which field it
    // broke.
    target.chatList = (EasyRecyclerView) finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.emotion_voice, "field 'emotionVoice'");
    target.emotionVoice = (ImageView) finder.castView(view, R.id.emotion_voice, "field 'emotionVoice'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.voice_text, "field 'voiceText'");
    target.voiceText = (TextView) finder.castView(view, R.id.voice_text, "field 'voiceText'");
    view = finder.findRequiredView(source, R.id.emotion_button, "field 'emotionButton'");
    target.emotionButton = (ImageView) finder.castView(view, R.id.emotion_button, "field 'emotionButton'");
    view = finder.findRequiredView(source, R.id.emotion_add, "field 'emotionAdd'");
    target.emotionAdd = (ImageView) finder.castView(view, R.id.emotion_add, "field 'emotionAdd'");
    view = finder.findRequiredView(source, R.id.emotion_send, "field 'emotionSend'");
    target.emotionSend = (StateButton) finder.castView(view, R.id.emotion_send, "field 'emotionSend'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
    target.emotionLayout = (RelativeLayout) finder.castView(view, R.id.emotion_layout, "field 'emotionLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_iv_title, "field 'toolbar_iv_title'");
    target.toolbar_iv_title = (TextView) finder.castView(view, R.id.toolbar_iv_title, "field 'toolbar_iv_title'");
    view = finder.findRequiredView(source, R.id.toolbar_iv_back, "field 'toolbar_iv_back'");
    target.toolbar_iv_back = (ImageView) finder.castView(view, R.id.toolbar_iv_back, "field 'toolbar_iv_back'");
    view = finder.findRequiredView(source, R.id.toolbar_iv_right, "field 'toolbar_iv_right'");
    target.toolbar_iv_right = (ImageView) finder.castView(view, R.id.toolbar_iv_right, "field 'toolbar_iv_right'");
    view = finder.findRequiredView(source, R.id.lay_ll_bottom_root, "field 'lay_ll_bottom_root'");
    target.lay_ll_bottom_root = (LinearLayout) finder.castView(view, R.id.lay_ll_bottom_root, "field 'lay_ll_bottom_root'");
    view = finder.findRequiredView(source, R.id.common_refresh, "field 'common_refresh'");
    target.common_refresh = (SmartRefreshLayout) finder.castView(view, R.id.common_refresh, "field 'common_refresh'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds views. ChatActivity reaches
   * this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.chatList = null;
    target.emotionVoice = null;
    target.editText = null;
    target.voiceText = null;
    target.emotionButton = null;
    target.emotionAdd = null;
    target.emotionSend = null;
    target.viewpager = null;
    target.emotionLayout = null;
    target.toolbar_iv_title = null;
    target.toolbar_iv_back = null;
    target.toolbar_iv_right = null;
    target.lay_ll_bottom_root = null;
    target.common_refresh = null;
  }
}
