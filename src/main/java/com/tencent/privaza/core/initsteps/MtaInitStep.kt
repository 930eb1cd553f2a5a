/*
 * Initializes the statistics SDK during app start-up and connects page-visibility tracking to the
 * report service. doRun configures StatConfig and MtaReporter with a key built from the channel
 * and app id. When enabled, it routes SDK logs to the app Logger. When sessionReport is set, it
 * re-reports the account on every login-state change. The companion's two reportAccount overloads
 * push user id, account and account type to MtaReporter and StatService: one reads the session
 * service, the other takes the values as arguments. Finally, four PageVisibilityReporter
 * implementations are assigned to PageReporter before it is registered with the application
 * context.
 */
package com.tencent.privaza.core.initsteps

import android.content.Context
import androidx.lifecycle.Observer
import com.tencent.gpframework.behaviortrack.mta.MtaReporter
import com.tencent.stat.StatAccount
import com.tencent.stat.StatConfig
import com.tencent.stat.StatCustomLogger
import com.tencent.stat.StatService
import com.tencent.privaza.framework.common.channel.ChannelHelper
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.pagereport.PageInfo
import com.tencent.privaza.pagereport.PageReporter
import com.tencent.privaza.pagereport.PageVisibilityReporter
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthType
import app.framework.core.init.step.InitStep
import app.log2.Logger
import app.service.ServiceManager

/**
 * sessionReport decides whether doRun subscribes to login-state changes.
 */
class MtaInitStep(private val sessionReport: Boolean): InitStep<Void>() {

    companion object {
        private val logger = Logger("AppCore", "MTAInitStep")
        /**
         * Exposes the shared logger so StatLoggerAdapter writes under the same tags.
         */
        fun getLogger(): Logger {
            return MtaInitStep.logger
        }

        /**
         * Takes all three values from the session service, sending channelId as the account. The
         * login-state observer in doRun calls this form.
         */
        fun reportAccount(context: Context) {
            val sessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
            logger.info("App Process [reportAccount] userId=${sessionServiceProtocol.userId}" +
                    ", userAccount=${sessionServiceProtocol.channelId}，" +
                    " userAccountType=${sessionServiceProtocol.loginType}")
            MtaReporter.setUserId(sessionServiceProtocol.userId)
            StatService.reportAccount(context, StatAccount(sessionServiceProtocol.userId, 7))
            StatService.reportQQ(context, sessionServiceProtocol.channelId)

            reportAccountType(sessionServiceProtocol.loginType)
        }

        /**
         * Null userId or userAccount is replaced by an empty string before reaching MtaReporter
         * and StatService.
         */
        fun reportAccount(context: Context, userId: String?, userAccount: String?, userAccountType: Int) {
            val rUserId = userId ?: ""
            val rUserAccount = userAccount ?: ""
            logger.info("Other Process [reportAccount] userId=${rUserId}, userAccountType:${userAccountType}")
            MtaReporter.setUserId(rUserId)
            StatService.reportAccount(context, StatAccount(rUserId, 7))
            StatService.reportQQ(context, rUserAccount)
            reportAccountType(userAccountType)
        }

        /**
         * A WT login gives type 1, a WX login gives 2, and any other value, unknown ones included,
         * gives -1.
         */
        private fun reportAccountType(userAccountType: Int) {
            when (userAccountType) {
                AuthType.WT.getValue() -> MtaReporter.setAccountType(1)
                AuthType.WX.getValue() -> MtaReporter.setAccountType(2)
                else -> MtaReporter.setAccountType(-1)
            }
        }
    }

    override fun getName(): String = "MTA Init"

    override fun doRun() {
        // Set before MtaReporter.init, so the setting is already in place when init runs.
        StatConfig.setEnableConcurrentProcess(true)
        val appId = ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId()
        // The key joins channel and app id with an underscore; for example, channel "store" and
        // app id "123" give "store_123".
        MtaReporter.init(context, "${ChannelHelper.getChannel(context)}_${appId}", false)
        MtaReporter.setOption(false)
        // SDK logs are forwarded only when logging is enabled in CoreContext.
        if (CoreContext.getInstance().logEnabled) {
            StatConfig.setCustomLogger(StatLoggerAdapter())
        }

        if (sessionReport) {
            // Report the account again whenever the login state changes
            ServiceManager.getService(SessionServiceProtocol::class.java)
                ?.observeLoginState()
                ?.observeForever(object: Observer<SessionServiceProtocol.LoginState> {
                    override fun onChanged(state: SessionServiceProtocol.LoginState) {
                        // The state value is ignored; every change triggers a fresh read of the
                        // session service.
                        reportAccount(context)
                    }
                })
        }


        // Each PageReporter slot receives one implementation, all assigned before register is
        // called.
        PageReporter.pageInfoReporter = PageStatReporter()
        PageReporter.eventReporter = PageEventTracker()
        PageReporter.eventWithDurationReporter = PageDurationTracker()
        PageReporter.noneReporter = NoopPageTracker()
        PageReporter.register(ContextHolder.getApplicationContext())
    }

    /**
     * Adapts the SDK's logger interface to the app Logger, one level to one method.
     */
    class StatLoggerAdapter : StatCustomLogger {

        /**
         * A String is passed as is, other objects go through toString, and null becomes an empty
         * string.
         */
        override fun warn(o: Any?) = getLogger().warn((o as? String) ?: o?.toString() ?: "")

        override fun verbose(o: Any?) = getLogger().verbose((o as? String) ?: o?.toString() ?: "")

        override fun error(o: Any?) = getLogger().error((o as? String) ?: o?.toString() ?: "")

        /**
         * Only the exception's toString is logged, so no stack trace is written.
         */
        override fun error(o: Exception?) = getLogger().error(o?.toString() ?: "")

        override fun debug(o: Any?) = getLogger().debug((o as? String) ?: o?.toString() ?: "")

        override fun info(o: Any?) = getLogger().info((o as? String) ?: o?.toString() ?: "")
    }

    /**
     * Sends the page name by itself, with no tag or properties.
     */
    class PageStatReporter : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            ServiceManager.getService(ReportServiceProtocol::class.java).reportEvent(context,
                    page.pageName)
        }

        /**
         * On visible end this calls reportEventStart, not reportEvent.
         */
        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            ServiceManager.getService(ReportServiceProtocol::class.java).reportEventStart(context,
                    page.pageName)
        }
    }

    class PageEventTracker : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            val properties = page.attachedProperties
            // The flag is true exactly when attachedProperties is non-null, and the same
            // properties object follows it.
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEventWithFlags(context,
                    page.pageTag, page.extraProperties, properties != null, properties)
        }

        /**
         * Left empty, so only the start of a visible period is traced.
         */
        override fun reportVisibleEnd(context: Context, page: PageInfo) {
        }
    }

    /**
     * Begin and end send the same tag, extras and properties, so the start and end traces match as
     * a pair.
     */
    class PageDurationTracker : PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
            val properties = page.attachedProperties
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEventStartWithFlags(context,
                    page.pageTag, page.extraProperties, properties != null, properties)
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
            val properties = page.attachedProperties
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEventEndWithFlags(context,
                    page.pageTag, page.extraProperties, properties != null, properties)
        }
    }

    /**
     * Both callbacks do nothing, so pages routed to this slot produce no reports.
     */
    class NoopPageTracker: PageVisibilityReporter {
        override fun reportVisibleBegin(context: Context, page: PageInfo) {
        }

        override fun reportVisibleEnd(context: Context, page: PageInfo) {
        }
    }
}
