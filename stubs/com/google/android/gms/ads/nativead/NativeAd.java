// Stand-in for Google Mobile Ads: a placeholder native ad whose texts name its ad unit.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {

  private final String adUnitId;
  private AdListener adListener;
  private boolean impressionRecorded;

  public NativeAd(String adUnitId, AdListener adListener) {
    this.adUnitId = adUnitId;
    this.adListener = adListener;
  }

  public String getHeadline() {
    return "Ad " + adUnitId;
  }

  public String getBody() {
    return "Placeholder ad of unit " + adUnitId;
  }

  public String getCallToAction() {
    return "Open";
  }

  /** The placeholder has no icon. */
  public Image getIcon() {
    return null;
  }

  /** The placeholder earns nothing, so the listener is never called. */
  public void setOnPaidEventListener(OnPaidEventListener listener) {
  }

  /** After this the ad reports no impressions or clicks. */
  public void destroy() {
    adListener = null;
  }

  /** Called by NativeAdView when it shows the ad; counts once. */
  void recordImpression() {
    if (adListener != null && !impressionRecorded) {
      impressionRecorded = true;
      adListener.onAdImpression();
    }
  }

  /** Called by NativeAdView when its call-to-action view is clicked. */
  void recordClick() {
    if (adListener != null) {
      adListener.onAdClicked();
    }
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }
}
