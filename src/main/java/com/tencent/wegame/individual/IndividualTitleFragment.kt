/*
 * Builds a paged list of a user's titles and handles the user's actions on it: choosing a title,
 * wearing or removing it, filtering game titles by tab, folding long platform lists and toggling
 * edit mode. createDsBundle registers a factory that maps each TitleBean subtype to a list item,
 * and it sets TitleDataLoader as the data source. A reset load chains three network requests, and
 * later pages add only game titles. Each load hands back a Triple cursor, which onDataLoaded
 * unpacks before updateItemStates sets edit-mode flags. The event listeners change item data in
 * place and then redraw the list.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.os.Bundle
import android.view.View

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.DataLoader.Callback2
import com.tencent.privaza.datasource.DataLoader.LoadResult
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.netstate.NetStateUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.individual.bean.GameTabBean
import com.tencent.wegame.individual.bean.TitleBean
import com.tencent.wegame.individual.bean.TitleEmptyBean
import com.tencent.wegame.individual.bean.TitleExpandedBean
import com.tencent.wegame.individual.bean.TitleHeadBean
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import com.tencent.privaza.individual.character.EmptyTitleItem
import com.tencent.wegame.individual.character.GameTabAdapter as GameTabItem
import com.tencent.privaza.individual.character.TitleExpandedItem
import com.tencent.wegame.individual.item.TitleHeadItem
import com.tencent.wegame.individual.item.TitleItem
import com.tencent.privaza.individual.character.TitlePlatformItem as TitlePlatformDescItem
import com.tencent.wegame.individual.protocol.GameTitleListProtocol
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import com.tencent.privaza.individual.protocol.GamerTitleListParam
import com.tencent.privaza.individual.protocol.SetTitleInfo
import com.tencent.privaza.individual.protocol.SetTitleParam
import com.tencent.privaza.individual.protocol.SetTitleProtocol
import com.tencent.privaza.individual.protocol.TitleTabsInfo
import com.tencent.privaza.individual.protocol.TitleTabsParam
import com.tencent.privaza.individual.protocol.TitleTabsProtocol
import com.tencent.privaza.individual.protocol.UserTitleListInfo
import com.tencent.privaza.individual.protocol.UserTitleListParam
import com.tencent.privaza.individual.protocol.UserTitleListProtocol
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import retrofit2.Call

/**
 * The fields below are shared by every listener registered in onViewInflated and by the item
 * factory. Listeners address rows by their position in the adapter's body list, so those positions
 * must match the order the loader builds: head at 0, platform description at 1, the no-title row
 * at 2, and the worn title at 3 when one exists.
 */
class IndividualTitleFragment : IndividualBaseFragment() {
    /**
     * Holds the last Pair received by hideTitle. A false first element means collapse and true
     * means expand; the second element is the body position of the expand/collapse row.
     */
    private var hideState: Pair<Boolean, Int>? = null
    /**
     * Changed only by changeEditState. The item factory reads this field when it creates each
     * item, so items built after a toggle start in the current mode.
     */
    private var editMode = false
    /**
     * Body position of the row marked as chosen, or -1 when no row is marked. The loader's cursor
     * seeds it after a load, and chooseTitle changes it afterwards.
     */
    private var chosenIndex = -1
    /**
     * Set from the switchTab parameter; it selects which game titles are shown again after the
     * list is rebuilt.
     */
    private var tabName: String? = null
    /**
     * Game title beans taken from the third element of the latest cursor. The loader appends to
     * one list across pages and clears it only on reset, so this list holds every game title
     * loaded since the last reset.
     */
    private var titleItems: MutableList<GamerTitleListInfo.TitleItemBean> = arrayListOf()
    /**
     * Returns the stored list itself, not a copy; switchTab uses it as the source when it refills
     * the body.
     */
    fun getVisibleHeight(): MutableList<GamerTitleListInfo.TitleItemBean> {
        return titleItems
    }

