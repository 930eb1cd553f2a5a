/*
 * Carries the selected match Team, which may be null, as an event object.
 */
package com.tencent.wegame.livestream.chatroom

import com.tencent.privaza.livestream.protocol.Team

class MatchTeamInfoEvent(val team: Team?) {

    override fun toString(): String {
        return "MatchTeamInfoEvent(team=$team)"
    }

}
