package com.mivania.ludokotlin.model

import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType

/**
 * The art and title of each game type, as the home slider shows them.
 */
object GameUIUtils {

    fun getLocalizedNameFromGameType(type: OnlineGameType): Int {
        return when (type) {
            OnlineGameType.FourPlayer -> R.string._4_players
            OnlineGameType.OneVSOne -> R.string.one_vs_one
            OnlineGameType.TeamUp -> R.string.team_up
            OnlineGameType.PrivatePartyNormal -> R.string.normal_private_table
            OnlineGameType.PrivatePartyTeamUp -> R.string.team_up_private_table
        }
    }

    fun getImageNameFromGameType(type: OnlineGameType): Int {
        return when (type) {
            OnlineGameType.FourPlayer -> R.drawable.slide_four_players
            OnlineGameType.OneVSOne -> R.drawable.slide_one_vs_one
            OnlineGameType.TeamUp -> R.drawable.slide_team_up
            OnlineGameType.PrivatePartyNormal -> R.drawable.slide_private_table
            OnlineGameType.PrivatePartyTeamUp -> R.drawable.slide_team_up_private_table
        }
    }

    fun getImageNameForOfflineGame(): Int {
        return R.drawable.slide_offline
    }
}
