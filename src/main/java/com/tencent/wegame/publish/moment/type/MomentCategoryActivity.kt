/*
 * Shows a dialog-style picker that lists one game's moment categories and reports which one the
 * user chose. The launcher passes the game id and the current category through extras. onCreate
 * reads them into gameId and currentTag, wires the adapter and then calls refresh. refresh queries
 * the category service with cache-then-network handling and keeps only the entry for gameId. It
 * then puts a leading entry first and marks the row whose id matches currentTag. A tap on a
 * different row posts CategoryTagChangedEvent through EventBus and closes the screen, and
 * PageHelper shows the loading, empty and error states with refresh as the retry action.
 */
package com.tencent.wegame.publish.moment.type

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wegame.core.utils.CollectionUtils as ListUtils
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.publish.R
import com.tencent.wegamex.service.business.SessionServiceProtocol

import retrofit2.Call

class MomentCategoryActivity : SwipeDialogActivity() {
    companion object {
        /**
         * These extra keys must match the ones onCreate reads, and categoryId decides which row is
         * highlighted once the data loads.
         */
        fun start(
            context: Context,
            gameId: String,
            categoryId: String,
            categoryName: String
        ) {
            val intent = Intent(
                context, MomentCategoryActivity::class.java
            )
            intent.putExtra("game_id", gameId)
            intent.putExtra("gameCategoryId", categoryId)
            intent.putExtra("categoryName", categoryName)
            context.startActivity(intent)
        }
    }

    private var stateView: PageHelper? = null
    private var gameId: String = ""
    /**
     * Holds the category chosen so far; rows are matched against it only by gameCategoryId, never
     * by object identity.
     */
    private var currentTag: CategoryTag =
        CategoryTag()
    private var categoryAdapter: DsAdapterBase? =
        null

