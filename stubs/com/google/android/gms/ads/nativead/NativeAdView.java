// Stand-in for Google Mobile Ads: the frame a native ad is shown in; reports impression and clicks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

  private View headlineView;
  private View iconView;
  private View bodyView;
  private View callToActionView;
  private MediaView mediaView;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Records the ad's impression, and a click on the call-to-action view as its click. */
  public void setNativeAd(NativeAd nativeAd) {
    // The impression is counted at once, even if the view is off screen, and only call-to-action
    // clicks count; the public SDK waits until the ad is seen.
    nativeAd.recordImpression();
    if (callToActionView != null) {
      callToActionView.setOnClickListener(v -> nativeAd.recordClick());
    }
  }

  public View getHeadlineView() {
    return headlineView;
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  public View getIconView() {
    return iconView;
  }

  public void setIconView(View view) {
    iconView = view;
  }

  public View getBodyView() {
    return bodyView;
  }

  public void setBodyView(View view) {
    bodyView = view;
  }

  public View getCallToActionView() {
    return callToActionView;
  }

  public void setCallToActionView(View view) {
    callToActionView = view;
  }

  public MediaView getMediaView() {
    return mediaView;
  }

  public void setMediaView(MediaView view) {
    mediaView = view;
  }
}
