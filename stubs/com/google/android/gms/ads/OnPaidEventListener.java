// Stand-in for Google Mobile Ads: listener for paid ad events (the stand-ins pay nothing).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
  void onPaidEvent(AdValue adValue);
}
