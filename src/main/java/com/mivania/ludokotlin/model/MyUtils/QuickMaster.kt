package com.mivania.ludokotlin.model.MyUtils

/**
 * The game rule: master is the classic game, where every piece must reach the final position;
 * quick ends with the first piece that does. The raw values are what the server and the saved
 * games carry, and the keys of each game type in the config's "fee".
 */
enum class QuickMaster(val rawValue : String) {
    master("master"),
    quick("quick");

    companion object {
        /**
         * Any other string returns null.
         */
        fun fromRaw(rawValue: String): QuickMaster? {
            for (obj in values()) {
                if (obj.rawValue == rawValue) {
                    return obj
                }
            }

            return null
        }
    }
}
