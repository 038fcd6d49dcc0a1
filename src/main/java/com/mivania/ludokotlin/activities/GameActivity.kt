package com.mivania.ludokotlin.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.Hit
import com.mivania.ludokotlin.model.MyUtils.Emojis

/**
 * The game screen for the game whose id comes in the extra "game_id". So far it has the members
 * that Game, HAActivityTracker, FirstActivity and the adapters call on it; drawing the board and
 * playing on it come later, so the handlers below do nothing yet.
 */
class GameActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGameBinding

    /**
     * The game this screen was opened for, looked up in the tracker by its game_id. The tracker
     * must hold that game, or onCreate throws.
     */
    lateinit var initialGame: Game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val game_id = intent.getStringExtra("game_id")!!
        initialGame = HAActivityTracker.sharedInstance.getGame(game_id)
    }

    /**
     * A throw of value by the player at userIndex; playable holds the pieces it can move. before
     * and after are copies of the game around the throw.
     */
    fun handleThrow(userIndex: Int, value: Int, playable: Array<Int>, before: Game, after: Game) {
    }

    /**
     * The game changed by an undo: redraw it as it is, without animating.
     */
    fun handleThrowWithoutAnimation() {
    }

    /**
     * The player at playerIndex moved pieceIndex by diceValue; hits are the pieces it sent home.
     * before and after are copies of the game around the move.
     */
    fun handlePieceMove(playerIndex: Int, pieceIndex: Int, diceValue: Int, hits: Array<Hit>, before: Game, after: Game) {
    }

    /**
     * The server's result: the winners' indexes, whether the game finished early and why, and per
     * user whether the game was scored and the coins won.
     */
    fun handleGameResult(
        winners: List<Int>,
        isEarlyFinish: Boolean,
        reason: String,
        isScored: HashMap<String, Boolean>?,
        coinRewards: HashMap<String, Int>?
    ) {
    }

    /**
     * A missed turn, or auto play switched off: show whether this device's player is on auto.
     */
    fun setAutoNode() {
    }

    /**
     * user_id left the finished game's screen, so no rematch with them.
     */
    fun handleDisconnectFromPostGame(user_id: String) {
    }

    fun userAbandonTheGame(user_id: String) {
    }

    /**
     * This device's player left the game.
     */
    fun IAbandonMyGame() {
    }

    /**
     * Shows the connection state.
     */
    fun setStatusTitleView() {
    }

    fun handleEmoji(emoji: Emojis, playerIndex: Int) {
    }

    fun handleChat(message: String, playerIndex: Int) {
    }

    fun userOnlineStatusDidChanged(user_id: String) {
    }

    /**
     * user_id's profile (nickname, picture, country, coins) changed in game.
     */
    fun userInfoChanges(game: Game, user_id: String) {
    }

    /**
     * Detaches this screen from its game, so the game no longer calls it back.
     */
    fun cleanUpScene() {
        if (::initialGame.isInitialized) {
            initialGame.gameScene = null
        }
    }
}
