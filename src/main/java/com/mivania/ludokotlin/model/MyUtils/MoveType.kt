package com.mivania.ludokotlin.model.MyUtils

/**
 * A move is either a throw of the dice (its value is the dice value) or a piece move (its value
 * is the piece index).
 */
enum class MoveType(val rawValue : String) {
    Throw("Throw"),
    PieceMove("PieceMove");

    companion object {
        /**
         * Any other string returns null.
         */
        fun fromRaw(rawValue: String): MoveType? {
            for (obj in values()) {
                if (obj.rawValue == rawValue) {
                    return obj
                }
            }

            return null
        }
    }
}
