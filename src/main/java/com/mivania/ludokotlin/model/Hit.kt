package com.mivania.ludokotlin.model

/**
 * A piece sent home by a move: the piece pieceIndex of the player at playerIndex leaves prevPos,
 * the square where it was hit, for nextPos, a free home slot of its colour.
 */
class Hit(val playerIndex: Int, val pieceIndex: Int, val prevPos: Int, val nextPos: Int)
