package com.tencent.wegame.livestream.chatroom

import com.tencent.wegame.livestream.protocol.Team

/**
 * Carries a match team. A null team is allowed.
 */
class MatchTeamInfoEvent(val team: Team?) {

    override fun toString(): String {
        return "MatchTeamInfoEvent(team=$team)"
    }

}
