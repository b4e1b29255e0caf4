// Stand-in for Google Mobile Ads: SDK start-up; the stand-in needs none, so it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context) {
    Log.d("MobileAds", "initialized for " + context.getPackageName());
  }
}
