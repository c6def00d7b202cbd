package cn.jpush.im.android.api.content;

import java.io.File;

/** Stand-in for the JMessage SDK's image content, in a local file. */
public class ImageContent extends MessageContent {
  private final File file;

  public ImageContent(File file) { this.file = file; }

  public String getLocalThumbnailPath() { return file.getPath(); }
}
