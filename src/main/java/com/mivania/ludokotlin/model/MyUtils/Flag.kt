package com.mivania.ludokotlin.model.MyUtils

/**
 * The flag emoji of a two-letter country code: each letter becomes its regional indicator symbol,
 * e.g. "DE" gives 🇩🇪. Lower case letters work too.
 */
fun flag(code: String): String {
    val result = StringBuilder()
    for (letter in code.uppercase()) {
        result.appendCodePoint(0x1F1E6 + (letter - 'A'))
    }
    return result.toString()
}

// the same, as code.flag()
@JvmName("flagOfCode")
fun String.flag(): String {
    return flag(this)
}
