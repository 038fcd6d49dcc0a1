/*
 * Holds app-wide helpers: asset paths for stock profile pictures, a deep copy for integer grids,
 * resource URIs, a stored sound toggle, density conversions and the emoji tables used by chat. The
 * emoji helpers work together: isEmojiSound picks the eight sound emojis, getSoundFileFromEmoji
 * maps those same eight to raw audio by position, and getTranslationForEmoji maps sound and text
 * emojis to localised strings.
 */
package com.mivania.ludokotlin.model.MyUtils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.mivania.ludokotlin.R
import unnamed.SoundManager

// assertions are disabled: this check does nothing
fun myAssert(value: Boolean, message: String = "") {
}

/////////////////////////
////  Profile Picture
/////////////////////////
fun getFileList() : MutableList<String> {
  // The range is inclusive, giving 25 names from av40.png to av64.png.
  val result = mutableListOf<String>()
  for (index in 40..64) {
    result += "av$index.png"
  }
  return result
}

// these are the paths for the basic list
fun getProfilePicturesUrlList(): MutableList<String> {
  // Each name gets a relative path prefix, so av40.png becomes /profile_pictures/base/av40.png.
  val fileList = getFileList()
  val result = mutableListOf<String>()
  for (fileName in fileList) {
    val url = "/profile_pictures/base/" + fileName
    result.add(url)
  }
  return result
}

/**
 * Copies each row into a new list, so changing the copy's rows or cells leaves the source
 * untouched, since the Int elements are plain values. An empty input gives an empty list.
 */
fun copy2DList(ar: MutableList<MutableList<Int>>): MutableList<MutableList<Int>> {
  val result: MutableList<MutableList<Int>> = mutableListOf()
  for (row in ar) {
    // copy one row
    val rowCopy = mutableListOf<Int>()
    for (element in row) {
      rowCopy += element
    }

    // add row to result
    result += rowCopy
  }

  return result
}

fun resourceToUri(context: Context, resID: Int): Uri {
  return Uri.parse(
    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
        context.resources.getResourcePackageName(resID) + '/' +
        context.resources.getResourceTypeName(resID) + '/' +
        context.resources.getResourceEntryName(resID)
  )
}

/////////////
//// sound
////////////
fun haveSound(): Boolean {
  val defaults = UserUtils.defaults
  // Sound counts as on until setSound stores a value.
  return defaults.getBoolean("haveSound", true)
}

fun setSound(value: Boolean) {
  val defaults = UserUtils.defaults
  val editor = defaults.edit()
  editor.putBoolean("haveSound", value)
  // commit writes to storage synchronously before returning, and its success flag is ignored.
  editor.commit()
}

fun playSound(context: Context, file: Int, completionHandler: (() -> Unit)? = null) {
  SoundManager.playSound(context, file, completionHandler)
}

/////////////
//// Utilities
////////////
fun dip2px(context: Context, dp: Float): Int {
  val scale = context.resources.displayMetrics.density
  // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
  // plus 0.5 is 26.75, which gives 26.
  return (dp * scale + 0.5f).toInt()
}

fun px2dip(context: Context, px: Float): Int {
  val scale = context.resources.displayMetrics.density
  return (px / scale + 0.5f).toInt()
}

/////////////
//// Emojies
////////////
fun isEmojiImage(value: String) : Boolean {
  // Only exact decimal text from 0 to 99 matches, so "7" is an image but "07" and "100" are not.
  for (index in 0..99) {
    if (value == index.toString()) {
      return true
    }
  }

  return false
}

// is this value an emoji with sound?
fun isEmojiSound(emoji: Emojis): Boolean {
  val listSound = listOf(
    Emojis.Wow,
    Emojis.CrashBurn,
    Emojis.BadumTishh,
    Emojis.CryBaby,
    Emojis.DrumRoll,
    Emojis.HeadShake,
    Emojis.Kiss,
    Emojis.Oww,
  )

  return emoji in listSound
}

