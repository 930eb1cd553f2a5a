/*
 * Binds one AreaItemInfo into the area_item layout and sets how it looks and reacts for the
 * current scene and edit state. bindView fills in the name, the type icon and a long-press that
 * posts "editModel", then hands off to updateViewState and finally sets the bottom padding.
 * updateViewState picks the add and remove markers, the cover and the click action from the scene,
 * isEditModel and isFocus. In edit mode a tap posts "removeGameArea" or "addGameArea" through
 * postEvent. Otherwise bindClickListener reports the tap, opens the item's intent and posts
 * "RefreshRecommendGame". The two scene strings sit in the companion object and are shared by
 * every instance.
 */
package com.tencent.wegame.recommendpage.manager

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.main.feeds.report.EnterGameReporter
import com.tencent.privaza.main.appinfo.AppInfoKeys
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.report.RecommendReporter
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import app.log2.Logger

class AreaItemBinder(context: Context, areaItemInfo: AreaItemInfo, scene: String) : BaseRecyclerAdapter<AreaItemInfo>(context, areaItemInfo) {

    private val areaItemInfo = areaItemInfo
    private val logTag = "AreaItem"
    /**
     * Only the two companion scene values change behaviour. With any other scene, updateViewState
     * leaves the markers and the click listener as they were, hides the cover, and bindView keeps
     * the divider padding at the bottom.
     */
    private val scene = scene

    override fun getLayoutId(): Int {
        return R.layout.area_item
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        holder.findViewById<TextView>(R.id.name).text = areaItemInfo.name
        // Long-press posts "editModel" in every scene. Returning true consumes the gesture, so no
        // click follows it.
        holder.itemView.setOnLongClickListener { v ->
            postEvent("editModel", true)
            true
        }
        val gameIcon: ImageView = holder.findViewById<ImageView>(R.id.game_type_icon)
        // Type 100 and type 3 each pick their own drawable. Any other type hides the icon with
        // GONE, so it takes no room in the row.
        if (areaItemInfo.type == 100) {
            gameIcon.setImageDrawable(context.getDrawable(R.drawable.icon_game_mobile))
            gameIcon.visibility = View.VISIBLE
        } else if (areaItemInfo.type == 3) {
            gameIcon.setImageDrawable(context.getDrawable(R.drawable.icon_game_minitool))
            gameIcon.visibility = View.VISIBLE
        } else {
            gameIcon.visibility = View.GONE
        }
        updateViewState(holder)
        // Both branches set the bottom padding explicitly, so no value from an earlier bind is
        // left behind. The focus scene gets 0 and every other scene gets the area_grid_divider
        // size.
        if (focusScene == scene) {
            holder.itemView.setPadding(holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight, 0)
        } else {
            holder.itemView.setPadding(
                holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight,
                context.resources.getDimensionPixelSize(R.dimen.area_grid_divider)
            )
        }
    }

    private fun updateViewState(viewHolder: ViewHolder) {
        // One rounded empty drawable, sized to area_item_img_size, serves as both the loading
        // placeholder and the error image.
        val size = context.resources.getDimensionPixelSize(R.dimen.area_item_img_size)
        val placeHolder = EmptyDrawableFactory.getRoundedLightEmptyDrawable(context, size)
        ImageLoader.getLoader(context).load(areaItemInfo.icon)
            .dontTransform().placeholder(placeHolder).error(placeHolder).into(viewHolder.findViewById<View>(R.id.area_img) as ImageView)
        val addIV = viewHolder.findViewById<View>(R.id.add)
        val removeIV = viewHolder.findViewById<View>(R.id.remove)
        // In the focus scene the add marker is INVISIBLE, so it still keeps its space. In edit
        // mode a tap posts "removeGameArea" and then clears isFocus on the shared item object.
        // This view is not redrawn here.
        if (focusScene.equals(scene)) {
            addIV.visibility = View.INVISIBLE
            if (areaItemInfo.isEditModel) {
                removeIV.visibility = View.VISIBLE
                viewHolder.itemView.setOnClickListener {
                    postEvent("removeGameArea", areaItemInfo)
                    areaItemInfo.isFocus = false
                }
            } else {
                removeIV.visibility = View.INVISIBLE
                bindClickListener(viewHolder)
            }
        } else if (gridScene.equals(scene)) {
            removeIV.visibility = View.GONE
            if (areaItemInfo.isEditModel) {
                if (!areaItemInfo.isFocus) {
                    addIV.visibility = View.VISIBLE
                    viewHolder.itemView.setOnClickListener {
                        postEvent("addGameArea", areaItemInfo)
                    }
                } else {
                    addIV.visibility = View.INVISIBLE
                    // An already focused area only swallows the click
                    viewHolder.itemView.setOnClickListener { }
                }
            } else {
                addIV.visibility = View.INVISIBLE
                bindClickListener(viewHolder)
            }
        }
        // The cover appears only in the grid scene during edit mode, when the item is focused or
        // focusCount is at least 3. For example, isFocus=false with focusCount=2 leaves it
        // invisible, while focusCount=3 shows it.
        if (gridScene.equals(scene) && (areaItemInfo.isEditModel && (areaItemInfo.isFocus || areaItemInfo.focusCount >= 3))) {
            viewHolder.findViewById<View>(R.id.cover).visibility = View.VISIBLE
        } else {
            viewHolder.findViewById<View>(R.id.cover).visibility = View.INVISIBLE
        }
    }

    /**
     * The tap is reported first, before the intent is checked, so it is counted even when the
     * intent is empty and only an error is logged.
     */
    private fun bindClickListener(viewHolder: ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            RecommendReporter.reportFocusArea(context, areaItemInfo.areaId, areaItemInfo.gameId)
            if (!TextUtils.isEmpty(areaItemInfo.intent)) {
                var intent = areaItemInfo.intent
                val uri = Uri.parse(areaItemInfo.intent)
                // For a "miniapp" host, the item's icon and name are appended as query parameters
                // under the keys from AppInfoKeys, and the rest of the URI is kept as it is. Any
                // other host passes the intent string through unchanged.
                if (uri.host == "miniapp") {
                    intent = uri.buildUpon()
                        .appendQueryParameter(AppInfoKeys.getAppIconKey(), areaItemInfo.icon)
                        .appendQueryParameter(AppInfoKeys.getAppNameKey(), areaItemInfo.name).build().toString()
                }
                // The binder's context is cast to Activity, so this binder must be built with an
                // Activity context or the cast throws.
                OpenSDK.peekInstance().handle(context as Activity, intent)
                EnterGameReporter.reportEnterGame(areaItemInfo.gameId, areaItemInfo.areaId, areaItemInfo.type, 2)
                // This goes to the EventBus singleton, not to postEvent, so listeners outside this
                // adapter are told to refresh.
                EventBus.getInstance().post("RefreshRecommendGame")
            } else {
                Logger.e(
                    logTag, "areaItemInfo.name:" + areaItemInfo.name
                            + ", areaItemInfo.intent is empty"
                )
            }
        }
    }

    companion object {
        /**
         * These are private companion fields, so they are shared by all binders. Other code reads
         * them through the getters below.
         */
        private var focusScene = "FOCUS_SCENE"
        private var gridScene = "GRID_SCENE"

        fun getFocusScene() = focusScene

        fun getGridScene() = gridScene
    }
}
