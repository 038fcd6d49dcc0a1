// Stand-in for Google Mobile Ads (no fitting version is served, and there is no ad network here):
// only the members the app calls. No ad ever loads: every load reports that there is no fill,
// unless a test has put an ad of that kind in testAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class MobileAds {
  public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
  }

  /**
   * For tests only: ads (a test's own InterstitialAd or RewardedAd) that loads get, each by the
   * first load of its kind, in order. Empty here.
   */
  public static final List<Object> testAds = new ArrayList<>();

  private MobileAds() {}

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
  }

  /** Answers a load on the main thread, as the SDK does: with a test's ad of that kind, else no fill. */
  public static <AdT> void fill(Class<AdT> kind, AdLoadCallback<AdT> callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      for (Object ad : testAds) {
        if (kind.isInstance(ad)) {
          testAds.remove(ad);
          callback.onAdLoaded(kind.cast(ad));
          return;
        }
      }
      callback.onAdFailedToLoad(new LoadAdError(3, "No fill: there is no ad network"));
    });
  }
}
