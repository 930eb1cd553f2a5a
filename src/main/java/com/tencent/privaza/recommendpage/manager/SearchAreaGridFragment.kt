/*
 * Search variant of the area grid. searchAction stores the keyword and publishes a search request
 * into the activity-scoped SearchAreaModel, and the base fragment renders the responses. When the
 * list starts being dragged inside GameAreaSearchActivity, it also hides that activity's soft
 * keyboard.
 */
package com.tencent.privaza.recommendpage.manager

import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.model.SearchAreaModel
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.privaza.recommendpage.manager.protocol.SearchAreaListRequestBody
import com.tencent.privaza.service.business.search.SearchCallback
import app.log2.Logger

class SearchAreaGridFragment : AreaGridFragment(), SearchCallback {

    /**
     * Empty until searchAction runs. While it is empty, loadData sends nothing, and that includes
     * the retry from the empty page.
     */
    private var keyword = ""

    override fun initView() {
        super.initView()
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING. The search box's keyboard is hidden when the
                // user starts dragging, and only inside GameAreaSearchActivity.
                if (newState == 1 && activity is GameAreaSearchActivity) {
                    (activity as GameAreaSearchActivity).hideSoftKeyboard()
                }
                // Logs every scroll state change, not only drags.
                Logger.d(getTag(), "onScrollStateChanged newState:$newState")
            }
        })
    }

    override fun getTitle() : String {
        return AppUtils.getString(R.string.search_game_area_grid_fragment)
    }

    /**
     * Scoped to the activity, so loadData publishes into the same model instance the base class
     * observes.
     */
    override fun getViewModel(): CallbackViewModel<out GetAreaListRequestBody, GetAreaListRsp> {
        return ViewModelProviders.of(activity!!).get(SearchAreaModel::class.java)
    }

    override fun loadData() {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        Logger.d(TAG, "searchAction key:$keyword")
        val request = SearchAreaListRequestBody()
        request.keyword = keyword

        ViewModelProviders.of(activity!!).get(SearchAreaModel::class.java).publish(request, true, false)
    }

    /**
     * Each call replaces the keyword and sends a new request at once, even if the keyword has not
     * changed.
     */
    override fun searchAction(key: String) {
        keyword = key
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
