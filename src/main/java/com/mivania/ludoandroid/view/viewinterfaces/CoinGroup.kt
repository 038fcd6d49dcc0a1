package com.mivania.ludoandroid.view.viewinterfaces

import android.animation.ValueAnimator
import android.widget.TextView
import com.mivania.ludokotlin.model.MyUtils.UserUtils

/**
 * Shows the session's coins and gems in two labels. lastSet and lastGemSet are the values the
 * labels show now, -1 when they show none yet.
 */
class CoinGroup(
    var lastSet: Int,
    var lastGemSet: Int,
    val tvCoin: TextView,
    val tvGem: TextView
) {
    private var coinAnimator: ValueAnimator? = null
    private var gemAnimator: ValueAnimator? = null

    /**
     * Brings both labels to the stored session's coins and gems, counting from the value shown
     * to the new one. A label that shows no value yet gets the new one at once. The caller must
     * be registered, since the session is read.
     */
    fun setCoinAnimated() {
        val session = UserUtils.getSession()

        coinAnimator?.cancel()
        coinAnimator = countTo(tvCoin, lastSet, session.coins)
        lastSet = session.coins

        gemAnimator?.cancel()
        gemAnimator = countTo(tvGem, lastGemSet, session.gems)
        lastGemSet = session.gems
    }

    /**
     * Returns the running animator, or null when the label was set at once.
     */
    private fun countTo(label: TextView, from: Int, to: Int): ValueAnimator? {
        if (from < 0 || from == to) {
            label.text = "$to"
            return null
        }
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 1000
        animator.addUpdateListener { label.text = "${it.animatedValue as Int}" }
        animator.start()
        return animator
    }
}
