package com.mivania.ludokotlin.model

import android.graphics.PointF
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster

/**
 * The art and title of each game type, as the home slider shows them, the names the game screen's
 * info table shows, and where each board position sits on the board.
 */
object GameUIUtils {

    fun getLocalizedNameFromGameType(type: OnlineGameType): Int {
        return when (type) {
            OnlineGameType.FourPlayer -> R.string._4_players
            OnlineGameType.OneVSOne -> R.string.one_vs_one
            OnlineGameType.TeamUp -> R.string.team_up
            OnlineGameType.PrivatePartyNormal -> R.string.normal_private_table
            OnlineGameType.PrivatePartyTeamUp -> R.string.team_up_private_table
        }
    }

    fun getImageNameFromGameType(type: OnlineGameType): Int {
        return when (type) {
            OnlineGameType.FourPlayer -> R.drawable.slide_four_players
            OnlineGameType.OneVSOne -> R.drawable.slide_one_vs_one
            OnlineGameType.TeamUp -> R.drawable.slide_team_up
            OnlineGameType.PrivatePartyNormal -> R.drawable.slide_private_table
            OnlineGameType.PrivatePartyTeamUp -> R.drawable.slide_team_up_private_table
        }
    }

    fun getImageNameForOfflineGame(): Int {
        return R.drawable.slide_offline
    }

    fun getLocalizedNameForOfflineGame(isLocal: Boolean): Int {
        return if (isLocal) R.string.offline_local_game else R.string.offline_bots_game
    }

    fun getLocalizedNameForRule(quickMaster: QuickMaster): Int {
        return when (quickMaster) {
            QuickMaster.master -> R.string.classic
            QuickMaster.quick -> R.string.quick
        }
    }

    // Red's part of the board in squares (column, row), on a board of 15 by 15 squares with red's
    // home at the top left: its 13 squares of the ring from its init position on, its column with
    // its final position last, and its four home slots. The other colours' parts are red's turned
    // a quarter clockwise per colour (Board.kt).
    private val redRing = arrayOf(1f to 6f, 2f to 6f, 3f to 6f, 4f to 6f, 5f to 6f, 6f to 5f, 6f to 4f,
        6f to 3f, 6f to 2f, 6f to 1f, 6f to 0f, 7f to 0f, 8f to 0f)
    private val redColumn = arrayOf(1f to 7f, 2f to 7f, 3f to 7f, 4f to 7f, 5f to 7f)
    private val redHome = arrayOf(1.5f to 1.5f, 3.5f to 1.5f, 1.5f to 3.5f, 3.5f to 3.5f)

    /**
     * The centre of the square of a board position (0..87, see Board.kt), as fractions of the
     * board's side from its left and top. The board is turned so that the seats sit as the game
     * screen shows them: red's home at the bottom left, then green, yellow and blue clockwise.
     */
    fun getPointOnBoard(pos: Int): PointF {
        val (color, square) = when {
            pos < 52 -> Pair(pos / 13, redRing[pos % 13])
            pos < 72 -> Pair((pos - 52) / 5, redColumn[(pos - 52) % 5])
            else -> Pair((pos - 72) / 4, redHome[(pos - 72) % 4])
        }
        var x = square.first
        var y = square.second
        // a quarter clockwise per colour: (x, y) to (14 - y, x)
        for (i in 0..<color) {
            val t = x
            x = 14 - y
            y = t
        }
        // then the whole board a quarter back, which brings red's home to the bottom left
        val t = x
        x = y
        y = 14 - t
        return PointF((x + 0.5f) / 15, (y + 0.5f) / 15)
    }
}
