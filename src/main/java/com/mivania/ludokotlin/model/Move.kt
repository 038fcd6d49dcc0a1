package com.mivania.ludokotlin.model

import com.mivania.ludokotlin.model.MyUtils.MoveType

/**
 * One action of the player at playerIndex: a Throw, whose value is the dice value, or a
 * PieceMove, whose value is the index of the piece moved.
 */
class Move(val moveType: MoveType, val playerIndex: Int, val value: Int) {

    /**
     * The move as the server carries it ("move" in the Move event). The player is not in it: the
     * server knows the sender, and Game.eventCame credits the move to the current turn.
     */
    fun MoveDict(): HashMap<String, Any> {
        val dict = HashMap<String, Any>()
        dict["moveType"] = moveType.rawValue
        dict["value"] = value
        return dict
    }
}
