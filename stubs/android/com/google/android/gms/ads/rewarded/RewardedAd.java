// Stand-in for Google Mobile Ads: see com.google.android.gms.ads.MobileAds.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public abstract class RewardedAd {
  public interface OnUserEarnedRewardListener {
    /**
     * Takes an int amount, unlike the SDK's listener, which receives a RewardItem.
     */
    void onUserEarnedReward(int rewardAmount);
  }

  public static void load(Context context, String adUnitId, AdRequest request,
      RewardedAdLoadCallback callback) {
    MobileAds.fill(RewardedAd.class, callback);
  }

  public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
