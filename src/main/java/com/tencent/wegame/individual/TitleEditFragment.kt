/*
 * Shows a player's titles for one game as a list, lets the user switch edit mode and pick a title
 * to preview, and sends requests to wear or take off a title. createDsBundle reads the arguments
 * and registers how each bean becomes a list item, and the nested TitleDataSource fetches pages.
 * On refresh the loader lays out a fixed head: header at 0, platform row at 1, an empty-title
 * entry at 2, the worn title at 3 if there is one, then the rest. The loader's cursor carries the
 * preselected position, which onDataLoaded copies into selectedIndex. The event handlers
 * registered in onViewInflated then change items by position and redraw.
 */
package com.tencent.wegame.individual

import android.os.Bundle
import android.view.View
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsRegistry
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.individual.bean.TitleBean
import com.tencent.wegame.individual.bean.TitleEmptyBean
import com.tencent.wegame.individual.bean.TitleHeadBean
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import com.tencent.privaza.individual.character.EmptyTitleItem
import com.tencent.wegame.individual.item.TitleHeadItem
import com.tencent.wegame.individual.item.TitleItem
import com.tencent.privaza.individual.character.TitlePlatformItem as TitlePlatformDescItem
import com.tencent.wegame.individual.protocol.GameTitleListProtocol
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import com.tencent.privaza.individual.protocol.GamerTitleListParam
import com.tencent.privaza.individual.protocol.SetTitleInfo
import com.tencent.privaza.individual.protocol.SetTitleParam
import com.tencent.privaza.individual.protocol.SetTitleProtocol
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

class TitleEditFragment : IndividualBaseFragment() {
    /**
     * Adapter position of the title currently marked as chosen, where -1 means none. It is set
     * from the loader's cursor on refresh and by the chooseTitle event.
     */
    private var selectedIndex = -1
    /**
     * Game id taken from the arguments; setTitle needs it to parse as an Int.
     */
    private var gameId = ""
    /**
     * Edit mode flag. The item factory reads it whenever it builds an item, and the
     * changeEditState event changes it.
     */
    private var isEdit: Boolean = false

    /**
     * Returns nothing. It checks whether any real, lit TitleItem exists. In edit mode it then
     * tells the platform row at position 1 (platHide) and the empty-title entry at position 2
     * (all_no_lighted) when none does. Outside edit mode hasAllHidden stays true, but nothing is
     * written.
     */
    private fun getVisibleHeight() {
        var hasAllHidden = true
        for ((index, item) in adapter.bodyItems.withIndex()) {
            if (item is TitleItem) {
                // A title counts only in edit mode and only with is_emptyitem 0 and is_lighted 1.
                // For example, the flagged empty entry at position 2 never clears hasAllHidden,
                // while one lit real title does.
                if (if (isEdit) item.data.is_emptyitem() == 0
                                && item.data.is_lighted() == 1
                        else false) {
                    hasAllHidden = false
                }
            }
        }

        if (isEdit) {
            for ((index, ite) in adapter.bodyItems.withIndex()) {
                // Positions 1 and 2 are the platform row and the empty entry as TitleDataSource
                // lays them out on refresh. The type checks skip them when the short no-title
                // layout is shown instead.
                if (index == 1) {
                    if (adapter.bodyItems[1] is TitlePlatformDescItem) {
                        (adapter.bodyItems[1] as TitlePlatformDescItem).data.platHide = hasAllHidden
                        (adapter.bodyItems[1] as TitlePlatformDescItem).data.isEdit = isEdit
                        (adapter.bodyItems[1] as TitlePlatformDescItem).data.isPlat = 1
                    }
                } else if (index == 2) {
                    if (adapter.bodyItems[2] is TitleItem) {
                        // Only the empty-title entry, marked with flag 1, receives all_no_lighted.
                        if (1 == (adapter.bodyItems[2] as TitleItem).data.is_emptyitem()) {
                            (adapter.bodyItems[2] as TitleItem).data.all_no_lighted = hasAllHidden
                        }
                    }
                }
            }
        }
    }

    override fun onDataLoaded(isRefresh: Boolean, isFirst: Boolean, errCode: Int, errMsg: String, result: DataLoader.LoadResult?) {
        super.onDataLoaded(isRefresh, isFirst, errCode, errMsg, result)
        // The cursor is null for the short no-title layout and for errors, so neither
        // selectedIndex nor the row flags are touched then.
        result?.run {
            cursor?.run {
                // Only a refresh resets the selection. Load-more pages carry the same cursor
                // again, but a choice the user made through chooseTitle is kept.
                if (isRefresh) selectedIndex = this as Int

                // Runs for every page that has a cursor, so titles appended by load-more also
                // update the row flags.
                getVisibleHeight()
            }
        }
    }

