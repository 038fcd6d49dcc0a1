/*
 * Screen for picking game mode, team play and player count before handing off to
 * LocalBotChooserActivity. The mode is kept in UserUtils.defaults under "savedQuick", the inverse
 * of isClassicGame. onCreate reads it, wires every clickable view to this activity's onClick, then
 * syncs the mode ticks and player buttons. Mode taps persist and redraw, and the team switch
 * re-enables player counts. Tapping a count starts the next screen with count, team flag and mode
 * as extras.
 */
package com.mivania.ludokotlin.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.tooltip.Tooltip
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityChoosePlayersBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils

class ChooseNumberOfPlayersActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityChoosePlayersBinding

    /**
     * When true, the two- and three-player options are disabled, so only four players can be
     * chosen; sent on as the "teamUp" extra.
     */
    var isTeamUp: Boolean = false
    /**
     * While true, back hides rlPlayerType and restores the title instead of closing the screen.
     */
    var isback: Boolean = false
    var tooltip: Tooltip? = null
    private var isClassicGame: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChoosePlayersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The stored flag means quick, so classic is its negation; an absent key reads false and
        // starts in classic mode.
        this.isClassicGame = !UserUtils.defaults.getBoolean("savedQuick", false)
        initViews()
        setClassicOrQuick()
        setNumPlayers()
    }

    fun setClassicOrQuick() {
        binding.rlClassic.visibility = View.VISIBLE
        binding.rlQuick.visibility = View.VISIBLE
        binding.ivClassictick.visibility = if(isClassicGame) View.VISIBLE else View.INVISIBLE
        binding.ivQuicktick.visibility = if(isClassicGame) View.INVISIBLE else View.VISIBLE
        // The active mode's row is disabled so only the other row responds, e.g. in classic mode
        // rlClassic is off and rlQuick is on.
        binding.rlClassic.isEnabled = !isClassicGame
        binding.rlQuick.isEnabled = isClassicGame
    }

    fun setNumPlayers() {
        binding.tvTwoplayers.isEnabled = !isTeamUp
        binding.tvThreeplayers.isEnabled = !isTeamUp
    }

    fun quickOrClassicTouched(newValue: Boolean) {
        // Re-selecting the current mode returns early, so the preference is not rewritten.
        if (newValue == isClassicGame) return
        isClassicGame = !isClassicGame
        val editor = UserUtils.defaults.edit()
        editor.putBoolean("savedQuick", !isClassicGame)
        // commit writes synchronously, so the new mode is stored before the views are refreshed.
        editor.commit()
        setClassicOrQuick()
    }

    fun showGameInfoDialog(quick:Boolean){
        val title = if(quick) resources.getString(R.string.quick_game_info_title) else resources.getString(R.string.classic_game_info_title)
        val subTitle = if(quick) resources.getString(R.string.quick_game_info_subtitle) else resources.getString(R.string.classic_game_info_subtitle)
        // The dialog is built on the tracker's top-most activity rather than this one.
        val dialogBuilder = AlertDialog.Builder(HAActivityTracker.sharedInstance.topMostActivity, android.R.style.Theme_Material_Dialog_Alert)
        dialogBuilder.setTitle(title).setMessage(subTitle)
            .setNeutralButton(R.string.OK) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_alert)
        dialogBuilder.setOnCancelListener { dialog -> Log.d(localClassName, "dialog dismissed") }
        dialogBuilder.show()
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.number_of_players)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.teamUpSwitch.setOnClickListener(this)
        binding.rlQuick.setOnClickListener(this)
        binding.rlClassic.setOnClickListener(this)
        binding.tvTwoplayers.setOnClickListener(this)
        binding.tvThreeplayers.setOnClickListener(this)
        binding.tvFourplayers.setOnClickListener(this)
        binding.tvClassic.setOnClickListener(this)
        binding.tvQuick.setOnClickListener(this)
    }

    fun numPlayerChoosen(num: Int) {
        val intent = Intent(this@ChooseNumberOfPlayersActivity, LocalBotChooserActivity::class.java)
        intent.putExtra("numPlayers", num)
        intent.putExtra("teamUp", isTeamUp)
        // Classic maps to QuickMaster.master and quick to QuickMaster.quick.
        intent.putExtra("quickMaster",if(isClassicGame) QuickMaster.master else QuickMaster.quick)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                if (isback) {
                    isback = false
                    binding.rlPlayerType.visibility = View.GONE
                    binding.headerWithback.tvTitle.text = getString(R.string.number_of_players)
                }
                else {
                    finish()
                }
            }
            R.id.teamUpSwitch -> {
                if (isTeamUp) {
                    isTeamUp = false
                    binding.teamUpSwitch.setImageResource(R.drawable.off_btn)
                    setNumPlayers()
                }
                else {
                    isTeamUp = true
                    binding.teamUpSwitch.setImageResource(R.drawable.on_btn)
                    setNumPlayers()
                }
            }
            // The argument is the new isClassicGame value, so quick passes false;
            // showGameInfoDialog's argument means the opposite, true for quick.
            R.id.rl_quick -> { quickOrClassicTouched(false) }
            R.id.rl_classic -> { quickOrClassicTouched(true) }
            R.id.tv_twoplayers -> { numPlayerChoosen(2) }
            R.id.tv_threeplayers -> { numPlayerChoosen(3) }
            R.id.tv_fourplayers -> { numPlayerChoosen(4) }
            R.id.tv_classic -> { showGameInfoDialog(false) }
            R.id.tv_quick -> { showGameInfoDialog(true) }
        }
    }
}
