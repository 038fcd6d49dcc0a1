/*
 * Runs a party lobby screen that redraws its mode choice, fee, title and buttons from the shared
 * HAActivityTracker.sharedInstance state (accepted_users, onlineGameType, quickMaster,
 * isSearchingForGame, userInfos). onCreate builds the views and then registers a local broadcast
 * receiver for several EventNames. Every such broadcast, and every onResume, reruns setUI, which
 * calls the section refreshers in a fixed order and then sets the enabled states and the title.
 * The first entry of accepted_users is treated as the party leader, and only that user gets active
 * play, challenge, mode and team-up controls. Taps send ExitParty or onlineGameTypeChoosen
 * broadcasts, or a FindGame socket event, and the screen redraws when the tracker reports back.
 */
package com.mivania.ludokotlin.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tooltip.Tooltip
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.myAssert
import com.mivania.ludokotlin.model.getMaxPlayersForPartyType
import com.mivania.ludokotlin.view.adapter.PlayerAdapter

class PartyActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPartyBinding

    lateinit var layoutManager : LinearLayoutManager
    lateinit var playerAdapter:PlayerAdapter
    var tooltip: Tooltip? = null
    /**
     * Starts as the negation of the saved "savedQuick" preference. setClassicOrQuick overwrites it
     * from the tracker's quickMaster whenever accepted_users is not empty, so the saved value only
     * counts until the party has members.
     */
    private var isClassicGame:Boolean = true

    /**
     * The intent is never read, so any of the registered actions triggers a full setUI redraw.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }
    /**
     * Flips on each team-up switch tap. It starts false and is not read from the tracker, so the
     * first tap always requests PrivatePartyTeamUp.
     */
    var isTeamUp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityPartyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing preference reads as false, which means classic.
        isClassicGame = !UserUtils.defaults.getBoolean("savedQuick", false)

        // initViews must run before the receiver is registered, because setUI uses the lateinit
        // playerAdapter and a broadcast arriving before initialization would throw.
        initViews()
        val filter = IntentFilter()
        val names = arrayOf(
            EventNames.ConnectionStatus,
            EventNames.UpdateMe,
            EventNames.UpdateOtherThings,
            EventNames.NewGame,
            EventNames.InviteToGame,
            EventNames.MakingGame,
            EventNames.LightNotification
        )

        // Each event name's rawValue becomes one filter action, giving seven actions in total.
        for (i in names.indices) {
            filter.addAction(names[i].rawValue)
        }

        // The registration stays active until onDestroy, so broadcasts still redraw the screen
        // while another activity is on top.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)
    }

    override fun onResume() {
        super.onResume()

        // On first launch this is the second setUI call, since initViews already ran one.
        setUI()
    }

    fun messageReceived(context: Context, intent: Intent) {
        setUI()
    }

    /**
     * With no accepted users, both mode rows are hidden. Otherwise the tick follows the tracker's
     * quickMaster, and only the leader can tap the option not currently chosen. For example, with
     * classic chosen, rlClassic is disabled and rlQuick is enabled. Every other member gets both
     * rows disabled.
     */
    fun setClassicOrQuick() {
        if (HAActivityTracker.sharedInstance.accepted_users.size == 0) {
            binding.rlClassic.visibility = View.INVISIBLE
            binding.rlQuick.visibility = View.INVISIBLE
        } else {
            binding.rlClassic.visibility = View.VISIBLE
            binding.rlQuick.visibility = View.VISIBLE
            isClassicGame =
                (HAActivityTracker.sharedInstance.quickMaster === QuickMaster.master)
            binding.ivClassictick.visibility = if (isClassicGame) View.VISIBLE else View.INVISIBLE
            binding.ivQuicktick.visibility = if (isClassicGame) View.INVISIBLE else View.VISIBLE
            if (HAActivityTracker.sharedInstance.accepted_users
                    .size > 0 && HAActivityTracker.sharedInstance
                    .accepted_users
                    .get(0) == UserUtils.getSession().user_id
            ) {
                binding.rlClassic.isEnabled = !isClassicGame
                binding.rlQuick.isEnabled = isClassicGame
            } else {
                binding.rlClassic.isEnabled = false
                binding.rlQuick.isEnabled = false
            }
        }
    }

    /**
     * Handles visibility and labels only, while setUI later decides whether the same buttons are
     * enabled. Play and challenge show only for the leader. FourPlayer hides challenge in every
     * case, and OneVSOne labels it Challenge where other types label it Invite.
     */
    fun configureGameButtons() {
        binding.rlQuick.visibility =
            if (HAActivityTracker.sharedInstance.accepted_users
                    .size > 0
            ) View.VISIBLE else View.INVISIBLE
        binding.rlClassic.visibility =
            if (HAActivityTracker.sharedInstance.accepted_users
                    .size > 0
            ) View.VISIBLE else View.INVISIBLE
        if (HAActivityTracker.sharedInstance.accepted_users.size == 0
        ) {
            binding.tvPlay.visibility = View.INVISIBLE
            binding.tvChallenge.visibility = View.INVISIBLE
        } else {
            if (HAActivityTracker.sharedInstance
                    .accepted_users
                    .get(0) == UserUtils.getSession().user_id
            ) {
                binding.tvPlay.visibility = View.VISIBLE
                binding.tvChallenge.visibility = View.VISIBLE
            } else {
                binding.tvPlay.visibility = View.INVISIBLE
                binding.tvChallenge.visibility = View.INVISIBLE
            }
        }

        if (HAActivityTracker.sharedInstance.onlineGameType == OnlineGameType.FourPlayer)
            binding.tvChallenge.visibility = View.INVISIBLE

        when (HAActivityTracker.sharedInstance.onlineGameType) {
            OnlineGameType.OneVSOne ->
                binding.tvChallenge.text = getString(R.string.Challenge)
            else -> binding.tvChallenge.text = getString(R.string.Invite)
        }
    }

    fun setTeamUp() {
        // The switch needs a non-empty list whose first entry is the current user; the && keeps an
        // empty list from being indexed.
        binding.chooseColorButton.isEnabled = true
        binding.teamUpSwitch.isEnabled = HAActivityTracker.sharedInstance
            .accepted_users.size > 0 && HAActivityTracker.sharedInstance.accepted_users[0] == UserUtils.getSession().user_id
        // The private-party branch sets VISIBLE and then GONE, so every game type ends with the
        // row hidden.
        when (HAActivityTracker.sharedInstance
            .onlineGameType) {
            OnlineGameType.PrivatePartyNormal, OnlineGameType.PrivatePartyTeamUp -> {
                binding.llTeamup.visibility = View.VISIBLE

                // the team-up row is kept hidden
                binding.llTeamup.visibility = View.GONE
            }
            else -> binding.llTeamup.visibility = View.GONE
        }
    }

    /**
     * The refreshers run first, and the branches below then set the enabled states and the title.
     * There are four cases, checked in order: searching, no accepted users, the current user is
     * the leader, or another member is.
     */
    fun setUI() {
        setTeamUp()
        setFee()
        configureGameButtons()
        setClassicOrQuick()
        setLocalStrings()
        playerAdapter.notifyDataSetChanged()

        // Searching takes priority even for the leader. Both buttons stay disabled until the
        // tracker's flag is cleared.
        if (HAActivityTracker.sharedInstance.isSearchingForGame) {
            binding.searchingGameIndicator.visibility = View.VISIBLE
            binding.tvThemetitle.text = getString(R.string.searching_for_players)
            binding.tvChallenge.isEnabled = false
            binding.tvPlay.isEnabled = false
        } else {

            if (HAActivityTracker.sharedInstance
                    .accepted_users.size == 0
            ) {
                binding.searchingGameIndicator.visibility =
                    View.INVISIBLE
                binding.tvThemetitle.text = getString(R.string.waiting_for_the_server)
                binding.tvChallenge.isEnabled = false
                binding.tvPlay.isEnabled = false
            } else {
                if (HAActivityTracker.sharedInstance.accepted_users[0] == UserUtils.getSession().user_id) {
                    binding.searchingGameIndicator.visibility = View.INVISIBLE
                    when (HAActivityTracker.sharedInstance.onlineGameType) {
                        OnlineGameType.PrivatePartyNormal, OnlineGameType.PrivatePartyTeamUp -> {
                            // For private parties, play depends on having at least one accepted
                            // user; every other type enables it outright for the leader.
                            binding.tvPlay.isEnabled =
                                HAActivityTracker.sharedInstance
                                    .accepted_users.size >= 1
                        } else -> {
                        binding.tvPlay.isEnabled = true
                    }
                    }

                            // Compares the member count with the type's limit. With a limit of 4
                            // and 4 accepted users, challenge is disabled and the user is told to
                            // press play. A null onlineGameType throws here.
                            if (HAActivityTracker.sharedInstance
                                    .accepted_users.size >= getMaxPlayersForPartyType(
                                    HAActivityTracker.sharedInstance.onlineGameType!!
                                )
                            ) {
                                binding.tvChallenge.isEnabled = false
                                binding.tvThemetitle.text =
                                    getString(R.string.press_play_button_to_start_the_game)
                            } else {
                                binding.tvChallenge.isEnabled = true
                                // Used as is for types the when does not list, such as FourPlayer.
                                var titleId = R.string.press_play_button_to_start_the_game
                                when (HAActivityTracker.sharedInstance
                                    .onlineGameType!!) {
                                    OnlineGameType.OneVSOne -> titleId = R.string.challenge_someone_or_find_players_online
                                    OnlineGameType.TeamUp -> titleId = R.string.invite_someone_or_find_players_online
                                    OnlineGameType.PrivatePartyNormal, OnlineGameType.PrivatePartyTeamUp -> titleId = R.string.private_party_title
                                    else -> {}
                                }
                                binding.tvThemetitle.setText(titleId)
                            }
                } else {
                binding.searchingGameIndicator.visibility = View.INVISIBLE
                // A member who is not the leader sees the leader's nickname. The !! throws if
                // userInfos has no entry for that id.
                val userUID = HAActivityTracker.sharedInstance.accepted_users[0]
                val userInfo = HAActivityTracker.sharedInstance
                    .userInfos[userUID]!!
                binding.tvThemetitle.text = getString(R.string.wait_for_to_start_the_game, userInfo.nickname)
                binding.tvChallenge.isEnabled = false
                binding.tvPlay.isEnabled = false
            }
            }
        }
    }

    fun setLocalStrings() {
        // A null or unlisted game type falls back to the generic Party title.
        val titleId =  when (HAActivityTracker.sharedInstance.onlineGameType) {
            OnlineGameType.OneVSOne -> R.string.one_vs_one
            OnlineGameType.TeamUp -> R.string.team_up
            OnlineGameType.FourPlayer -> R.string._4_players
            OnlineGameType.PrivatePartyNormal -> R.string.normal_private_table
            OnlineGameType.PrivatePartyTeamUp -> R.string.team_up_private_table
            else -> R.string.Party
        }
        binding.headerWithback.tvTitle.text = getString(titleId)
    }

    fun setFee () {
        // Shows "--" until someone has accepted. After that, the fee comes from the game type and
        // quickMaster, and either being null throws.
        val fee :String = if (HAActivityTracker.sharedInstance
                .accepted_users.size == 0)  "--" else UserUtils
            .GetFeeAmount(
                HAActivityTracker.sharedInstance.onlineGameType!!,
                HAActivityTracker.sharedInstance.quickMaster!!
            ).toString()
        binding.feeLabel.text = getString(R.string.fee, fee)
    }

    /**
     * newValue is true for classic and false for quick. Tapping the mode already chosen returns at
     * once, before anything is saved or broadcast.
     */
    fun quickOrClassicTouched(newValue:Boolean) {
        if (newValue == isClassicGame) { return }
        isClassicGame = !isClassicGame
        val editor = UserUtils.defaults.edit()
        // Stores the inverse because the preference records quick, not classic, and commit writes
        // it before the broadcast goes out.
        editor.putBoolean("savedQuick", !isClassicGame)
        editor.commit()

        // The tracker's quickMaster changes locally right away. The broadcast carries the
        // unchanged game type together with the new mode.
        HAActivityTracker.sharedInstance.quickMaster = if (isClassicGame) QuickMaster.master else QuickMaster.quick
        val type: OnlineGameType = HAActivityTracker.sharedInstance.onlineGameType!!
        val i = Intent(
            NotifNames.onlineGameTypeChoosen.rawValue
        )
        i.putExtra("type", type)
        i.putExtra("quickMaster", if (isClassicGame) QuickMaster.master else QuickMaster.quick)

        LocalBroadcastManager.getInstance(MyApplication.appContext)
            .sendBroadcast(i)

        // Only the mode section is redrawn here, so the fee label keeps its old value until the
        // next setUI.
        setClassicOrQuick()
    }

    fun showGameInfoDialog(quick: Boolean) {
        val title = resources.getString(if (quick) R.string.quick_game_info_title else  R.string.classic_game_info_title)
        val subtitle = resources.getString(if (quick) R.string.quick_game_info_subtitle else R.string.classic_game_info_subtitle)
        // The dialog is built on the tracker's topMostActivity rather than on this activity.
        val builder = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )
        builder.setTitle(title)
            .setMessage(subtitle)
            .setNeutralButton(
                R.string.OK
            ) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_alert)
        // The cancel listener fires only on back or outside taps; closing with OK does not log.
        builder.setOnCancelListener { dialog -> Log.d(this.localClassName, "dialog dismissed") }
        builder.show()
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch, so the tap does nothing.
        when(view?.id) {
            // Back closes the screen without leaving the party; leaving is done through the Exit
            // button below.
            R.id.iv_back -> { finish() }
            // This id belongs to the header button that initViews relabels as Exit. The activity
            // stays open here and relies on whoever receives ExitParty.
            R.id.tv_accept_friend -> {
                Log.d(localClassName, "Exiting the party from party")
                val intent = Intent(NotifNames.ExitParty.rawValue)
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
            }
            R.id.rl_classic -> quickOrClassicTouched(true)
            R.id.rl_quick -> quickOrClassicTouched(false)
            R.id.tv_play -> {
                val party_id = HAActivityTracker.sharedInstance.partyID
                // The !! throws if the tracker holds no partyID.
                val parameters = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id,"game_id" to party_id!!)
                HAActivityTracker.sharedInstance.sendEventWithSocket(
                    EventNames.FindGame,
                    parameters
                )
                // The searching flag is set locally right after sending, so the setUI that follows
                // disables play and challenge at once.
                HAActivityTracker.sharedInstance.isSearchingForGame = true

                setUI()
            }
            R.id.tv_challenge -> {
                val intent = Intent(this@PartyActivity, ChallengeOrInviteActivity::class.java)
                startActivity(intent)
            }
            R.id.teamUpSwitch -> {
                isTeamUp = !isTeamUp
                if (isTeamUp) {
                    binding.teamUpSwitch.setImageResource(R.drawable.on_btn)
                } else {
                    binding.teamUpSwitch.setImageResource(R.drawable.off_btn)
                }
                val onlineGameType: OnlineGameType? = HAActivityTracker.sharedInstance.onlineGameType
                // Checks that the party is private before choosing the opposite private type.
                myAssert(onlineGameType === OnlineGameType.PrivatePartyNormal || onlineGameType === OnlineGameType.PrivatePartyTeamUp)

                // The tracker's game type is not changed here; the request goes out with the
                // current quickMaster, and the label waits for a later redraw.
                val newOnlineGameType: OnlineGameType =
                    if (isTeamUp) OnlineGameType.PrivatePartyTeamUp else OnlineGameType.PrivatePartyNormal
                val i = Intent(NotifNames.onlineGameTypeChoosen.rawValue)
                i.putExtra("type", newOnlineGameType)
                i.putExtra("quickMaster", HAActivityTracker.sharedInstance.quickMaster)
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(i)
            }
            R.id.tv_classic -> showGameInfoDialog(false)
            R.id.tv_quick -> showGameInfoDialog(true)
        }
    }

    fun initViews() {
        // The header's extra button is shown and relabeled Exit, and onClick routes it through its
        // tv_accept_friend id.
        binding.headerWithback.tvAcceptFriend.visibility = View.VISIBLE
        binding.headerWithback.tvAcceptFriend.text = getString(R.string.Exit)
        layoutManager = LinearLayoutManager(this)
        binding.rvPlayers.layoutManager=layoutManager
        binding.headerWithback.tvAcceptFriend.setOnClickListener(this)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.llClassic.setOnClickListener(this)
        binding.llQuick.setOnClickListener(this)
        binding.rlQuick.setOnClickListener(this)
        binding.rlClassic.setOnClickListener(this)
        binding.tvPlay.setOnClickListener(this)
        binding.tvChallenge.setOnClickListener(this)
        binding.teamUpSwitch.setOnClickListener(this)
        binding.tvClassic.setOnClickListener(this)
        binding.tvQuick.setOnClickListener(this)
        // The adapter is created here and redrawn in setUI through notifyDataSetChanged.
        playerAdapter = PlayerAdapter(this)
        binding.rvPlayers.adapter=playerAdapter
        // Runs before the receiver is registered, so the first drawing happens with the state the
        // tracker already holds.
        setUI()
    }



    override fun onDestroy() {
        // Without unregistering, broadcasts would still reach this receiver and redraw a destroyed
        // activity's views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }
}
