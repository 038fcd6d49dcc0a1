/*
 * Rates ad frequency: each check returns true once enough whole seconds have passed since
 * lastTimeShownAds, with a shorter spacing before the session's first ad. Neither check updates
 * the timestamp or the counter.
 */
package com.mivania.ludokotlin.model.MyUtils

import com.mivania.ludokotlin.model.HAActivityTracker
import java.util.Date

object AdsManager {

  var lastTimeShownAds = Date()   // when was the last time we showed an Ad
  var cntAdsShownForThisSession = 0   // how many Ads shown in this app run

  fun canShowAdsAfterAbandon() : Boolean {
    val now = Date()
    // Integer division truncates, so 19.9 seconds gives 19, which fails the default 20-second
    // first-ad limit.
    val secondsPassed = (now.time - lastTimeShownAds.time) / 1000
    val requiredTimeSpacing = if (this.cntAdsShownForThisSession == 0) {
      // A config value that is not an Int falls back to the built-in default.
      HAActivityTracker.sharedInstance.config["abandonFirstTimeAdsLimit"] as? Int ?: 20
    } else {
      HAActivityTracker.sharedInstance.config["abandonOtherTimeAdsLimit"] as? Int ?: 120
    }

    return secondsPassed >= requiredTimeSpacing
  }

    fun canShowAdsAfterNormalFinish() : Boolean {
        val now = Date()
        val secondsPassed = (now.time - lastTimeShownAds.time) / 1000
        val requiredTimeSpacing = if (this.cntAdsShownForThisSession == 0) {
            HAActivityTracker.sharedInstance.config["normalFirstTimeAdsLimit"] as? Int ?: 120
        } else {
            HAActivityTracker.sharedInstance.config["normalOtherTimeAdsLimit"] as? Int ?: 240
        }

        return secondsPassed >= requiredTimeSpacing
  }
}
