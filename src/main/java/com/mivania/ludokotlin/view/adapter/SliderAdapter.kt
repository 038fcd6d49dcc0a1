/*
 * Shows the home screen's game slides in a RecyclerView and takes the slide count, titles,
 * backgrounds and button actions from HAActivityTracker state. With no online game and no
 * non-leader party there are five slides, and the first four come from the activity's partyTypes.
 * Otherwise there are two slides, and the first one stands for the running online game or party.
 * The last slide is the offline game in both cases. onBindViewHolder sets margins, content and
 * click handlers for each row, and these handlers call back into FirstActivity to resume, start or
 * leave a game.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.GameUIUtils
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.myAssert
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils

class SliderAdapter(val context: Context) : RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    /**
     * The adapter must be built with a FirstActivity as its context; any other context throws a
     * ClassCastException during construction.
     */
    val activity: FirstActivity = context as FirstActivity

    /**
     * Caches the slide's title, container and two buttons from the inflated binding.
     */
    class ViewHolder (val binding: SlideItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val tv_title: TextView = binding.tvTitle
        val ll_slide: RelativeLayout = binding.llSlide
        val resume_button: Button = binding.resumeButton
        val exit_button: Button = binding.exitButton
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlideItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return getNumberOfItems()
    }

    /**
     * Evaluated on every call, so the count follows the tracker's current state; onBindViewHolder
     * reads it again rather than keeping a stored value.
     */
    private fun getNumberOfItems(): Int {
        val tracker = HAActivityTracker.sharedInstance
        return if(!tracker.haveOnlineGame() && !tracker.haveNonLeaderParty())
            5
        else 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val numberOfItems = getNumberOfItems()

        val tracker = HAActivityTracker.sharedInstance

        // Only the language code is compared: every language other than English gets the leading
        // gap on the right side.
        val langCode = context.resources.configuration.locale.language
        val slide_dimen = context.resources.getDimensionPixelSize(R.dimen.slider_dimen)
        // Only the first slide gets a gap of slider_dimen pixels. Every other position resets all
        // margins to zero, because a recycled view may still carry the first slide's margins.
        if (position == 0) {
            // set items on side
            if (langCode.equals("en", ignoreCase = true)) {
                (holder.ll_slide.layoutParams as RecyclerView.LayoutParams).setMargins(
                    slide_dimen,
                    0,
                    0,
                    0
                )
                // Assigning the same params object back makes the view apply the changed margins.
                holder.ll_slide.layoutParams = holder.ll_slide.layoutParams
            } else {
                (holder.ll_slide.layoutParams as RecyclerView.LayoutParams).setMargins(
                    0, 0,
                    slide_dimen, 0
                )
                holder.ll_slide.layoutParams = holder.ll_slide.layoutParams
            }
        } else {
            (holder.ll_slide.layoutParams as RecyclerView.LayoutParams).setMargins(
                0, 0, 0,
                0
            )
            holder.ll_slide.layoutParams = holder.ll_slide.layoutParams
        }

        // With five slides, position 4 is the offline slide and positions 0..3 are party types.
        // With two slides, position 1 is offline and position 0 is the running game or party.
        if (position == getNumberOfItems() - 1) {
            // the last item is a offline item
            holder.tv_title.text = this.context.getString(R.string.offline_game)
            holder.ll_slide.setBackgroundResource(GameUIUtils.getImageNameForOfflineGame())

            // relating to the have offline game
            holder.resume_button.visibility =
                if (tracker.haveOfflineGame()) View.VISIBLE else View.INVISIBLE
            holder.exit_button.visibility =
                if (tracker.haveOfflineGame()) View.VISIBLE else View.INVISIBLE
        } else if (tracker.haveOnlineGame()) {
            // there is a online game
            myAssert(numberOfItems == 2)
            // Both lookups require the online game's onlineGameType to be set; a null throws at
            // the !! operator.
            holder.tv_title.setText(this.context.getString(GameUIUtils.getLocalizedNameFromGameType(tracker.getOnlineGame().onlineGameType!!)))
            holder.ll_slide.setBackgroundResource(GameUIUtils.getImageNameFromGameType(tracker.getOnlineGame().onlineGameType!!))
            holder.resume_button.visibility = View.VISIBLE
            holder.exit_button.visibility = View.VISIBLE
        } else if (tracker.haveNonLeaderParty()) {
            // when there is a nonleader party
            holder.resume_button.visibility = View.VISIBLE
            holder.exit_button.visibility = View.VISIBLE
            // The title and background here come from the tracker's own onlineGameType rather than
            // from an online game object.
            holder.tv_title.setText(this.context.getString(GameUIUtils.getLocalizedNameFromGameType(tracker.onlineGameType!!)))
            holder.ll_slide.setBackgroundResource(GameUIUtils.getImageNameFromGameType(tracker.onlineGameType!!))
        } else {
            // Reached only with five slides, so positions 0..3 index partyTypes, which must hold
            // at least four entries.
            holder.tv_title.setText(this.context.getString(GameUIUtils.getLocalizedNameFromGameType(activity.partyTypes[position])))
            holder.ll_slide.setBackgroundResource(GameUIUtils.getImageNameFromGameType(activity.partyTypes[position]))
            holder.resume_button.visibility = View.INVISIBLE
            holder.exit_button.visibility = View.INVISIBLE
        }
        // Shared by the slide and its resume button. position and numberOfItems are captured at
        // bind time, while registration, connection and game state are read at tap time.
        val onSlideClicked = itemClicked@ { v: View? ->
            if (!UserUtils.isRegistered) {
                activity.showYouAreNotRegisteredAlert()
                return@itemClicked
            }
            Log.d(activity.localClassName, "item clicked")
            // The offline slide is handled before the connectivity check, so it opens without a
            // network connection.
            if (position == numberOfItems - 1) {
                activity.goToOfflineGame()
            } else {
                if (!tracker.isConnected) {
                    activity.showYouAreOfflineAlert()
                } else {
                    if (tracker.haveOnlineGame()) {
                        activity.goToOnlineGame()
                    } else if (tracker.haveNonLeaderParty()) {
                        activity.goToParty()
                    } else {
                        // there is not even a non leader party
						val type: OnlineGameType = activity.partyTypes[position]
						// A missing saved preference counts as false, which selects
						// QuickMaster.master.
						val quick: Boolean = UserUtils.defaults.getBoolean("savedQuick", false)
                        activity.onlineGameTypeChoosen(
							type,
                            if (!quick) QuickMaster.master else QuickMaster.quick
                        )
                    }
                }
            }
        }

        holder.ll_slide.setOnClickListener { v: View? ->
            onSlideClicked.invoke(v)
        }
        holder.resume_button.setOnClickListener { v: View? -> onSlideClicked.invoke(v) }

        // Picks what to leave the same way the bind branches do: the offline game for the last
        // slide, otherwise the online game, otherwise the non-leader party.
        holder.exit_button.setOnClickListener {
            Log.d(activity.localClassName, "exit clicked")
            if (position == numberOfItems - 1) {
                activity.exitGame(tracker.getOfflineGame())
            } else {
                if (tracker.haveOnlineGame()) {
                    activity.exitGame(tracker.getOnlineGame())
                } else {
                    myAssert(tracker.haveNonLeaderParty())
                    activity.exitParty()
                }
            }
        }

    }
}