    override fun createDsBundle(bundle: Bundle): Bundle {

        // is_edit counts as true only when the stored value equals the Int 1. game_id must be a
        // String; a missing value makes the cast throw.
        val isEditVal = bundle.get("is_edit")
        val gameIdValue = bundle.get("game_id")
        gameId = gameIdValue as String
        isEdit = isEditVal == 1
        // The factory reads isEdit each time it builds an item, so items created after
        // changeEditState use the new mode. Unknown bean types map to null.
        DsRegistry.getInstance().register(TitleBean::class.java) { ctx, bean ->
            when (bean) {
                is TitleHeadBean -> TitleHeadItem(ctx, bean, isEdit, false, 0)
                is TitlePlatformDescBean -> TitlePlatformDescItem(ctx, bean, false)
                is TitleEmptyBean -> EmptyTitleItem(ctx)
                is GamerTitleListInfo.TitleItemBean -> TitleItem(ctx, bean, isEdit, false)
                else -> null
            }
        }

        // Configures the list: TitleDataSource loads with the fragment's arguments as params,
        // further pages load automatically, and no hit-bottom class is set.
        val builder = DataSourceConfig.Builder(WGDSList.getDefault())
        builder.setBeanSourceClazz(TitleDataSource::class.java)
        builder.setParams(bundle)
        builder.setAutoLoadMore(true)
        builder.setHitBottomClazz(null)
        return builder.build().toBundle()
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        // Without an adapter or an event registry, no handlers are registered and the items never
        // react to these events.
        val adapterX = adapter?:return
        val registry = adapterX.eventRegistry?:return

        // params must be a Boolean. Every platform row and title item gets the new mode, then the
        // row flags are recomputed before the redraw.
        registry.register("changeEditState") { sender: Any?, event: String, params: Any? ->
            isEdit = params as Boolean
            adapterX.bodyItems.forEach {
                if (it is TitlePlatformDescItem) {
                    it.data.isEdit = isEdit
                }
                if (it is TitleItem)
                    it.setEditMode(isEdit)
            }
            getVisibleHeight()
            adapterX.notifyDataSetChanged()
        }

        // params is a Pair of (adapter position, chosen bean). For example, with the worn title
        // preselected at 3, tapping position 5 clears the mark on 3, marks 5 and shows the bean as
        // the header preview. A position of -1 only clears the old mark. Positions must lie inside
        // bodyItems, otherwise the indexing throws.
        registry.register("chooseTitle") { sender: Any?, event: String, paramsObj: Any? ->
            val params: Pair<Int, GamerTitleListInfo.TitleItemBean> = paramsObj as Pair<Int, GamerTitleListInfo.TitleItemBean>
            val lastIndex = selectedIndex
            selectedIndex = params.first
            if (lastIndex != -1) {
                if (adapterX.bodyItems[lastIndex] is TitleItem) {//取消上一次选择图标
                    (adapterX.bodyItems[lastIndex] as TitleItem).data.set_choosed(0)
                }
            }
            if (selectedIndex != -1) {
                if (adapterX.bodyItems[selectedIndex] is TitleItem) {
                    (adapterX.bodyItems[selectedIndex] as TitleItem).data.set_choosed(1)
                }
            }
            if (adapterX.bodyItems[0] is TitleHeadItem) {
                (adapterX.bodyItems[0] as TitleHeadItem).data.preview_title = params.second//更换顶部展示的称号
            }

            adapterX.notifyDataSetChanged()
        }

        // params is a Pair of (op type, title id) that goes straight to the server. The list
        // itself is not changed here.
        registry.register("wearTitle") { sender: Any?, event: String, paramsObj: Any? ->
            val params = paramsObj as Pair<Int, Int>
            setTitle(params.first, params.second)

        }

    }