    /**
     * Runs after every load once the base class has handled the result, and picks up the loader's
     * state from the cursor.
     */
    override fun onDataLoaded(
        reset: Boolean,
        isNet: Boolean,
        code: Int,
        msg: String?,
        result: LoadResult?
    ) {
        super.onDataLoaded(reset, isNet, code, msg, result)
        // Only results that carry a cursor change the state here. The loader sets a cursor on the
        // main reset path and on every later page. It does not set one on the two fallback results
        // that carry titles only.
        if (result?.cursor != null) {
            // At runtime the cast checks only that the cursor is a Triple; the element types are
            // not checked until the elements are used.
            val triple =
                result?.cursor!! as Triple<Int, MutableList<GamerTitleListInfo.TitleItemBean>, MutableList<GamerTitleListInfo.TitleItemBean>>
            // A negative index leaves chosenIndex unchanged. After a reset that builds the
            // platform section, the loader reports 2 when nothing is worn (the no-title row is
            // chosen) or 3 when a worn title sits right after that row.
            if (triple.first >= 0) chosenIndex = triple.first
            val platItems = triple.second
            titleItems = triple.third
            // Re-derives the edit-mode flags, because a new page can add game rows whose data
            // needs gameHide.
            updateItemStates()
        }
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        adapter?.eventRegistry?.apply {
            // Rebuilds the game part of the list for the selected tab; the parameter must be a
            // String, otherwise the cast throws.
            register("switchTab", object : DsEventListener {
                override fun onEvent(adapter: Any?, taskName: String?, param: Any?) {
                    tabName = param as String
                    if (tabName != null) {
                        val dsAdapter = this@IndividualTitleFragment.adapter!!
                        // Walks backwards so that removing entry i never shifts the entries that
                        // are still to be checked.
                        for (i in dsAdapter.bodyItems.size - 1 downTo 0) {
                            val item = dsAdapter.getBodyItem(i)
                            // Removes only body entries that are TitleItemBean instances with the
                            // game flag set to 1; every other entry keeps its position.
                            if (item is GamerTitleListInfo.TitleItemBean) {
                                if (item.`is_gameitem`() == 1) dsAdapter.removeBodyItem(i)
                            }
                        }
                        // Appends the refill after the entries that remain, in titleItems order.
                        // When tabName equals the user_title_fragment string, every game title is
                        // added; otherwise only titles whose game_name equals tabName are added.
                        // For example, titles for games A, B, A with tab A add two rows.
                        for (i in 0 until getVisibleHeight().size) {
                            if (tabName == AppUtils.getString(R.string.user_title_fragment)) {
                                dsAdapter.addBodyItem(getVisibleHeight()[i])
                            } else {
                                if (getVisibleHeight()[i].game_name == tabName) dsAdapter.addBodyItem(
                                    getVisibleHeight()[i]
                                )
                            }
                        }
                    }
                }
            })
            // Folds or unfolds the platform titles beyond the first rows; the parameter must be a
            // Pair of Boolean and Int.
            register("hideTitle", object : DsEventListener {
                override fun onEvent(adapter: Any?, taskName: String?, param: Any?) {
                    hideState = param as Pair<Boolean, Int>
                    hideState?.apply {
                        //折叠
                        if (!hideState!!.first) {
                            // The expand row changes state only if the entry at that position is a
                            // TitleExpandedItem; a position outside bodyItems makes the index
                            // lookup throw.
                            if (this@IndividualTitleFragment.adapter?.bodyItems!![hideState!!.second] is TitleExpandedItem) {
                                val titleExpandedItem =
                                    this@IndividualTitleFragment.adapter?.bodyItems!![hideState!!.second] as TitleExpandedItem
                                titleExpandedItem.setExpanded(false)
                            }
                            // Only data that the loader flagged with hideList gets its hide value
                            // set to 1. The loader flags title beans past index 6 when a reset
                            // list has more than 9 entries, so the first rows are never folded.
                            for (item in this@IndividualTitleFragment.adapter?.bodyItems!!) {
                                if (item is TitleItem) {
                                    val data = item.getData()
                                    if (data.`is_hideList`() == 1) data.`set_hide`(1)
                                }
                            }
                            //展开
                        } else {
                            // Expand mirrors collapse: the same expand row is found by position,
                            // and its state is set to true.
                            if (this@IndividualTitleFragment.adapter?.bodyItems!![hideState!!.second] is TitleExpandedItem) {
                                val titleExpandedItem =
                                    this@IndividualTitleFragment.adapter?.bodyItems!![hideState!!.second] as TitleExpandedItem
                                titleExpandedItem.setExpanded(true)
                            }
                            // Clears hide on the same flagged rows, leaving rows without hideList
                            // as they were.
                            for (item in this@IndividualTitleFragment.adapter?.bodyItems!!) {
                                if (item is TitleItem) {
                                    val data = item.getData()
                                    if (data.`is_hideList`() == 1) data.`set_hide`(0)
                                }
                            }
                        }
                    }
                    // A single redraw after either branch shows both the expand row's new state
                    // and the changed hide values.
                    this@IndividualTitleFragment.adapter?.notifyDataSetChanged()
                }
            })
            // Turns edit mode on or off from a Boolean parameter and spreads the new value to
            // every row type.
            register("changeEditState", object : DsEventListener {
                override fun onEvent(adapter: Any?, taskName: String?, param: Any?) {
                    editMode = param as Boolean
                    // Platform description rows get the mode through isEdit on their data; title,
                    // expand and game-tab rows get it through setHidden. Other row types, such as
                    // the head, are left alone here.
                    for (item in this@IndividualTitleFragment.adapter!!.bodyItems) {
                        if (item is TitlePlatformDescItem) {
                            item.getData().isEdit = editMode
                        } else if (item is TitleItem) {
                            item.setHidden(editMode)
                        } else if (item is TitleExpandedItem) {
                            item.setHidden(editMode)
                        } else if (item is GameTabItem) {
                            item.setHidden(editMode)
                        }
                    }
                    // Must run after editMode changes, because it only acts in edit mode. When
                    // editMode turns off, it leaves the flags from the last edit session on the
                    // item data.
                    updateItemStates()
                    this@IndividualTitleFragment.adapter?.notifyDataSetChanged()
                }
            })
            //佩戴称号
            register("chooseTitle", object : DsEventListener {
                // Marks the row the user picked and previews it in the header. Nothing is sent to
                // the server here; that happens through wearTitle.
                override fun onEvent(adapter: Any?, taskName: String?, param: Any?) {
                    // The old position is kept so its mark can be cleared before the new position
                    // is marked.
                    val previousIndex = chosenIndex
                    // The parameter is a Pair of a body position and the bean to preview.
                    val (first, second) = param as Pair<Int, GamerTitleListInfo.TitleItemBean>
                    chosenIndex = first
                    // A -1 position is skipped, and so is any position that does not hold a
                    // TitleItem. Both positions are current body indices, so they depend on the
                    // present row order.
                    if (previousIndex != -1) if (this@IndividualTitleFragment.adapter?.bodyItems!![previousIndex] is TitleItem) {
                        val titleItem =
                            this@IndividualTitleFragment.adapter?.bodyItems!![previousIndex] as TitleItem
                        titleItem.getData().set_choosed(0)
                    }
                    if (chosenIndex != -1) if (this@IndividualTitleFragment.adapter?.bodyItems!![chosenIndex] is TitleItem) {
                        val titleItem =
                            this@IndividualTitleFragment.adapter?.bodyItems!![chosenIndex] as TitleItem
                        titleItem.getData().set_choosed(1)
                    }
                    // The header is expected at position 0; its preview_title is replaced with the
                    // picked bean so the header shows the choice before it is worn.
                    if (this@IndividualTitleFragment.adapter?.bodyItems!![0] is TitleHeadItem) {
                        val headItem =
                            this@IndividualTitleFragment.adapter?.bodyItems!![0] as TitleHeadItem
                        headItem.getData().preview_title = second
                    }
                    this@IndividualTitleFragment.adapter?.notifyDataSetChanged()
                }
            })
            //佩戴称号和取消称号
            register("wearTitle", object : DsEventListener {
                // The Pair holds an operation type and a title id. requestSetTitle sends them
                // unchanged, and the type also selects the error text.
                override fun onEvent(adapter: Any?, taskName: String?, param: Any?) {
                    val (first, second) = param as Pair<Int, Int>
                    requestSetTitle(first, second)
                }
            })
        }
    }