    /**
     * Row for one CategoryTag, created through the DsRegistry factory registered in onCreate.
     */
    class CategoryTagItem(
        context: Context,
        private val categoryTag: CategoryTag
    ) : BaseRecyclerAdapter<CategoryTag>(
        context, categoryTag
    ) {

        override fun getLayoutId(): Int = R.layout.moment_category_item

        override fun bind(
            holder: ViewHolder,
            position: Int
        ) {
            holder.findViewById<TextView>(R.id.type_name).apply {
                text = categoryTag.categoryName
                isSelected = categoryTag.isSelected
            }
            // INVISIBLE rather than GONE keeps the marker's space reserved, so selected and
            // unselected rows lay out alike.
            if (categoryTag.isSelected) {
                holder.findViewById<View>(R.id.moment_type_selected).apply {
                    visibility = View.VISIBLE
                }
            } else {
                holder.findViewById<View>(R.id.moment_type_selected).apply {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moment_category)
        gameId = intent.getStringExtra("game_id")

        currentTag.gameCategoryId = intent.getStringExtra("gameCategoryId") ?: ""
        currentTag.categoryName = intent.getStringExtra("categoryName") ?: ""

        stateView = PageHelper(
            findViewById(R.id.empty_container_view)
        )
        findViewById<View>(R.id.close).setOnClickListener {
            finish()
        }

        // Maps CategoryTag beans to CategoryTagItem rows, and selectCategory relies on every item
        // being such a wrapper when it casts back to the bean.
        DsRegistry.getInstance().register(
            CategoryTag::class.java,
            DsItemFactory<CategoryTag> { context, bean -> CategoryTagItem(context, bean) }
        )
        categoryAdapter = DsAdapterBase(
            context
        )
        categoryAdapter?.setOnItemClickListener(object : FeedAdapter.OnItemClickListener {
            override fun onItemClick(
                item: DsItem?,
                position: Int
            ): Boolean {
                selectCategory(position)
                return true
            }
        })

        findViewById<RecyclerView>(R.id.moment_type_recyclerview).apply {
            adapter = categoryAdapter
        }
        findViewById<RecyclerView>(R.id.moment_type_recyclerview).apply {
            addItemDecoration(
                DividerItemDecoration(
                    this@MomentCategoryActivity, DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(
                        getDrawable(R.drawable.moment_type_item_divider)
                    )
                }
            )
        }
        refresh()
    }

    private fun selectCategory(
        position: Int
    ) {
        // Unwraps the tapped row back to its CategoryTag, and the cast assumes the item came from
        // the factory registered in onCreate.
        val selectedTag = (categoryAdapter?.getItem(
            position
        ) as BaseRecyclerAdapter<*>).getBean() as CategoryTag
        // Tapping the category that is already selected does nothing: no event is posted and the
        // screen stays open.
        if (currentTag.gameCategoryId == selectedTag.gameCategoryId) {
            return
        }
        currentTag = selectedTag

        EventBus.getDefault().post(
            CategoryTagChangedEvent(
                currentTag
            )
        )
        // The screen closes only after the event is posted, so subscribers receive the new tag.
        finish()
    }

    private fun refresh() {
        val getGameMomentCategoryTagListProtocol: GetGameMomentCategoryTagListProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(
                GetGameMomentCategoryTagListProtocol::class.java
            )

        // The session userId is sent as Param.uid, and it also feeds the cache key built from this
        // request.
        val token = ServiceManager.getService(
            SessionServiceProtocol::class.java
        ).userId
        val call = getGameMomentCategoryTagListProtocol.getCategoryTagList(
            Param(
                token, arrayListOf(gameId), all_tab_sort = 1, filter_white_list_tab = 1
            )
        )
        stateView?.showLoading()
        val listener = object :
                ResultListener<GetGameMomentCategoryTagResult> {
            override fun onFailure(
                call: Call<GetGameMomentCategoryTagResult>,
                errCode: Int,
                errMsg: String,
                t: Throwable
            ) {
                // With no rows loaded, the error state offers refresh as the retry action; if
                // cached rows are already shown, they stay visible and only the toast reports the
                // failure.
                if (ListUtils.isEmpty(categoryAdapter?.items)) {
                    stateView?.showState(
                        errCode, errMsg, this@MomentCategoryActivity::refresh
                    )
                } else {
                    stateView?.showContent()
                }

                // Falls back to a local string when the server gives no error message.
                ToastUtils.showToast(
                    if (TextUtils.isEmpty(errMsg)) {
                        ResGet.getString(R.string.game_area_grid_fragment)
                    } else errMsg
                )
            }

            override fun onSuccess(
                call: Call<GetGameMomentCategoryTagResult>,
                result: GetGameMomentCategoryTagResult
            ) {
                // Stays empty unless the current game comes back with categories
                var isdataEmpty = true
                // Only the entry whose gameid equals this screen's gameId is used; if none
                // matches, the adapter is left untouched and the empty state is shown.
                result.gameMomentCategoryTagList.forEach {
                    if (it.gameid == gameId) {
                        isdataEmpty = ListUtils.isEmpty(it.categoryTags)
                        // Even an empty category list is applied, so the adapter then holds just
                        // the leading entry while the empty state is shown.
                        applyCategoryTags(prependPresentTag(it.categoryTags))
                    }
                }
                if (!isdataEmpty) {
                    stateView?.showContent()
                } else {
                    // A successful response with no categories shows the no-data text; a failed
                    // one shows the server's errmsg along with its result code.
                    val emptyMsg = if (result.isSuccess()) {
                        ResGet.getString(R.string.no_data_info)
                    } else result.errmsg

                    stateView?.showState(
                        result.result, emptyMsg,
                            this@MomentCategoryActivity::refresh
                    )
                }
            }

        }

        // The key is derived from the built request, so it changes with the uid and game id placed
        // in Param.
        val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        RetrofitCacheHttp.requestWithCallback(
            call, CacheMode.CacheThenNetwork,
            listener,
            GetGameMomentCategoryTagResult::class.java,
            cacheKey
        )
    }

    private fun applyCategoryTags(
        list: List<CategoryTag>
    ) {
        list.forEach {
            // For example, with a currentTag id of "12", rows whose id is "12" are marked; if the
            // launcher passed no category id, currentTag's id is empty and the leading entry is
            // marked instead.
            it.isSelected = it.gameCategoryId == currentTag.gameCategoryId
        }
        categoryAdapter?.setItems(list)
    }

    // Puts a leading entry with an empty category id in front of the loaded categories
    private fun prependPresentTag(
        list: List<CategoryTag>
    ): List<CategoryTag> {
        // The leading entry keeps the default empty gameCategoryId and a null tagInfo, so picking
        // it posts a CategoryTagChangedEvent with an empty id.
        val result = arrayListOf<CategoryTag>()
        result.add(
            CategoryTag().apply {
                categoryName = ResGet.getString(R.string.selected_moment_type_present)
            }
        )
        result.addAll(list)
        return result
    }

    override fun allowsSwipe(): Boolean {
        return true
    }
}
