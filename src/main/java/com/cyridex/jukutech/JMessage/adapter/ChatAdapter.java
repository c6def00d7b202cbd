/*
 * Binds a conversation's messages to item_chat rows. Each row shows either text or the local image
 * thumbnail. Messages sent by this side also show a sending, read or unread label. Avatar and
 * image taps are forwarded with the row's position to the listener.
 */
package com.cyridex.jukutech.JMessage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.*;
import android.widget.*;

import cn.jpush.im.android.api.content.*;
import cn.jpush.im.android.api.model.*;

import com.cyridex.jukutech.R;
import com.jude.easyrecyclerview.adapter.*;

public class ChatAdapter extends RecyclerArrayAdapter<Message> {
  /**
   * Created without a looper, so it posts to the looper of the thread that built the adapter.
   * Thumbnail decoding is queued there instead of running inside setData.
   */
  public Handler handler = new Handler();
  private final Conversation conversation;
  private onItemClickListener onItemClickListener;

  public ChatAdapter(Context context, Conversation conversation) {
    this.conversation = conversation;
  }

  /**
   * Looks the message up by id in the held conversation and appends it at the end of the list.
   */
  public void setSendMsgs(int msgId) {
    add(conversation.getMessage(msgId));
  }

  public void addItemClickListener(onItemClickListener listener) {
    onItemClickListener = listener;
  }

  @Override
  public BaseViewHolder<Message> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder<Message>(parent, R.layout.item_chat) {
      final TextView text = itemView.findViewById(R.id.chat_item_content_text);
      final ImageView image = itemView.findViewById(R.id.chat_item_content_image);
      final TextView state = itemView.findViewById(R.id.chat_item_state);

      {
        // A listener must be set before any tap, because these lambdas call it directly. The
        // position is read at tap time, so recycled rows report their current position.
        itemView.findViewById(R.id.chat_item_header).setOnClickListener(v -> onItemClickListener.onHeaderClick(getAdapterPosition()));
        image.setOnClickListener(v -> onItemClickListener.onImageClick(v, getAdapterPosition()));
      }

      @Override
      public void setData(Message message) {
        boolean sent = message.getDirect() == Message.MessageDirect.send;
        boolean isText = message.getContentType() == Message.ContentType.text;
        text.setVisibility(isText ? View.VISIBLE : View.GONE);
        image.setVisibility(isText ? View.GONE : View.VISIBLE);
        // Resets to the placeholder first, so a recycled row does not show the previous picture
        // while its decode is still queued.
        image.setImageResource(R.drawable.picture);
        if (isText) {
          text.setText(((TextContent) message.getContent()).getText());
        } else {
          String path = ((ImageContent) message.getContent()).getLocalThumbnailPath();
          handler.post(() -> image.setImageBitmap(BitmapFactory.decodeFile(path)));
        }
        state.setVisibility(sent ? View.VISIBLE : View.GONE);
        // Sending takes precedence over the read flag. The label is still filled in for received
        // messages, but stays hidden.
        state.setText(message.isSending() ? "发送中" : message.haveRead() ? "已读" : "未读");
      }
    };
  }

  public interface onItemClickListener {
    void onHeaderClick(int position);

    void onImageClick(View view, int position);

    void onVoiceClick(ImageView imageView, int position);
  }
}
