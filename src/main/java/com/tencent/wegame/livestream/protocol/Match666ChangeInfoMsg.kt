/*
 * Message carrying a program id and, for team a and team b, each team id with its 666 count.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep

@Keep
class Match666ChangeInfoMsg {
    var program_id: String = ""
    var team_a_666: Long = 0
    var team_a_id: String = ""
    var team_b_666: Long = 0
    var team_b_id: String = ""


    /**
     * Prints the same five fields in a different order than they are declared.
     */
    override fun toString(): String {
        return "Match666ChangeInfoMsg(team_a_id='$team_a_id', team_b_666=$team_b_666, team_b_id='$team_b_id', program_id='$program_id', team_a_666=$team_a_666)"
    }


}
