/*
 * Implements the moment service protocol. The fragment builders write their fixed keys into the
 * caller's bundle, turn it into a DataSourceConfig through createArgs, and store that config's
 * bundle as the fragment arguments. The other methods hand out new helper objects or delegate to
 * reporters, the event bus and helper functions. fetchMomentCount wraps a network-only Retrofit
 * request in a suspending call, which stays suspended until IntervalCallback resumes it with an
 * interval, with zero, or with the failure's exception.
 */
package com.tencent.wegame.moment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.moment.community.GetIntervalParam
import com.tencent.privaza.moment.community.GetIntervalProtocol
import com.tencent.privaza.moment.community.IntervalInfo
import com.tencent.privaza.moment.community.OnlineTimeReporter
import com.tencent.wegame.moment.fmmoment.ChatRoomHeaderProvider
import com.tencent.wegame.moment.fmmoment.DevMemberPresenter
import com.tencent.wegame.moment.fmmoment.GameInfoProvider
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.MomentFeedType
import com.tencent.wegame.moment.fmmoment.MomentPublishFragment
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.privaza.moment.fmmoment.helper.FollowPersonRequester
import com.tencent.wegame.moment.fmmoment.owner.OwnerAdapterFactory
import com.tencent.privaza.moment.intl_main.MomentMainFragment
import com.tencent.privaza.moment.createArgs
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.RecyclerViewBinder
import com.tencent.wegame.service.business.SceneCodes
import com.tencent.wegame.service.business.bean.DevGameReg
import com.tencent.wegame.service.business.reportScene
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import retrofit2.Call

class MomentModuleService : MomentServiceProtocol {
    /**
     * When the caller passes a bundle, its own instance is modified, so the caller will also see
     * ownerId, head_type and the other keys afterwards. A null bundle is replaced by a new empty
     * one.
     */
    override fun createMomentDetailFragment(ownerId: Long, bundle: Bundle?): Fragment {
        val fragment = MomentPublishFragment()
        val inBundle = bundle ?: Bundle()
        inBundle.putLong("ownerId", ownerId)
        inBundle.putInt("head_type", 1)
        inBundle.putBoolean("videoAutoPlay", false)
        inBundle.putInt(reportScene, FeedCodes.ownerMoment)

        // The keys are written before createArgs, so they are present in the bundle it receives.
        val config = createArgs(SceneCodes.ownerMoment, inBundle)
        val builder = DataSourceConfig.Builder(config)
        // The two header providers are added only when the bundle holds a non-null "info" string.
        // Without it, the config carries no extra headers.
        if (inBundle.getString("info") != null) {
            builder.addHeaderItem(DevMemberPresenter::class.java)
            builder.addHeaderItem(ChatRoomHeaderProvider::class.java)
        }
        fragment.arguments = builder.build().toBundle()
        return fragment
    }

    override fun createMomentFragment(gameId: Int, bundle: Bundle?): Fragment {
        val fragment = GameMomentFragment()
        val inBundle = bundle ?: Bundle()
        // gameId is widened to Long. This fragment uses head_type 0 and the general feed order,
        // while the detail fragment uses head_type 1 and sets no order.
        inBundle.putLong("gameId", gameId.toLong())
        inBundle.putInt("feedOrder", MomentFeedType.GENERAL.code)
        inBundle.putInt("head_type", 0)
        inBundle.putBoolean("videoAutoPlay", false)
        inBundle.putInt(reportScene, FeedCodes.gameMoment)

        val config = createArgs(SceneCodes.gameMoment, inBundle)
        val builder = DataSourceConfig.Builder(config)
        // A non-null "info" string also switches the fragment to the layout that has an add button
        // and a refreshable list, on top of adding the two headers.
        if (inBundle.getString("info") != null) {
            builder.addHeaderItem(GameInfoProvider::class.java)
            builder.addHeaderItem(ChatRoomHeaderProvider::class.java)
            builder.setLayoutResId(R.layout.fragment_moment_add_refreshable_list)
        }
        fragment.arguments = builder.build().toBundle()
        return fragment
    }

