// Stand-in for Google Mobile Ads: the media slot of a native ad (the placeholder has no media).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** No image to scale. */
  public void setImageScaleType(ImageView.ScaleType scaleType) {
  }
}
