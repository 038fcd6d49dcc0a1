/*
 * Keeps per-user state in a private SharedPreferences file: the login session as a JSON string, a
 * run counter, flags, and day stamps for the daily reward. Session writes all go through
 * setRegisterData, which first builds a Session from the map and then serializes it; reads parse
 * the JSON back into a map. Game economy values come from the HAActivityTracker config when that
 * map is non-empty, and fall back to fixed numbers otherwise. The reward flow expects
 * SetFirstDateLoginIfNeeded and SetLastDateLogin to run on login, ShouldRewardToday to be checked,
 * and setRewardedToday to be called once the reward is granted.
 */
package com.mivania.ludokotlin.model.MyUtils

import android.content.Context
import android.content.SharedPreferences
import com.mivania.ludokotlin.model.HAActivityTracker
import org.json.JSONObject
import java.util.Calendar

object UserUtils {

    /**
     * Looked up again on every access, but always by the same file name, so all methods here read
     * and write one shared store.
     */
    val defaults: SharedPreferences
        get() {
            val context = MyApplication.appContext
            return context.getSharedPreferences("defaults", Context.MODE_PRIVATE)
        }

    /**
     * Registration is judged only by whether a non-empty session string is stored.
     */
    val isRegistered: Boolean
        get() = defaults.getString("session", "") != ""

    fun removeRegisterData() {
        val editor = defaults.edit()
        editor.remove("session")
        // commit writes synchronously before returning.
        editor.commit()
    }

    fun setRegisterData(session: HashMap<String, out Any?>) {
        // The Session built here is discarded; it is built only so that any exception from its
        // constructor stops the method before anything is stored.
        Session(session)
        val json = JSONObject(session)
        val data = json.toString()
        val editor = defaults.edit()
        editor.putString("session", data)
        editor.commit()
    }

    fun getSession(): Session {
        val data = defaults.getString("session", "")
        // Callers must have stored a session first; otherwise data is empty and the parse below
        // has nothing valid to read.
        myAssert(data != "")
        val json = JSONObject(data!!)
        val event = MyJavaUtils.jsonToMap(json)
        return Session(event)
    }

    fun increaseNumberOfRuns() {
        val numRun = defaults.getInt("numRun", 0) + 1
        val editor = defaults.edit()
        editor.putInt("numRun", numRun)
        editor.commit()
    }

    fun didManuallyLogin(): Boolean {
        return defaults.getBoolean("didManuallyLogin", false)
    }

    fun setDidManuallyLogin() {
        val editor = defaults.edit()
        editor.putBoolean("didManuallyLogin", true)
        editor.commit()
    }

    /**
     * A null argument leaves that stored field unchanged; the merged map is saved through
     * setRegisterData, so it passes the same Session check.
     */
    fun updateSession(username: String?, nickname: String?, url: String?) {
        val data = defaults.getString("session", "")
        myAssert(data != "")
        val json = JSONObject(data!!)
        val event = MyJavaUtils.jsonToMap(json)
        if (username != null) {
            event["username"] = username
        }
        if (nickname != null) {
            event["nickname"] = nickname
        }
        if (url != null) {
            event["url"] = url
        }
        setRegisterData(event)
    }

    /**
     * Only profile and stat fields are copied; online_status, game_status, foreground, time and
     * isdisabled keep their stored values.
     */
    fun updateSession(userInfo: UserInfo) {
        val data = defaults.getString("session", "")
        myAssert(data != "")
        val json = JSONObject(data!!)
        val event = MyJavaUtils.jsonToMap(json)
        val user_id = userInfo.user_id
        // The incoming record must belong to the stored user; getSession parses the stored JSON a
        // second time to check this.
        myAssert(user_id == UserUtils.getSession().user_id)
        event["username"] = userInfo.username
        event["nickname"] = userInfo.nickname
        event["url"] = userInfo.url
        event["game_won"] = userInfo.game_won
        event["game_lost"] = userInfo.game_lost
        event["country"] = userInfo.country
        event["xp"] = userInfo.xp
        event["coins"] = userInfo.coins
        event["gems"] = userInfo.gems
        setRegisterData(event)
    }

    fun getTranslationForCountry(code: String): String {
        // description: Get country name from its short code
        // parameters code: input code e.g. "de" or "DE"
        // return: country name e.g. "Schweiz"
        myAssert(code.length == 2)
        // Lookup keys are uppercase, so "de" and "DE" both work; an unknown code makes the !!
        // throw.
        return CountryData.countriesDict[code.toUpperCase()]!!
    }

    fun GetFeeAmount(gameType: OnlineGameType, quickMaster: QuickMaster): Int {
        // description: return amout of coins to be paid as a fee for each game type
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            // Reads config["fee"][gameType.rawValue][quickMaster.rawValue]; any missing level
            // makes a cast or the !! throw, and no fallback to the fixed prices applies.
            val json = HAActivityTracker.sharedInstance.config["fee"] as HashMap<String, Any>
            val json2 = json["${gameType.rawValue}"] as HashMap<String, Int>
            return json2[quickMaster.rawValue]!!
        }

