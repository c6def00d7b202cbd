/*
 * Shows a picture full screen, zoomed out from where its thumbnail was. The sticky FullImageInfo
 * event gives the file path and the thumbnail's screen rectangle. It must be posted before launch
 * and is removed when read, so it is not reused. A tap finishes the activity.
 */
package com.cyridex.jukutech.JMessage.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyridex.jukutech.JMessage.enity.FullImageInfo;
import com.cyridex.jukutech.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class FullImageActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FullImageInfo info = EventBus.getDefault().removeStickyEvent(FullImageInfo.class);
    ImageView image = new ImageView(this);
    image.setImageBitmap(BitmapFactory.decodeFile(info.getImageUrl()));
    image.setOnClickListener(v -> finish());
    setContentView(image);
    // A top-left pivot keeps the start scale and translation aligned to the thumbnail's top-left
    // corner.
    image.setPivotX(0);
    image.setPivotY(0);
    // Posted so layout has given the view a real size and position. For example, a 200-pixel
    // thumbnail over a 1000-pixel view starts at scale 0.2.
    image.post(() -> {
      int[] location = new int[2];
      image.getLocationOnScreen(location);
      image.setTranslationX(info.getLocationX() - location[0]);
      image.setTranslationY(info.getLocationY() - location[1]);
      image.setScaleX(info.getWidth() / (float) image.getWidth());
      image.setScaleY(info.getHeight() / (float) image.getHeight());
      image.animate().translationX(0).translationY(0).scaleX(1).scaleY(1);
    });
  }
}
