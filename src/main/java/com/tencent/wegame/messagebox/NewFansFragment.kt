/*
 * Shows a paged list of a user's new followers. The loader requests pages from the profile
 * service, and its callback adds each page to fansList. The adapter binds rows straight from that
 * same list. getHost sets this node as the loader's value source before handing back the adapter,
 * so it must run before any page loads. The next page's offset travels as a string value: null
 * asks for the first page and replaces the list, while any later value appends to it. Tapping a
 * row reports an event when it can and then opens that user's profile.
 */
package com.tencent.wegame.messagebox

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.list.merge.ChildNode
import app.list.merge.PlaceholderHolder
import app.service.ServiceManager
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.privaza.core.extension.setVisibleOrInvisible
import com.tencent.wegame.core.state.ValueHolder
import com.tencent.wegame.core.state.ValueSource
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as ContextTransform
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties
import com.tencent.privaza.messagebox.MessageBoxDrawableIds
import com.tencent.privaza.ViewIds

class NewFansFragment : ChildNode(), ValueSource {
    /**
     * Set through setUserId and read by both the page request and the click report; while null,
     * requests send uid 0 and no report is made.
     */
    private var userId: String? = null
    private val fansList = ArrayList<InfoList>()
    private val loader = NewFansLoader()
    private val adapter = FansListAdapter()

    override fun onContextAttached() {
        super.onContextAttached()

        adapter.setClickListener(object : ClickableListAdapter.OnItemClickListener<InfoList> {
            override fun onItemClick(position: Int, data: InfoList) {
                // The report needs both the viewer id and the row's scheme; if either is missing,
                // only the navigation below runs.
                if (userId != null && data != null && data.user_scheme != null) {
                    val reporter = ServiceManager.getService(ReportServiceProtocol::class.java)
                    val properties = Properties()
                    properties["userId"] = userId
                    properties["scheme"] = data.user_scheme
                    reporter.traceEvent(activity, "08006002", properties)
                }

                // Runs on every tap; a row with no uid opens with "0".
                AppRouter.openWithLogin(context, data.uid ?: "0")
            }
        })
    }

    override fun getHost(): RecyclerView.Adapter<*> {
        loader.setSource(this)

        return adapter
    }

    /**
     * True only while fansList is empty, because the adapter counts that list directly.
     */
    fun create(): Boolean {
        return adapter.itemCount == 0
    }

    /**
     * On a first page (newSearch true) old rows are cleared first; otherwise the page is appended,
     * so 20 held rows plus 20 new ones gives 40.
     */
    fun updateList(dataList: ArrayList<InfoList>, newSearch: Boolean) {
        if (newSearch)
            fansList.clear()
        fansList.addAll(dataList)
        adapter.replaceItems(fansList)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    inner class NewFansLoader : ValueHolder<String>() {
        override fun onValueChanged(value: String?) {
            val request = FansListParam()
            // A missing or non-numeric id, such as null or "abc", becomes uid 0.
            request.uid = (userId?.toLongOrNull() ?: 0).toLong()
            // The held value is the offset text from the last page; null or unparsable text means
            // offset 0.
            request.offset = value?.toIntOrNull() ?: 0

            val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(NewFansListProtocol::class.java)
            val call = service.query(request)
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.CacheThenNetwork, NewFansCallback(),
                    NewFansListInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
        }

        inner class NewFansCallback : ResultListener<NewFansListInfo> {
            override fun onSuccess(call: Call<NewFansListInfo>, payload: NewFansListInfo) {
                // Any non-zero result code is handled like a failure, with no more-flag and no
                // next offset.
                if (payload.result != 0) {
                    update(false, null, null)
                    return
                }

                // An empty page counts as success with no more-flag and no offset, and leaves
                // fansList as it was.
                if (payload.info_list == null || payload.info_list!!.size <= 0) {
                    update(true, null, null)
                    return
                }

                // A null value means this response answers the first request, so the list is
                // replaced rather than appended.
                val newSearch = value == null
                // Only is_end equal to 0 means more pages remain; is_end 1, for example, ends
                // paging.
                val more = payload.is_end == 0
                updateList(payload.info_list!!, newSearch)

                // The next offset is passed on as text, the same form onValueChanged parses back
                // with toIntOrNull.
                update(true, more, "${payload.next_offset}")
            }

            override fun onFailure(call: Call<NewFansListInfo>, errorCode: Int, errorMessage: String, t: Throwable) {
                update(false, null, null)
            }
        }
    }

    inner class FansListAdapter : ClickableListAdapter<InfoList, PlaceholderHolder>() {
        /**
         * Built on first use, so context is read only when the first row is created.
         */
        val layoutInflater: LayoutInflater by lazy {
            LayoutInflater.from(context)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
            val view = layoutInflater.inflate(LayoutIds.item_newfans_list, parent, false)
            return PlaceholderHolder(view)
        }

        override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            val view = holder.itemView ?: return
            val item = getItem(position)

            // Requires context to be an Activity; a null face URL is passed as an empty string,
            // and load errors show the default head icon.
            ImageLoader.of(context as Activity)
                    .asDrawable(item.faceurl ?: "")
                    .error(MessageBoxDrawableIds.default_head_icon)
                    .loadAll(ContextTransform(context))
                    .into(view.findViewById<RoundedImageView>(ViewIds.head_view))

            // Types 1, 2, 4 and 5 each show their own badge, and any other type, such as 3, hides
            // it, so a recycled row never keeps an earlier badge.
            when (item.type) {
                1 -> {
                    view.findViewById<ImageView>(ViewIds.icon_vip).setVisibleOrInvisible(true)
                    view.findViewById<ImageView>(ViewIds.icon_vip).setImageResource(MessageBoxDrawableIds.icon_vip)
                }
                2 -> {
                    view.findViewById<ImageView>(ViewIds.icon_vip).setVisibleOrInvisible(true)
                    view.findViewById<ImageView>(ViewIds.icon_vip).setImageResource(MessageBoxDrawableIds.icon_gamer)
                }
                4 -> {
                    view.findViewById<ImageView>(ViewIds.icon_vip).setVisibleOrInvisible(true)
                    view.findViewById<ImageView>(ViewIds.icon_vip).setImageResource(MessageBoxDrawableIds.icon_penguin)
                }
                5 -> {
                    view.findViewById<ImageView>(ViewIds.icon_vip).setVisibleOrInvisible(true)
                    view.findViewById<ImageView>(ViewIds.icon_vip).setImageResource(MessageBoxDrawableIds.icon_developer)
                }
                else -> view.findViewById<ImageView>(ViewIds.icon_vip).setVisibleOrInvisible(false)
            }

            view.findViewById<TextView>(ViewIds.tv_nick).setText(item.nick)
            // Level 12, for example, shows as "Lv.12".
            view.findViewById<TextView>(ViewIds.levelView).setText("Lv.${item.level}")
            view.findViewById<TextView>(ViewIds.tv_time).setText(
                    TimeFormatter.formatRelativeTime(item.timestamp, item.nowstamp))

            // Gender 0 shows the boy icon and any other value the girl icon; both branches set the
            // image, so a recycled row is always overwritten.
            if (item.gender == 0) {
                view.findViewById<ImageView>(ViewIds.icon_sexy).setImageResource(MessageBoxDrawableIds.icon_boy)
            } else {
                view.findViewById<ImageView>(ViewIds.icon_sexy).setImageResource(MessageBoxDrawableIds.icon_girl)
            }
        }

        /**
         * Counts fansList rather than any adapter-held copy, so the count follows updateList at
         * once.
         */
        override fun getItemCount(): Int {
            return fansList.size
        }
    }
}
