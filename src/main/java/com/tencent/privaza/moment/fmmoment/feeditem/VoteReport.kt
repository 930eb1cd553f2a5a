/*
 * Sends vote analytics events through ExposeReporter, each carrying the game id, feed id, report
 * scene and the vote id as a property.
 */
package com.tencent.privaza.moment.fmmoment.feeditem

import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import java.util.Properties

fun reportVoteClick(feedId: String, gameId: Long, reportScene: Int, voteId: String, voteScene: String) {
    ExposeReporter.reportEventDetail("02002039", gameId.toString(), feedId, reportScene.toString(), Properties().apply {
        setProperty("voteId", voteId)
    })
}

fun reportVoteExposure(feedId: String, gameId: Long, reportScene: Int, voteId: String, voteScene: String) {
    // Only the detail and feeds scenes send an event, each with its own event id; any other scene
    // sends nothing.
    when(voteScene) {
        "lego_scene_detail" -> {
            ExposeReporter.reportEventDetail("02010002", gameId.toString(), feedId, reportScene.toString(), Properties().apply {
                setProperty("voteId", voteId)
            })
        }
        "lego_scene_feeds" -> {
            ExposeReporter.reportEventDetail("02002038", gameId.toString(), feedId, reportScene.toString(), Properties().apply {
                setProperty("voteId", voteId)
            })
        }
    }
}
