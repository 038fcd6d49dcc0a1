package com.mivania.ludokotlin.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.fragments.ProfileDialogFragment
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.GameUIUtils
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.Hit
import com.mivania.ludokotlin.model.Move
import com.mivania.ludokotlin.model.MyUtils.AdsManager
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.Emojis
import com.mivania.ludokotlin.model.MyUtils.MoveType
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.flag
import com.mivania.ludokotlin.model.MyUtils.getAllEmojies
import com.mivania.ludokotlin.model.MyUtils.getSoundFileFromEmoji
import com.mivania.ludokotlin.model.MyUtils.getTranslationForEmoji
import com.mivania.ludokotlin.model.MyUtils.haveSound
import com.mivania.ludokotlin.model.MyUtils.isEmojiImage
import com.mivania.ludokotlin.model.MyUtils.isEmojiSound
import com.mivania.ludokotlin.model.MyUtils.playSound
import com.mivania.ludokotlin.model.makeNextGraph
import com.mivania.ludokotlin.utils.CircularMusicProgressBar
import com.mivania.ludokotlin.view.adapter.EmojiAdapter
import kotlin.math.min

/**
 * The game screen for the game whose id comes in the extra "game_id". The seats round the board
 * are the colours (seat s shows the player order[s]); the player to move taps its dice to throw
 * and then one of its marked pieces. Game.handleMove applies the rules and calls the handlers
 * below back with copies of the game before and after, which draw and animate the change.
 */
class GameActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityGameBinding

    /**
     * The game this screen was opened for, looked up in the tracker by its game_id. The tracker
     * must hold that game, or onCreate throws.
     */
    lateinit var initialGame: Game

    // the views of each seat, by seat (colour) 0..3
    private lateinit var names: Array<TextView>
    private lateinit var countries: Array<TextView>
    private lateinit var images: Array<CircularMusicProgressBar>
    private lateinit var imageClicks: Array<Button>
    private lateinit var letters: Array<ImageView>
    private lateinit var bgDices: Array<ImageView>
    private lateinit var dices: Array<ImageView>
    private lateinit var arrows: Array<ImageView>
    private lateinit var winners: Array<TextView>
    private lateinit var chats: Array<TextView>

    /**
     * The pieces, by player index and piece index: copies of pieceInit in the seat's colour.
     */
    val pieceViews = mutableListOf<MutableList<ImageView>>()

    // the value each seat threw last, which its dice keeps showing; 0 for none yet
    private val lastThrows = IntArray(4)
    private val animators = mutableListOf<Animator>()
    private var undoCountdown: ValueAnimator? = null
    private val handler = Handler(Looper.getMainLooper())

    private val seatColors = intArrayOf(Color.rgb(229, 57, 53), Color.rgb(67, 160, 71), Color.rgb(253, 216, 53), Color.rgb(30, 136, 229))
    private val diceImages = intArrayOf(R.drawable.shape_dice, R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
        R.drawable.dice4, R.drawable.dice5, R.drawable.dice6)

    /**
     * The user's gems and the connection can change while the game is open.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setGems()
            setStatusTitleView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val game_id = intent.getStringExtra("game_id")!!
        initialGame = HAActivityTracker.sharedInstance.getGame(game_id)
        initialGame.gameScene = this

        initViews()
        makePieces()
        setPlayers()
        setGems()
        setStatusTitleView()
        drawGame(initialGame)

        val filter = IntentFilter()
        for (name in arrayOf(EventNames.UserInfoChanges, EventNames.UpdateMe, EventNames.ConnectionStatus)) {
            filter.addAction(name.rawValue)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)

        // A bot whose turn it is plays now that the game has its scene.
        initialGame.botPlayIfNeeded()
    }

    private fun initViews() {
        names = arrayOf(binding.name0, binding.name1, binding.name2, binding.name3)
        countries = arrayOf(binding.country0, binding.country1, binding.country2, binding.country3)
        images = arrayOf(binding.image0, binding.image1, binding.image2, binding.image3)
        imageClicks = arrayOf(binding.imageClick0, binding.imageClick1, binding.imageClick2, binding.imageClick3)
        bgDices = arrayOf(binding.bgDice0, binding.bgDice1, binding.bgDice2, binding.bgDice3)
        dices = arrayOf(binding.dice0, binding.dice1, binding.dice2, binding.dice3)
        arrows = arrayOf(binding.arrow0, binding.arrow1, binding.arrow2, binding.arrow3)
        winners = arrayOf(binding.winner0, binding.winner1, binding.winner2, binding.winner3)
        chats = arrayOf(binding.chat0, binding.chat1, binding.chat2, binding.chat3)
        for (seat in 0..3) {
            dices[seat].setOnClickListener { throwTouched(seat) }
        }
        binding.closeButton.setOnClickListener(this)
        binding.minimizeButton.setOnClickListener(this)
        binding.infoTitle.setOnClickListener(this)
        binding.emoji.setOnClickListener(this)
        binding.undoClickButton.setOnClickListener(this)
        binding.chat.setOnClickListener(this)
        binding.rematchButton.setOnClickListener(this)
        letters = arrayOf(binding.letter0, binding.letter1, binding.letter2, binding.letter3)
        for (seat in 0..3) {
            // the auto mark of this device's player switches auto play off
            letters[seat].setOnClickListener { autoTouched(seat) }
            imageClicks[seat].setOnClickListener { profileTouched(seat) }
        }
        setAutoNode()

        // nobody to chat with in an offline game
        binding.chat.visibility = if (initialGame.isOnline) View.VISIBLE else View.GONE
        binding.undo.visibility = View.INVISIBLE
        binding.costLayout.visibility = View.INVISIBLE

        binding.typeValue.text = if (initialGame.isOnline) {
            getString(GameUIUtils.getLocalizedNameFromGameType(initialGame.onlineGameType!!))
        } else {
            getString(GameUIUtils.getLocalizedNameForOfflineGame(initialGame.isLocal))
        }
        binding.ruleValue.text = getString(GameUIUtils.getLocalizedNameForRule(initialGame.quickMaster))

        // The pieces are placed once the board has its size, and again whenever it changes.
        binding.boardContainer.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                endAnimations()
                drawPieces(initialGame)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeButton -> closeTouched()
            // back home with the game kept; Resume on the home slide reopens it
            R.id.minimizeButton -> finish()
            R.id.infoTitle -> {
                binding.infoTable.visibility = if (binding.infoTable.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.emoji -> showEmojiPicker()
            R.id.undo_click_button -> undoTouched()
            R.id.chat -> showChatDialog()
            R.id.rematch_button -> rematchTouched()
        }
    }

    /**
     * A running game is left through FirstActivity.exitGame, which asks first. A game already over
     * is no longer in the tracker, so its screen just closes (telling the other players of an online
     * game that it left), with an interstitial when AdsManager's spacing after a normal finish allows
     * one.
     */
    private fun closeTouched() {
        if (HAActivityTracker.sharedInstance.games.contains(initialGame)) {
            val intent = Intent(NotifNames.ExitGameTouched.rawValue)
            intent.putExtra("game_id", initialGame.game_id)
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
        } else {
            if (initialGame.isOnline) initialGame.sendDisconnectFromPostGame()
            if (AdsManager.canShowAdsAfterNormalFinish()) {
                LocalBroadcastManager.getInstance(MyApplication.appContext)
                    .sendBroadcast(Intent(NotifNames.ShowInterAd.rawValue))
            }
            finish()
        }
    }

    private fun makePieces() {
        val pieceInit = binding.pieceInit
        for (playerIndex in 0..<initialGame.user_ids.size) {
            val views = mutableListOf<ImageView>()
            for (pieceIndex in 0..<initialGame.numPiece) {
                val piece = ImageView(this)
                piece.layoutParams = ConstraintLayout.LayoutParams(pieceInit.layoutParams as ConstraintLayout.LayoutParams)
                val shape = ContextCompat.getDrawable(this, R.drawable.shape_piece)!!.mutate() as GradientDrawable
                shape.setColor(seatColors[initialGame.getColor(playerIndex)])
                piece.setImageDrawable(shape)
                piece.contentDescription = "${initialGame.getColorName(playerIndex)} ${pieceIndex + 1}"
                piece.setOnClickListener { pieceTouched(playerIndex, pieceIndex) }
                binding.boardContainer.addView(piece)
                views.add(piece)
            }
            pieceViews.add(views)
        }
    }

    /**
     * Each seat's player: the nickname, flag and picture of a known user, the name alone for a
     * bot or a local player. Empty seats are hidden.
     */
    private fun setPlayers() {
        val game = initialGame
        val tracker = HAActivityTracker.sharedInstance
        for (seat in 0..3) {
            val playerIndex = game.order[seat]
            val present = playerIndex < game.user_ids.size
            val visibility = if (present) View.VISIBLE else View.INVISIBLE
            for (view in arrayOf(names[seat], countries[seat], images[seat], imageClicks[seat], bgDices[seat], dices[seat])) {
                view.visibility = visibility
            }
            if (!present) continue
            val user_id = game.user_ids[playerIndex]
            var nickname = user_id
            var country = ""
            var url: String? = null
            if (user_id == UserUtils.getSession().user_id) {
                nickname = UserUtils.getSession().nickname
                country = UserUtils.getSession().country.flag()
                url = UserUtils.getSession().url
            } else if (tracker.userInfos[user_id] != null) {
                val info = tracker.userInfos[user_id]!!
                nickname = info.nickname
                country = info.country.flag()
                url = info.url
            }
            names[seat].text = nickname
            countries[seat].text = country
            names[seat].alpha = if (game.abandonedUsers.contains(user_id)) 0.5f else 1f
            if (url != null) {
                tracker.getImage(url) { image ->
                    image?.let { images[seat].setImageBitmap(it) }
                }
            }
        }
    }

    private fun setGems() {
        binding.gemGroup.visibility = if (UserUtils.haveUndo()) View.VISIBLE else View.INVISIBLE
        binding.balance.text = "${UserUtils.getSession().gems}"
    }

    // whether this device plays the seat of playerIndex: every seat in a local game, else its own
    private fun isPlayedHere(playerIndex: Int): Boolean {
        return initialGame.isLocal || playerIndex == initialGame.getMyIndex()
    }

    /**
     * Draws the game as it is: the turn, the dice, the pieces, the pieces the player to move may
     * play, and the winners once it is over.
     */
    private fun drawGame(game: Game) {
        for (seat in 0..3) {
            val playerIndex = game.order[seat]
            val isTurn = playerIndex < game.user_ids.size && game.currentTurn == playerIndex && !game.isOver()
            arrows[seat].visibility = if (isTurn) View.VISIBLE else View.INVISIBLE
            images[seat].value = if (isTurn) 100f else 0f
            val value = if (isTurn && game.diceValue != 0) game.diceValue else lastThrows[seat]
            dices[seat].setImageResource(diceImages[value])
        }
        drawPieces(game)
        if (game.isOver()) {
            showWinners(game.getWinnersIndexes())
        }
    }

    private fun drawPieces(game: Game) {
        for (playerIndex in pieceViews.indices) {
            for (pieceIndex in pieceViews[playerIndex].indices) {
                val view = pieceViews[playerIndex][pieceIndex]
                placeOnBoard(view, game.piecePos[playerIndex][pieceIndex])
                view.scaleX = 1f
                view.scaleY = 1f
            }
        }
        if (game.diceValue != 0 && !game.isOver() && isPlayedHere(game.currentTurn)) {
            for (pieceIndex in game.getAllPlayablePieces(game.currentTurn)) {
                val view = pieceViews[game.currentTurn][pieceIndex]
                view.scaleX = 1.3f
                view.scaleY = 1.3f
                view.bringToFront()
            }
        }
    }

    // where a piece on pos sits in the board's container: the board image is a square in the
    // middle of its view (fitCenter)
    private fun pointOnBoard(pos: Int): PointF {
        val board = binding.board
        val size = min(board.width, board.height).toFloat()
        val left = board.left + (board.width - size) / 2
        val top = board.top + (board.height - size) / 2
        val point = GameUIUtils.getPointOnBoard(pos)
        val pieceSize = binding.pieceInit.layoutParams
        return PointF(left + point.x * size - pieceSize.width / 2f, top + point.y * size - pieceSize.height / 2f)
    }

    private fun placeOnBoard(view: View, pos: Int) {
        val point = pointOnBoard(pos)
        view.x = point.x
        view.y = point.y
    }

    /**
     * Moves view through the positions of path, evenly, in duration seconds after startDelay ms.
     */
    private fun animateAlong(view: View, path: List<Int>, duration: Double, startDelay: Long = 0) {
        val points = path.map { pointOnBoard(it) }
        view.x = points[0].x
        view.y = points[0].y
        if (points.size < 2) return
        val animator = ValueAnimator.ofFloat(0f, (points.size - 1).toFloat())
        animator.duration = (duration * 1000).toLong()
        animator.startDelay = startDelay
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { a ->
            val value = a.animatedValue as Float
            val i = min(value.toInt(), points.size - 2)
            val t = value - i
            view.x = points[i].x + (points[i + 1].x - points[i].x) * t
            view.y = points[i].y + (points[i + 1].y - points[i].y) * t
        }
        animators.add(animator)
        animator.start()
    }

    // A new change of the game first finishes the animations of the one before.
    private fun endAnimations() {
        val running = animators.toList()
        animators.clear()
        for (animator in running) {
            animator.end()
        }
    }

    /**
     * A throw of value by the player at userIndex; playable holds the pieces it can move. before
     * and after are copies of the game around the throw.
     */
    fun handleThrow(userIndex: Int, value: Int, playable: Array<Int>, before: Game, after: Game) {
        endAnimations()
        val seat = after.getColor(userIndex)
        lastThrows[seat] = value
        drawGame(after)
        val roll = ObjectAnimator.ofFloat(dices[seat], "rotation", 0f, 360f)
        roll.duration = 400
        animators.add(roll)
        roll.start()
    }

    /**
     * The game changed by an undo: redraw it as it is, without animating.
     */
    fun handleThrowWithoutAnimation() {
        endAnimations()
        drawGame(initialGame)
    }

    /**
     * The player at playerIndex moved pieceIndex by diceValue; hits are the pieces it sent home.
     * before and after are copies of the game around the move. The piece walks its path (a piece
     * leaving home goes straight onto its init position), then the hit pieces walk back to their
     * init position and into a home slot.
     */
    fun handlePieceMove(playerIndex: Int, pieceIndex: Int, diceValue: Int, hits: Array<Hit>, before: Game, after: Game) {
        endAnimations()
        drawGame(after)
        val from = before.piecePos[playerIndex][pieceIndex]
        val to = after.piecePos[playerIndex][pieceIndex]
        val path = mutableListOf(from)
        val duration: Double
        if (from >= 72) {
            path.add(to)
            duration = 0.6
        } else {
            val next = makeNextGraph(before.getColor(playerIndex))
            for (i in 0..<diceValue) {
                path.add(next[path.last()])
            }
            duration = 0.2 + diceValue * 0.2
        }
        animateAlong(pieceViews[playerIndex][pieceIndex], path, duration)
        for (hit in hits) {
            val back = mutableListOf(hit.prevPos)
            back += before.getAllPointsToInitialPosition(hit.playerIndex, hit.prevPos)
            back.add(hit.nextPos)
            animateAlong(pieceViews[hit.playerIndex][hit.pieceIndex], back,
                before.getReturnToHomePositionDuration(back.size), (duration * 1000).toLong())
        }
    }

    private fun showWinners(winnerIndexes: List<Int>) {
        for (playerIndex in winnerIndexes) {
            winners[initialGame.getColor(playerIndex)].text = getString(R.string.winner)
        }
        for (seat in 0..3) {
            arrows[seat].visibility = View.INVISIBLE
        }
    }

    /**
     * The seat's dice was tapped: the player to move, if this device plays it, throws.
     */
    private fun throwTouched(seat: Int) {
        val game = initialGame
        val playerIndex = game.order[seat]
        if (game.isOver() || game.diceValue != 0 || game.sendingMoveInFuture != null) return
        if (playerIndex != game.currentTurn || !isPlayedHere(playerIndex)) return
        val move = Move(MoveType.Throw, playerIndex, game.getNextDiceValue())
        if (playerIndex == game.getMyIndex() && canUndo()) {
            holdThrow(move)
        } else {
            game.handleMove(move)
            if (game.isOnline) {
                game.sendMoveToServer(move, false)
            }
        }
    }

    /**
     * A piece was tapped: the player to move, if this device plays it, moves it. A tap on a piece
     * that cannot move moves a playable piece of the player to move on the same square.
     */
    private fun pieceTouched(playerIndex: Int, pieceIndex: Int) {
        val game = initialGame
        if (game.isOver() || game.diceValue == 0 || !isPlayedHere(game.currentTurn)) return
        var index = pieceIndex
        if (playerIndex != game.currentTurn || !game.canMovePiece(playerIndex, pieceIndex, game.diceValue)) {
            val pos = game.piecePos[playerIndex][pieceIndex]
            index = game.getAllPlayablePieces(game.currentTurn).firstOrNull { game.piecePos[game.currentTurn][it] == pos } ?: return
        }
        val move = Move(MoveType.PieceMove, game.currentTurn, index)
        game.handleMove(move)
        if (game.isOnline) {
            game.sendMoveToServer(move, false)
        }
    }

    private fun getMyUndoUsed(): Int {
        return initialGame.undoUsed[UserUtils.getSession().user_id] ?: 0
    }

    /**
     * Undo is offered where the server's config and the game allow it, the user has not switched
     * it off, fewer than getMaxUndo undos were used in this game, and the user has the gems for
     * the next one and is connected, so that the server can take them.
     */
    private fun canUndo(): Boolean {
        val used = getMyUndoUsed()
        return UserUtils.haveUndo() && initialGame.isUndoEnabled && !UserUtils.undoOff && used < UserUtils.getMaxUndo()
                && HAActivityTracker.sharedInstance.isConnected && UserUtils.getSession().gems >= UserUtils.getUndoCost(used)
    }

    /**
     * The dice shows the throw, but the game gets it (Game.sendingMoveInFuture) only when the undo
     * countdown runs out, unless the user takes it back first.
     */
    private fun holdThrow(move: Move) {
        val game = initialGame
        game.sendingMoveInFuture = move
        val seat = game.getColor(move.playerIndex)
        lastThrows[seat] = move.value
        dices[seat].setImageResource(diceImages[move.value])
        binding.costText.text = "${UserUtils.getUndoCost(getMyUndoUsed())}"
        binding.undo.visibility = View.VISIBLE
        binding.costLayout.visibility = View.VISIBLE
        val countdown = ValueAnimator.ofFloat(100f, 0f)
        countdown.duration = UNDO_MILLIS
        countdown.interpolator = LinearInterpolator()
        countdown.addUpdateListener { a -> binding.undoCircleImage.value = a.animatedValue as Float }
        countdown.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (undoCountdown === animation) {
                    commitHeldThrow()
                }
            }
        })
        undoCountdown = countdown
        countdown.start()
    }

    private fun hideUndo() {
        val countdown = undoCountdown
        undoCountdown = null
        countdown?.cancel()
        binding.undo.visibility = View.INVISIBLE
        binding.costLayout.visibility = View.INVISIBLE
    }

    // The undo time is over: the held throw is played, and shown without animating again.
    private fun commitHeldThrow() {
        val game = initialGame
        val move = game.sendingMoveInFuture ?: return
        game.sendingMoveInFuture = null
        hideUndo()
        game.handleMove(move, undoExpired = true)
        if (game.isOnline) {
            game.sendMoveToServer(move, false)
        }
    }

    /**
     * The user takes back the held throw and throws again. The undo is counted in the game, and
     * one that costs gems is told to the server, which takes them.
     */
    private fun undoTouched() {
        val game = initialGame
        if (game.sendingMoveInFuture == null) return
        game.sendingMoveInFuture = null
        hideUndo()
        val used = getMyUndoUsed()
        val cost = UserUtils.getUndoCost(used)
        game.undoUsed[UserUtils.getSession().user_id] = used + 1
        if (cost > 0) {
            game.sendUndoUsed()
        }
        if (!game.isOnline) {
            HAActivityTracker.sharedInstance.saveOfflineGame(true)
        }
        lastThrows[game.getColor(game.currentTurn)] = 0
        handleThrowWithoutAnimation()
    }

    private fun showEmojiPicker() {
        val list = RecyclerView(this)
        list.layoutManager = GridLayoutManager(this, 3)
        val dialog = AlertDialog.Builder(this).setView(list).create()
        list.adapter = EmojiAdapter(getAllEmojies(), this, dialog)
        dialog.show()
    }

    /**
     * A dialog to type a chat message; it goes to the others and shows at this player's seat.
     */
    private fun showChatDialog() {
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.chat)
            .setView(input)
            .setPositiveButton(R.string.send) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    initialGame.sendChatToServer(text)
                    handleChat(text, initialGame.getMyIndex())
                }
            }
            .setNegativeButton(R.string.Cancel) { _, _ -> }
            .show()
    }

    private fun autoTouched(seat: Int) {
        val game = initialGame
        val playerIndex = game.order[seat]
        if (!game.isOnline || playerIndex != game.getMyIndex()) return
        game.missedTurn[UserUtils.getSession().user_id] = false
        game.sendDisableAuto()
        setAutoNode()
    }

    /** A tap on an online player's picture opens their profile. */
    private fun profileTouched(seat: Int) {
        val game = initialGame
        val playerIndex = game.order[seat]
        if (!game.isOnline || playerIndex >= game.user_ids.size) return
        val user_id = game.user_ids[playerIndex]
        if (user_id != UserUtils.getSession().user_id && HAActivityTracker.sharedInstance.userInfos[user_id] == null) return
        val dialog = ProfileDialogFragment()
        dialog.user_id = user_id
        dialog.show(supportFragmentManager, "profileDialog")
    }

    /** Asks the other player of a finished one-to-one game for another game. */
    private fun rematchTouched() {
        val game = initialGame
        val other = game.user_ids.firstOrNull { it != UserUtils.getSession().user_id } ?: return
        val event = hashMapOf<String, Any>(
            "session_id" to UserUtils.getSession().session_id,
            "to" to other,
            "game_id" to game.game_id,
            "onlineGameType" to game.onlineGameType!!.rawValue,
            "quickMaster" to game.quickMaster.rawValue
        )
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.RematchRequested, event)
        binding.rematchButton.isEnabled = false
    }

    // shows a chat bubble (text, or an image) at the seat for a few seconds
    private fun showBubble(seat: Int, text: String, image: Int) {
        val chat = chats[seat]
        chat.text = text
        chat.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)
        handler.removeCallbacksAndMessages(chat)
        handler.postAtTime({
            chat.text = ""
            chat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }, chat, SystemClock.uptimeMillis() + BUBBLE_MILLIS)
    }

    /**
     * The game screen shows the connection only for an online game.
     */
    fun setStatusTitleView() {
        if (initialGame.isOnline && !HAActivityTracker.sharedInstance.isConnected) {
            binding.onlineStatusTextView.text = getString(R.string.offline)
            binding.onlineStatusTextView.setTextColor(Color.RED)
            binding.onlineStatusTextView.visibility = View.VISIBLE
            binding.connectingProgressBar.visibility = View.VISIBLE
        } else {
            binding.onlineStatusTextView.text = ""
            binding.onlineStatusTextView.visibility = View.INVISIBLE
            binding.connectingProgressBar.visibility = View.INVISIBLE
        }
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
        endAnimations()
        hideUndo()
        showWinners(winners)
        val game = initialGame
        // a rematch is offered after a one-to-one game, unless the other one has already left
        if (game.onlineGameType == OnlineGameType.OneVSOne) {
            binding.rematchButton.visibility = View.VISIBLE
            binding.rematchButton.isEnabled = game.disconnectedFromPostGame.isEmpty() && game.abandonedUsers.isEmpty()
        }
        val reward = coinRewards?.get(UserUtils.getSession().user_id) ?: 0
        val message = if (reward > 0) getString(R.string.you_won_coins, reward) else ""
        if (reason.isNotEmpty() || message.isNotEmpty()) {
            AlertDialog.Builder(this).setTitle(reason).setMessage(message).setPositiveButton(R.string.OK) { _, _ -> }.show()
        }
    }

    /**
     * A missed turn, or auto play switched off: show whether this device's player is on auto.
     */
    fun setAutoNode() {
        val game = initialGame
        for (seat in 0..3) {
            val playerIndex = game.order[seat]
            val auto = game.isOnline && playerIndex < game.user_ids.size && game.missedTurn[game.user_ids[playerIndex]] == true
            letters[seat].visibility = if (auto) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * user_id left the finished game's screen, so no rematch with them.
     */
    fun handleDisconnectFromPostGame(user_id: String) {
        binding.rematchButton.isEnabled = false
    }

    fun userAbandonTheGame(user_id: String) {
        setPlayers()
    }

    /**
     * This device's player left the game.
     */
    fun IAbandonMyGame() {
        finish()
    }

    fun handleEmoji(emoji: Emojis, playerIndex: Int) {
        val seat = initialGame.getColor(playerIndex)
        if (isEmojiImage(emoji.rawValue)) {
            val image = resources.getIdentifier("emoji${emoji.rawValue}", "drawable", packageName)
            showBubble(seat, "", image)
        } else {
            showBubble(seat, getTranslationForEmoji(emoji), 0)
        }
        if (isEmojiSound(emoji) && haveSound()) {
            playSound(this, getSoundFileFromEmoji(emoji))
        }
    }

    fun handleChat(message: String, playerIndex: Int) {
        showBubble(initialGame.getColor(playerIndex), message, 0)
    }

    fun userOnlineStatusDidChanged(user_id: String) {
        setPlayers()
    }

    /**
     * user_id's profile (nickname, picture, country, coins) changed in game.
     */
    fun userInfoChanges(game: Game, user_id: String) {
        setPlayers()
    }

    /**
     * Detaches this screen from its game, so the game no longer calls it back. A newer screen of
     * the same game keeps its place.
     */
    fun cleanUpScene() {
        if (::initialGame.isInitialized && initialGame.gameScene === this) {
            initialGame.gameScene = null
        }
    }

    /**
     * Leaving the screen keeps the game (FirstActivity's Resume reopens it). A throw still held
     * for undo is played then, after the screen has let go of the game, so no bot plays while the
     * game is not shown.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        handler.removeCallbacksAndMessages(null)
        endAnimations()
        cleanUpScene()
        val move = initialGame.sendingMoveInFuture
        hideUndo()
        if (move != null && HAActivityTracker.sharedInstance.games.contains(initialGame)) {
            initialGame.sendingMoveInFuture = null
            initialGame.handleMove(move, undoExpired = true)
            if (initialGame.isOnline) {
                initialGame.sendMoveToServer(move, false)
            }
        }
        super.onDestroy()
    }

    companion object {
        // how long a throw can be taken back, and how long a chat bubble stays
        const val UNDO_MILLIS = 3000L
        const val BUBBLE_MILLIS = 3000L
    }
}
