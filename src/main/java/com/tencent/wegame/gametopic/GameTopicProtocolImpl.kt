/*
 * Answers GameTopicProtocol by handing out GameTopicHomeFragment's class, leaving its construction
 * to the caller.
 */
package com.tencent.wegame.gametopic

import androidx.fragment.app.Fragment
import com.tencent.wegame.gametopic.home.GameTopicHomeFragment
import kotlin.reflect.KClass

class GameTopicProtocolImpl:GameTopicProtocol {
    override fun getHomeFragmentClass(): KClass<out Fragment> {
        return GameTopicHomeFragment::class
    }

}