    /**
     * The caller's type and bundle go straight to createArgs, and a null bundle is passed through
     * as it is.
     */
    override fun createMomentPanel(type: Int, bundle: Bundle?): DataSourceConfig {
        return createArgs(type, bundle)
    }

    /**
     * Unlike createMomentFragment, this returns the fragment with no arguments set.
     */
    override fun getMomentTabFragment(): Fragment {
        return GameMomentFragment()
    }

    override fun getMomentFlow(): KClass<out Fragment> {
        return MomentMainFragment::class
    }

    override fun getMomentState(): Any {
        return FeedLikeSender()
    }

    override fun publishMoment(tag: String?, id: String?, forward: Boolean, callback: EventCallback) {
        FollowPersonRequester().send(tag, id, forward, callback)
    }

    override fun getMomentAdapter(): RecyclerViewBinder {
        return OwnerAdapterFactory()
    }

    /**
     * The Int interval is widened to Long before it is reported.
     */
    override fun reportMomentAction(orgId: String, interval: Int) {
        OnlineTimeReporter.reportOnlineTime(orgId, interval.toLong())
    }

    /**
     * The result is broadcast on the "MomentCommentEventEx" topic for any subscriber.
     */
    override fun onMomentResult(result: Any) {
        EventBus.getInstance().post("MomentCommentEventEx", result)
    }

    /**
     * A null orgId is sent as an empty string. The app id comes from BuildConfigServiceProtocol,
     * falling back to 10001 when that service or its app id is missing. CacheMode.NetworkOnly
     * forces a fresh request, and the context parameter is not used.
     */
    override suspend fun fetchMomentCount(context: Context?, orgId: String?, type: Int): Int = suspendCancellableCoroutine {
        // The cancellation handler does nothing. Cancelling the coroutine only stops the wait,
        // because nothing here cancels the Retrofit call.
        it.invokeOnCancellation(IgnoreErrorFunction)
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetIntervalProtocol::class.java)
        val buildConfig = ServiceManager.getService(BuildConfigServiceProtocol::class.java)
        val call = service.postReq(GetIntervalParam(601, orgId ?: "", buildConfig?.getAppId()?.toInt() ?: 10001))
        val callback = IntervalCallback(it, orgId, type)
        val request = call.request()
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, callback, IntervalInfo::class.java, RetrofitCacheHttp.cacheKeyFor(request, ""))
    }

    /**
     * A result of 0 counts as success and resumes with interval_time. Only type 1 also reports
     * total_duration for the orgId. For example, result 0, type 2 and interval_time 30 return 30
     * with no report. Any nonzero result resumes with 0 instead of failing.
     */
    private class IntervalCallback(val continuation: CancellableContinuation<Int>, val orgId: String?, val type: Int) : ResultListener<IntervalInfo> {
        override fun onSuccess(call: Call<IntervalInfo>, response: IntervalInfo) {
            if (response.result == 0) {
                if (type == 1) {
                    OnlineTimeReporter.reportOnlineTime(orgId ?: "", response.total_duration)
                }
                continuation.resume(response.interval_time)
            } else {
                continuation.resume(0)
            }
        }

        /**
         * A transport failure resumes with the exception, so the suspended fetchMomentCount call
         * rethrows it to its caller.
         */
        override fun onFailure(call: Call<IntervalInfo>, code: Int, message: String, e: Throwable) {
            continuation.resumeWithException(e)
        }
    }

    /**
     * This single stateless instance is shared by every fetchMomentCount call as its no-op
     * cancellation handler.
     */
    private object IgnoreErrorFunction : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            // ignore error!
        }
    }

    /**
     * The remaining three methods delegate directly to helper functions, with their arguments
     * unchanged.
     */
    override fun buildGameRegInfo(gameId: Long, type: Int, text: String, gameArray: List<DevGameReg>): String {
        return com.tencent.wegame.moment.fmmoment.helper.getDevGameDesc(gameId, type, text, gameArray)
    }

    override fun resolveMomentType(type: Int?): Int {
        return com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes(type)
    }

    override fun buildMomentTitle(context: Context, tag: String, emojiStr: String, emojiMetric: Int?): CharSequence? {
        return com.tencent.wegame.moment.fmmoment.helper.buildTagSpan(context, tag, emojiStr, emojiMetric)
    }
}