// get the corresponding sound for the desired emoji
fun getSoundFileFromEmoji(emoji: Emojis): Int {
  val emojis = arrayOf(
    Emojis.Wow,
    Emojis.CrashBurn,
    Emojis.BadumTishh,
    Emojis.CryBaby,
    Emojis.DrumRoll,
    Emojis.HeadShake,
    Emojis.Kiss,
    Emojis.Oww,
  )
  // The two arrays are matched by position, so an entry added to one needs its partner at the same
  // index in the other.
  val resources = arrayOf(
    R.raw.wow,
    R.raw.crash_burn,
    R.raw.ba_dum_tishh,
    R.raw.cry_baby,
    R.raw.drum_roll,
    R.raw.headshake,
    R.raw.kiss,
    R.raw.oww,
  )
  // Only emojis for which isEmojiSound is true have a sound entry.
  myAssert(emoji in emojis)
  return resources[emojis.indexOf(emoji)]
}

// get the translation for each emoji
fun getTranslationForEmoji(emoji: Emojis): String {
  val resId = when (emoji) {
    Emojis.Wow -> R.string.Wow
    Emojis.CrashBurn -> R.string.crash_and_burn
    Emojis.BadumTishh -> R.string.ba_dum_tishh
    Emojis.CryBaby -> R.string.cry_baby
    Emojis.DrumRoll -> R.string.drum_roll
    Emojis.HeadShake -> R.string.Headshake
    Emojis.Kiss -> R.string.Kiss
    Emojis.Oww -> R.string.Oww
    Emojis.Welcome -> R.string.Welcome
    Emojis.FasterPlease -> R.string.faster_please
    Emojis.Killer -> R.string.killer
    Emojis.Hehehe -> R.string.Hehehe
    Emojis.Mercy -> R.string.Mercy
    Emojis.Please -> R.string.Please
    Emojis.YouAreGood -> R.string.you_are_good
    Emojis.WellPlayed -> R.string.well_played
    Emojis.GoodGame -> R.string.good_game
    Emojis.Hi -> R.string.Hi
    Emojis.Bye -> R.string.Bye
    Emojis.Thanks -> R.string.Thanks
    Emojis.Yes -> R.string.Yes
    Emojis.Lucky -> R.string.Lucky
    Emojis.NiceMove -> R.string.nice_move
    Emojis.Unlucky -> R.string.Unlucky
    Emojis.SixPlease -> R.string.six_please
    Emojis.DontKill -> R.string.dont_kill
    Emojis.KillHim -> R.string.kill_him
    Emojis.Oops -> R.string.Oops
    Emojis.No -> R.string.No
    Emojis.GoodLuck -> R.string.good_luck
    Emojis.HaveFun -> R.string.have_fun
    Emojis.NeverGiveUp -> R.string.never_give_up
    else -> {
      myAssert(false); 0
    }
  }

  return MyApplication.appContext.getString(resId)
}

// get a list of all the emoji /s that we want to show the user
fun getAllEmojies(): List<Emojis> {
  // The order here is the order returned, and Laugh and Wan_bu_liao_la are not included.
  return mutableListOf(
    Emojis.Welcome,
    Emojis.GoodLuck,
    Emojis.HaveFun,
    Emojis.NeverGiveUp,
    Emojis.FasterPlease,
    Emojis.KillHim,
    Emojis.Oops,
    Emojis.No,
    Emojis.Killer,
    Emojis.Unlucky,
    Emojis.SixPlease,
    Emojis.DontKill,
    Emojis.Hehehe,
    Emojis.Yes,
    Emojis.Lucky,
    Emojis.NiceMove,
    Emojis.Mercy,
    Emojis.Please,
    Emojis.Bye,
    Emojis.Thanks,
    Emojis.Hi,
    Emojis.YouAreGood,
    Emojis.WellPlayed,
    Emojis.GoodGame,
    Emojis.Kiss,
    Emojis.CryBaby,
    Emojis.DrumRoll,
    Emojis.HeadShake,
    Emojis.Oww,
    Emojis.Wow,
    Emojis.CrashBurn,
    Emojis.BadumTishh,
    Emojis.e24,
    Emojis.e25,
    Emojis.e17,
    Emojis.e18,
    Emojis.e23,
    Emojis.e20,
    Emojis.e6,
    Emojis.e8,
    Emojis.e2,
    Emojis.e4,
    Emojis.e0,
    Emojis.e26,
    Emojis.e1,
    Emojis.e22,
    Emojis.e21,
    Emojis.e13,
  )
}

fun getGoogleCliendID() : String {
  return "GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com"
}
