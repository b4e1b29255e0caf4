// Stand-in for Google Mobile Ads: a placeholder interstitial, loaded and "shown" on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {

  private FullScreenContentCallback fullScreenContentCallback;

  private InterstitialAd() {
  }

  /** An empty unit id fails with a LoadAdError; any other loads a placeholder ad. */
  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
      } else {
        callback.onAdLoaded(new InterstitialAd());
      }
    });
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    fullScreenContentCallback = callback;
  }

  /** The placeholder earns nothing, so the listener is never called. */
  public void setOnPaidEventListener(OnPaidEventListener listener) {
  }

  /** Reports the ad shown, then dismissed, each posted on the main looper. */
  public void show(Activity activity) {
    FullScreenContentCallback callback = fullScreenContentCallback;
    // With no callback set, show does nothing here, while the public SDK still shows the ad.
    if (callback == null) {
      return;
    }
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(callback::onAdShowedFullScreenContent);
    handler.post(callback::onAdDismissedFullScreenContent);
  }
}
