package com.mivania.ludokotlin.model.MyUtils

/**
 * Fixed emojis are the ones in Emojis, sent by their raw value.
 */
enum class EmojiType(val rawValue : String) {
    Fixed("Fixed");

    companion object {
        /**
         * Any other string returns null.
         */
        fun fromRaw(rawValue: String): EmojiType? {
            for (obj in values()) {
                if (obj.rawValue == rawValue) {
                    return obj
                }
            }

            return null
        }
    }
}
