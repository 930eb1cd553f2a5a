package com.tencent.wegame.gametopic

import androidx.fragment.app.d_2
import com.tencent.wegame.gametopic.home.GameTopicHomeFragment
import kotlin.reflect.KClass

class GameTopicProtocolImpl:GameTopicProtocol {
    override fun getHomeFragmentClass(): KClass<out d_2> {
        // The game topic home screen is always GameTopicHomeFragment.
        return GameTopicHomeFragment::class
    }

}