        // Fallback prices: OneVSOne costs 500 quick and 1000 otherwise; the other types cost 1000
        // quick and otherwise leave the when and reach 1200, so TeamUp with a non-quick level
        // gives 1200.
        when (gameType) {
            OnlineGameType.OneVSOne -> {
                if (quickMaster == QuickMaster.quick) {
                    return 500
                }
                return 1000
            }
            OnlineGameType.TeamUp -> {
                if (quickMaster == QuickMaster.quick) {
                    return 1000
                }
            }
            OnlineGameType.FourPlayer -> {
                if (quickMaster == QuickMaster.quick) {
                    return 1000
                }
            }
            OnlineGameType.PrivatePartyNormal -> {
                if (quickMaster == QuickMaster.quick) {
                    return 1000
                }
            }
            OnlineGameType.PrivatePartyTeamUp -> {
                if (quickMaster == QuickMaster.quick) {
                    return 1000
                }
            }
        }
        return 1200
    }

    fun getUndoCost(at: Int): Int {
        // description: return gem cost to be paid at index
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            // The config list gives the costs by index; an index past its end falls through to the
            // formula below.
            val gemCosts = HAActivityTracker.sharedInstance.config["gemCosts"] as MutableList<Int>

            if (at < gemCosts.size) {
                return gemCosts[at]
            }
        }

        // Doubles with each index: at 0 gives 2 and at 3 gives 16; from at 30 on, the Double
        // exceeds Int range and toInt clamps to Int.MAX_VALUE.
        return Math.pow(2.0, (at + 1).toDouble()).toInt()
    }

    fun haveUndo(): Boolean {
        return isUndoEnabledGlobally()
    }

    /**
     * With no config loaded, undo is off.
     */
    private fun isUndoEnabledGlobally(): Boolean {
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            return HAActivityTracker.sharedInstance.config["isUndoEnabledGlobally"] as Boolean
        }

        return false
    }

    /**
     * Each config getter below casts its key directly, so once config is non-empty a missing key
     * or a wrong type throws instead of using the default; the daily reward key is spelled
     * "DailyReward".
     */
    fun getMaxUndo(): Int {
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            return HAActivityTracker.sharedInstance.config["maxUndo"] as Int
        }
        return 10
    }

    fun GetVideoRewardAmount(): Int {
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            return HAActivityTracker.sharedInstance.config["videoReward"] as Int
        }
        return 1000
    }

    fun GetDailyRewardAmount(): Int {
        if (HAActivityTracker.sharedInstance.config.isEmpty() == false) {
            return HAActivityTracker.sharedInstance.config["DailyReward"] as Int
        }
        return 1000
    }

    /**
     * This per-device flag is stored apart from the global config switch read by haveUndo.
     */
    private val undoOffKey = "undoOffKey"
    val undoOff: Boolean
        get() {
            return defaults.getBoolean(undoOffKey, false)
        }

    fun toggleUndoOff() {
        val undoOff = defaults.getBoolean(undoOffKey, false)
        val editor = defaults.edit()
        editor.putBoolean(undoOffKey, !undoOff)
        editor.commit()
    }

    /** The local date as one number, year * 1000 + day of the year, so no two days share it. */
    private fun today(): Int {
        val now = Calendar.getInstance()
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR)
    }

    fun ShouldRewardToday(): Boolean {
        val day = today()

        // Before any login is recorded both stamps are 0 and equal, so no reward is due. On the
        // first login day both hold the same day; after a login on a later day, lastDateLogin
        // moves on and they stay different from then on.
        val firstDateLogin = defaults.getInt("firstDateLogin", 0)
        val lastDateLogin = defaults.getInt("lastDateLogin", 0)

        // don't allow reward unless we have a login at a different day
        if (firstDateLogin == lastDateLogin) {
            return false
        }

        val lastDayRewarded = defaults.getInt("lastDayRewarded", 0)
        // At most one reward per day. setRewardedToday records that day.
        return !(lastDayRewarded == day)
    }

    fun SetFirstDateLoginIfNeeded() {
        // The first-login day is written once and never overwritten afterwards.
        val firstDateLogin = defaults.getInt("firstDateLogin", 0)
        // 0 means unset, since today() is never 0.
        if (firstDateLogin == 0) {
            val day = today()

            val editor = defaults.edit()
            editor.putInt("firstDateLogin", day)
            editor.commit()
        }
    }

    fun SetLastDateLogin() {
        val day = today()

        val lastDateLogin = defaults.getInt("lastDateLogin", 0)

        val editor = defaults.edit()

        // allow at most one increment per day
        if (lastDateLogin != day) {
            // Counts distinct login days, since it is raised only when the stored last day differs
            // from today.
            val totalDayLogin = defaults.getInt("totalDayLogin", 0)
            editor.putInt("totalDayLogin", totalDayLogin + 1)
        }

        // The day stamp is written on every call, even when it is already today's.
        editor.putInt("lastDateLogin", day)
        editor.commit()
    }

    fun setRewardedToday() {
        val day = today()

        val editor = defaults.edit()
        editor.putInt("lastDayRewarded", day)
        editor.commit()
    }
}
