/*
 * Lists chat emojis in three groups: sound, text and image. Each emoji is keyed by the raw string
 * that fromRaw matches, and the image emojis carry bare numerals, which isEmojiImage recognises.
 */
package com.mivania.ludokotlin.model.MyUtils

enum class Emojis(val rawValue : String) {
  // sounds
  Wow("wow"),
  CrashBurn("Crash & burn"),
  BadumTishh("Ba-dum tishh"),
  CryBaby("Cry baby"),
  DrumRoll("Drum roll"),
  HeadShake("headshake"),
  Kiss("kiss"),
  Oww("oww"),
  // text emojis
  Welcome("Welcome"),
  FasterPlease("Faster please"),
  Killer("Killer!"),
  Hehehe("Hehehe"),
  Mercy("Mercy"),
  Please("Please"),
  YouAreGood("You are good"),
  WellPlayed("Well played"),
  GoodGame("Good game"),
  Hi("Hi"),
  Bye("Bye"),
  Thanks("Thanks"),
  Yes("Yes!"),
  Lucky("Lucky"),
  NiceMove("Nice move"),
  Unlucky("Unlucky"),
  SixPlease("Six please"),
  DontKill("Don't kill"),
  KillHim("Kill him!"),
  Oops("Oops"),
  No("No!"),
  GoodLuck("Good luck"),
  HaveFun("Have fun"),
  NeverGiveUp("Never give up"),
  Laugh("Laugh"),
  Wan_bu_liao_la("Wan bu liao la"),
  // Image emojis
  e24("24"),
  e25("25"),
  e17("17"),
  e18("18"),
  e23("23"),
  e20("20"),
  e6("6"),
  e8("8"),
  e2("2"),
  e4("4"),
  e0("0"),
  e26("26"),
  e1("1"),
  e22("22"),
  e21("21"),
  e13("13");

  companion object {
    /**
     * Scans values() with a case-sensitive comparison, so an unknown string such as "wow!" yields
     * null and callers must handle a missing emoji.
     */
    fun fromRaw(rawValue: String): Emojis? {
      for (obj in values()) {
        if (obj.rawValue == rawValue) {
          return obj
        }
      }

      return null
    }
  }
}
