/*
 * Shows one picture button that opens the system image picker. When a pick returns OK, the image
 * is copied into the app cache under a timestamp name. It is then wrapped as an image message in
 * the conversation passed as the CONVERSATION argument, posted on EventBus and handed to the
 * client to send.
 */
package com.cyridex.jukutech.JMessage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.Button;

import java.io.*;
import java.nio.file.Files;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.*;

import org.greenrobot.eventbus.EventBus;

public class ChatFunctionFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Button picture = new Button(getActivity());
    picture.setText("图片");
    picture.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
    return picture;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Files.copy without a replace option throws if this file already exists, for example after
    // two picks in the same millisecond. That error is rethrown unchecked.
    File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
    try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    Conversation conversation = (Conversation) getArguments().getSerializable("CONVERSATION");
    Message message = conversation.createSendMessage(new ImageContent(file));
    // Posting first hands the new message to EventBus subscribers before the client is asked to
    // send it.
    EventBus.getDefault().post(message);
    JMessageClient.sendMessage(message);
  }
}
