/*
 * Checks that EventNames.fromRaw and Emojis.fromRaw return a case only for its exact raw string,
 * with case and spacing kept, and null for anything else.
 */
package com.mivania.ludokotlin.model.MyUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RawValuesTest {
    @Test
    fun eventNamesMatchTheirExactRawValues() {
        assertEquals(EventNames.Register, EventNames.fromRaw("register"))
        assertEquals(EventNames.NewGame, EventNames.fromRaw("new game"))
        assertEquals(EventNames.UpdateOtherThings, EventNames.fromRaw("UpdateOtherThings"))
        assertNull(EventNames.fromRaw("Register"))
        assertNull(EventNames.fromRaw("new_game"))
    }

    @Test
    fun emojisMatchTheirExactRawValues() {
        assertEquals(Emojis.CrashBurn, Emojis.fromRaw("Crash & burn"))
        assertEquals(Emojis.e13, Emojis.fromRaw("13"))
        assertNull(Emojis.fromRaw("Wow"))
        // "13" maps to e13 but "3" gives null, so a partial match is not enough.
        assertNull(Emojis.fromRaw("3"))
    }
}
