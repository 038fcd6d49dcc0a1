// Stand-in for Google Mobile Ads (no fitting version is served, and there is no ad network here):
// only the members the app calls. No ad ever loads: every load reports that there is no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
  public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
  }

  private MobileAds() {}

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
  }

  /** Answers a load on the main thread, as the SDK does, with no fill. */
  public static void noFill(AdLoadCallback<?> callback) {
    new Handler(Looper.getMainLooper()).post(
        () -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill: there is no ad network")));
  }
}
