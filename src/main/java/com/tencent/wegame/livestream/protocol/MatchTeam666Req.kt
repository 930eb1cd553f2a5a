/*
 * Request body for the team thumbs-up call; field names are sent as written, and count defaults to
 * 1.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep

@Keep
class MatchTeam666Req{
    var team_id:Long = 0
    var thumb_program_id:String = ""
    var count:Long = 1
}