    /**
     * Sends one network-only request that sets the worn title. If gameId does not parse as an Int,
     * the !! throws before any request is made. A success with result 0 is silent. A nonzero
     * result or a failure shows a toast: one string for opType 0 and another for every other op
     * type.
     */
    private fun setTitle(opType:Int,titleId: Int) {
        val api = CoreContext.getRetrofit(ServiceType.PROFILE).create(SetTitleProtocol::class.java)
        val call = api.query(SetTitleParam().apply {
            this.title_id = titleId
            this.op_type = opType
            this.game_id = gameId.toIntOrNull()!!
        })

        // The cache key comes from the request, but NetworkOnly mode always goes to the network.
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<SetTitleInfo> {
            override fun onSuccess(call: Call<SetTitleInfo>, response: SetTitleInfo) {
                if (response.result != 0) {
                    if (opType == 0) {
                        ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment))

                    } else {
                        ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment_1))

                    }
                }
            }


            override fun onFailure(call: Call<SetTitleInfo>, code: Int, msg: String, t: Throwable) {
                if (opType == 0) {
                    ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment))

                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.game_title_fragment_1))

                }
            }
        }, SetTitleInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))

    }

    /**
     * Loads title pages. titles holds the running list across pages, and selectedIndex holds the
     * position preselected by the last refresh. Both live as long as this loader instance.
     */
    class TitleDataSource : DataLoader {
        val titles = mutableListOf<TitleBean>()

        var selectedIndex = -1
            override fun load(ctx: DsContext, isRefresh: Boolean, isFirst: Boolean, extra: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
                // Both context values must be Strings. Ids that are not numeric are sent as 0.
                val userId = ctx.get("myUserId") as String
                val gameid = ctx.get("game_id") as String
                val api = CoreContext.getRetrofit(ServiceType.PROFILE).create(GameTitleListProtocol::class.java)
                val call = api.query(GamerTitleListParam().apply {
                    dstid = userId.toIntOrNull() ?: 0
                    // A refresh always starts at "0". Later pages use extra's string form, or "0"
                    // when extra is null.
                    start = if (isRefresh) "0" else extra?.toString() ?: "0"
                    game_id = gameid.toLongOrNull() ?: 0L
                })

                RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GamerTitleListInfo> {
                    override fun onSuccess(call: Call<GamerTitleListInfo>, response: GamerTitleListInfo) {

                        // Any nonzero result or a missing list reports -1 with a fixed message, so
                        // the list shows an error instead of items.
                        if (response.result == 0 &&
                                null != response.game_title_list) {


                            if (isRefresh) {
                                // The background is posted to EventBus subscribers on every
                                // refresh, before the list is rebuilt.
                                EventBus.getDefault().post(BackgroundHolder(response.game_title_list!!.game_background))
                                titles.clear()

                                //**********构造头部信息*******************
                                val titleHeadBean = TitleHeadBean()
                                //**********填充头部信息********************
                                val tIBean = GamerTitleListInfo.TitleItemBean()//默认佩戴称号为空标签
                                titleHeadBean.title_total = (response.game_title_list!!.total_num)
                                titleHeadBean.set_on_title = response.game_title_list!!.set_on_title //将佩戴称号存入
                                titleHeadBean.user_name = response.game_title_list!!.user_name
                                titleHeadBean.user_icon = response.game_title_list!!.user_icon
                                titleHeadBean.light_total = response.game_title_list!!.light_total
                                if (null != titleHeadBean.set_on_title) {
                                    // A worn title whose id is 0 leaves the header id at its
                                    // default.
                                    if (titleHeadBean.set_on_title!!.id != 0) {
                                        titleHeadBean.id = titleHeadBean.set_on_title!!.id
                                    }
                                }
                                /*
                                * **********edit状态下默认选中位置************
                                * */
                                if (null != response.game_title_list!!.set_on_title) {
                                    titleHeadBean.preview_title = response.game_title_list!!.set_on_title
                                } else {
                                    titleHeadBean.preview_title = tIBean
                                }

                                titles.add(titleHeadBean)

                                //***********构造平台分割信息************
                                if (null == response.game_title_list!!.title_info || (response.game_title_list!!.title_info?.size ?: 0) <= 0) {
                                    if (null == response.game_title_list!!.set_on_title) {

                                        val emptyItem = TitleEmptyBean()//空称号
                                        titles.add(emptyItem)

                                        var result: DataLoader.LoadResult = DataLoader.LoadResult().apply {
                                            data = ""

                                            hasMore = false
                                            items = titles
                                        }
                                        callback.onResult(0, "", result)
                                        return
                                    }
                                }
                                // From here on the platform row is always at position 1. Its name
                                // uses the first listed title's game_name, or the worn title's
                                // game_name when the list is empty, followed by a fixed suffix.
                                var platformBean = TitlePlatformDescBean()
                                if (null != response.game_title_list!!.title_info &&
                                        (response.game_title_list!!.title_info?.size ?: 0) > 0) {
                                    platformBean.name = response.game_title_list!!.title_info!![0].game_name + "专属称号"

                                } else {
                                    if (null != response.game_title_list!!.set_on_title) {
                                        platformBean.name = response.game_title_list!!.set_on_title!!.game_name + "专属称号"

                                    }
                                }

                                platformBean.detail =  AppUtils.getString(R.string.game_title_fragment_2)

                                platformBean.rule_title = response.game_title_list!!.common_title
                                platformBean.rule_desc = response.game_title_list!!.common_content
                                platformBean.isPlat = 1

                                titles.add(platformBean)

                                //***********构造空称号信息************
                                tIBean.set_emptyitem(1)//标记为空称号
                                //**********edit状态下默认选中位置************
                                if (null == response.game_title_list!!.set_on_title) {
                                    tIBean.set_choosed(1)
                                    // With nothing worn, the empty entry starts chosen. The header
                                    // preview is tIBean as well.
                                    selectedIndex = 2//Edit状态下 选中默认选中
                                }
                                titles.add(tIBean)

                                if (null != response.game_title_list!!.set_on_title) {//将佩戴称号放到首位
                                    val set_on_title: GamerTitleListInfo.TitleItemBean
                                    set_on_title = response.game_title_list!!.set_on_title!!
                                    //**********edit状态下默认选中位置************
                                    set_on_title.set_choosed(1)

                                    // The worn title is forced chosen and lit, so getVisibleHeight
                                    // finds at least one lit title when it is not flagged as
                                    // empty.
                                    set_on_title.set_lighted(1)
                                    titles.add(set_on_title)
                                    // The worn title always sits at 3, just after the empty entry.
                                    selectedIndex = 3//Edit状态下 选中默认选中
                                }
                                //***********去除set_on_title与titles中重复的称号
                                if (null != response.game_title_list!!.title_info && (response.game_title_list!!.title_info?.size ?: 0) > 0) {
                                    // Skips the worn title so it appears only once. For example,
                                    // worn id 7 and listed ids 5, 7, 9 give 7 at 3, 5 at 4 and 9
                                    // at 5. Later pages are appended without this check.
                                    for (iF in 0 until response.game_title_list!!.title_info!!.size) {
                                        if (null != response.game_title_list!!.set_on_title) {
                                            if (!(response.game_title_list!!.set_on_title!!.id == response.game_title_list!!.title_info!![iF].id)) {
                                                titles.add(response.game_title_list!!.title_info!![iF])
                                            }
                                        } else {
                                            titles.add(response.game_title_list!!.title_info!![iF])

                                        }
                                    }
                                }

                                var result: DataLoader.LoadResult = DataLoader.LoadResult().apply {
                                    data = response.game_title_list!!.next
                                    // More pages are requested only while is_finish() returns 0.
                                    hasMore = (response.game_title_list!!.is_finish() == 0)
                                    items = titles
                                    // This cursor is how the fragment learns the preselected
                                    // position, either 2 or 3.
                                    cursor = selectedIndex
                                }

                                callback.onResult(0, "", result)


                            } else {
                                // A load-more page is appended to titles, but only this page's
                                // entries are returned as items.
                                if (null != response.game_title_list!!.title_info && (response.game_title_list!!.title_info?.size ?: 0) > 0) {
                                    for (i in 0 until response.game_title_list!!.title_info!!.size) {
                                        val rTIB: GamerTitleListInfo.TitleItemBean
                                        // Each entry is cast to TitleItemBean, so any other
                                        // element type would throw here.
                                        rTIB = response.game_title_list!!.title_info!![i] as GamerTitleListInfo.TitleItemBean

                                        titles.add(rTIB)
                                    }
                                }
                                var result: DataLoader.LoadResult = DataLoader.LoadResult().apply {
                                    data = response.game_title_list!!.next
                                    hasMore = (response.game_title_list!!.is_finish() == 0)
                                    items = response.game_title_list!!.title_info ?: emptyList<TitleBean>()
                                    // Repeats the selection from the last refresh. The fragment
                                    // ignores it for non-refresh loads.
                                    cursor = selectedIndex

                                }
                                callback.onResult(0, "", result)
                            }
                        } else {
                            callback.onResult(-1, AppUtils.getString(R.string.game_title_fragment_3), null) // 无数据

                        }
                    }

                    override fun onFailure(call: Call<GamerTitleListInfo>, code: Int, msg: String, t: Throwable) {
                        // On a transport failure the message from the request layer goes to the
                        // list together with -1.
                        callback.onResult(-1, msg, null)
                    }
                }, GamerTitleListInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))


            }
        }
    }
