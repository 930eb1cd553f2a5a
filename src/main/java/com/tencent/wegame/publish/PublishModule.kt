/*
 * Sets up the publish feature when the component starts. It registers three vote-card factories
 * keyed by scene and a moment-publishing service, and it offers two chained dialogs. Confirming
 * the first dialog opens the second, which puts a fixed id into a formatted verification message.
 * Cancelling either dialog only dismisses it.
 */
package com.tencent.wegame.publish

import android.content.Context
import android.content.DialogInterface
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.publish.vote.VoteCard
import com.tencent.wegame.service.business.PublishMomentServiceProtol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import app.init.ComponentInitializer
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import com.tencent.privaza.publish.PublishResourceIds

class PublishModule : ComponentInitializer {
    companion object {

        /**
         * These flags can be read anywhere but written only from within PublishModule, and the
         * shown code never changes their initial values.
         */
        var feedPostEnabled = false
            private set
        var momentPostEnabled = true
            private set
        var voteCardEnabled = false
            private set

        fun showNotifyDialog(context: Context) {
            val builder = DialogBuilder.Builder(context)
            builder.setLayout(R.layout.dialog_notify_alert)
            builder.setTitle(null)
            builder.setMessage(AppUtils.getString(PublishResourceIds.feed_post_verify))
            builder.setPositiveButton(AppUtils.getString(PublishResourceIds.feed_post_continue))
            builder.setNegativeButton(AppUtils.getString(PublishResourceIds.common_cancel))
            // The click handler is attached in a separate call from the label set above. It passes
            // a fixed id string and the same context on to showVerifyMethodDialog.
            builder.setPositiveButton(
                    DialogInterface.OnClickListener { _, _ ->
                        showVerifyMethodDialog(`id` = "+86 10000000000", context = context)
                    })
            builder.setNegativeButton(
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                    })
            builder.show()
        }

        /**
         * Builds a dialog that has only a cancel button, using the same notify-alert layout with
         * no title.
         */
        fun showVerifyMethodDialog(`id`: String, context: Context) {

            val builder = DialogBuilder.Builder(context)
            builder.setLayout(R.layout.dialog_notify_alert)

            // The message resource is used as a format pattern with id as its single argument. If
            // the pattern holds one %s, the id appears in its place.
            val message = String.format(AppUtils.getString(PublishResourceIds.feed_post_verify_method), *arrayOf(`id`))
            builder.setTitle(null)
            builder.setMessage(message)
            builder.setNegativeButton(AppUtils.getString(PublishResourceIds.common_cancel))
            builder.setNegativeButton(
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                    })
            builder.show()
        }
    }

    override fun onInit(context: Context?) {

        // Two registrations key VoteCardBuilderBean by a scene string and the third has no scene
        // string. Each factory passes its own scene string, or none, into the VoteCard it builds.
        DsRegistry.getInstance().register(VoteCardBuilderBean::class.java, "lego_scene_new", NewSceneVoteCardFactory)
        DsRegistry.getInstance().register(VoteCardBuilderBean::class.java, "lego_scene_modify", ModifySceneVoteCardFactory)
        DsRegistry.getInstance().register(VoteCardBuilderBean::class.java, DefaultVoteCardFactory)

        // Makes PublishMomentService reachable through ServiceManager under its protocol
        // interface, so calls to openPublisher end in showNotifyDialog.
        ServiceManager.getInstance().registerService(PublishMomentServiceProtol::class.java, PublishMomentService())
    }

    private object NewSceneVoteCardFactory : DsItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, bean: VoteCardBuilderBean): VoteCard {
            return VoteCard(context, bean, "lego_scene_new")
        }
    }

    private object ModifySceneVoteCardFactory : DsItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, bean: VoteCardBuilderBean): VoteCard {
            return VoteCard(context, bean, "lego_scene_modify")
        }
    }

    private object DefaultVoteCardFactory : DsItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, bean: VoteCardBuilderBean): VoteCard {
            return VoteCard(context, bean)
        }
    }
}
