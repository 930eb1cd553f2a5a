/*
 * Moment Service contract: it hands out moment Fragments (a class through getMomentFlow and
 * instances through the create and tab methods), a RecyclerViewBinder, a DataSourceConfig panel,
 * reporting, publishing and text builders. fetchMomentCount is a suspend function and must run
 * inside a coroutine.
 */
package com.tencent.wegame.service.business

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.service.Service
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.service.business.bean.DevGameReg
import kotlin.reflect.KClass

interface MomentServiceProtocol : Service {
    fun getMomentFlow(): KClass<out Fragment>

    suspend fun fetchMomentCount(context: Context?, bizType: String?, type: Int): Int

    /**
     * The returned binder's holder parameters are typed Any, so the holder type is not checked at
     * compile time.
     */
    fun getMomentAdapter(): RecyclerViewBinder

    fun createMomentPanel(type: Int, extra: Bundle?): DataSourceConfig

    /**
     * Returns Any, so callers must cast it to the concrete state type.
     */
    fun getMomentState() : Any

    fun createMomentFragment(type: Int, extra: Bundle?): Fragment

    fun getMomentTabFragment(): Fragment

    fun createMomentDetailFragment(bizId: Long, extra: Bundle?): Fragment

    fun reportMomentAction(actionType: String, eventId: Int)

    fun onMomentResult(extra: Any)

    fun publishMoment(channelId: String?, title: String?, isVideo: Boolean, callback: EventCallback)

    /**
     * A nullable type comes in and a non-null Int must come out.
     */
    fun resolveMomentType(type: Int?): Int

    fun buildGameRegInfo(channelId: Long, regType: Int, regId: String, pb: List<DevGameReg>): String

    /**
     * May return null, so callers must handle a missing title.
     */
    fun buildMomentTitle(context: Context, mainTxt: String, subTxt: String, momentType: Int?): CharSequence?
}