    //佩戴或取消称号
    private fun requestSetTitle(opType: Int, titleId: Int) {
        // Sends one set-title request on the profile service and reports the outcome through
        // toasts or an event.
        CoreContext.getRetrofit(ServiceType.PROFILE).run {
            create(SetTitleProtocol::class.java).run {
                val param = SetTitleParam().apply {
                    title_id = titleId
                    op_type = opType
                }
                // The call is only built here; RetrofitCacheHttp runs it, network-only, with a
                // cache key derived from the request.
                val call = this.query(param)
                RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<SetTitleInfo> {
                    override fun onFailure(
                        call: Call<SetTitleInfo>,
                        code: Int,
                        msg: String,
                        t: Throwable
                    ) {
                        // With no connection, the no-network toast is shown. Otherwise an op_type
                        // of 0 shows one failure text and any other value shows the second one.
                        if (!NetStateUtils.isConnected(this@IndividualTitleFragment.context)) {
                            ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
                            return
                        } else {
                            if (opType == 0) ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment))
                            else ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment_1))
                        }
                    }

                    override fun onSuccess(call: Call<SetTitleInfo>, result: SetTitleInfo) {
                        // A response with a non-zero result gets exactly the same toasts as a
                        // transport failure.
                        if (result.result != 0) {
                            if (!NetStateUtils.isConnected(this@IndividualTitleFragment.context)) {
                                ToastUtils.showToast(AppUtils.getString(R.string.no_network_1))
                                return
                            } else {
                                if (opType == 0) ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment))
                                else ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment_1))
                            }
                        } else {
                            // On success the change is published as an id and an isOn value equal
                            // to opType; this fragment does not change its own rows here.
                            EventBus.getInstance().post(
                                "EVENT_IDENTITY_CHANGE",
                                mapOf("id" to titleId, "isOn" to opType)
                            )
                        }
                    }
                }, SetTitleInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
            }
        }
    }

    /**
     * 根据称号是否解锁设置相关属性
     */
    private fun updateItemStates() {
        // Both flags start true and become false once a lit title is found. hide covers platform
        // titles and gameHide covers game titles.
        var hide = true
        var gameHide = true
        // The scan looks at data only in edit mode; outside it, both flags stay true and the block
        // below is skipped.
        for (item in adapter!!.bodyItems) {
            if (item is TitleItem && editMode) {
                val titleItemBean = item.getData()
                // A platform title counts when it is not the empty row, is lit and is not a game
                // title. A lit game title sets gameHide to false and stops the scan, so platform
                // rows after the first lit game row are not checked.
                if (titleItemBean.`is_emptyitem`() == 0 && titleItemBean.`is_lighted`() == 1 && titleItemBean.`is_gameitem`() == 0) hide =
                    false
                else if (titleItemBean.`is_lighted`() == 1 && titleItemBean.`is_gameitem`() == 1) {
                    gameHide = false
                    // For example, head, description, empty row, lit platform title, second
                    // description, tab row and unlit game title give hide false and gameHide true.
                    break
                }
            }
        }
        if (editMode) {
            // Positions 1 and 2 are handled by position because the reset load puts the platform
            // description and the no-title row there.
            for (i in 0 until adapter!!.bodyItems.size) {
                when (i) {
                    // The platform description at position 1 gets platHide from hide, the current
                    // edit mode, and isPlat 1.
                    1 -> {
                        //平台称号项
                        if (adapter!!.bodyItems[1] is TitlePlatformDescItem) {
                            (adapter!!.bodyItems[1] as TitlePlatformDescItem).getData().platHide = hide
                            (adapter!!.bodyItems[1] as TitlePlatformDescItem).getData().isEdit = editMode
                            (adapter!!.bodyItems[1] as TitlePlatformDescItem).getData().isPlat = 1
                        }
                    }
                    // Only the no-title row receives hide through setAll_no_lighted; a regular
                    // title at position 2 is not changed.
                    2 -> {
                        //平台暂无称号项
                        if (adapter!!.bodyItems[2] is TitleItem) if ((adapter!!.bodyItems[2] as TitleItem).getData().`is_emptyitem`() == 1) (adapter!!.bodyItems[2] as TitleItem).getData().setAll_no_lighted(hide)
                    }
                    else -> {
                        // Every other position, including the head at 0, is matched by type. Game
                        // descriptions get gamePlatHide and isPlat 2, and game tab rows get
                        // isHide, both from gameHide.
                        if (adapter!!.bodyItems[i] is TitlePlatformDescItem) {
                            (adapter!!.bodyItems[i] as TitlePlatformDescItem).getData().gamePlatHide = gameHide
                            (adapter!!.bodyItems[i] as TitlePlatformDescItem).getData().isEdit = editMode
                            (adapter!!.bodyItems[i] as TitlePlatformDescItem).getData().isPlat = 2
                        } else if (adapter!!.bodyItems[i] is GameTabItem) {
                            (adapter!!.bodyItems[i] as GameTabItem).getData().isHide = gameHide
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called to build the data-source bundle. It registers the item factory on the shared
     * DsRegistry before it builds the config that names the loader.
     */
    override fun createDsBundle(extra: Bundle): Bundle {

        // The factory is registered for TitleBean, so it creates an item for every bean that any
        // load returns.
        DsRegistry.getInstance().register(TitleBean::class.java, object : DsItemFactory<TitleBean> {
            override fun create(context: Context, model: TitleBean): DsItem? {
                var ret: DsItem? = null
                // Subtypes are tested in order, and the first match wins. A bean that matches none
                // of them gets null instead of an item.
                when (model) {
                    is TitleEmptyBean -> {
                        ret = EmptyTitleItem(context)
                    }
                    is TitleHeadBean -> {
                        // Head, platform and title items read isGuest from the bundle, which must
                        // hold a Boolean under that key, otherwise the cast throws. editMode is
                        // read at creation time.
                        ret = TitleHeadItem(
                            context,
                            model,
                            editMode,
                            extra["isGuest"] as Boolean,
                            1
                        )
                    }
                    is TitlePlatformDescBean -> {
                        ret = TitlePlatformDescItem(
                            context,
                            model,
                            extra["isGuest"] as Boolean
                        )
                    }
                    is GamerTitleListInfo.TitleItemBean -> {
                        ret = TitleItem(
                            context,
                            model,
                            editMode,
                            isGuest = extra["isGuest"] as Boolean
                        )
                    }
                    is TitleExpandedBean -> {
                        ret = TitleExpandedItem(context, model, editMode)
                    }
                    is GameTabBean -> {
                        ret = GameTabItem(context, model, editMode)
                    }
                }

                return ret
            }
        })
        // The config names TitleDataLoader as the bean source and passes the bundle on as the
        // loader's parameters, so the loader's context can read myUserId and isGuest.
        val builder = DataSourceConfig.Builder(WGDSList.getDefault())
        builder.setBeanSourceClazz(TitleDataLoader::class.java)
        builder.setParams(extra)
        // With auto load more on, the loader is called again with reset false. It then continues
        // from the stored platList.next.
        builder.setAutoLoadMore(true)
        builder.setHitBottomClazz(null)
        val config = builder.build()

        return config.toBundle()
    }

    /**
     * Keeps the list it builds between calls, so later pages extend the same title list and game
     * list. Only a successful first response on a reset clears that state.
     */
    class TitleDataLoader :
        DataLoader {

        /**
         * Every bean returned on the reset path, in display order; it is also the items list
         * handed to the framework.
         */
        private val titles = mutableListOf<TitleBean>()
        /**
         * Position of the chosen row inside titles, or -1 when none. It is sent in every cursor
         * and changes only on a reset.
         */
        private var selectedIndex = -1
        /**
         * Sent as the cursor's second element; nothing in load adds to or clears it.
         */
        private var platItems = mutableListOf<GamerTitleListInfo.TitleItemBean>()
        /**
         * Game title beans in load order; the cursor's third element passes this same list to the
         * fragment.
         */
        private var gameItems = mutableListOf<GamerTitleListInfo.TitleItemBean>()
        /**
         * Holds the last GameTitleListProtocol page; its next and is_finish drive paging.
         */
        private var platList: GamerTitleListInfo.TitleListInfoData? = null
        /**
         * Holds plat_list from the UserTitleListProtocol response; the fallback results check it
         * when there are no game titles.
         */
        private var gameList: GamerTitleListInfo.TitleListInfoData? = null
        fun getTitles(): MutableList<TitleBean> {
            return titles
        }

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        fun setSelectedIndex(index: Int) {
            this.selectedIndex = index
        }

        fun getGameList(): GamerTitleListInfo.TitleListInfoData? {
            return gameList
        }

        fun getGameItems(): MutableList<GamerTitleListInfo.TitleItemBean> {
            return gameItems
        }

        fun getPlatItems(): MutableList<GamerTitleListInfo.TitleItemBean> {
            return platItems
        }

        fun getPlatList(): GamerTitleListInfo.TitleListInfoData? {
            return platList
        }

        fun setGameList(e: GamerTitleListInfo.TitleListInfoData?) {
            this.gameList = e
        }

        fun setPlatList(e: GamerTitleListInfo.TitleListInfoData?) {
            this.platList = e
        }

        /**
         * Loads one page. A reset runs the game-title, user-title and tab requests one after
         * another and answers once. Later pages run only the first request and answer with the new
         * game titles.
         */
        override fun load(
            context: DsContext,
            reset: Boolean,
            isNet: Boolean,
            cursor: Any?,
            callback: Callback2<LoadResult>
        ) {
            // myUserId must be a String in the context, otherwise the cast throws. isGuest may be
            // absent here but is asserted non-null later.
            val userId = context.get<Any>("myUserId") as String
            val isGuest = context.get<Any>("isGuest") as Boolean?
            CoreContext.getRetrofit(ServiceType.PROFILE).run {
                create(GameTitleListProtocol::class.java).run {
                    val param = GamerTitleListParam().apply {
                        // A user id that is not numeric sends dstid 0 instead of failing.
                        dstid = userId.toIntOrNull() ?: 0
                        // A reset always starts at "0". Later pages use the stored page's next
                        // value, or "0" when no page or next value is stored.
                        start = if (reset) "0" else getPlatList()?.next ?: "0"
                        game_id = 0
                    }
                    val call = this.query(param)
                    // Network only: every page is fetched from the server, with a cache key built
                    // from the request.
                    RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GamerTitleListInfo> {
                        override fun onFailure(
                            call: Call<GamerTitleListInfo>,
                            code: Int,
                            msg: String,
                            t: Throwable
                        ) {
                            // Any transport failure ends the load with -1 and no result; the same
                            // applies to the two nested requests.
                            callback.onResult(-1, msg, null)
                        }

                        override fun onSuccess(call: Call<GamerTitleListInfo>, result: GamerTitleListInfo) {
                            // A non-zero result or a missing list answers -1 with the
                            // user_title_fragment_4 string.
                            if (result.result == 0 && result.getGame_title_list() != null) {
                                if (reset) {
                                    // The old page is dropped before the new one is stored; the
                                    // later steps read the new page through getPlatList.
                                    setPlatList(null)
                                    setPlatList(result.getGame_title_list()!!)
                                    // Clears the titles, the game titles and the chosen position
                                    // before the list is rebuilt from scratch; platItems is not
                                    // cleared here.
                                    getTitles().clear()
                                    getGameItems().clear()
                                    setSelectedIndex(-1)
                                    CoreContext.getRetrofit(ServiceType.PROFILE).run {
                                        create(UserTitleListProtocol::class.java).run {
                                            val userParam = UserTitleListParam().apply {
                                                dstid = userId.toIntOrNull() ?: 0
                                                // The user-title request always asks for the first
                                                // 30 entries from "0"; it is made only on a reset.
                                                size = 30
                                                start = "0"
                                            }
                                            val userCall = this.query(userParam)
                                            RetrofitCacheHttp.requestWithCallback(
                                                userCall,
                                                CacheMode.NetworkOnly,
                                                object : ResultListener<UserTitleListInfo> {
                                                    override fun onFailure(
                                                        call: Call<UserTitleListInfo>,
                                                        code: Int,
                                                        msg: String,
                                                        t: Throwable
                                                    ) {
                                                        callback.onResult(-1, msg, null)
                                                    }

                                                    override fun onSuccess(call: Call<UserTitleListInfo>, result: UserTitleListInfo) {
                                                        // A non-zero result or a missing plat_list ends the
                                                        // load with the same -1 error as the first request.
                                                        if (result.result == 0 && result.plat_list != null) {
                                                            setGameList(null)
                                                            setGameList(result.plat_list)
                                                            // The header bean is always added first, so it sits
                                                            // at position 0 where chooseTitle and
                                                            // updateItemStates look for it.
                                                            val titleHeadBean = TitleHeadBean()
                                                            val emptyItem =
                                                                GamerTitleListInfo.TitleItemBean()
                                                            titleHeadBean.run {
                                                                light_total = result.plat_list!!.light_total
                                                                set_on_title = result.plat_list!!.set_on_title
                                                                user_name = result.plat_list!!.user_name
                                                                user_icon = result.plat_list!!.user_icon
                                                                // id is copied only when a worn title exists and its
                                                                // id is not 0.
                                                                if (set_on_title != null && set_on_title!!.id != 0) id = set_on_title!!.id
                                                                // With no worn title, the preview falls back to
                                                                // emptyItem, which is the same bean added below as
                                                                // the no-title row.
                                                                if (result.plat_list!!.set_on_title != null) preview_title = result.plat_list!!.set_on_title else preview_title = emptyItem
                                                            }
                                                            getTitles().add(titleHeadBean)
                                                            //平台称号描述
                                                            if (result.plat_list!!.title_info != null && result.plat_list!!.title_info!!.size > 0 || result.plat_list!!.set_on_title != null) {
                                                                val descBean =
                                                                    TitlePlatformDescBean().apply {
                                                                        name = AppUtils.getString(R.string.user_title_fragment_1)
                                                                        detail = AppUtils.getString(R.string.user_title_fragment_2)
                                                                        rule_title = result.plat_list!!
                                                                                .common_title
                                                                        rule_desc = result.plat_list!!.common_content
                                                                        isPlat = 1
                                                                    }
                                                                getTitles().add(descBean)
                                                                //无称号
                                                                emptyItem.`set_emptyitem`(1)
                                                                if (result.plat_list!!
                                                                        .set_on_title == null) {
                                                                    //没有佩戴的情况
                                                                    emptyItem.`set_choosed`(1)
                                                                    // With nothing worn, the empty row at position 2
                                                                    // (after the head and the description) starts out
                                                                    // chosen.
                                                                    setSelectedIndex(2)
                                                                }
                                                                getTitles().add(emptyItem)

                                                                //佩戴过的显示在第二位
                                                                if (result.plat_list!!
                                                                        .set_on_title != null) {
                                                                    // The worn title is marked chosen and lit and put at
                                                                    // position 3, directly after the empty row.
                                                                    result.plat_list!!
                                                                        .set_on_title!!
                                                                        .`set_choosed`(1)
                                                                    result.plat_list!!
                                                                        .set_on_title!!
                                                                        .`set_lighted`(1)
                                                                    getTitles().add(
                                                                        result.plat_list!!
                                                                            .set_on_title!!
                                                                    )
                                                                    setSelectedIndex(3)
                                                                }
                                                                if (result.plat_list!!
                                                                        .title_info != null) {
                                                                    // Adds the remaining platform titles in server order
                                                                    // and skips the one whose id equals the worn title,
                                                                    // so it is not listed twice.
                                                                    for (i in 0 until result.plat_list!!.title_info!!.size) {
                                                                        //不为空，并且列表项中的称号和佩戴的称号相同，不显示
                                                                        if (result.plat_list!!.set_on_title != null && result.plat_list!!.set_on_title!!.id == result.plat_list!!.title_info!![i].id) {
                                                                        } else {
                                                                            getTitles().add(
                                                                                result.plat_list!!
                                                                                    .title_info!![i]
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                                // Folding starts above 9 entries. Every title bean
                                                                // at index 7 or later gets hideList and hide, so
                                                                // seven entries stay visible at first.
                                                                if (getTitles().size > 9) {
                                                                    for (i in 0 until getTitles().size) {
                                                                        if (i > 6 && getTitles()[i] is GamerTitleListInfo.TitleItemBean) {
                                                                            (getTitles()[i] as GamerTitleListInfo.TitleItemBean).`set_hideList`(
                                                                                1
                                                                            )
                                                                            (getTitles()[i] as GamerTitleListInfo.TitleItemBean).`set_hide`(
                                                                                1
                                                                            )
                                                                        }
                                                                    }
                                                                    getTitles().add(
                                                                        TitleExpandedBean().apply {
                                                                            // num is computed before the expand bean is added,
                                                                            // so it counts the entries from index 7 on. For
                                                                            // example, head, description, empty row and 8 titles
                                                                            // make 11 entries, which hides 4 rows and gives num
                                                                            // 4.
                                                                            num = getTitles().size - 7
                                                                        })
                                                                }
                                                            }
                                                            // The tab request runs whether or not the platform
                                                            // section was built, and asks for up to 200 tabs
                                                            // from "0".
                                                            CoreContext.getRetrofit(ServiceType.PROFILE).create(TitleTabsProtocol::class.java).run {
                                                                val param = TitleTabsParam().apply {
                                                                    dstid = userId.toIntOrNull() ?: 0
                                                                    size = 200
                                                                    start = "0"
                                                                }
                                                                val tabsCall = this.query(param)
                                                                RetrofitCacheHttp.requestWithCallback(
                                                                    tabsCall,
                                                                    CacheMode.NetworkOnly,
                                                                    object :
                                                                        ResultListener<TitleTabsInfo> {
                                                                        override fun onSuccess(
                                                                            call: Call<TitleTabsInfo>,
                                                                            result: TitleTabsInfo
                                                                        ) {
                                                                            // The game section is built from the first request's
                                                                            // page, which was stored on the reset, and only when
                                                                            // that page has titles.
                                                                            if (getPlatList()!!.title_info != null && getPlatList()!!.title_info!!.size > 0) {
                                                                                //平台称号描述
                                                                                val platformDescBean = TitlePlatformDescBean().apply {
                                                                                    detail = AppUtils.getString(R.string.game_title_fragment_2)
                                                                                    rule_title = getPlatList()!!.common_title
                                                                                    rule_desc = getPlatList()!!.common_content
                                                                                    // A non-null game_tab_list is assumed to have
                                                                                    // non-null game_tabs here; exactly one tab names the
                                                                                    // section after that game with a fixed suffix.
                                                                                    if (result.game_tab_list != null && result.game_tab_list!!.game_tabs!!.size == 1) {
                                                                                        name = "${result.game_tab_list!!.game_tabs!![0].game_name}专属称号"
                                                                                    } else {
                                                                                        name = AppUtils.getString(R.string.user_title_fragment_3)
                                                                                    }
                                                                                    isPlat = 2
                                                                                }
                                                                                getTitles().add(platformDescBean)
                                                                                //游戏切换tab项
                                                                                if (result.result == 0 && result.game_tab_list != null && result.game_tab_list?.game_tabs != null && result.game_tab_list?.game_tabs!!.isNotEmpty()) {
                                                                                    if (result.game_tab_list
                                                                                            ?.game_tabs?.size!! > 1
                                                                                    ) {
                                                                                        getTitles().add(
                                                                                            GameTabBean().apply {
                                                                                                tabs = result.game_tab_list!!.game_tabs!!
                                                                                            })
                                                                                    }
                                                                                }
                                                                                // Each game title is flagged as a game item and put
                                                                                // into both titles and gameItems, as the same bean
                                                                                // instance in both.
                                                                                for (i in getPlatList()!!.title_info!!.indices) {
                                                                                    //isGuest 且只有一个游戏tab时，只保留该游戏的称号
                                                                                    if (isGuest!! && result.result == 0 && result.game_tab_list != null && result.game_tab_list?.game_tabs != null && result.game_tab_list?.game_tabs?.size == 1) {
                                                                                        if (getPlatList()!!.title_info!![i].game_name != result.game_tab_list?.game_tabs!![0].game_name) {
                                                                                        } else {
                                                                                            getTitles().add(
                                                                                                getPlatList()!!.title_info!![i].apply {
                                                                                                    `set_gameitem`(1)
                                                                                                })
                                                                                            getGameItems().add(
                                                                                                getPlatList()!!.title_info!![i].apply {
                                                                                                    `set_gameitem`(1)
                                                                                                })
                                                                                        }
                                                                                    } else {
                                                                                        getTitles().add(
                                                                                            getPlatList()!!.title_info!![i].apply {
                                                                                                `set_gameitem`(1)
                                                                                            })
                                                                                        getGameItems().add(
                                                                                            getPlatList()!!.title_info!![i].apply {
                                                                                                `set_gameitem`(1)
                                                                                            })
                                                                                    }
                                                                                }
                                                                                // The main reset result: titles as items, next and
                                                                                // is_finish from the game-title page for paging, and
                                                                                // the cursor that onDataLoaded unpacks.
                                                                                callback.onResult(
                                                                                    0, "",
                                                                                    LoadResult().apply {
                                                                                        this.data = getPlatList()!!.next
                                                                                        // More pages are requested only while is_finish is
                                                                                        // 0.
                                                                                        this.hasMore =
                                                                                            getPlatList()!!.`is_finish`() == 0
                                                                                        this.items = getTitles()
                                                                                        this.cursor = Triple(
                                                                                            selectedIndex,
                                                                                            getPlatItems(),
                                                                                            getGameItems()
                                                                                        )
                                                                                    })
                                                                            } else if (getGameList() != null && getGameList()!!.title_info != null && getGameList()!!.title_info!!.isNotEmpty()) {
                                                                                // With no game titles but some platform titles, the
                                                                                // load finishes with no further pages and no cursor,
                                                                                // so onDataLoaded keeps its previous state.
                                                                                callback.onResult(0,
                                                                                    "",
                                                                                    LoadResult().apply {
                                                                                        this.data = ""
                                                                                        this.hasMore = false
                                                                                        this.items = getTitles()
                                                                                    })
                                                                            } else {
                                                                                // gameList was set from plat_list earlier on this
                                                                                // path, so it is non-null here. With nothing worn
                                                                                // and no titles at all, a TitleEmptyBean is added
                                                                                // and becomes an EmptyTitleItem.
                                                                                if (getGameList()!!.set_on_title == null) {
                                                                                    val emptyBean = TitleEmptyBean()
                                                                                    getTitles().add(emptyBean)
                                                                                    callback.onResult(0,
                                                                                        "",
                                                                                        LoadResult().apply {
                                                                                            this.data = ""
                                                                                            this.hasMore = false
                                                                                            this.items = getTitles()
                                                                                        })
                                                                                } else {
                                                                                    // A worn title with empty lists still ends the load
                                                                                    // with the titles built so far and no further pages.
                                                                                    callback.onResult(0,
                                                                                        "",
                                                                                        LoadResult().apply {
                                                                                            this.data = ""
                                                                                            this.hasMore = false
                                                                                            this.items = getTitles()
                                                                                        })
                                                                                }
                                                                            }
                                                                        }

                                                                        override fun onFailure(
                                                                            call: Call<TitleTabsInfo>,
                                                                            code: Int,
                                                                            msg: String,
                                                                            t: Throwable
                                                                        ) {
                                                                            callback.onResult(-1, msg, null)
                                                                        }
                                                                    },
                                                                    TitleTabsInfo::class.java,
                                                                    RetrofitCacheHttp.cacheKeyFor(tabsCall.request(), "")
                                                                )
                                                            }
                                                        } else callback.onResult(
                                                            -1,
                                                            AppUtils.getString(R.string.user_title_fragment_4),
                                                            null
                                                        )
                                                    }
                                                },
                                                UserTitleListInfo::class.java,
                                                RetrofitCacheHttp.cacheKeyFor(userCall.request(), "")
                                            )
                                        }
                                    }
                                } else {
                                    // A later page replaces the stored page, so the next request
                                    // continues from this page's next value.
                                    setPlatList(result.getGame_title_list()!!)
                                    //   游戏称号项
                                    if (result.getGame_title_list()
                                            ?.title_info != null && result.getGame_title_list()!!
                                            .title_info?.isNotEmpty()!!
                                    ) for (i in result.getGame_title_list()!!.title_info!!) {
                                        // New game titles are flagged and appended to both lists;
                                        // titles keeps growing, and gameItems is the list the
                                        // fragment keeps as titleItems.
                                        i.`set_gameitem`(1)
                                        getTitles().add(i)
                                        getGameItems().add(i)
                                    }
                                    callback.onResult(
                                        0, "",
                                        LoadResult().apply {
                                            // This path reads platList stored from this page's
                                            // response.
                                            this.data = getPlatList()!!.next
                                            this.hasMore =
                                                getPlatList()!!.`is_finish`() == 0
                                            // Only this page's titles are returned as items, or an
                                            // empty list when it has none, while the cursor
                                            // carries every game title collected since the reset.
                                            this.items = result.getGame_title_list()!!.title_info ?: emptyList<TitleBean>()
                                            // selectedIndex is not changed by paging, so the
                                            // cursor repeats the value from the reset.
                                            this.cursor = Triple(
                                                selectedIndex,
                                                getPlatItems(),
                                                getGameItems()
                                            )
                                        })
                                }
                            } else callback.onResult(
                                -1,
                                AppUtils.getString(R.string.user_title_fragment_4),
                                null
                            )
                        }
                    }, GamerTitleListInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
                }
            }
        }
    }
}
