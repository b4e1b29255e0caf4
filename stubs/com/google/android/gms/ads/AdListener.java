// Stand-in for Google Mobile Ads: callbacks of a native ad load and of the ad's life.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdClicked() {
  }

  public void onAdFailedToLoad(LoadAdError adError) {
  }

  public void onAdImpression() {
  }
}
