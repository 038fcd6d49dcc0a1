package com.mivania.ludokotlin.model

// The board, as Game reads it. Positions 0..87; colour c is 0 red, 1 green, 2 yellow, 3 blue, and a
// player's colour is its seat in the game's order.
//
//   0..51   the ring shared by all colours, numbered in the direction of play (51 is followed by 0).
//           Colour c enters it at its init position 13c and walks round it to 13c + 50 (mod 52),
//           the square two before its init position, from where it turns into its home column.
//   52..71  the home columns, five positions for each colour: 52+5c..55+5c are the column's
//           squares and 56+5c is its final position, where the piece has arrived.
//   72..87  the home slots, four for each colour: 72+4c..75+4c. A piece leaves them only onto its
//           init position (Game.getNextPos).
//
// So a piece walks 55 steps from its init position to its final one: 50 on the ring, then 4 up
// its column and 1 to the final position. Safe squares, where no piece is hit: every init
// position (13c), the star squares eight after them (13c + 8), and every position from 52 on.

fun getInitPos(color: Int): Int {
    return 13 * color
}

fun getFinalPos(color: Int): Int {
    return 56 + 5 * color
}

fun getHomePoses(color: Int): Array<Int> {
    return arrayOf(72 + 4 * color, 73 + 4 * color, 74 + 4 * color, 75 + 4 * color)
}

fun isSafePos(pos: Int): Boolean {
    return pos >= 52 || pos % 13 == 0 || pos % 13 == 8
}

// the last square of the ring for this colour, before its home column
private fun getLastRingPos(color: Int): Int {
    return (getInitPos(color) + 50) % 52
}

/**
 * For every position, the next one on this colour's path: from its home slots onto its init
 * position (Game.getDistanceToDestination walks it from a piece still at home), round the ring,
 * into its column and up to its final position. -1 where there is none: after the final position,
 * in the other colours' home slots and columns.
 */
fun makeNextGraph(color: Int): Array<Int> {
    val next = Array(88) { -1 }
    for (pos in getHomePoses(color)) {
        next[pos] = getInitPos(color)
    }
    for (pos in 0..51) {
        next[pos] = (pos + 1) % 52
    }
    next[getLastRingPos(color)] = 52 + 5 * color
    for (pos in 52 + 5 * color..<getFinalPos(color)) {
        next[pos] = pos + 1
    }
    return next
}

/**
 * The reverse of makeNextGraph: for every position on this colour's path, the one before it, so
 * that walking back from any of them ends at the init position. -1 at the init position and where
 * there is none.
 */
fun makePrevGraph(color: Int): Array<Int> {
    val prev = Array(88) { -1 }
    for (pos in 0..51) {
        prev[pos] = (pos + 51) % 52
    }
    prev[getInitPos(color)] = -1
    prev[52 + 5 * color] = getLastRingPos(color)
    for (pos in 53 + 5 * color..getFinalPos(color)) {
        prev[pos] = pos - 1
    }
    return prev
}

/**
 * Every piece of each of the numPlayers players in the home slots of its colour, piece i in slot
 * i. The colour of player i is its seat, order.indexOf(i).
 */
fun genPiecePos(order: List<Int>, numPlayers: Int): MutableList<MutableList<Int>> {
    val piecePos = mutableListOf<MutableList<Int>>()
    for (playerIndex in 0..<numPlayers) {
        piecePos.add(getHomePoses(order.indexOf(playerIndex)).toMutableList())
    }
    return piecePos
}

/**
 * The seats 0..3 round the board, holding player indexes; an entry not below user_ids.size is an
 * empty seat. Two players sit opposite each other (seats 0 and 2), three take seats 0..2, and with
 * two teams the members of each team sit opposite each other, the first team on seats 0 and 2.
 */
fun getAGoodOrder(user_ids: Array<String>, teams: List<List<String>>): MutableList<Int> {
    if (teams.size == 2) {
        return mutableListOf(
            user_ids.indexOf(teams[0][0]),
            user_ids.indexOf(teams[1][0]),
            user_ids.indexOf(teams[0][1]),
            user_ids.indexOf(teams[1][1])
        )
    }
    if (user_ids.size == 2) {
        return mutableListOf(0, 3, 1, 2)
    }
    return mutableListOf(0, 1, 2, 3)
}
