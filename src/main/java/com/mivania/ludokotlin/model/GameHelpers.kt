package com.mivania.ludokotlin.model

import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import java.util.UUID

/**
 * How many users a party of this type holds: a four-player game is searched alone (nobody can be
 * invited to it), one vs one takes the challenged friend, team up the teammate, and a private
 * table all four players.
 */
fun getMaxPlayersForPartyType(type: OnlineGameType): Int {
    return when (type) {
        OnlineGameType.FourPlayer -> 1
        OnlineGameType.OneVSOne -> 2
        OnlineGameType.TeamUp -> 2
        OnlineGameType.PrivatePartyNormal -> 4
        OnlineGameType.PrivatePartyTeamUp -> 4
    }
}

/**
 * The index of the smallest value, the first one on a tie. The array must not be empty.
 */
fun getMinIndexInArray(array: Array<Int>): Int {
    var minIndex = 0
    for (i in array.indices) {
        if (array[i] < array[minIndex]) {
            minIndex = i
        }
    }
    return minIndex
}

/**
 * The bot's move for the game cg (a copy, see Game.getBestMove): a throw when no dice is thrown,
 * otherwise the piece that Game.simpleAlgo prefers.
 */
fun getBestMoveDiceOrAdvanceMove(cg: Game): Move {
    return cg.simpleAlgo()
}

// a new id for an event whose reply is awaited (HAActivityTracker.sendEventWithCompletion)
fun getRandomEventID(): String {
    return UUID.randomUUID().toString()
}
