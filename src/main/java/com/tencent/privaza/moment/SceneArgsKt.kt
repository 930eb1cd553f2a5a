/*
 * Builds the data-list configuration for a moment feed from a scene code. newBuilder gives each
 * config the default list, a load-more footer and automatic loading of further pages. createArgs
 * then picks the loader class and empty-state item for the scene. It stores the scene, any
 * scene-specific values and the caller's extras as params.
 */
package com.tencent.privaza.moment

import android.os.Bundle
import com.tencent.privaza.datasource.DataSourceConfig as DSListArgs
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.framework.dslist.LoadMoreFooter as DSListLoadMoreItem
import com.tencent.wegame.moment.fmmoment.DevMomentHeaderController
import com.tencent.wegame.moment.fmmoment.FeedDataLoader
import com.tencent.wegame.moment.fmmoment.FollowFeedLoader
import com.tencent.wegame.moment.fmmoment.GameFeedLoader
import com.tencent.wegame.moment.fmmoment.MomentFeedType
import com.tencent.wegame.moment.fmmoment.OwnerMomentLoader
import com.tencent.wegame.moment.views.FollowMomentEmptyItem
import com.tencent.wegame.moment.views.MomentEmptyItem
import com.tencent.wegame.moment.views.MomentEmptyItem2
import com.tencent.wegame.service.business.SceneCodes
import org.jetbrains.anko.bundleOf

private fun newBuilder(): DSListArgs.Builder {
    val builder = DSListArgs.Builder(WGDSList.getDefault())
    builder.setLoadMoreClazz(DSListLoadMoreItem::class.java)
    builder.setAutoLoadMore(true)
    return builder
}

fun createArgs(scene: Int, args: Bundle?): DSListArgs {
    val builder = newBuilder()
    val param = bundleOf(
            "scene" to scene
    )

    // A scene not listed here gets no loader or empty item, only the default settings and the
    // scene param.
    when (scene) {
        SceneCodes.SCENE_3, SceneCodes.SCENE_1 -> {
            builder.setBeanSourceClazz(GameFeedLoader::class.java)
            builder.setEmptyItemClazz(MomentEmptyItem2::class.java)
            // SCENE_3 and SCENE_1 share this branch and are the only scenes given a feedOrder, the
            // general one.
            param.putInt("feedOrder", MomentFeedType.GENERAL.code)
        }
        SceneCodes.SCENE_4 -> {
            builder.setBeanSourceClazz(FeedDataLoader::class.java)
            builder.addHeaderItem(DevMomentHeaderController::class.java)
            builder.setEmptyItemClazz(MomentEmptyItem::class.java)
        }
        SceneCodes.SCENE_7 -> {
            builder.setBeanSourceClazz(FollowFeedLoader::class.java)
            builder.setEmptyItemClazz(FollowMomentEmptyItem::class.java)
        }
        SceneCodes.SCENE_6 -> {
            builder.setBeanSourceClazz(OwnerMomentLoader::class.java)
            builder.setEmptyItemClazz(MomentEmptyItem2::class.java)
        }
    }

    if (args != null) {
        // Merged last, so a key in args such as scene or feedOrder replaces the value set above.
        param.putAll(args)
    }

    builder.setParams(param)

    return builder.build()
}
