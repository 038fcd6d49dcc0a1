/*
 * Turns JSON text into plain Kotlin values and back. parse runs a Reader whose pos moves through
 * exactly one value and then must find only whitespace left. stringify walks the value recursively
 * through write and writeString.
 */
package stubs.server

/**
 * A small JSON reader and writer for the stand-in game server, so that it needs nothing from
 * Android (org.json lives in android-all) and runs the same inside and outside Robolectric.
 *
 * Reading gives LinkedHashMap<String, Any?>, ArrayList<Any?>, String, Boolean, null and numbers:
 * an integer that fits in an Int is an Int, a larger one a Long, anything with a fraction or an
 * exponent a Double. Writing takes the same kinds of values (any Map, Iterable, Array, Number,
 * Boolean, CharSequence, Enum or null).
 */
object Json {

    fun parse(text: String): Any? {
        val reader = Reader(text)
        reader.skipSpace()
        val value = reader.readValue()
        reader.skipSpace()
        if (!reader.atEnd()) throw IllegalArgumentException("trailing characters at ${reader.pos}")
        return value
    }

    /** Parses a JSON object; throws if the text is not one. */
    @Suppress("UNCHECKED_CAST")
    fun parseObject(text: String): MutableMap<String, Any?> =
        parse(text) as? MutableMap<String, Any?> ?: throw IllegalArgumentException("not a JSON object")

    fun stringify(value: Any?): String {
        val sb = StringBuilder()
        write(sb, value)
        return sb.toString()
    }

    private fun write(sb: StringBuilder, value: Any?) {
        when (value) {
            null -> sb.append("null")
            is Boolean -> sb.append(value)
            is Int, is Long, is Short, is Byte -> sb.append(value.toString())
            is Double -> if (value.isFinite()) sb.append(value.toString()) else sb.append("null")
            is Float -> if (value.isFinite()) sb.append(value.toString()) else sb.append("null")
            is Number -> sb.append(value.toString())
            is CharSequence -> writeString(sb, value.toString())
            is Enum<*> -> writeString(sb, value.name)
            is Map<*, *> -> {
                sb.append('{')
                var first = true
                for ((k, v) in value) {
                    if (!first) sb.append(',')
                    first = false
                    writeString(sb, k.toString())
                    sb.append(':')
                    write(sb, v)
                }
                sb.append('}')
            }
            is Iterable<*> -> {
                sb.append('[')
                var first = true
                for (v in value) {
                    if (!first) sb.append(',')
                    first = false
                    write(sb, v)
                }
                sb.append(']')
            }
            is Array<*> -> write(sb, value.asList())
            is IntArray -> write(sb, value.asList())
            else -> writeString(sb, value.toString())
        }
    }

    private fun writeString(sb: StringBuilder, s: String) {
        sb.append('"')
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        sb.append('"')
    }

    private class Reader(val s: String) {
        var pos = 0

        fun atEnd() = pos >= s.length

        fun skipSpace() {
            while (pos < s.length && s[pos].isWhitespace()) pos++
        }

        fun fail(what: String): Nothing = throw IllegalArgumentException("JSON: $what at $pos")

        fun readValue(): Any? {
            if (atEnd()) fail("unexpected end")
            return when (val c = s[pos]) {
                '{' -> readObject()
                '[' -> readArray()
                '"' -> readString()
                't' -> literal("true", true)
                'f' -> literal("false", false)
                'n' -> literal("null", null)
                else -> if (c == '-' || c.isDigit()) readNumber() else fail("unexpected '$c'")
            }
        }

        fun literal(word: String, value: Any?): Any? {
            if (!s.startsWith(word, pos)) fail("bad literal")
            pos += word.length
            return value
        }

        fun readObject(): MutableMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            pos++ // {
            skipSpace()
            if (pos < s.length && s[pos] == '}') { pos++; return map }
            while (true) {
                skipSpace()
                if (atEnd() || s[pos] != '"') fail("expected a key")
                val key = readString()
                skipSpace()
                if (atEnd() || s[pos] != ':') fail("expected ':'")
                pos++
                skipSpace()
                map[key] = readValue()
                skipSpace()
                if (atEnd()) fail("unterminated object")
                when (s[pos]) {
                    ',' -> pos++
                    '}' -> { pos++; return map }
                    else -> fail("expected ',' or '}'")
                }
            }
        }

        fun readArray(): MutableList<Any?> {
            val list = ArrayList<Any?>()
            pos++ // [
            skipSpace()
            if (pos < s.length && s[pos] == ']') { pos++; return list }
            while (true) {
                skipSpace()
                list.add(readValue())
                skipSpace()
                if (atEnd()) fail("unterminated array")
                when (s[pos]) {
                    ',' -> pos++
                    ']' -> { pos++; return list }
                    else -> fail("expected ',' or ']'")
                }
            }
        }

        fun readString(): String {
            pos++ // opening quote
            val sb = StringBuilder()
            while (true) {
                if (atEnd()) fail("unterminated string")
                val c = s[pos++]
                when (c) {
                    '"' -> return sb.toString()
                    '\\' -> {
                        if (atEnd()) fail("bad escape")
                        when (val e = s[pos++]) {
                            '"' -> sb.append('"')
                            '\\' -> sb.append('\\')
                            '/' -> sb.append('/')
                            'b' -> sb.append('\b')
                            'f' -> sb.append('\u000C')
                            'n' -> sb.append('\n')
                            'r' -> sb.append('\r')
                            't' -> sb.append('\t')
                            'u' -> {
                                if (pos + 4 > s.length) fail("bad unicode escape")
                                sb.append(s.substring(pos, pos + 4).toInt(16).toChar())
                                pos += 4
                            }
                            else -> fail("bad escape '$e'")
                        }
                    }
                    else -> sb.append(c)
                }
            }
        }

        fun readNumber(): Any {
            val start = pos
            if (s[pos] == '-') pos++
            var fraction = false
            while (pos < s.length) {
                val c = s[pos]
                if (c.isDigit()) {
                    pos++
                } else if (c == '.' || c == 'e' || c == 'E' || ((c == '+' || c == '-') && fraction)) {
                    fraction = true
                    pos++
                } else {
                    break
                }
            }
            // This reads numbers more loosely than strict JSON does. Leading zeros pass ("007"
            // gives 7), a bare trailing point passes ("1." gives 1.0), and an integer too large
            // for a Long comes back as a Double rather than failing.
            val text = s.substring(start, pos)
            if (fraction) return text.toDoubleOrNull() ?: fail("bad number '$text'")
            val asLong = text.toLongOrNull() ?: return text.toDoubleOrNull() ?: fail("bad number '$text'")
            return if (asLong in Int.MIN_VALUE..Int.MAX_VALUE) asLong.toInt() else asLong
        }
    }
}
